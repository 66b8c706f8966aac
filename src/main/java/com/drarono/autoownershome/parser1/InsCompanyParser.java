/*
 * Builds CompanyInfo lists (name, address, tel, intro) from a top-level JSON array. The text comes
 * either from parseJsonToResult's argument or from the constructor through paser2Object. Both
 * paths share buildCompanyInfos and keep array order. They differ on failure: parseJsonToResult
 * lets parse exceptions propagate, while paser2Object logs them and returns null.
 */
package com.drarono.autoownershome.parser1;

import com.drarono.autoownershome.model.CompanyInfo;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.template.commonlib.json.JsonParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class InsCompanyParser implements JsonParser<ArrayList<CompanyInfo>> {

	/**
	 * Text kept from construction and read only by paser2Object; parseJsonToResult ignores it.
	 */
	private String json = "";

	private String TAG = "InsCompanyParser";

	public InsCompanyParser(String t) {
		this.json = t;
	}

	@Override
	public ArrayList<CompanyInfo> parseJsonToResult(String content) throws Exception {
		JSONArray jsa = new JSONArray(content);
		int length = jsa.length();
		ArrayList<CompanyInfo> comInfos = new ArrayList<CompanyInfo>();
		for (int i = 0; i < length; i++) {
			JSONObject jso = jsa.optJSONObject(i);
			CompanyInfo cpi = buildCompanyInfos(jso);
			// Every element is added, so the result has one entry per array element.
			comInfos.add(cpi);
		}
		return comInfos;

	}

	private CompanyInfo buildCompanyInfos(JSONObject obj) {
		CompanyInfo mCompanyInfos = new CompanyInfo();
		mCompanyInfos.setName(obj.optString("name"));
		mCompanyInfos.setAddress(obj.optString("address"));
		mCompanyInfos.setTel(obj.optString("tel"));
		mCompanyInfos.setIntro(obj.optString("intro"));
		return mCompanyInfos;

	}

	public ArrayList<CompanyInfo> paser2Object() {
		ArrayList<CompanyInfo> comInfos = new ArrayList<CompanyInfo>();
		try {
			JSONArray jsa = new JSONArray(json);
			int length = jsa.length();
			for (int i = 0; i < length; i++) {
				JSONObject jso = jsa.optJSONObject(i);
				CompanyInfo cpi = buildCompanyInfos(jso);
				comInfos.add(cpi);
			}
		} catch (Exception e) {
			// Null, rather than a partial list, is how this path reports failure to callers.
			comInfos = null;
			Logger.e(TAG, "error :" + e.toString());
			e.printStackTrace();
		}
		return comInfos;
	}
}
