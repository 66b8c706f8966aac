/*
 * Reads an alarm-setting reply into one OBDAlarmSettingModel. It holds the outer numeric status
 * and, on status 0, the status string nested under result. Input that Judge rejects returns the
 * model with nothing set.
 */
package com.drarono.autoownershome.obd.parser;

import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.http.JsonParser;
import com.drarono.autoownershome.obd.model.data.OBDAlarmSettingModel;

import org.json.JSONObject;

/**
 * OBD报警设置
 * */
public class OBDAlarmSettingParser implements JsonParser<OBDAlarmSettingModel> {
	@Override
	public OBDAlarmSettingModel parseJsonToResult(String jsonString)
			throws Exception {
		OBDAlarmSettingModel baseModel = new OBDAlarmSettingModel();
		if (!Judge.IsEffectiveCollection(jsonString)) {
			return baseModel;
		}
		JSONObject baseJsonObject = new JSONObject(jsonString);
		// status
		int status = baseJsonObject.optInt("status");
		baseModel.setStatus(status);
		// Only a zero outer status reaches the nested result. That inner status text goes into
		// setStatuss, kept apart from the numeric status.
		if (status != 0) {
			return baseModel;
		}

		String statuss = baseJsonObject.optJSONObject("result").optString(
				"status");
		baseModel.setStatuss(statuss);

		return baseModel;
	}

}
