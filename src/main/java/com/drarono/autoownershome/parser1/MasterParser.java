/*
 * Decrypts the response with Decrypt.DESDecrypt, then parses the result as a JSON array of brand
 * masters. Only entries with a non-empty "Name" are kept, in array order. Returns null when
 * decryption gives null or the array is empty.
 */
package com.drarono.autoownershome.parser1;

import android.text.TextUtils;

import com.drarono.autoownershome.db.model.Master;
import com.drarono.template.commonlib.json.JsonParser;
import com.drarono.template.commonlib.utils.Decrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MasterParser implements JsonParser<ArrayList<Master>> {

	@Override
	public ArrayList<Master> parseJsonToResult(String content) throws Exception {
		String result = Decrypt.DESDecrypt(content);
		ArrayList<Master> masters = new ArrayList<Master>();
		if (result != null) {
			JSONArray array = new JSONArray(result);
			if (array != null && array.length() > 0) {
				for (int i = 0; i < array.length(); i++) {
					// getJSONObject throws for an element that is not an object, which aborts the
					// whole parse.
					Master brand = build1(array.getJSONObject(i));
					if (brand != null) {
						masters.add(brand);
					}
				}
				return masters;
			}
		}
		return null;
	}

	private Master build1(JSONObject obj) throws Exception {
		Master m = null;
		if (obj != null) {
			String name = obj.optString("Name");
			if (!TextUtils.isEmpty(name)) {
				m = new Master();
				m.setName(name);
				m.setInitial(obj.optString("Initial"));
				m.setMasterId(obj.optString("MasterID"));
				// The "PV" value is stored as the spelling.
				m.setSPELLING(obj.optString("PV"));
			}
		}
		return m;
	}
}
