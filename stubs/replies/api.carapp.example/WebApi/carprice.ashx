[{"CarID":"70001","MsMinPrice":"9.28","MsMaxPrice":"9.98","ReferSalePrice":"9.38","MinPrice":"9.38","MaxPrice":"9.98","ReferPrice":"9.98","Img":"","Height":"0","Width":"0"}]
