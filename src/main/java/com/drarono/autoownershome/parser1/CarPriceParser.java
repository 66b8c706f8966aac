/*
 * Turns a price response into a CarPrice built from the first element of its top-level JSON array.
 * Text arrives either through parseJsonToResult or through paser2Object, which downloads from the
 * url given to the one-argument constructor. Both paths hand the text to build, and both return
 * null when nothing could be built.
 */
package com.drarono.autoownershome.parser1;

import com.drarono.autoownershome.http.JsonParser;
import com.drarono.autoownershome.model.CarPrice;
import com.drarono.autoownershome.tool.ToolBox;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarPriceParser implements JsonParser<CarPrice>{

	private String url;
	public CarPriceParser(String url){
		this.url = url;
	}
	public CarPriceParser(){
		
	}
	@Override
	public CarPrice parseJsonToResult(String jsonString) throws Exception {
		CarPrice carPrice = null;
		if (jsonString != null){
			carPrice = build(jsonString);
		}
		return carPrice;
	}
	/**
	 * Returns null when the download yields null or empty text. The no-argument constructor leaves
	 * url null for this path.
	 */
	public CarPrice paser2Object(){
		CarPrice carPrice = null;
		String data = ToolBox.getNetData(url);
		if (data != null && data.length() > 0){
			carPrice = build(data);
		} 
		return carPrice;
	}

	/**
	 * Any JSON error, including an empty array where getJSONObject(0) fails, is caught and yields
	 * null. Missing keys become empty strings through optString.
	 */
	private CarPrice build(String jsonString) {
		CarPrice carPrice = null;
		try {
			JSONArray jArray = new JSONArray(jsonString);
			if(jArray != null){
				JSONObject jObject = jArray.getJSONObject(0);
				if(jObject!=null){
					carPrice = new CarPrice();
					carPrice.setCarID(jObject.optString("CarID"));
					carPrice.setMsMinPrice(jObject.optString("MsMinPrice"));
					carPrice.setMsMaxPrice(jObject.optString("MsMaxPrice"));
					carPrice.setReferSalePrice(jObject.optString("ReferSalePrice"));
					carPrice.setMinPrice(jObject.optString("MinPrice"));
					carPrice.setMaxPrice(jObject.optString("MaxPrice"));
					carPrice.setReferPrice(jObject.optString("ReferPrice"));
					carPrice.setImg(jObject.optString("Img"));
					
					carPrice.setHeight(jObject.optString("Height"));
					carPrice.setWidth(jObject.optString("Width"));
				}
			}
		}catch (JSONException e) {
			e.printStackTrace();
		}
		return carPrice;
	}
	
}
