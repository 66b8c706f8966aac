{"url":"http://api.carsearch.example/app/searchcar.ashx?keyword={0}"}
