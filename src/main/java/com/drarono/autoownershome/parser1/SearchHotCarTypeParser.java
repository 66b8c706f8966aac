/*
 * Converts a top-level JSON array of popular car models into SearchHotCarType beans in array
 * order, reading descriptive fields as strings and IDs and image counts as integers.
 */
package com.drarono.autoownershome.parser1;

import com.drarono.autoownershome.http.JsonParser;
import com.drarono.autoownershome.model.SearchHotCarType;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchHotCarTypeParser implements JsonParser<ArrayList<SearchHotCarType>>{

	@Override
	public ArrayList<SearchHotCarType> parseJsonToResult(String jsonStr) throws Exception {
	    ArrayList<SearchHotCarType> list = new ArrayList<SearchHotCarType>();

        JSONArray jsonarray = new JSONArray(jsonStr);
        int length = jsonarray.length();
        for (int i = 0; i < length; i++) {
            SearchHotCarType bean = new SearchHotCarType();
            // Each element must be a JSON object, because optJSONObject returns null for anything
            // else.
            JSONObject jsonarrayobj = jsonarray.optJSONObject(i);
            // String fields use optString, which gives an empty string for a missing key.
            bean.setAliasName(jsonarrayobj.optString("AliasName"));
            bean.setDealerPrice(jsonarrayobj.optString("DealerPrice"));
            bean.setDisplacement(jsonarrayobj.optString("Displacement"));
            // optInt returns 0 when the key is missing or the value can't be read as a number, and
            // it also accepts numeric strings, so "12" and 12 both become 12.
            bean.setForumID(jsonarrayobj.optInt("ForumID"));
            bean.setGfImgNum(jsonarrayobj.optInt("GfImgNum"));
            bean.setKjImgNum(jsonarrayobj.optInt("KjImgNum"));
            bean.setLevel(jsonarrayobj.optString("Level"));
            bean.setMasterID(jsonarrayobj.optInt("MasterID"));
            bean.setName(jsonarrayobj.optString("Name"));
            bean.setNsImgNum(jsonarrayobj.optInt("NsImgNum"));
            bean.setOfficialFuel(jsonarrayobj.optString("OfficialFuel"));
            bean.setPicture(jsonarrayobj.optString("Picture"));
            bean.setPriceRange(jsonarrayobj.optString("PriceRange"));
            bean.setSerialID(jsonarrayobj.optInt("SerialID"));
            bean.setShowName(jsonarrayobj.optString("ShowName"));
            bean.setTjImgNum(jsonarrayobj.optInt("TjImgNum"));
            bean.setTransmission(jsonarrayobj.optString("Transmission"));
            bean.setWgImgNum(jsonarrayobj.optInt("WgImgNum"));

            list.add(bean);
        }

        return list;
	}

}
