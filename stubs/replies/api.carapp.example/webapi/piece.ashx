[{"Name":"安驰","CoverPhoto":"http://img.carapp.example/brand/9001.png","MasterID":"9001","Spelling":"anchi"},
{"Name":"北辰","CoverPhoto":"http://img.carapp.example/brand/9002.png","MasterID":"9002","Spelling":"beichen"}]
