/*
 * Builds a list of Serial records from a JSON array of car series. parseJsonToResult optionally
 * runs the text through Decrypt.DESDecrypt, then hands each array element to build. build copies
 * the string fields and returns null for entries that carry a non-empty "debug" field, and those
 * nulls are dropped from the result.
 */
package com.drarono.autoownershome.parser1;

import com.drarono.autoownershome.db.model.Serial;
import com.drarono.autoownershome.http.JsonParser;
import com.drarono.autoownershome.tool.Decrypt;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.ToolBox;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 车系
 */
public class SubBrandsParser implements JsonParser<ArrayList<Serial>> {
	/**
	 * Log tag used by build when it writes each entry's "OfficialFuel" value at verbose level.
	 */
	public String TAG = "SubBrandsParser";
	private ArrayList<String> brandNameList;
	private boolean mIsDec;

	/**
	 * When isDec is true the input is taken as plain JSON; when false it is passed through
	 * Decrypt.DESDecrypt first.
	 */
	public SubBrandsParser(boolean isDec) {
		this.mIsDec = isDec;
	}

	@Override
	public ArrayList<Serial> parseJsonToResult(String result) throws Exception {
		ArrayList<Serial> subBrands = new ArrayList<>();
		brandNameList = new ArrayList<String>();
		// A null result yields an empty list rather than null.
		if (result != null) {
			String str;
			if (mIsDec) {
				str = result;
			} else {
				str = Decrypt.DESDecrypt(result);
			}

			JSONArray jArray = new JSONArray(str);
			if (jArray != null) {
				for (int i = 0; i < jArray.length(); i++) {
					Serial subBrand = build(jArray.getJSONObject(i));
					if (subBrand != null) {
						subBrands.add(subBrand);
					}
				}
			}
		}
		return subBrands;
	}

	public Serial build(JSONObject jsonObject) {
		Serial subBrand = new Serial();
		subBrand.setAliasName(jsonObject.optString("AliasName"));
		subBrand.setBrandName(jsonObject.optString("BrandName"));
		// Image fields go through ToolBox.getImage with the argument "1" instead of being stored
		// as read.
		subBrand.setCoverPhoto(ToolBox.getImage(
		        jsonObject.optString("CoverPhoto"), "1"));

		subBrand.setDisplacement(jsonObject.optString("Displacement"));
		subBrand.setDealerPrice(jsonObject.optString("DealerPrice"));
		subBrand.setForumID(jsonObject.optString("ForumID"));
		subBrand.setFullSpelling(jsonObject.optString("FullSpelling"));
		subBrand.setGfImgNum(jsonObject.optString("GfImgNum"));
		subBrand.setInitial(jsonObject.optString("Initial"));
		subBrand.setKjImgNum(jsonObject.optString("KjImgNum"));
		subBrand.setLevel(jsonObject.optString("Level"));
		subBrand.setNsImgNum(jsonObject.optString("NsImgNum"));
		subBrand.setPicture(ToolBox.getImage(jsonObject.optString("Picture"),
		        "1"));
		subBrand.setSaleState(jsonObject.optString("SaleState"));
		subBrand.setSerialID(jsonObject.optString("SerialID"));
		subBrand.setTjImgNum(jsonObject.optString("TjImgNum"));
		subBrand.setWgImgNum(jsonObject.optString("WgImgNum"));
		subBrand.setOfficialFuel(jsonObject.optString("OfficialFuel"));
		subBrand.setCountry(jsonObject.optString("Country"));

		Logger.v(TAG, jsonObject.optString("OfficialFuel"));
		subBrand.setPV(jsonObject.optString("PV"));
		// Any entry whose "debug" value is non-empty is discarded; with the key absent, optString
		// returns "" and the entry is kept.
		if (!jsonObject.optString("debug").equals("")) {
			subBrand = null;
		}

		return subBrand;

	}
}
