{"CityID":"201","Total":2650312,"HitCount":6400,"Uptime":"2024-04-26","HitRate":0.24,"NumberID":"202404","QueryList":[{"NumberID":"1002","LotteryID":"6541230987654","Name":"张三"}]}
