/*
 * Holds the names of database tables and their columns as public static String constants, plus one
 * shared, reassignable handler reference. Constants come in groups: a TABLE_ constant gives a
 * table's name, and the constants after it that share a prefix give its column names. Nothing in
 * the class ties a column constant to its table beyond that naming and placement. Many values
 * repeat across groups, such as "updateTime", "carid" and "serialid", and some differ only in
 * letter case, so a string value alone doesn't show which table it belongs to. The only member
 * that isn't final is dbHandler, which starts as null.
 */
package com.drarono.autoownershome.db;

/**
 * 数据库字段
 * 
 */
public class DBConstants {
    public static final String SPRINGSALE_ = "";
	/**
	 * Key column name without a table prefix. Every caller that builds a query or a row from ID
	 * gets this one string, so changing it changes the key column name for all of them at once,
	 * unlike the per-table constants below.
	 */
	public static final String ID = "_id";
	
	/**
	 * PRICEALL_UPDATETIME, SERIAL_UPDATETIME, BRAND_UPDATETIME and many other per-table constants
	 * hold this same "updateTime" string. BBSFORUM_UPDATETIME ("updatetime") and
	 * HOTNEWS_UPDATETIME ("UpdateTime") differ only in case, so whether they name the same column
	 * depends on the database's case rules, not on this class.
	 */
	public static final String UPDATETIME = "updateTime";
	
	/**
	 * One DBHandler reference, shared through the class because the field is static and
	 * replaceable by any class because it is public and not final. It starts as null, so code that
	 * calls a method on it before something assigns a handler throws NullPointerException. Each
	 * assignment replaces the handler for every later reader.
	 */
	public static DBHandler dbHandler = null;
	
	/**
	 * Start of the bbs_forum group: the BBSFORUM_ constants down to BBSFORUM_FAVTIME give its
	 * column names. Their values mix cases ("fid", "FGid", "UserAvatar30"), so wherever a column
	 * is matched by exact string, such as a key in a map, use the constant rather than retyping
	 * the value.
	 */
	public static final String TABLE_BBSFORUM					= "bbs_forum";
	public static final String BBSFORUM_FID						= "fid";
	public static final String BBSFORUM_TID 					= "tid";
	public static final String BBSFORUM_TITLE 					= "title";
	public static final String BBSFORUM_POSTTYPEID 				= "posttypeid";
	public static final String BBSFORUM_CATE					= "cate";
	public static final String BBSFORUM_DIGEST					= "digest";
	public static final String BBSFORUM_REPLIES					= "replies";
	public static final String BBSFORUM_VIEWS					= "views";
	public static final String BBSFORUM_POSTER 					= "poster";
	public static final String BBSFORUM_POSTERID 				= "posterid";
	public static final String BBSFORUM_LASTPOST 				= "lastpost";
	public static final String BBSFORUM_LASTPOSTER 				= "lastposter";
	public static final String BBSFORUM_LASTPOSTERID 			= "lastposterid";
	public static final String BBSFORUM_HIGHLIGHT 				= "highlight";
	public static final String BBSFORUM_DISPLAYORDER 			= "displayorder";
	public static final String BBSFORUM_ATTACHMENT 				= "attachment";
	/**
	 * The FAV constant holds "favorite" in this group but "fav" in the price and serial groups
	 * (PRICE_FAV, SERIAL_FAV), so code that handles several of these tables can't share one
	 * constant for this column.
	 */
	public static final String BBSFORUM_FAV 					= "favorite";
	public static final String BBSFORUM_IMAGEURL 				= "imageurl";
	public static final String BBSFORUM_FILEPATH 				= "filepath";
	public static final String BBSFORUM_TYPE 					= "type";
	public static final String BBSFORUM_PAGEINDEX				= "pageindex";
	public static final String BBSFORUM_ISDIGEST				= "isdigest";
	public static final String BBSFORUM_FGID					= "FGid";
	public static final String BBSFORUM_POSTDATETIME			= "postdatetime";
    /**
     * Holds "isclick", while PRICE_CLICK, SERIAL_CLICK and PROMOTIONRANK_CLICK all hold "click",
     * so the two strings never match.
     */
    public static final String BBSFORUM_CLICK                   = "isclick";
    /**
     * All lower case, unlike the "updateTime" held by UPDATETIME and most of the per-table update
     * constants.
     */
    public static final String BBSFORUM_UPDATETIME              = "updatetime";
    public static final String BBSFORUM_USERAVATAR30            = "UserAvatar30";
    public static final String BBSFORUM_USERAVATAR60            = "UserAvatar60";
    public static final String BBSFORUM_USERAVATAR120           = "UserAvatar120";
    /**
     * Holds "clicktime" in lower case, while PRICE_CLICKTIME, SERIAL_CLICKTIME and
     * PROMOTIONRANK_CLICKTIME hold "clickTime". BBSFORUM_FAVTIME on the next line does use the
     * same "favTime" as the dealer, price and serial groups.
     */
    public static final String BBSFORUM_CLICKTIME 				= "clicktime";
    public static final String BBSFORUM_FAVTIME 				= "favTime";

	
	/**
	 * The cache_time table gets only the two column names below in this class, CACHE_KEY and
	 * CACHE_TIME.
	 */
	public static final String TABLE_CACHE						= "cache_time";
	public static final String CACHE_KEY						= "cachekey";
	public static final String CACHE_TIME						= "cachetime";
	
	/**
	 * Start of the dealer_all group. Most of its columns use the DEALER_ALL_ prefix and
	 * capitalised values such as "DealerID". The DEALER_ constants declared among them, fullName
	 * through callCenterNumber, use lower camel case instead. As a result, DEALER_ALL_CITYID
	 * ("CityID") and DEALER_CITYID ("cityId") are different strings despite their similar names.
	 */
	public static final String TABLE_DEALER_ALL					= "dealer_all";
	public static final String DEALER__ALL_DEALERID				= "DealerID";
	public static final String DEALER_ALL_PROVINCEID			= "ProvinceID";
	public static final String DEALER_ALL_PROVINCENAME			= "ProvinceName";
	public static final String DEALER_ALL_CITYID				= "CityID";
	public static final String DEALER_ALL_CITYNAME				= "CityName";
	public static final String DEALER_ALL_CALLCENTERNUMBER		= "CallCenterNumber";
	public static final String DEALER_ALL_CALLCENTEROTHERNUMBER= "CallCenterOtherNumber";
	public static final String DEALER_ALL_DOMAINNAME			= "DomainName";
	public static final String DEALER_ALL_AUTOSITEDOMAIN		= "AutoSiteDomain";
	public static final String DEALER_FULLNAME               	= "fullName";
	public static final String DEALER_TELEPHONE               	= "telephone";
	public static final String DEALER_BIZTYPE               	= "bizType";
	/**
	 * Holds "weighing", the same string as PRICE_DEALER_WEIGHING, while DEALER_ALL_WEIGHING holds
	 * "Weighing" with a capital. Only the exact string decides which column a lookup hits.
	 */
	public static final String DEALER_WEIGHING                 	= "weighing";
	public static final String DEALER_LONGITUDE               	= "longitude";
	public static final String DEALER_LATITUDE               	= "latitude";
	public static final String DEALER_VENDERID               	= "venderId";
	public static final String DEALER_CITYID               		= "cityId";
	/**
	 * Lower camel "callCenterNumber", while DEALER_ALL_CALLCENTERNUMBER and
	 * PROMOTIONRANK_CALLCENTERNUMBER both hold the capitalised "CallCenterNumber".
	 */
	public static final String DEALER_CALLCENTERNUMBER  		= "callCenterNumber";
	public static final String DEALER_ALL_DEALERNAME			= "DealerName";
	public static final String DEALER_ALL_DEALERFULLNAME		= "DealerFullName";
	public static final String DEALER_ALL_DEALERSALEADDR		= "DealerSaleAddr";
	public static final String DEALER_ALL_DEALERTEL				= "DealerTel";
	public static final String DEALER_ALL_DEALERWEBSITE			= "DealerWebSite";
	public static final String DEALER_ALL_DEALEREMAIL			= "DealerEmail";
	public static final String DEALER_ALL_DEALERBIZMOD			= "DealerBizMod";
	public static final String DEALER_ALL_DEALERBIAMODEOLD		= "DealerBizModeOld";
	public static final String DEALER_ALL_BRANDGROUPID			= "BrandGroupID";
	public static final String DEALER_ALL_TELSHOWTYPE			= "TelShowType";
	public static final String DEALER_ALL_WEIGHING				= "Weighing";
	public static final String DEALER_ALL_LASTMODIFYTIME		= "LastModifyTime";
	public static final String DEALER_ALL_DEALERMAPID			= "DealerMapID";
	public static final String DEALER_ALL_DEALERSTATUS			= "DealerStatus";
	public static final String DEALER_ALL_MAINBRAND				= "MainBrand";
	public static final String DEALER_ALL_MAINSERIAL			= "MainSerial";
	public static final String DEALER_ALL_DEALERMAPPIC			= "DealerMapPic";
	public static final String DEALER_ALL_ISHOWMAP				= "IsShowMap";
	public static final String DEALER_ALL_ICONPROPORTIOND		= "IconProportion";
	/**
	 * Two separate latitude and longitude pairs, one per map provider named in the values. Each
	 * pair is distinct from DEALER_LATITUDE and DEALER_LONGITUDE above, so a value written under
	 * one pair's names isn't found under another's.
	 */
	public static final String DEALER_ALL_BAIDUMAOLAT			= "BaiduMapLat";
	public static final String DEALER_ALL_BAIDUMAOLNG			= "BaiduMapLng";
	public static final String DEALER_ALL_GOOGLEMAPLAT			= "GoogleMapLat";
	public static final String DEALER_ALL_GOOLGLEMAPLNG			= "GoogleMapLng";
	
	
	/**
	 * Start of the dealer group. Its column constants also use the DEALER_ prefix, like the
	 * lower-camel ones in the dealer_all group above, so the prefix alone doesn't identify the
	 * table. Some values repeat other tables' names: DEALER_PRICE equals TABLE_PRICE,
	 * DEALER_PROMOTION equals TABLE_PROMOTIONS and DEALER_IMAGE equals TABLE_IMAGE.
	 */
	public static final String TABLE_DEALER                 = "dealer";
    public static final String DEALER_NAME                  = "name";
    public static final String DEALER_WEBSITE               = "website";
    public static final String DEALER_ADDRESS               = "address";
    public static final String DEALER_FAVOUR                = "favour";
    public static final String DEALER_SMSPRICE              = "smsprice";
    public static final String DEALER_HOTLINE               = "hotline";
    public static final String DEALER_PRICE                	= "price";
    public static final String DEALER_PROMOTION             = "promotion";
    public static final String DEALER_SERIES              	= "series";
	public static final String DEALER_PROMOTIONSUPDATETIME	= "promotionsUpdateTime";
	/**
	 * DEALER_PRICES ("prices") and DEALER_PRICE ("price") differ only by the final s, so swapping
	 * one for the other addresses a different column without any compile error.
	 */
	public static final String DEALER_PRICES				= "prices";
	public static final String DEALER_TOTALPRICES			= "totalprices";
	public static final String DEALER_FAVTIME				= "favTime";
	public static final String DEALER_CARID					= "carid";
	public static final String DEALER_IMAGE					= "image";

	/**
	 * Start of the allprice group. Every value is capitalised except PRICEALL_UPDATETIME, which
	 * holds the shared "updateTime".
	 */
	public static final String TABLE_PRICE_ALL					= "allprice";
	/**
	 * Capitalised "CarID", matching PROMOTIONRANK_CARID, while PRICE_CARID, CAR_CARID,
	 * CARPARAMETER_CARID and the other car columns hold "carid".
	 */
	public static final String PRICEALL_CARID					= "CarID";
	public static final String PRICEALL_MINPRICE				= "MinPrice";
	public static final String PRICEALL_MAXPRICE				= "MaxPrice";
	public static final String PRICEALL_MSMINPRICE				= "MsMinPrice";
	public static final String PRICEALL_MSMAXPRICE				= "MsMaxPrice";
	public static final String PRICEALL_REFERPRICE				= "ReferPrice";
	public static final String PRICEALL_REFERSALEPRICE			= "ReferSalePrice";
	public static final String PRICEALL_UPDATETIME				= "updateTime";

	/**
	 * Start of the price group. PRICE_PRICE holds "price", the same string as this table's name,
	 * so a search for the literal finds both the table and the column.
	 */
	public static final String TABLE_PRICE                 = "price";
    public static final String PRICE_CLICK                 = "click";
    public static final String PRICE_CLICKTIME 			   = "clickTime";
    public static final String PRICE_CITYID                = "cityid";
    public static final String PRICE_PROVINCEID            = "provinceid";
    public static final String PRICE_FAV                   = "fav";
    public static final String PRICE_FAVTIME 			   = "favTime";
    /**
     * Named PRICE_UPDATE but holding the same "updateTime" string as the other update constants.
     */
    public static final String PRICE_UPDATE                = "updateTime";
    public static final String PRICE_CARID                	= "carid";
    public static final String PRICE_VENDERID             	= "venderId";
    public static final String PRICE_PRICE                 	= "price";
    public static final String PRICE_PRICETREND            	= "priceTrend";
    public static final String PRICE_TRENDDATE            	= "trendDate";
    public static final String PRICE_PRESENTINFO           	= "presentInfo";
    public static final String PRICE_ISPROMOTION          	= "isPromotion";
    public static final String PRICE_NEWSID              	= "newsID";
    public static final String PRICE_CARADVICEPRICE        = "carAdvicePrice";
    public static final String PRICE_LASTMODIFYDATE        = "lastModifyDate";
    /**
     * These two constants name different columns. PRICE_WEIGHING holds "price_weighing", while
     * PRICE_DEALER_WEIGHING holds plain "weighing", the same value as DEALER_WEIGHING.
     */
    public static final String PRICE_WEIGHING              = "price_weighing";
    public static final String PRICE_LASTPRICE             = "lastPrice";
    public static final String PRICE_DEALER_WEIGHING	   = "weighing";

    /**
     * The only_series, only_brand and only_brandtype groups each declare their own update constant
     * with the same "updateTime" value. They also share values such as "MasterID", "SerialID",
     * "Name" and "Spelling", so only the prefix shows which table a constant is meant for.
     */
    public static final String TABLE_ONLYSERIES             = "only_series";
    public static final String ONLY_SERIES_UPDATETIME		= "updateTime";
    public static final String ONLY_SERIES_MASTERID         = "MasterID";
    public static final String ONLY_SERIES_SERIALID         = "SerialID";
    public static final String ONLY_SERIES_NAME            	= "Name";
    public static final String ONLY_SERIES_SPELLING        	= "Spelling";
    public static final String ONLY_SERIES_ALIASNAME       	= "AliasName";
 

    public static final String TABLE_ONLYBRAND             	= "only_brand";
    public static final String ONLY_BRAND_UPDATETIME		= "updateTime";
    public static final String ONLY_BRAND_MASTERID          = "MasterID";
    public static final String ONLY_BRAND_NAME           	= "Name";
    public static final String ONLY_BRAND_INITIAL        	= "Initial";
    public static final String ONLY_BRAND_SPELLING        	= "Spelling";
    
    public static final String TABLE_ONLYBRANDTYPE			= "only_brandtype";
    public static final String ONLY_BRANDTYPE_UPDATETIME	= "updateTime";
    public static final String ONLY_BRANDTYPE_SERIALID      = "SerialID";
    /**
     * This constant and the four after it hold the same strings as BRANDTYPE_CAR_ID,
     * BRANDTYPE_CAR_NAME, BRANDTYPE_SALESTATUS, BRANDTYPE_CAR_YEARTYPE and
     * BRANDTYPE_CARREFERPRICE. The brandType group, however, names its serial column "serial"
     * instead of "SerialID".
     */
    public static final String ONLY_BRANDTYPE_CARID         = "Car_ID";
    public static final String ONLY_BRANDTYPE_CARNAME      	= "Car_Name";
    public static final String ONLY_BRANDTYPE_SALESTATUS   	= "SaleStatus";
    public static final String ONLY_BRANDTYPE_CARYEARTYPE 	= "Car_YearType";
    public static final String ONLY_BRANDTYPE_CARREFERPRICE = "CarReferPrice";

	/**
	 * Start of the Serial group, the largest here, whose column constants run down to
	 * SERIAL_HOTORDER with blank lines in between. The table name starts with a capital letter,
	 * unlike the other TABLE_ values.
	 */
	public static final String TABLE_SERIAL					= "Serial";
	public static final String SERIAL_UPDATETIME			= "updateTime";
	public static final String SERIAL_SERIALID				= "SerialID";
	/**
	 * Holds "key", the same string as CARPARA_KEY, CARPARAMETER_KEY and CARDETAIL_KEY.
	 */
	public static final String SERIAL_KEY					= "key";
	/**
	 * Holds "masterID" with a lower-case m. ONLY_SERIES_MASTERID, ONLY_BRAND_MASTERID,
	 * BRAND_MASTERID and HOTSERIAL_MASTERID hold "MasterID", and VENDERCAR_MASTERID holds
	 * "masterid".
	 */
	public static final String SERIAL_MASTERID				= "masterID";
	public static final String SERIAL_MINPRICE             	= "MinPrice";

	public static final String SERIAL_FULLSPELLING         	= "FullSpelling";
	public static final String SERIAL_INITIAL              	= "Initial";

	public static final String SERIAL_ALIASNAME            	= "AliasName";
	public static final String SERIAL_BRANDNAME           	= "BrandName";
	public static final String SERIAL_KJIMGNUM             	= "KjImgNum";
	public static final String SERIAL_WGIMGNUM             	= "WgImgNum";
	public static final String SERIAL_NSIMGNUM              = "NsImgNum";
	public static final String SERIAL_TJIMGNUM              = "TjImgNum";
	public static final String SERIAL_PICTURESCOUNT			= "PicturesCount";
	public static final String SERIAL_PICTURE               = "Picture";
	/**
	 * Named SERIAL_ISREAD but holding just "read".
	 */
	public static final String SERIAL_ISREAD               = "read";
	public static final String SERIAL_COVERPHOTO            = "CoverPhoto";
	public static final String SERIAL_TIME             		= "time";
	public static final String SERIAL_CLICK                = "click";
	public static final String SERIAL_CLICKTIME                = "clickTime";
	/**
	 * Named SERIAL_SEARCH but holding "searchtime".
	 */
	public static final String SERIAL_SEARCH               = "searchtime";
	public static final String SERIAL_PV                   = "pv";
	public static final String SERIAL_FAV                 	= "fav";
	public static final String SERIAL_FAVTIME			   	= "favTime";
	public static final String SERIAL_SHOWNAME             = "ShowName";
	public static final String SERIAL_FILEPATH             = "filePath";
	public static final String SERIAL_GFIMGNUM              = "GfImgNum";
	public static final String SERIAL_SALESTATE             = "SaleState";
	
	public static final String SERIAL_LEVEL					= "Level";
	public static final String SERIAL_COUNTRY				= "Country";
	public static final String SERIAL_DISPLACEMENT			= "Displacement";
	public static final String SERIAL_TRANSMISSION			= "Transmission";
	public static final String SERIAL_FORUMID				= "ForumID";
	public static final String SERIAL_OFFICIALFUEL			= "OfficialFuel";
	/**
	 * Same "hotflag" value as BRAND_HOTFLAG. SERIAL_UPDATEHOTTIME and SERIAL_HOTORDER below have
	 * no counterpart in the brand group.
	 */
	public static final String SERIAL_HOTFLAG				= "hotflag";
	public static final String SERIAL_DEALERPRICE         	= "DealerPrice";

	public static final String SERIAL_UPDATEHOTTIME			= "updateHotTime";
	public static final String SERIAL_HOTORDER				= "hotorder";

	/**
	 * Start of the cartype group. Its table value is "cartype" even though the constant is
	 * TABLE_CAR, and CAR_CARID holds the same lower-case "carid" as CARSIZE_CARID, CARCOLOR_CARID
	 * and others.
	 */
	public static final String TABLE_CAR				    = "cartype";
	public static final String CAR_CARID					= "carid";
	public static final String CAR_CARNAME				    = "carName";
	public static final String CAR_RANG				        = "rang";
	public static final String CAR_IMAGEPATH                = "imagepath";
	
	/**
	 * Start of the brand group. BRAND_PV holds "PV" while SERIAL_PV holds "pv", so the two differ
	 * only in case.
	 */
	public static final String TABLE_BRAND				    = "brand";
	public static final String BRAND_MASTERID 	            = "MasterID";
	public static final String BRAND_NAME  	                = "Name";
    public static final String BRAND_INITIAL                = "Initial";
    public static final String BRAND_COVERPHOTO  	        = "CoverPhoto";
    public static final String BRAND_FILEPATH  				= "filePath";
    public static final String BRAND_UPDATETIME 			= "updateTime";
    public static final String BRAND_PV                     = "PV";
    public static final String BRAND_HOTPV                    = "hotPv";
	public static final String BRAND_HOTFLAG				= "hotflag";
	
	/**
	 * carParameter2 and carParameter, further down, are separate tables with near-identical names.
	 * Both groups have updateTime, carid and key columns, and only the CARPARA_ versus
	 * CARPARAMETER_ prefix tells which table a constant belongs to. car_detail below repeats the
	 * same three-column set.
	 */
	public static final String TABLE_CARPARAMETER2			= "carParameter2";
	public static final String CARPARA_UPDATE				= "updateTime";
	public static final String CARPARA_CARID				= "carid";
	public static final String CARPARA_KEY					= "key";
	
	/**
	 * Start of the carSize group. Unlike the other groups, the OutSet_ constant names keep the
	 * mixed case of their values; for example, CARSIZE_OutSet_Height holds "OutSet_Height".
	 */
	public static final String TABLE_CARSIZE				= "carSize";
	public static final String CARSIZE_CARID				= "carid";
    public static final String CARSIZE_OutSet_Height 			= "OutSet_Height";
    public static final String CARSIZE_OutSet_WheelBase 		= "OutSet_WheelBase";
    public static final String CARSIZE_OutSet_Length  	        = "OutSet_Length";
    public static final String CARSIZE_OutSet_Width  	        = "OutSet_Width";
    public static final String CARSIZE_OutSet_MinGapFromEarth   = "OutSet_MinGapFromEarth";
    public static final String CARSIZE_OutSet_FhangLength  	    = "OutSet_FhangLength";
    public static final String CARSIZE_OutSet_BhangLength  	    = "OutSet_BhangLength";
    public static final String CARSIZE_OutSet_AwayCorner 		= "OutSet_AwayCorner";
    public static final String CARSIZE_OutSet_NearCorner  	    = "OutSet_NearCorner";
    public static final String CARSIZE_OutSet_FrontTread  	    = "OutSet_FrontTread";
    public static final String CARSIZE_OutSet_BackTread  	    = "OutSet_BackTread";
	
	/**
	 * Start of the carColor group. CARCOLOR_ID holds "colorid", not the "_id" held by ID, so the
	 * two aren't interchangeable.
	 */
	public static final String TABLE_CARCOLOR				= "carColor";
	public static final String CARCOLOR_ID    				= "colorid";
	public static final String CARCOLOR_CARID 	            = "carid";
	public static final String CARCOLOR_NAME             	= "Name";
	public static final String CARCOLOR_URL 	            = "Url";
    public static final String CARCOLOR_RGB  	            = "RGB";
    public static final String CARCOLOR_FILEPATH  	        = "filePath";
    public static final String CARCOLOR_UPDATETIME 		    = "updateTime";

	/**
	 * Adds name, title and units to the three column names it shares with carParameter2.
	 */
	public static final String TABLE_CARPARAMETER			= "carParameter";
	public static final String CARPARAMETER_UPDATE			= "updateTime";
	public static final String CARPARAMETER_CARID			= "carid";
	public static final String CARPARAMETER_NAME			= "name";
	public static final String CARPARAMETER_KEY				= "key";
	public static final String CARPARAMETER_TITLE			= "title";
	public static final String CARPARAMETER_UNITS			= "units";
	
	/**
	 * Start of the brandType group. It names its serial column "serial" (BRANDTYPE_SERIAL), where
	 * other groups use a form of "serialid".
	 */
	public static final String TABLE_BRANDTYPE				= "brandType";
	public static final String BRANDTYPE_UPDATE      		= "updateTime";
	public static final String BRANDTYPE_SERIAL 			= "serial";
	public static final String BRANDTYPE_CARREFERPRICE 	    = "CarReferPrice";
	public static final String BRANDTYPE_CAR_NAME     		= "Car_Name";
	public static final String BRANDTYPE_CAR_ID 	        = "Car_ID";
	public static final String BRANDTYPE_SALESTATUS    		= "SaleStatus";
	/**
	 * Car_SaleState and SaleStatus are two distinct column strings within this group.
	 */
	public static final String BRANDTYPE_CAR_SALESTATE 	    = "Car_SaleState";
	public static final String BRANDTYPE_MINPRICE           = "MinPrice";
	public static final String BRANDTYPE_MAXPRICE           = "MaxPrice";
	public static final String BRANDTYPE_AVERAGEPRICE       = "AveragePrice";
	public static final String BRANDTYPE_CAR_YEARTYPE       = "Car_YearType";
	
	/**
	 * Engine and UnderPan column names, written with an underscore between part and field,
	 * matching their values.
	 */
	public static final String BRANDTYPE_ENGINE_MAXPOWER    = "Engine_MaxPower";
	public static final String BRANDTYPE_ENGINE_EXHAUSTFORFLOAT = "Engine_ExhaustForFloat";
	public static final String BRANDTYPE_UNDERPAN_FORWARDGEARNUM = "UnderPan_ForwardGearNum";
	public static final String BRANDTYPE_UNDERPAN_TRANSMISSIONTYPE = "UnderPan_TransmissionType";
	
	/**
	 * Three carcompare columns. BRANDTYPE_CARCOMPARE_SELECTED holds the shorter "carcompare_sel",
	 * so the value can't be derived from the constant's name.
	 */
	public static final String BRANDTYPE_CARCOMPARE					= "carcompare";
	public static final String BRANDTYPE_CARCOMPARE_ADDTIME			= "carcompare_addtime";
	public static final String BRANDTYPE_CARCOMPARE_SELECTED		= "carcompare_sel";
	
  
    
    
    
    
    
    
    /**
     * Start of the dealercar group. The constants say VENDER while the table value says dealer, so
     * a search for either word alone misses the other. VENDERCAR_UPATEDATE holds "updatedate", a
     * different string from the shared "updateTime".
     */
    public static final String TABLE_VENDERCAR               = "dealercar";
    public static final String VENDERCAR_VENDERID            = "venderid";
    public static final String VENDERCAR_SERIAL              = "serialid";
    public static final String VENDERCAR_MASTERID         	 = "masterid";
    public static final String VENDERCAR_UPATEDATE           = "updatedate";
    
    /**
     * Start of the image group. IMAGE_SERIALID holds "serialId" with a capital I, while
     * IMAGE_COUNT_SERIALID holds "serialid".
     */
    public static final String TABLE_IMAGE                  = "image";
    public static final String IMAGE_SERIALID               = "serialId";
    public static final String IMAGE_IMAGEID             	= "imageId";
    public static final String IMAGE_IMAGE_NAME 			= "imagename";
    public static final String IMAGE_BIGURL               	= "bigurl";
    public static final String IMAGE_SMALLURL               = "smallurl";
    /**
     * Same "groupid" string as IMAGE_COUNT_ID in the imagecount group below.
     */
    public static final String IMAGE_GROUPID                = "groupid";
    public static final String IMAGE_UPDATETIME             = "updateTime";
    
    public static final String TABLE_IMAGE_COUNT            = "imagecount";
    public static final String IMAGE_COUNT_SERIALID         = "serialid";
    /**
     * Named IMAGE_COUNT_ID but holding "groupid", the same value as IMAGE_GROUPID, so both tables
     * use that column string.
     */
    public static final String IMAGE_COUNT_ID               = "groupid";
    public static final String IMAGE_COUNT_NAME             = "name";
    public static final String IMAGE_COUNT_COUNT            = "count";
    public static final String IMAGE_COUNT_URL              = "url";      
    
    /**
     * Start of the hotserial group. Its SerialID, BrandName, AliasName, DealerPrice and Picture
     * values match the Serial group's, but HOTSERIAL_MASTERID holds "MasterID" where
     * SERIAL_MASTERID holds "masterID".
     */
    public static final String TABLE_HOTSERIAL              = "hotserial";
    public static final String HOTSERIAL_UPDATETIME         = "updateTime";
    public static final String HOTSERIAL_SERIALID           = "SerialID";
    public static final String HOTSERIAL_MASTERID           = "MasterID";
    public static final String HOTSERIAL_BRANDNAME       	= "BrandName";
    public static final String HOTSERIAL_ALIASNAME       	= "AliasName";
    public static final String HOTSERIAL_DEALERPRICE        = "DealerPrice";
    public static final String HOTSERIAL_PICTURE            = "Picture";
    
    /**
     * Start of the hotnews_pushservice group. Its values mix capitalised names such as "Content"
     * with lower camel ones such as "publishTime" and "filePath". HOTNEWS_UPDATETIME is
     * "UpdateTime" rather than "updateTime".
     */
    public static final String TABLE_HOTNEWS_PUSHSERVICE        = "hotnews_pushservice";
    public static final String HOTNEWS_UPDATETIME           = "UpdateTime";
    public static final String HOTNEWS_CONTENT           	= "Content";
    public static final String HOTNEWS_CATEGORYID        	= "CategoryID";
    public static final String HOTNEWS_TITLE       			= "Title";
    public static final String HOTNEWS_REFERER       		= "Referer";
    public static final String HOTNEWS_IMAGE                = "Image";
    public static final String HOTNEWS_REMINDID             = "RemindID";
    public static final String HOTNEWS_PUBLISHTIME          = "publishTime";
    public static final String HOTNEWS_FILEPATH             = "filePath";
    public static final String HOTNEWS_PAGEINDEX			= "pageindex";
    public static final String HOTNEWS_PROVINCEID			= "ProvinceID";
    public static final String HOTNEWS_CITYID				= "CityID";
    
    
    
    /**
     * No constant in this class has a COMP_ prefix matching TABLE_COMP_CARPARA. The COMMENT_
     * constants that follow belong by prefix and placement to brand_comment.
     */
    public static final String TABLE_COMP_CARPARA              = "comp_carparam";
    public static final String TABLE_BRAND_COMMENT              = "brand_comment";
    public static final String COMMENT_CARID                    = "carid";
    public static final String COMMENT_TITLE                    = "title";
    public static final String COMMENT_NEWSID                   = "newsid";
    public static final String COMMENT_CREATETIME               = "createtime";
    public static final String COMMENT_PUBLISHTIME              = "publishtime";
    public static final String COMMENT_ALLCOUNT                 = "allcount";
    public static final String COMMENT_FILEPATH                 = "filepath";
    public static final String COMMENT_FACETITLE                = "facetitle";
    public static final String COMMENT_FIRSTPICURL              = "firstPicUrl";
    public static final String COMMENT_IMGFILEPATH              = "imgFilePath";
    public static final String COMMENT_UPDATETIME               = "updateTime";
    /**
     * Start of the evatable group. The column constants end in _STRING or _ID, while the values
     * are short words; for example, EVATABLE_BRAND_ID holds "evaid".
     */
    public static final String TABLE_EVATABLE              		= "evatable";
    public static final String EVATABLE_BRAND_ID              	= "evaid";
    public static final String EVATABLE_NAME_STRING             = "names";
    public static final String EVATABLE_CONTENT_STRING          = "content";
    public static final String EVATABLE_TIME_STRING             = "times";
    public static final String EVATABLE_URL_STRING              = "imgurl";
    
    /**
     * Start of the salesrank group. Its cityid, pageindex and SerialID values are the same strings
     * used in other groups, while SALESRANK_INDEX holds "salesrankIndex" and SALESRANK_MONTH holds
     * plain "month".
     */
    public static final String TABLE_SALESRANK              	= "salesrank";
    public static final String SALESRANK_METHOD             	= "Method";
    public static final String SALESRANK_SALESRANKID        	= "salesrankid";
    public static final String SALESRANK_PAGEINDEX           	= "pageindex";
    public static final String SALESRANK_MONTH              	= "month";
    public static final String SALESRANK_YEAR 					= "year";
    public static final String SALESRANK_NAME              		= "Name";
    public static final String SALESRANK_STATUS              	= "Status";
    public static final String SALESRANK_MESSAGE              	= "Message";
    public static final String SALESRANK_RANK              		= "Rank";
    public static final String SALESRANK_INDEX              	= "salesrankIndex";
    public static final String SALESRANK_SERIALID            	= "SerialID";
    public static final String SALESRANK_PICTURE           		= "Picture";
    public static final String SALESRANK_LEVELSPELL         	= "levelspell";
    public static final String SALESRANK_DEALERPRICE         	= "DealerPrice";
    public static final String SALESRANK_CITYID 				= "cityid";
    
    /**
     * Start of the salesrank_month group, which shares some column strings with salesrank but not
     * all. SALESRANKMONTH_MONTH holds "salesmonth" and SALESRANKMONTH_YEAR holds "Year", where
     * SALESRANK_MONTH and SALESRANK_YEAR hold "month" and "year".
     */
    public static final String TABLE_SALESRANK_MONTH            = "salesrank_month";
    public static final String SALESRANKMONTH_STATUS            = "Status";
    public static final String SALESRANKMONTH_MESSAGE			= "Message";
    public static final String SALESRANKMONTH_YEAR				= "Year";
    public static final String SALESRANKMONTH_MONTH				= "salesmonth";
    public static final String SALESRANKMONTH_LEVELSPELL        = "levelspell";
    public static final String SALESRANKMONTH_DATETYPE          = "DateType";
    public static final String SALESRANKMONTH_DATENUM           = "DateNum";
    public static final String SALESRANKMONTH_CITYID			= "cityid";
    
    
    /**
     * Start of the brand_sysnews group. Its carid, title, newsid, createtime, publishtime,
     * allcount, filepath and facetitle values are the same strings as the brand_comment columns
     * above. It adds time and cityid, and SYSNEWS_UPDATE holds "updateTime".
     */
    public static final String TABLE_BRAND_SYSNEWS      	= "brand_sysnews";
    public static final String SYSNEWS_CARID             		= "carid"; 
    public static final String SYSNEWS_TITLE                    = "title";
    public static final String SYSNEWS_TIME                     = "time";
    public static final String SYSNEWS_NEWSID             		= "newsid";
    public static final String SYSNEWS_CITYID                 	= "cityid";
    public static final String SYSNEWS_CREATETIME               = "createtime";
    public static final String SYSNEWS_PUBLISHTIME            	= "publishtime";
    public static final String SYSNEWS_ALLCOUNT             	= "allcount";
    public static final String SYSNEWS_FILEPATH                	= "filepath";
    public static final String SYSNEWS_FACETITLE             	= "facetitle";   
    public static final String SYSNEWS_UPDATE             		= "updateTime";
    
    /**
     * Start of the apply_number_city group. The apply_number group further down uses values with
     * an "apply_" prefix, so the two groups share no column string.
     */
    public static final String TABLE_APPLY_NUMBER_CITY 			= "apply_number_city";
    public static final String APPLY_NUMBER_CITY_CODE_LENGTH 	= "code_length";
    public static final String APPLY_NUMBER_CITY_NAME 			= "name";
    public static final String APPLY_NUMBER_CITY_CODE 			= "code";
    public static final String APPLY_NUMBER_CITY_ORDER_TIME 	= "order_time";
    
	/**
	 * Start of the reputation_report group. Its three text columns carry a "report_" prefix in
	 * their values, while REPUTATION_REPORT_SERIALID is plain "serialid".
	 */
	public static final String TABLE_REPUTATION_REPORT				= "reputation_report";
	public static final String REPUTATION_REPORT_SERIALID			= "serialid";
	public static final String REPUTATION_REPORT_NAME		  		= "report_name";
	public static final String REPUTATION_REPORT_CONTENT			= "report_content";
	public static final String REPUTATION_REPORT_TAG				= "report_tag";

	/**
	 * moreadv gets two column names below, adurl and adcover.
	 */
	public static final String TABLE_MOREADV						= "moreadv";
	public static final String MOREADV_ADURL						= "adurl";
	public static final String MOREADV_ADCOVER	                    = "adcover";
	
	/**
	 * car_detail has the same three column strings as carParameter2: updateTime, carid and key.
	 */
	public static final String TABLE_CARDETAIL						= "car_detail";
	public static final String CARDETAIL_UPDATE						= "updateTime";
	public static final String CARDETAIL_CARID						= "carid";
	public static final String CARDETAIL_KEY						= "key";
	
	/**
	 * Start of the brand_reputation group. Its REPUTATION_ prefix also begins the
	 * REPUTATION_REPORT_ constants above, so REPUTATION_SERIALID and REPUTATION_REPORT_SERIALID
	 * are two constants holding the same "serialid".
	 */
	public static final String TABLE_BRAND_REPUTATION				= "brand_reputation";
	public static final String REPUTATION_UPDATETIME				= "updateTime";
	public static final String REPUTATION_SERIALID					= "serialid";
	public static final String REPUTATION_CARID						= "carid";
	public static final String REPUTATION_TOPICID					= "topicid";
	public static final String REPUTATION_CARNAME 					= "carname";
	public static final String REPUTATION_AUTHOR 					= "author";
	public static final String REPUTATION_TITLE						= "title";
	public static final String REPUTATION_CONTENT					= "content";
	/**
	 * Holds "updated", a different column string from the "updateTime" held by
	 * REPUTATION_UPDATETIME in the same group.
	 */
	public static final String REPUTATION_UPDATED					= "updated";
	public static final String REPUTATION_URL						= "url";
	public static final String REPUTATION_LEVEL						= "level";
	public static final String REPUTATION_PAGEINDEX					= "pageindex";
	
	
	public static final String TABLE_SPRINGSALE						= "spring_sale";
	
	
    /**
     * Start of the promotion group. PROMOTIONS_CITYID holds "cityId" in lower camel case, while
     * SALESRANK_CITYID, SYSNEWS_CITYID, POST_CITYID and PROMOTIONRANK_CITYID hold "cityid".
     */
    public static final String TABLE_PROMOTIONS                		= "promotion";
    public static final String PROMOTIONS_UPDATE               		= "updateTime";
    public static final String PROMOTIONS_INDEX                		= "indexid";
    public static final String PROMOTIONS_TITLE               		= "title";
    public static final String PROMOTIONS_DEALERNAME           		= "dealername";
    public static final String PROMOTIONS_PUBLISHTIME          		= "publishtime";
    public static final String PROMOTIONS_SELLER               		= "seller";
    public static final String PROMOTIONS_NEWSURL               	= "newsurl";
    public static final String PROMOTIONS_SERIALID              	= "serialid";
    public static final String PROMOTIONS_DEALERID             		= "dealerid";
    public static final String PROMOTIONS_PAGEINDEX					= "pageindex";
    public static final String PROMOTIONS_CITYID                 	= "cityId";
    
    /**
     * Two more promotion columns, "NewsType" and "promotion_id", whose casing differs from the
     * group's other values.
     */
    public static final String PROMOTIONS_NEWSTYPE    	            = "NewsType";
    public static final String PROMOTIONS_PROMOTIONID               = "promotion_id";
    
    /**
     * Start of the apply_number group. APPLY_CITY holds "apply_city", which never equals any of
     * the cityid column strings.
     */
    public static final String TABLE_NUMBER                 = "apply_number";
    public static final String APPLY_FLAG                   = "apply_flag";
    public static final String APPLY_NAME                   = "apply_name";
    public static final String APPLY_CODE                   = "apply_code";
    public static final String APPLY_CITY                   = "apply_city";
    public static final String APPLY_DEL               		= "apply_del";
    
    
    /**
     * Its constant starts with the same PROMOTIONS_ word as the promotion group's columns, but its
     * value, "dealerpromotion", is a separate table name.
     */
    public static final String TABLE_PROMOTIONS_DEALER         	= "dealerpromotion";


    
    /**
     * Start of the promotion_rank group. The PROMOTIONRANK_CAR_ constants on the next lines hold
     * the same strings as PROMOTIONRANK_CARID, _CARNAME, _REFERPRICE, _ACTPRICE, _FAVPRICE,
     * _DISCOUNT and _NEWSID below, and both update constants hold "UpdateTime". Changing one
     * constant of a pair without the other makes code that uses the two names stop agreeing.
     */
    public static final String TABLE_PROMOTIONRANK         			= "promotion_rank";
	public static final String PROMOTIONRANK_CAR_CARID				= "CarID";
	public static final String PROMOTIONRANK_CAR_CARNAME			= "CarName";
	public static final String PROMOTIONRANK_CAR_REFERPRICE			= "ReferPrice";
	public static final String PROMOTIONRANK_CAR_ACTPRICE			= "ActPrice";
	public static final String PROMOTIONRANK_CAR_FAVPRICE			= "FavPrice";
	public static final String PROMOTIONRANK_CAR_DISCOUNT			= "Discount";
	public static final String PROMOTIONRANK_CAR_NEWSID				= "NewsID";
	public static final String PROMOTIONRANK_CAR_UPDATETIME			= "UpdateTime";
    public static final String PROMOTIONRANK_UPDATETIME             = "UpdateTime";
    /**
     * Lower-case "cityid" and "provinceid" here, while most of the columns that follow are
     * capitalised like "CarID" and "DealerID".
     */
    public static final String PROMOTIONRANK_CITYID               	= "cityid";
    public static final String PROMOTIONRANK_PROVINCEID             = "provinceid";
    public static final String PROMOTIONRANK_CITYFIRST            	= "cityfirst";
    public static final String PROMOTIONRANK_PROVINCEFIRST         	= "provincefirst";
    public static final String PROMOTIONRANK_TYPE1                	= "type1";
    public static final String PROMOTIONRANK_TYPE2                	= "type2";
    public static final String PROMOTIONRANK_TYPE3                	= "type3";
    public static final String PROMOTIONRANK_TYPE4                	= "type4";
    public static final String PROMOTIONRANK_CARID                  = "CarID";
    public static final String PROMOTIONRANK_CARNAME               	= "CarName";
    public static final String PROMOTIONRANK_REFERPRICE             = "ReferPrice";
    public static final String PROMOTIONRANK_ACTPRICE            	= "ActPrice";
    public static final String PROMOTIONRANK_FAVPRICE            	= "FavPrice";
    public static final String PROMOTIONRANK_DISCOUNT              	= "Discount";
    public static final String PROMOTIONRANK_IAMGEURL         		= "IamgeUrl";
    public static final String PROMOTIONRANK_TITLE            		= "Title";
    public static final String PROMOTIONRANK_DEALERID            	= "DealerID";
    public static final String PROMOTIONRANK_DEALERNAME             = "DealerName";
    public static final String PROMOTIONRANK_CALLCENTERNUMBER       = "CallCenterNumber";
    public static final String PROMOTIONRANK_PREPRICE            	= "PrePrice";
    public static final String PROMOTIONRANK_SALEREGION            	= "SaleRegion";
    public static final String PROMOTIONRANK_PREINFO            	= "PreInfo";
    public static final String PROMOTIONRANK_ISPRESENT            	= "IsPresent";
    public static final String PROMOTIONRANK_REMAINDAY				= "RemainDay";
    public static final String PROMOTIONRANK_FILEPATH              	= "FilePath";
    public static final String PROMOTIONRANK_PICURL           		= "PicUrl";
    public static final String PROMOTIONRANK_NEWSID           		= "NewsID";
    public static final String PROMOTIONRANK_IS4S               	= "Is4s";
    /**
     * These hold the same "serialid" and "serialflag" strings as PROMOTIONRANKSERIALCITY_SERIAL
     * and PROMOTIONRANKSERIALCITY_SERIALFLAG.
     */
    public static final String PROMOTIONRANK_SERIALID              	= "serialid";
    public static final String PROMOTIONRANK_SERIALFLAG            	= "serialflag";
    /**
     * The same "click" and "clickTime" strings as the price and serial groups use.
     */
    public static final String PROMOTIONRANK_CLICK					= "click";
    public static final String PROMOTIONRANK_CLICKTIME 			   	= "clickTime";

    
    /**
     * The PROMOTIONRANK_CAR_ constants share this table's prefix but are declared above, among
     * promotion_rank's columns. Their position in this class doesn't tie them to either table.
     */
    public static final String TABLE_PROMOTIONRANK_CAR         				= "promotionrank_car";

	
    /**
     * Start of the promotionrank_serial_city group. PROMOTIONRANKSERIALCITY_CITY holds "cityid"
     * even though its name ends in CITY.
     */
    public static final String TABLE_PROMOTIONRANK_SERIAL_CITY         			= "promotionrank_serial_city";
	public static final String PROMOTIONRANKSERIALCITY_CITY                    	= "cityid";
	public static final String PROMOTIONRANKSERIALCITY_ISPROVINCE               = "isprovince";
	public static final String PROMOTIONRANKSERIALCITY_SERIAL             		= "serialid";
	public static final String PROMOTIONRANKSERIALCITY_SERIALFLAG          		= "serialflag";

    
    

 
    /**
     * Start of the promotionrank_detail group, whose values are all capitalised.
     * PROMOTIONRANK_DETAIL_NEWSID, _PREINFO and _REMAINDAY hold the same strings as
     * PROMOTIONRANK_NEWSID, _PREINFO and _REMAINDAY.
     */
    public static final String TABLE_PROMOTIONRANK_DETAIL         	= "promotionrank_detail";
	public static final String PROMOTIONRANK_DETAIL_CONTENT      		= "Content";
	public static final String PROMOTIONRANK_DETAIL_ENDTIME      		= "EndTime";
	public static final String PROMOTIONRANK_DETAIL_NEWSID       		= "NewsID";
	public static final String PROMOTIONRANK_DETAIL_NEWSTITLE    		= "NewsTitle";
	public static final String PROMOTIONRANK_DETAIL_NEWSURL      		= "NewsUrl";
	public static final String PROMOTIONRANK_DETAIL_PREINFO      		= "PreInfo";
	public static final String PROMOTIONRANK_DETAIL_REMAINDAY    		= "RemainDay";
	public static final String PROMOTIONRANK_DETAIL_SALETIME     		= "SaleTime";
	public static final String PROMOTIONRANK_DETAIL_SERIALID  			= "SerialID";
	public static final String PROMOTIONRANK_DETAIL_SERIALNAME			= "SerialName";
	public static final String PROMOTIONRANK_DETAIL_STARTTIME			= "StartTime";
	public static final String PROMOTIONRANK_DETAIL_UPDATETIME			= "UpdateTime";
	
	
	/**
	 * Start of the sns_post group. POST_IMAGELIST and POST_LOCAL_IMAGELIST name two separate
	 * columns, "imagelist" and "localimagelist". POST_POSITIONLAT and POST_POSITIONLON form a
	 * coordinate pair distinct from the dealer groups' latitude and longitude names.
	 */
	public static final String TABLE_SNS_POST         							= "sns_post";
	public static final String POST_TITLE										= "title";
	public static final String POST_POSITIONLAT      							= "positionlat";
	public static final String POST_POSITIONLON      							= "positionlon";
	public static final String POST_CONTENT       				 				= "content";
	public static final String POST_IMAGELIST    								= "imagelist";
	public static final String POST_LOCAL_IMAGELIST    							= "localimagelist";
	public static final String POST_FORUMID      								= "forumid";
	public static final String POST_CITYID      								= "cityid";
	public static final String POST_TOKEN       								= "token";
	public static final String POST_APPID    									= "appid";
	public static final String POST_PLACENAME    								= "placeName";
	public static final String POST_LOCATION_SHOW    							= "location_show";
	public static final String POST_STATUS    									= "status";
	public static final String POST_TOPICMODE    								= "topicmode";
	public static final String POST_TOPICCARNAME    							= "topiccarname";
	
	/**
	 * sns_topic_likefav gets two column names, topic_id and topic_type, whose constants use the
	 * SNS_TOPIC_ prefix rather than one built from the table name.
	 */
	public static final String TABLE_SNS_TOPIC_LIKEFAV         					= "sns_topic_likefav";
	public static final String SNS_TOPIC_TOPICID			           			= "topic_id";
	public static final String SNS_TOPIC_TYPE		         					= "topic_type";
	
	/**
	 * Start of the video group. Its values are capitalised except VIDEO_SERIALID, which holds
	 * "serialid" like the other lower-case serial columns.
	 */
	public static final String TABLE_VIDEO         					            = "video";
	public static final String VIDEO_VIDEOID  	  								= "VideoId";
	public static final String VIDEO_RELATIVEVIDEOID							= "RelativeVideoId";
	public static final String VIDEO_UPDATETIME									= "UpdateTime";
	public static final String VIDEO_CREATEDON  								= "CreatedOn";
	public static final String VIDEO_LETVVIDEOID								= "LetvVideoId";
	public static final String VIDEO_TITLE										= "Title";
	public static final String VIDEO_PUBLISHTIME								= "PublishTime";
	public static final String VIDEO_IMAGELINK									= "ImageLink";
	public static final String VIDEO_SWFLINK									= "SwfLink";
	public static final String VIDEO_MP4LINK				  					= "Mp4Link";
	public static final String VIDEO_TOTALVISIT									= "TotalVisit";
	public static final String VIDEO_DURATION									= "Duration";
	public static final String VIDEO_VIDEOUNIQUE								= "VideoUnique";
	public static final String VIDEO_ROW										= "Row";
	public static final String VIDEO_SERIALID     								= "serialid";

}
