/*
 * Parses a JSON array into Responsibilities objects that hold title, icon id, intro, intro id and
 * intro01 strings. Null content gives an empty list. Any parse exception is printed and swallowed,
 * so callers get a list, never null.
 */
package com.drarono.autoownershome.parser1;

import com.drarono.autoownershome.model.Responsibilities;
import com.drarono.template.commonlib.json.JsonParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class InsResponsibilityParser implements JsonParser<ArrayList<Responsibilities>> {

	@Override
	public ArrayList<Responsibilities> parseJsonToResult(String content) throws Exception {
		ArrayList<Responsibilities> mResInfos = new ArrayList<Responsibilities>();

		if (content != null) {
			try {
				JSONArray jsa = new JSONArray(content);
				int length = jsa.length();
				if (length > 0) {
					for (int i = 0; i < length; i++) {
						JSONObject obj = jsa.optJSONObject(i);
						Responsibilities mInsInfo = buildResponInfos(obj);// 解析险种列表
						mResInfos.add(mInsInfo);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return mResInfos;
	}

	/**
	 * Each absent key becomes an empty string through optString.
	 */
	private Responsibilities buildResponInfos(JSONObject obj) {
		Responsibilities mResInfos = new Responsibilities();
		mResInfos.setTitle(obj.optString("title"));
		mResInfos.setIconId(obj.optString("iconId"));
		mResInfos.setIntro(obj.optString("intro"));
		mResInfos.setIntroId(obj.optString("introId"));
		mResInfos.setIntro01(obj.optString("intro01"));
		return mResInfos;
	}
}
