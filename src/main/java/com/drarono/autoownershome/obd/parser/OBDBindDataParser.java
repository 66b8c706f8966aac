/*
 * Reads the car-binding reply into one OBDBindModel from the first entry of result.cars: cnum,
 * equipment id, plate number and phone number. When a status-0 reply has an empty cars array, the
 * status is replaced with 10000 to mark that no car is bound.
 */
package com.drarono.autoownershome.obd.parser;

import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.http.JsonParser;
import com.drarono.autoownershome.obd.model.data.OBDBindModel;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * OBD绑定基础数据
 * */
public class OBDBindDataParser implements JsonParser<OBDBindModel> {

	@Override
	public OBDBindModel parseJsonToResult(String jsonString) throws Exception {
		OBDBindModel oModel = new OBDBindModel();
		if (!Judge.IsEffectiveCollection(jsonString)) {
			return oModel;
		}
		JSONObject baseJsonObject = new JSONObject(jsonString);
		int status = baseJsonObject.optInt("status");
		oModel.setStatus(status);
		if (status != 0) {
			return oModel;
		}
		// Both lookups use get rather than opt, so a status-0 reply lacking result or cars throws
		// instead of returning.
		JSONArray jsonArray = baseJsonObject.getJSONObject("result")
				.getJSONArray("cars");
		
		if(jsonArray.length()>0){
		// Only index 0 is read, and any further cars in the array are ignored.
		JSONObject basedata = jsonArray.optJSONObject(0);
		// cnum
		String cnum = basedata.optString("cnum");
		String equipid = basedata.optString("equipid");
		String platnum = basedata.optString("platenum");
		String phonenum = basedata.optString("phonenum");

		oModel.setCnum(cnum);
		oModel.setEquipid(equipid);
		oModel.setPhonenum(phonenum);
		oModel.setPlatnum(platnum);
		System.out.println("bindmodel:::"+oModel.toString());
		}else{
			// 没有绑定车辆
			oModel.setStatus(10000);
		}

		return oModel;
	}
	
	
	
}
