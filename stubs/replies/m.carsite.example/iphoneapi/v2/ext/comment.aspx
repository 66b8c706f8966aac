{
 "root": {
  "commentCount": 2
 }
}
