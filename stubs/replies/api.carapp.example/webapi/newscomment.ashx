{
 "List": [
  {
   "CommentID": "501",
   "UserID": "77",
   "UserName": "老司机",
   "UserAvatar": "http://img.carsite.example/u/77.jpg",
   "Content": "外观不错，价格也合适。",
   "PublishTime": "2015-06-02 12:00:00",
   "AgreeCount": 5
  },
  {
   "CommentID": "502",
   "UserID": "78",
   "UserName": "小张",
   "UserAvatar": "http://img.carsite.example/u/78.jpg",
   "Content": "同意楼上，就是后排空间小了点。",
   "PublishTime": "2015-06-02 13:30:00",
   "AgreeCount": 1,
   "FullContent": [
    {
     "UserName": "老司机",
     "PublishTime": "2015-06-02 12:00:00",
     "Content": "外观不错，价格也合适。"
    }
   ]
  }
 ]
}
