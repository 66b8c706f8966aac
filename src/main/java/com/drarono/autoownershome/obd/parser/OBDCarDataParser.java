/*
 * Parses a vehicle-data reply into one OBDCarDataModel of display strings: update time, mileages,
 * remaining fuel, average consumption, oil level, battery voltage, degree and altitude. A nonzero
 * status copies the server message and stops. A result that is the empty object fills every field
 * with "--". Otherwise each field is copied from result.
 */
package com.drarono.autoownershome.obd.parser;

import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.http.JsonParser;
import com.drarono.autoownershome.obd.model.data.OBDCarDataModel;

import org.json.JSONObject;

/**
 * 车控车辆数据
 * */
public class OBDCarDataParser implements JsonParser<OBDCarDataModel> {
	@Override
	public OBDCarDataModel parseJsonToResult(String jsonString) throws Exception {
		// 新建一个OBDCarDataModel 以保存数据
		OBDCarDataModel carModel = new OBDCarDataModel();

		// A string that Judge rejects returns the model with nothing set, not even status.
		if (!Judge.IsEffectiveCollection(jsonString)) {
			return carModel;
		}
		// 将jsonString转化为jsonObject
		JSONObject baseJsonObject = new JSONObject(jsonString);
		// status
		int status = baseJsonObject.optInt("status");
		carModel.setStatus(status);
		if (status != 0) {
			String message = baseJsonObject.optString("message");
			carModel.setMessage(message);
			return carModel;
		}

		String resultJArray = baseJsonObject.optString("result");
		// optString renders a JSON object as its text, so an empty object compares equal to "{}".
		// A missing result gives "" instead and falls to the else branch, where getJSONObject
		// throws.
		if (resultJArray.equals("{}")) {
			// 如果返回空 则所有数据显示为--
			carModel.setUpdatetime("--");
			carModel.setTotalmileage("--");
			carModel.setMaintainmileage("--");
			carModel.setSurplusoil("--");
			carModel.setAverageoilconsumption("--");
			carModel.setOillevel("--");
			carModel.setAccumulatorvoltage("--");
			carModel.setDegree("--");
			carModel.setAltitude("--");
		} else {
			// 解析jsonString中的result，得到key为result的jsonObject
			JSONObject jstempobj = baseJsonObject.getJSONObject("result");

			// A key missing from a non-empty result comes back as an empty string, not "--".
			// Placeholders appear only in the empty-object case.
			String updatetime = jstempobj.optString("updatetime");
			String totalmileage = jstempobj.optString("totalmileage");
			String maintainmileage = jstempobj.optString("maintainmileage");
			String surplusoil = jstempobj.optString("surplusoil");
			String averageoilconsumption = jstempobj
					.optString("averageoilconsumption");
			String oillevel = jstempobj.optString("oillevel");
			String accumulatorvoltage = jstempobj
					.optString("accumulatorvoltage");
			String degree = jstempobj.optString("degree");
			String altitude = jstempobj.optString("altitude");
			carModel.setUpdatetime(updatetime);
			carModel.setTotalmileage(totalmileage);
			carModel.setMaintainmileage(maintainmileage);
			carModel.setSurplusoil(surplusoil);
			carModel.setAverageoilconsumption(averageoilconsumption);
			carModel.setOillevel(oillevel);
			carModel.setAccumulatorvoltage(accumulatorvoltage);
			carModel.setDegree(degree);
			carModel.setAltitude(altitude);
		}
		// 返回数据
		return carModel;
	}

}
