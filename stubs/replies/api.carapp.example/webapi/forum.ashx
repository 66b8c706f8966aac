{"status":0,"message":"","result":{"list":[
{"ForumID":"2101","TopicID":"880001","Title":"朗逸提车一个月，说说真实油耗","Content":"市区通勤每天四十公里，百公里七个油左右。","ImageUrl":"http://img.forum.example/topic/880001.jpg","TopicUrl":"http://bbs.example/langyi/thread-880001.html","PosterName":"小周爱开车","PosterId":30001},
{"ForumID":"2102","TopicID":"880002","Title":"卡罗拉双擎冬季保养心得","Content":"换了机油和空调滤，顺便检查了电池。","ImageUrl":"http://img.forum.example/topic/880002.jpg","TopicUrl":"http://bbs.example/kaluola/thread-880002.html","PosterName":"老李","PosterId":30002},
{"ForumID":"1201","TopicID":"880003","Title":"北京周末自驾去古北水镇路况","Content":"京承高速不堵，两个小时到。","ImageUrl":"","TopicUrl":"http://bbs.example/beijing/thread-880003.html","PosterName":"京城车友","PosterId":30003},
{"ForumID":"1302","TopicID":"880004","Title":"轮毂升级十八寸，值不值","Content":"","ImageUrl":"http://img.forum.example/topic/880004.jpg","TopicUrl":"http://bbs.example/gaizhuang/thread-880004.html","PosterName":"改装小白","PosterId":30004}
]}}
