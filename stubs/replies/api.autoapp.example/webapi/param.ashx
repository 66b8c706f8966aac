[
 {
  "Name": "基本参数",
  "Fields": [
   {
    "Key": "CarReferPrice",
    "Title": "厂商指导价",
    "Units": "万"
   },
   {
    "Key": "Engine_ExhaustForFloat",
    "Title": "排量",
    "Units": ""
   },
   {
    "Key": "Engine_MaxPower",
    "Title": "最大功率",
    "Units": "kW"
   },
   {
    "Key": "Perf_MaxSpeed",
    "Title": "最高车速",
    "Units": "km/h"
   },
   {
    "Key": "UnderPan_ForwardGearNum",
    "Title": "变速箱",
    "Units": "档"
   },
   {
    "Key": "Perf_ZongHeYouHao",
    "Title": "综合油耗",
    "Units": "L"
   }
  ],
  "List": [
   {
    "Car_ID": "70001",
    "Car_Name": "2015款 1.6L 手动 舒适型",
    "CarReferPrice": "9.98",
    "Engine_ExhaustForFloat": "1.6L",
    "Engine_MaxPower": "85",
    "Perf_MaxSpeed": "180",
    "Perf_ZongHeYouHao": "6.2",
    "UnderPan_ForwardGearNum": "5",
    "UnderPan_TransmissionType": "手动",
    "OutSet_Length": "4560",
    "OutSet_Width": "1780",
    "OutSet_Height": "1480",
    "OutSet_WheelBase": "2650",
    "OutSet_FrontTread": "1530",
    "OutSet_BackTread": "1520",
    "OutSet_FhangLength": "910",
    "OutSet_BhangLength": "1000",
    "OutSet_NearCorner": "16",
    "OutSet_AwayCorner": "18",
    "OutSet_MinGapFromEarth": "140",
    "CarColorList": [
     {
      "Name": "珍珠白",
      "RGB": "#F5F5F0",
      "ID": "601",
      "Url": ""
     },
     {
      "Name": "曜石黑",
      "RGB": "#1A1A1A",
      "ID": "602",
      "Url": ""
     }
    ]
   }
  ]
 },
 {
  "Name": "车身",
  "Fields": [
   {
    "Key": "OutSet_Length",
    "Title": "长",
    "Units": "mm"
   },
   {
    "Key": "OutSet_Width",
    "Title": "宽",
    "Units": "mm"
   },
   {
    "Key": "OutSet_Height",
    "Title": "高",
    "Units": "mm"
   },
   {
    "Key": "OutSet_WheelBase",
    "Title": "轴距",
    "Units": "mm"
   }
  ]
 }
]