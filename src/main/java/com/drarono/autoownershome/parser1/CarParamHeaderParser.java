/*
 * Turns a JSON array of named parameter groups, each holding a "Fields" array, into one flat list
 * of CarParam objects. Every CarParam carries its group's name along with its key, title and
 * units. There are three entry points, all built on build: parseJsonToResult parses a given
 * string; parser fetches a URL with NetworkHelper.doGet and parses the body; Parser2Object fetches
 * the constructor's URL with ToolBox.getNetData and repeats the same walk.
 */
package com.drarono.autoownershome.parser1;

import android.text.TextUtils;

import com.drarono.autoownershome.db.model.CarParam;
import com.drarono.autoownershome.http.JsonParser;
import com.drarono.autoownershome.utils.NetworkHelper;
import com.drarono.autoownershome.tool.ToolBox;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarParamHeaderParser implements
		JsonParser<ArrayList<CarParam>> {
	/**
	 * Read only by Parser2Object; with the no-argument constructor it stays empty.
	 */
	private String url = "";
	private final static String UNITS = "Units";
	private final static String TITLE = "Title";
	private final static String KEY = "Key";

	public CarParamHeaderParser() {

	}

	public CarParamHeaderParser(String url) {
		this.url = url;
	}
	
	/**
	 * Returns null on an empty response or on any exception, parse errors included.
	 */
	public ArrayList<CarParam> parser(String Url) {
		try {
			final String str = NetworkHelper.doGet(Url);
			if (!(TextUtils.isEmpty(str))) {
				return parseJsonToResult(str);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The group name is copied into every field built from that group.
	 */
	private CarParam build(JSONObject jsonObject, String name) {

		final CarParam carPara = new CarParam();
		carPara.setName(name);
		carPara.setKey(jsonObject.optString(KEY));
		carPara.setTitle(jsonObject.optString(TITLE));
		carPara.setUnits(jsonObject.optString(UNITS));

		return carPara;
	}

	@Override
	public ArrayList<CarParam> parseJsonToResult(String jsonString)
			throws Exception {
		final JSONArray jArray = new JSONArray(jsonString);
		final int length = jArray.length();
		final ArrayList<CarParam> paraList = new ArrayList<CarParam>();
		// For example, [{"Name":"Engine","Fields":[{"Key":"a"},{"Key":"b"}]}] gives two CarParams,
		// both named "Engine". getJSONArray throws when a group lacks "Fields", which fails the
		// whole parse.
		for (int i = 0; i < length; i++) {
			final String name = jArray.getJSONObject(i).optString("Name");
			final JSONArray jArray2 = jArray.getJSONObject(i).getJSONArray(
					"Fields");
			if (jArray2 != null && jArray2.length() > 0) {
				for (int j = 0; j < jArray2.length(); j++) {

					final CarParam carPara = build(jArray2.getJSONObject(j),
							name);
					paraList.add(carPara);
				}
			}
		}
		return paraList;
	}

	/**
	 * Unlike parser, this returns an empty list rather than null on an empty response or a JSON
	 * error. Entries collected before an error stay in the list.
	 */
	public ArrayList<CarParam> Parser2Object() {
		final ArrayList<CarParam> paraList = new ArrayList<CarParam>();
		try {
			final String str = ToolBox.getNetData(url);
			if (str != null && str.length() > 0) {
				final JSONArray jArray = new JSONArray(str);
				for (int i = 0; i < jArray.length(); i++) {
					final String name = jArray.getJSONObject(i).optString("Name");
					final JSONArray jArray2 = jArray.getJSONObject(i).getJSONArray("Fields");
					if (jArray2 != null && jArray2.length() > 0) {
						for (int j = 0; j < jArray2.length(); j++) {
							final CarParam carPara = build(jArray2.getJSONObject(j), name);
							paraList.add(carPara);
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return paraList;
	}
}
