{
 "Status": 2,
 "Data": [
  {
   "newsid": "1001",
   "title": "安驰A3深度评测：动力与油耗",
   "author": "本站编辑",
   "publishtime": "2015-06-02 10:20:00",
   "summary": "安驰A3 1.6L车型的动力与油耗实测。",
   "filepath": "http://m.carsite.example/news/1001.html",
   "PicTemplet": "http://img.carsite.example/news/1001_{0}_{1}.jpg",
   "CategoryID": "1",
   "serialid": "5001"
  },
  {
   "newsid": "1003",
   "title": "安驰A3对比评测：空间与配置",
   "author": "本站编辑",
   "publishtime": "2015-05-20 09:00:00",
   "summary": "安驰A3与同级车型的空间与配置对比。",
   "filepath": "http://m.carsite.example/news/1003.html",
   "PicTemplet": "http://img.carsite.example/news/1003_{0}_{1}.jpg",
   "CategoryID": "1",
   "serialid": "5001"
  }
 ]
}
