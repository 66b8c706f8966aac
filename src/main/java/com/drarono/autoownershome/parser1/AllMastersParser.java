/*
 * Turns a JSON array of brand entries into a list of Master objects. The input is run through
 * Decrypt.DESDecrypt first unless the constructor flag is true. parseJsonToResult walks the array
 * and hands each element to build1, which skips entries that have no usable name.
 */
package com.drarono.autoownershome.parser1;

import android.text.TextUtils;

import com.drarono.autoownershome.db.model.Master;
import com.drarono.autoownershome.http.JsonParser;
import com.drarono.autoownershome.tool.Decrypt;
import com.drarono.autoownershome.tool.StringFilter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AllMastersParser implements JsonParser<ArrayList<Master>> {
	/**
	 * When true, the input is parsed as it is; when false, it is decrypted before parsing.
	 */
	private boolean mIsDec;

	public AllMastersParser(boolean isDec) {
		this.mIsDec = isDec;
	}

	@Override
	public ArrayList<Master> parseJsonToResult(String jsonString)
			throws Exception {
		ArrayList<Master> masters = new ArrayList<Master>();

		// The method returns null, not an empty list, when the input is null or the array has no
		// elements. A non-empty array whose entries all lack a "Name" still returns an empty list.
		if (jsonString != null) {
			JSONArray jArray = new JSONArray(mIsDec ? jsonString : Decrypt
					.DESDecrypt(jsonString));

			if (jArray != null && jArray.length() > 0) {
				for (int i = 0; i < jArray.length(); i++) {
					Master brand = build1(jArray.getJSONObject(i));

					if (brand != null) {
						masters.add(brand);
					}
				}

				return masters;
			}
		}

		return null;
	}

	private Master build1(JSONObject jsonObject) throws Exception {
		Master master = null;

		if (jsonObject != null) {
			String name = jsonObject.optString("Name");

			// An empty or absent "Name" yields null, and the loop above then drops that entry.
			if (!TextUtils.isEmpty(name)) {
				master = new Master();

				master.setName(name);
				master.setInitial(jsonObject.optString("Initial"));
				master.setCoverPhoto(StringFilter.filterBrandImage(jsonObject
						.optString("CoverPhoto")));
				master.setMasterId(jsonObject.optString("MasterID"));
				master.setSPELLING(jsonObject.optString("SPELLING"));
			}
		}

		return master;
	}
}
