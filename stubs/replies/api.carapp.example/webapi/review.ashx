[{"name":"优点","content":"油耗低，空间宽敞"},
 {"name":"缺点","content":"隔音一般"},
 {"name":"外观","content":"造型简洁耐看"},
 {"name":"油耗","content":"市区7升左右"},
 {"name":"总结","content":"适合家用的紧凑型车"}]
