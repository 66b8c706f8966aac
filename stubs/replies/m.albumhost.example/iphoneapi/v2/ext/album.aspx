{"serialimage":[
 {"id":"40001","name":"车头","url":"http://img.carphoto.example/photo/40001_{0}.jpg"},
 {"id":"40002","name":"侧面","url":"http://img.carphoto.example/photo/40002_{0}.jpg"},
 {"id":"40003","name":"车尾","url":"http://img.carphoto.example/photo/40003_{0}.jpg"}]}
