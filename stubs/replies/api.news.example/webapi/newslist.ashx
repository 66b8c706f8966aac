{
 "Status": 2,
 "Data": [
  {
   "newsid": "1011",
   "title": "中型轿车深度评测：底盘与操控",
   "author": "本站编辑",
   "publishtime": "2015-06-03 10:20:00",
   "summary": "中型轿车深度评测：底盘与操控。",
   "filepath": "http://m.carsite.example/news/1011.html",
   "PicTemplet": "http://img.carsite.example/news/1011_{0}_{1}.jpg",
   "CategoryID": "1",
   "serialid": ""
  },
  {
   "newsid": "1012",
   "title": "十万元家用车怎么选",
   "author": "本站编辑",
   "publishtime": "2015-06-04 10:20:00",
   "summary": "十万元家用车怎么选。",
   "filepath": "http://m.carsite.example/news/1012.html",
   "PicTemplet": "http://img.carsite.example/news/1012_{0}_{1}.jpg",
   "CategoryID": "1",
   "serialid": ""
  }
 ]
}
