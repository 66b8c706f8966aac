/*
 * Maps a top-level JSON array of promotion records one-to-one onto BrandPromotion objects. Each
 * record's ID, title, city, serial, dealer, publish time, news URL and news type are copied as
 * strings. An empty array yields an empty list, and text that is not an array throws.
 */
package com.drarono.autoownershome.parser1;

import com.drarono.autoownershome.db.model.BrandPromotion;
import com.drarono.autoownershome.http.JsonParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BrandPromotionParser implements
		JsonParser<ArrayList<BrandPromotion>> {

	@Override
	public ArrayList<BrandPromotion> parseJsonToResult(String jsonString)
			throws Exception {
    	final ArrayList<BrandPromotion> list = new ArrayList<BrandPromotion>();
		final JSONArray jsonarray = new JSONArray(jsonString);
		
		final int length = jsonarray.length();
		for(int i = 0; i < length; i++){
			BrandPromotion promotion =new BrandPromotion();
			// Every element is expected to be a JSON object, because its fields are read without a
			// null check.
			final JSONObject jsonarrayobj = jsonarray.optJSONObject(i);
			promotion.setPromotionID(jsonarrayobj.optString("ID"));
			promotion.setTitle(jsonarrayobj.optString("Title"));
			promotion.setCityID(jsonarrayobj.optString("CityID"));
			promotion.setSerialID(jsonarrayobj.optString("SerialID"));
			promotion.setDealerID(jsonarrayobj.optString("DealerID"));
			promotion.setDealerName(jsonarrayobj.optString("DealerName"));
			promotion.setPublishTime(jsonarrayobj.optString("PublishTime"));
			promotion.setNewsUrl(jsonarrayobj.optString("NewsUrl"));
			promotion.setNewsType(jsonarrayobj.optString("NewsType"));
			list.add(promotion);
		}
		return list;
	}

}
