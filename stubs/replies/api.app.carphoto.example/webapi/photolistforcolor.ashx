[{"ImageID":"41001","PositionName":"车头（珍珠白）","ImageUrl":"http://img.carphoto.example/photo/41001_{0}.jpg"},
 {"ImageID":"41002","PositionName":"侧面（珍珠白）","ImageUrl":"http://img.carphoto.example/photo/41002_{0}.jpg"}]
