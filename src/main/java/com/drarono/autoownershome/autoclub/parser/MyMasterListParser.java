/*
 * Turns a response whose top level holds a MasterList array into MasterList records. ParseJson
 * walks that array, and getItem copies seven fields from each element, each in its own try block.
 */
package com.drarono.autoownershome.autoclub.parser;

import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.db.model.MasterList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyMasterListParser extends AutoClubBaseJsonParser {


	private final String Json_Data = "MasterList";

	/**
	 * Returns an empty list when Judge.IsEffectiveCollection rejects the text or when the
	 * MasterList key is missing or not an array. The array sits directly under the top object,
	 * with no wrapper, and its keys start with capitals that must match exactly.
	 */
	@Override
	public ArrayList<MasterList> ParseJson(String jsonString) throws Exception {
		ArrayList<MasterList> items = new ArrayList<MasterList>();

		if (Judge.IsEffectiveCollection(jsonString)) {
			JSONObject topJsonObject = new JSONObject(jsonString);
			JSONArray jsonArray = topJsonObject.optJSONArray(Json_Data);

			if (Judge.IsEffectiveCollection(jsonArray)) {
				final int count = jsonArray.length();
				for (int index = 0; index < count; index++) {

					// Elements keep their array order, and only items the Judge check accepts are
					// added.
					MasterList item = getItem(jsonArray.optJSONObject(index));

					if (Judge.IsEffectiveCollection(item)) {
						items.add(item);
					}
				}
			}
		}

		return items;
	}

	/**
	 * Id and QuestionCount use getInt, so a missing or non-numeric value throws. Once caught, that
	 * field keeps whatever value MasterList starts with. The text fields use optString and fall
	 * back to an empty string.
	 */
	private MasterList getItem(JSONObject jsonObject) throws Exception {
		MasterList item = new MasterList();
		try {
			item.setId(jsonObject.getInt("Id"));
		} catch (Exception ex) {

			ex.printStackTrace();
		}
		try {

			item.setName(jsonObject.optString("Name"));

		} catch (Exception ex) {

			ex.printStackTrace();
		}
		try {
			item.setEnglishName(jsonObject
					.optString("EnglishName"));

		} catch (Exception ex) {

			ex.printStackTrace();
		}
		try {

			item.setSpell(jsonObject.optString("Spell"));

		} catch (Exception ex) {

			ex.printStackTrace();
		}
		try {

			item.setAllSpell(jsonObject
					.optString("AllSpell"));

		} catch (Exception ex) {

			ex.printStackTrace();
		}
		try {

			item.setCoverPhoto(jsonObject
					.optString("CoverPhoto"));

		} catch (Exception ex) {

			ex.printStackTrace();
		}

		try {
			item.setQuestionCount(jsonObject
					.getInt("QuestionCount"));
		} catch (Exception ex) {

			ex.printStackTrace();
		}
		return item;
	}

}
