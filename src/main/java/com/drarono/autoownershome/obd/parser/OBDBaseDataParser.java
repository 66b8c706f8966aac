/*
 * Parses the vehicle base-data reply into one OBDBaseDataModel. When Judge accepts the string it
 * sets the outer status. On status 0 it also reads total mileage, maintenance mileage, average
 * fuel consumption and driving-habit score as strings from result.
 */
package com.drarono.autoownershome.obd.parser;

import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.http.JsonParser;
import com.drarono.autoownershome.obd.model.data.OBDBaseDataModel;

import org.json.JSONObject;

/**
 * OBD车辆基础数据
 * */
public class OBDBaseDataParser implements JsonParser<OBDBaseDataModel> {

	@Override
	public OBDBaseDataModel parseJsonToResult(String jsonString)
			throws Exception {
		OBDBaseDataModel oModel = new OBDBaseDataModel();
		if (!Judge.IsEffectiveCollection(jsonString)) {
			return oModel;
		}
		JSONObject baseJsonObject = new JSONObject(jsonString);
		int status = baseJsonObject.optInt("status");
		oModel.setStatus(status);
		if (status != 0) {
			return oModel;
		}

		// getJSONObject throws when result is missing or not an object. A status-0 reply without
		// result therefore raises an exception instead of returning a partial model.
		JSONObject basedata= baseJsonObject.getJSONObject("result");
		String totalmileage = basedata.optString("totalmileage");
		String maintainmileage = basedata.optString("maintainmileage");
		String averageoilconsumption = basedata.optString("averageoilconsumption");
		// JSON keys are case-sensitive, so this lookup must stay drivinghabitScore to match the
		// reply. Any other spelling silently reads an empty string.
		String drivinghabitscore = basedata.optString("drivinghabitScore");
		
		oModel.setTotalmileage(totalmileage);
		oModel.setAverageoilconsumption(averageoilconsumption);
		oModel.setDrivinghabitscore(drivinghabitscore);
		oModel.setMaintainmileage(maintainmileage);
		System.out.println("basemodel:::"+oModel.toString());
		return oModel;
		
	}
}
