/*
 * Reads headline ad entries from a response whose "success" flag must be true. The "data" array is
 * then mapped into HeadLineAD objects with title, link, order index, first picture, event type and
 * a pinyou number. A false or missing flag gives an empty list.
 */
package com.drarono.autoownershome.parser1;

import com.drarono.autoownershome.db.model.HeadLineAD;
import com.drarono.autoownershome.http.JsonParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsAdsParser implements JsonParser<ArrayList<HeadLineAD>> {

	@Override
	public ArrayList<HeadLineAD> parseJsonToResult(String content) throws Exception {
		ArrayList<HeadLineAD> headLineAds = new ArrayList<HeadLineAD>();
		JSONObject jsonObject = new JSONObject(content);
		boolean success = jsonObject.optBoolean("success");
		if (success) {
			// When success is true, getJSONArray throws if "data" is absent or not an array.
			JSONArray array = jsonObject.getJSONArray("data");
			if (array != null && array.length() > 0) {
				int length = array.length();
				for (int i = 0; i < length; i++) {
					JSONObject object = array.optJSONObject(i);
					HeadLineAD n = buildNews(object);
					// Null elements, and those that are not objects, produce null and are skipped.
					if (n != null) {
						headLineAds.add(n);
					}
				}
			}
		}
		return headLineAds;
	}

	private HeadLineAD buildNews(JSONObject obj) {
		HeadLineAD news = null;
		if (obj != null) {
			news = new HeadLineAD();
			news.setTitle(obj.optString("title"));
			news.setSourceUrl(obj.optString("web_url"));
			// optInt gives 0 for an absent or non-numeric value, and so does the pinyou read
			// below.
			news.setIndex(obj.optInt("sequence"));
			news.setFirstPicUrl(obj.optString("pic_url"));
			news.setType(obj.optString("evt_type"));
			news.setPingyou(obj.optInt("pinyou"));
		}
		return news;
	}
}
