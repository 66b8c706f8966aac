/*
 * Turns a JSON response into HuoDongModel entries taken from the "items" array under the top-level
 * "data" object, with each field copied as a string. The method returns null, not an empty list,
 * when "data" or "items" is missing or the array is empty.
 */
package com.drarono.autoownershome.parser1;

import com.drarono.autoownershome.db.model.HuoDongModel;
import com.drarono.autoownershome.http.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HuodongParser implements JsonParser<List<HuoDongModel>> {
	private boolean mIsDec;

	@Override
	public List<HuoDongModel> parseJsonToResult(String content) throws Exception {
		// This list is returned only when the array has elements, and it can still end up empty,
		// because elements that are not objects make build1 return null and are skipped.
		List<HuoDongModel> list = new ArrayList<HuoDongModel>();
		JSONObject allObj = new JSONObject(content).optJSONObject("data");
		if (allObj != null) {
			JSONArray arr = allObj.optJSONArray("items");
			if (arr != null && arr.length() > 0) {
				int len = arr.length();
				for (int i = 0; i < len; i++) {
					JSONObject obj = arr.optJSONObject(i);
					HuoDongModel model = build1(obj);
					if (model != null) {
						list.add(model);
					}
				}
				return list;
			}
		}
		return null;
	}

	/**
	 * Maps one item onto a model, and optString gives "" for each absent key. Returns null only
	 * when obj is null.
	 */
	private HuoDongModel build1(JSONObject obj){
		HuoDongModel m = null;
		if (obj != null) {
			m = new HuoDongModel();
			m.setId(obj.optString("id"));
			m.setDealerName(obj.optString("sponsor"));
			m.setStart_date(obj.optString("start_date"));
			m.setEnd_date(obj.optString("end_date"));
			m.setTitle(obj.optString("title"));
			m.setHuoDong_image(obj.optString("images"));
			m.setUrl(obj.optString("url"));
		}
		return m;
	}
}
