/*
 * Fetches one dealer promotion detail and converts it to a PromotionRankDetail with its list of
 * PromotionCar entries. parse2Object builds a signed query string with getEntity and performs a
 * GET through Caller. It then hands the parsed object to build, which delegates each car to the
 * two-argument build. Parsed cars are also kept in carList, readable through getList.
 */
package com.drarono.autoownershome.parser1;

import com.drarono.autoownershome.model.PromotionCar;
import com.drarono.autoownershome.model.PromotionRankDetail;
import com.drarono.autoownershome.tool.Caller;
import com.drarono.autoownershome.tool.MD5;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PromotionRankDetailParser {
	private static final String TAG ="PromotionRankDetailParser"; 
	private final static String CARNAME = "CarName";    
	private final static String CARID = "CarID";  			
	private final static String DISCOUNT = "Discount";    		
	private final static String FAVPRICE = "FavPrice";    		
	private final static String ACTPRICE = "ActPrice";    	               
	private final static String REFERPRICE = "ReferPrice";   
	private final static String NEWSID = "NewsID";
	private final static String NEWSURL = "NewsUrl";
	private final static String CONTENT = "Content";
	private final static String SERIALID = "SerialID";
	private final static String SERIALNAME = "SerialName";
	private final static String SALETIME = "SaleTime";
	private final static String STARTTIME = "StartTime";
	private final static String ENDTIME = "EndTime";
	private final static String UPDATETIME = "UpdateTime";
	/**
	 * Owned by the parser instance: build appends every parsed car here, and getList returns this
	 * same list object.
	 */
	private ArrayList<PromotionCar> carList = new ArrayList<PromotionCar>();;
	
	public PromotionRankDetail parse2Object(String newsid,String authcode) throws Exception{
		PromotionRankDetail promotionRankDetail = null;
		String sourceid = "28";
		JSONObject jObj = null;
		String str = null;
		// The query starts with "?", so it can be appended directly to the endpoint path.
		String entity = getEntity(newsid,authcode,sourceid);
		// The signature is the MD5 of the query string plus a fixed key, computed before &sign= is
		// appended, so the sign parameter is not part of its own input.
		String sign = MD5.getMD5(entity+ "ACCESS_KEY_PLACEHOLDER");
		entity += "&sign=" + sign;
		String url = "http://api.app.example/webapi/dealerpromotionrank.ashx"+entity;

		str = Caller.doGet(url);
		// A null or empty response returns null instead of a detail object.
		if(str !=null && !str.equals("")){
			jObj = new JSONObject( str );

			promotionRankDetail = build(jObj);
		}

		return promotionRankDetail;
	}

	private PromotionRankDetail build(JSONObject jObj) {
		PromotionRankDetail promotionRankDetail  = new PromotionRankDetail();
		// Only the part before the first space of each timestamp is kept for SaleTime: a StartTime
		// of "x 10:00" and an EndTime of "y 18:00" give "x-y", and if both keys are absent the
		// result is just "-".
		String[] temp = jObj.optString(STARTTIME).split(" ");
		String[] temp0 = jObj.optString(ENDTIME).split(" ");
		promotionRankDetail.setNewsID(jObj.optString(NEWSID));
		promotionRankDetail.setNewsUrl(jObj.optString(NEWSURL));
		promotionRankDetail.setContent(jObj.optString(CONTENT));
		promotionRankDetail.setSerialID(jObj.optString(SERIALID));
		promotionRankDetail.setSerialName(jObj.optString(SERIALNAME));
		promotionRankDetail.setSaleTime(temp[0] + "-" + temp0[0]);
		promotionRankDetail.setStartTime(jObj.optString(STARTTIME));
		promotionRankDetail.setEndTime(jObj.optString(ENDTIME));
		promotionRankDetail.setNewsTitle(jObj.optString("NewsTitle"));
		promotionRankDetail.setRemainDay(jObj.optString("RemainDay"));
		promotionRankDetail.setPreInfo(jObj.optString("PreInfo"));

		// Each car gets the detail's NewsID, because the two-argument build does not read one from
		// the car object.
		String NewsID = jObj.optString(NEWSID);
		try {
			// getJSONArray throws when CarList is missing or not an array; the catch below then
			// returns the detail without a car list instead of failing.
			JSONArray jArry = jObj.getJSONArray("CarList");
			if(jArry != null){
				int length = jArry.length();
				for(int i  = 0;i<length;i++){
					PromotionCar promotionCar = build(jArry.getJSONObject(i),NewsID);
					carList.add(promotionCar);
				}
				promotionRankDetail.setCarlist(carList);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return promotionRankDetail;
	}
	private PromotionCar build(JSONObject jObj, String NewsID) {
		PromotionCar promotionCar = new PromotionCar();
		promotionCar.setCarID(jObj.optString(CARID));
		promotionCar.setCarName(jObj.optString(CARNAME));
		promotionCar.setReferPrice(jObj.optString(REFERPRICE));
		promotionCar.setActPrice(jObj.optString(ACTPRICE));
		promotionCar.setFavPrice(jObj.optString(FAVPRICE));
		promotionCar.setDiscount(jObj.optString(DISCOUNT));
		promotionCar.setNewsID(NewsID);
		return promotionCar;
	}
	public ArrayList<PromotionCar> getList(){
		return carList;
	}

	/**
	 * Each value is URL-encoded as UTF-8, which every Java runtime supports, so the catch is not
	 * expected to run.
	 */
	private String getEntity(String newsid, String authcode,String sourceid) {
		StringBuilder sb =new StringBuilder();
		try{	
			sb.append("?op=detail");
			sb.append("&authcode=").append(URLEncoder.encode(authcode, "UTF-8"));
			sb.append("&sourceid=").append(URLEncoder.encode(sourceid, "UTF-8"));
			sb.append("&newsid=").append(URLEncoder.encode(newsid, "UTF-8"));
		}catch(UnsupportedEncodingException e){
			e.printStackTrace();	
		}
		return sb.toString();

	}

}
