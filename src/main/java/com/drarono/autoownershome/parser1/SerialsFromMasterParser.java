/*
 * Converts a top-level JSON array of car series into Serial beans, one for each element in array
 * order, storing every field as the raw string from the payload. Unlike SerialParser, it parses
 * the input without decryption, keeps image paths as received, skips no entry and leaves MasterID
 * unset, while also filling SummaryFuel, Country and RepairPolicy.
 */
package com.drarono.autoownershome.parser1;

import com.drarono.autoownershome.db.model.Serial;
import com.drarono.autoownershome.http.JsonParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SerialsFromMasterParser implements JsonParser<ArrayList<Serial>>{
	@Override
	 public ArrayList<Serial> parseJsonToResult(String jsonStr) throws Exception {
		ArrayList<Serial> list = new ArrayList<Serial>();
        // The string must be a plain JSON array; invalid JSON makes the constructor throw
        // JSONException.
        JSONArray jsonarray = new JSONArray(jsonStr);
        int length = jsonarray.length();
        for (int i = 0; i < length; i++) {
        	Serial bean = new Serial();
            // A non-object element gives null here, and the next setter call dereferences it.
            JSONObject jsonarrayobj = jsonarray.optJSONObject(i);
            // optString turns any missing key into an empty string, so a partly filled entry still
            // yields a bean.
            bean.setAliasName(jsonarrayobj.optString("AliasName"));
            bean.setBrandName(jsonarrayobj.optString("BrandName"));
            bean.setCoverPhoto(jsonarrayobj.optString("CoverPhoto"));
            bean.setDealerPrice(jsonarrayobj.optString("DealerPrice"));
            bean.setDisplacement(jsonarrayobj.optString("Displacement"));
            bean.setFullSpelling(jsonarrayobj.optString("FullSpelling"));
            bean.setGfImgNum(jsonarrayobj.optString("GfImgNum"));
            bean.setInitial(jsonarrayobj.optString("Initial"));
            bean.setKjImgNum(jsonarrayobj.optString("KjImgNum"));
            bean.setLevel(jsonarrayobj.optString("Level"));
            bean.setNsImgNum(jsonarrayobj.optString("NsImgNum"));
            bean.setOfficialFuel(jsonarrayobj.optString("OfficialFuel"));
            bean.setPV(jsonarrayobj.optString("PV"));
            bean.setForumID(jsonarrayobj.optString("ForumID"));
            bean.setPicture(jsonarrayobj.optString("Picture"));
            bean.setSaleState(jsonarrayobj.optString("SaleState"));
            bean.setSerialID(jsonarrayobj.optString("SerialID"));
            bean.setSummaryFuel(jsonarrayobj.optString("SummaryFuel"));
            bean.setTjImgNum(jsonarrayobj.optString("TjImgNum"));
            bean.setWgImgNum(jsonarrayobj.optString("WgImgNum"));
            bean.setCountry(jsonarrayobj.optString("Country"));
            bean.setRepairPolicy(jsonarrayobj.optString("RepairPolicy"));
            list.add(bean);
        }
		return list;
	}
}
