[{"Img":"http://img.carapp.example/price/70001.png","Height":"120","Width":"640"}]
