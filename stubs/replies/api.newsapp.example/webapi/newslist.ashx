{
 "Status": 2,
 "Data": [
  {
   "newsid": "1001",
   "title": "新款紧凑型轿车正式上市 售价10.98万起",
   "author": "本站编辑",
   "publishtime": "2015-06-02 10:20:00",
   "summary": "新款紧凑型轿车正式上市 售价10.98万起。",
   "filepath": "http://m.carsite.example/news/1001.html",
   "PicTemplet": "http://img.carsite.example/news/1001_{0}_{1}.jpg",
   "CategoryID": "0",
   "serialid": "[\"2371\"]"
  },
  {
   "newsid": "1002",
   "title": "城市SUV对比评测：空间与油耗",
   "author": "本站编辑",
   "publishtime": "2015-06-03 10:20:00",
   "summary": "城市SUV对比评测：空间与油耗。",
   "filepath": "http://m.carsite.example/news/1002.html",
   "PicTemplet": "http://img.carsite.example/news/1002_{0}_{1}.jpg",
   "CategoryID": "0",
   "serialid": ""
  },
  {
   "newsid": "1003",
   "title": "夏季用车：空调保养五个要点",
   "author": "本站编辑",
   "publishtime": "2015-06-04 10:20:00",
   "summary": "夏季用车：空调保养五个要点。",
   "filepath": "http://m.carsite.example/news/1003.html",
   "PicTemplet": "http://img.carsite.example/news/1003_{0}_{1}.jpg",
   "CategoryID": "0",
   "serialid": ""
  }
 ]
}
