/*
 * Fetches one page of dealer promotion rankings and converts each element of the JSON array into a
 * PromotionRank. parse2Object initialises Caller, then builds and signs the query with getEntity
 * and MD5 and performs a GET. Each element goes to build. Here the authcode is fixed in the method
 * rather than passed in, and the response is read as a top-level array.
 */
package com.drarono.autoownershome.parser1;

import com.drarono.autoownershome.model.PromotionRank;
import com.drarono.autoownershome.tool.Caller;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.MD5;
import com.drarono.autoownershome.tool.TimeUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PromotionRankParser {
	private String Title = "CarName降FavPrice万";
	private final static String TAG ="DealerPromotionRankParser";
	private final static String NEWSID = "NewsID"; 
	private final static String CARID = "CarID";
	private final static String	CARNAME = "CarName";
	private final static String ACTPRICE = "ActPrice";
	private final static String DISCOUNT = "Discount";
	private final static String FAVPRICE = "FavPrice";
	private final static String IAMGEURL = "IamgeUrl";
	private final static String PICURL = "PicUrl";
	private final static String REFERPRICE = "ReferPrice";
	private final static String DEALERNAME = "DealerName";
	private final static String DEALERID = "DealerID";
	private final static String CITYID = "CityID";
	private final static String PROVINCEID = "ProvinceID";
	private final static String REMAINDAY = "RemainDay";
	private final static String PREINFO = "PreInfo";
	private final static String IS4S = "Is4s";
	private final static String SALEREGION = "SaleRegion";
	private final static String CALLCENTERNUMBER = "CallCenterNumber";
	private final static String ISPRESENT = "IsPresent";
	private final static String PREPRICE = "PrePrice";

	public ArrayList<PromotionRank> parse2Object(int serialflag,String cityid,String serialid,String ordertype,int pageindex,int pagesize) throws Exception {
		// Caller.init runs before the request on every call.
		Caller.init();
		ArrayList<PromotionRank> list = new ArrayList<PromotionRank>();
		String authcode = "AUTHCODE_PLACEHOLDER";
		String sourceid = "17";

		String entity = getEntity(serialflag,cityid,serialid,authcode,sourceid,ordertype,pageindex,pagesize);
		// Signing covers the whole query string, including its leading "?", plus a fixed key;
		// &sign= is appended afterwards, so it is not signed itself.
		String sign = MD5.getMD5(entity + "ACCESS_KEY_PLACEHOLDER");
		entity += "&sign=" + sign;
		String baseUrl = "http://api.app.example/webapi/dealerpromotionrank.ashx";
		String url = baseUrl+entity;
		int order_type = Integer.valueOf( ordertype);
		// Only the base URL is logged, so the query holding authcode and sign does not appear in
		// the log.
		Logger.i(TAG, baseUrl);
		String str = Caller.doGet(url);
		// A null or empty body returns the empty list, so the result is never null.
		if(str !=null && !str.equals("")){
			JSONArray jArry = new JSONArray(str);
			if(jArry != null){
				int length = jArry.length();
				for(int i =0; i< length;i++){
					// getJSONObject throws if an element is not an object, which aborts the whole
					// page.
					PromotionRank promotionRank = build(jArry.getJSONObject(i));
					list.add(promotionRank);

				}
			}
		}
		return list;
	}

	private PromotionRank build(JSONObject jObj) {
		PromotionRank promotionRank = new PromotionRank();
		promotionRank.setNewsID( jObj.optString( NEWSID));
		promotionRank.setRemainDay(jObj.optString( REMAINDAY));
		promotionRank.setCarID(jObj.optString(CARID));
		promotionRank.setCarName(jObj.optString(CARNAME));
		promotionRank.setIamgeUrl(jObj.optString(IAMGEURL));
		promotionRank.setReferPrice(jObj.optString(REFERPRICE));
		promotionRank.setFavPrice(jObj.optString(FAVPRICE));
		promotionRank.setActPrice(jObj.optString(ACTPRICE));
		promotionRank.setDiscount(jObj.optString(DISCOUNT));
		promotionRank.setPicUrl(jObj.optString(PICURL));
		promotionRank.setDealerID(jObj.optString(DEALERID));
		promotionRank.setCityid(jObj.optString(CITYID));
		promotionRank.setProvinceid(jObj.optString(PROVINCEID));
		promotionRank.setDealerName(jObj.optString(DEALERNAME));
		promotionRank.setIsPresent(jObj.optString(ISPRESENT));
		promotionRank.setPrePrice(jObj.optString(PREPRICE));
		promotionRank.setPreInfo(jObj.optString(PREINFO));
		promotionRank.setCallCenterNumber(jObj.optString(CALLCENTERNUMBER));
		promotionRank.setIs4s(jObj.optString(IS4S));
		// UpdateTime comes from TimeUtil.getDate at parse time, not from the response.
		promotionRank.setUpdateTime(TimeUtil.getDate());
		// The title joins CarName and FavPrice: CarName "X" with FavPrice "1.5" gives "X降1.5万".
		promotionRank.setTitle(jObj.optString(CARNAME)+"降"+jObj.optString(FAVPRICE)+"万");
		promotionRank.setSaleRegion(jObj.optString(SALEREGION));
		return promotionRank;
	}


	/**
	 * Parameters are appended in a fixed order, and each value is URL-encoded as UTF-8; skip is
	 * always 1, and the two ints become text first, so pageindex 3 gives "&pageindex=3".
	 */
	private String getEntity(int serialflag,String cityid, String serialid,String authcode, String sourceid, String ordertype, int pageindex, int pagesize) {
		StringBuilder sb =new StringBuilder();
		try{	
			sb.append("?op=list");
			sb.append("&cityid=").append(URLEncoder.encode(cityid, "UTF-8"));
			sb.append("&serialid=").append(URLEncoder.encode(serialid, "UTF-8"));
			sb.append("&skip=1");
			sb.append("&authcode=").append(URLEncoder.encode(authcode, "UTF-8"));
			sb.append("&sourceid=").append(URLEncoder.encode(sourceid, "UTF-8"));
			sb.append("&ordertype=").append(URLEncoder.encode(ordertype, "UTF-8"));
			sb.append("&pageindex=").append(URLEncoder.encode(""+pageindex, "UTF-8"));
			sb.append("&pagesize=").append(URLEncoder.encode(""+pagesize, "UTF-8"));
		}catch(UnsupportedEncodingException e){
			e.printStackTrace();	
		}
		return sb.toString();
	}


}
