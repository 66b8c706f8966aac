{"SerialCount":"2","CarCount":"5","List":[
 {"SerialID":"5001","Name":"安驰A3","Picture":"http://img.carapp.example/serial/5001.jpg","DealerPrice":"9.38-15.28万","MasterID":"9001"},
 {"SerialID":"5101","Name":"北辰E7","Picture":"http://img.carapp.example/serial/5101.jpg","DealerPrice":"7.68-10.28万","MasterID":"9002"}
]}
