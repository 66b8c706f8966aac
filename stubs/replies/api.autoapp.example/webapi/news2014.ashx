{
 "Status": 1,
 "Data": {
  "title": "新款紧凑型轿车正式上市 售价10.98万起",
  "author": "本站编辑",
  "publishtime": "2015-06-02 10:20:00",
  "content": "PHA+5paw5qy+57Sn5YeR5Z6L6L2/6L2m5LuK5pel5q2j5byP5LiK5biC77yM5YWx5o6o5Ye6NOasvui9puWei+OAgjwvcD48cD48YSBocmVmPSJhcHA6Ly9uZXdzaW1hZ2VzP2luZGV4PTAiPjxpbWcgc3JjPSJodHRwOi8vaW1nLmNhcnNpdGUuZXhhbXBsZS9uZXdzLzEwMDFfMS5qcGciLz48L2E+PC9wPjxwPjxhIGhyZWY9ImFwcDovL25ld3NkZXRpYWw/bmV3c2lkPTEwMDIiPuebuOWFs+mYheivu++8muWfjuW4glNVVuWvueavlOivhOa1izwvYT48L3A+",
  "imageList": [
   "http://img.carsite.example/news/1001_1.jpg",
   "http://img.carsite.example/news/1001_2.jpg"
  ],
  "filepath": "http://m.carsite.example/news/1001.html"
 }
}
