/*
 * Converts a driving-history analysis reply into an OBDControlAnalysisModel. Its list holds one
 * date/mile/score item for each object in result.datalist. Parsing runs only for input Judge
 * accepts with status 0, and getItem maps each entry.
 */
package com.drarono.autoownershome.obd.parser;

import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.http.JsonParser;
import com.drarono.autoownershome.obd.model.data.OBDControlAnalysisItemModel;
import com.drarono.autoownershome.obd.model.data.OBDControlAnalysisModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 车控历史分析解析器
 * */
public class OBDControlAnalysisParser implements
		JsonParser<OBDControlAnalysisModel> {

	@Override
	public OBDControlAnalysisModel parseJsonToResult(String jsonString)
			throws Exception {
		OBDControlAnalysisModel model = new OBDControlAnalysisModel();

		if (Judge.IsEffectiveCollection(jsonString)) {
			JSONObject baseJsonObject = new JSONObject(jsonString);
			int status = baseJsonObject.optInt("status");
			model.setStatus(status);
			if (status == 0) {
				// result is taken as text and re-parsed into its own JSONObject. getString throws
				// if result is absent.
				String resultString = baseJsonObject.getString("result");
				JSONObject jsonObject = new JSONObject(resultString);
				JSONArray dataArray = jsonObject.optJSONArray("datalist");
				ArrayList<OBDControlAnalysisItemModel> list = new ArrayList<OBDControlAnalysisItemModel>();
				if (Judge.IsEffectiveCollection(dataArray)) {
					int length = dataArray.length();
					for (int i = 0; i < length; i++) {
						JSONObject itemObject = dataArray.optJSONObject(i);
						OBDControlAnalysisItemModel itemModel = getItem(itemObject);
						if (Judge.IsEffectiveCollection(itemModel)) {
							list.add(itemModel);
						}
					}
				}
				// The list is set even when no entries pass the checks, so a status-0 reply leaves
				// a non-null list that may be empty.
				model.setList(list);
			}
		}
		return model;

	}

	/**
	 * Copies date, mile and score as strings, and any absent key becomes an empty string.
	 */
	private OBDControlAnalysisItemModel getItem(JSONObject obj) {
		OBDControlAnalysisItemModel model = new OBDControlAnalysisItemModel();
		model.setDate(obj.optString("date"));
		model.setMile(obj.optString("mile"));
		model.setScore(obj.optString("score"));
		return model;
	}

}
