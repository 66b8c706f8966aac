/*
 * Parses a response shaped as {"result":{"list":[...]}} into BBSUnit objects, one per list
 * element, copying the feed's forum, brand and city fields and normalising the first letter used
 * for alphabetic grouping. A null string yields an empty list; a missing "result" or "list" makes
 * getJSONObject or getJSONArray throw, so the exception leaves parseJsonToResult.
 */
package com.drarono.autoownershome.bbs.parser;

import com.drarono.autoownershome.bbs.model.data.BBSUnit;
import com.drarono.autoownershome.http.JsonParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BBSAreaListParser implements JsonParser<ArrayList<BBSUnit>> {

	@Override
	public ArrayList<BBSUnit> parseJsonToResult(String jsonString)throws Exception {
		ArrayList<BBSUnit> alist = new ArrayList<BBSUnit>();
		if (jsonString != null) {
			JSONObject json = new JSONObject(jsonString);
			JSONObject jsonObj = json.getJSONObject("result");
			JSONArray jsonArray = jsonObj.getJSONArray("list");
			if (jsonArray != null) {
				for (int i = 0, size = jsonArray.length(); i < size; i++) {
					// getJSONObject throws if an element is not an object, which aborts the whole
					// parse rather than skipping that entry.
					JSONObject jsonArrayobj = jsonArray.getJSONObject(i);
					BBSUnit bbsarea = getBBsArea(jsonArrayobj);
					if (bbsarea != null) {
						alist.add(bbsarea);
					}
				}
			}
		}

		return alist;
	}

	private BBSUnit getBBsArea(JSONObject jsonArrayobj) {
		if (jsonArrayobj != null) {
			BBSUnit bbstmp = new BBSUnit();
			bbstmp.setFGid(jsonArrayobj.optString("FGid"));
			String temp = jsonArrayobj.optString("FirstChar");
			if (temp != null) {
				temp = temp.toUpperCase();
			}
			if (temp == null || temp.compareTo("A") < 0
					|| temp.compareTo("Z") > 0) {

			}
			bbstmp.setForumName(jsonArrayobj.optString("ForumName"));
			bbstmp.setLogo(jsonArrayobj.optString("logo"));
			bbstmp.setForumapp(jsonArrayobj.optString("ForumApp"));
			// optInt gives 0 when the key is missing or not a number.
			bbstmp.setForumId(jsonArrayobj.optInt("ForumId"));
			bbstmp.setName(jsonArrayobj.optString("Name"));
			String FirstChars = jsonArrayobj.optString("FirstChar");
			if (FirstChars != null) {
				FirstChars = FirstChars.toUpperCase();
			}
			// Any first char that does not sort between "A" and "Z" becomes "#": "b" is
			// upper-cased to "B" and kept, "3" or "" becomes "#". The test compares whole strings,
			// so "AB" also passes.
			if (FirstChars == null || FirstChars.compareTo("A") < 0
					|| FirstChars.compareTo("Z") > 0) {
				FirstChars = "#";
			}
			bbstmp.setFirstChars(FirstChars);
			bbstmp.setAppName(jsonArrayobj.optString("AppName"));
			bbstmp.setCreateDateTime(jsonArrayobj.optString("CreateDateTime"));
			bbstmp.setLogoUrl(jsonArrayobj.optString("LogoUrl"));
			bbstmp.setForumUrl(jsonArrayobj.optString("ForumUrl"));
			bbstmp.setBrandId(jsonArrayobj.optInt("BrandId"));
			bbstmp.setSerialIds(jsonArrayobj.optString("SerialIds"));
			bbstmp.setProvinceId(jsonArrayobj.optInt("ProvinceId"));
			bbstmp.setProvinceName(jsonArrayobj.optString("ProvinceName"));
			bbstmp.setCityId(jsonArrayobj.optInt("CityId"));
			bbstmp.setCityName(jsonArrayobj.optString("CityName"));
			return bbstmp;
		} else {
			return null;
		}
	}

}
