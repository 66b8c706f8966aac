/*
 * Turns the server's fuel consumption analysis response into an OBDOilWearAnalysisModel.
 * parseJsonToResult reads the top-level status. Only when that status is 0 does it unwrap the
 * nested result object and map each dataList entry through getItem into item models. Any call that
 * does not throw returns a model, so callers check its status rather than null.
 */
package com.drarono.autoownershome.obd.parser;

import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.http.JsonParser;
import com.drarono.autoownershome.obd.model.data.OBDOilWearAnalysisItemModel;
import com.drarono.autoownershome.obd.model.data.OBDOilWearAnalysisModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * OBD解析器
 * 
 */
public class OBDOilWearAnalysisParser implements
		JsonParser<OBDOilWearAnalysisModel> {

	@Override
	public OBDOilWearAnalysisModel parseJsonToResult(String str)
			throws Exception {
		OBDOilWearAnalysisModel wearAnalysisModel = new OBDOilWearAnalysisModel();
		if (Judge.IsEffectiveCollection(str)) {
			JSONObject jsobject = new JSONObject(str);
			// optInt yields 0 for a missing or non-numeric status, so such a response takes the
			// success path.
			int status = jsobject.optInt("status");
			wearAnalysisModel.setStatus(status);
			if (status == 0) {
				// result is read as text and parsed again, so it may arrive as an embedded object
				// or as a JSON string. A missing result gives an empty string, which makes the
				// JSONObject constructor throw.
				String result = jsobject.optString("result");
				JSONObject json = new JSONObject(result);

				JSONArray datalist = json.optJSONArray("dataList");
				ArrayList<OBDOilWearAnalysisItemModel> items = new ArrayList<OBDOilWearAnalysisItemModel>();
				if (Judge.IsEffectiveCollection(datalist)) {
					for (int i = 0, length = datalist.length(); i < length; i++) {
						OBDOilWearAnalysisItemModel item = getItem(datalist
								.optJSONObject(i));
						if (Judge.IsEffectiveCollection(item)) {
							items.add(item);
						}
					}
				}
				wearAnalysisModel.setDataList(items);
			}
		}
		return wearAnalysisModel;
	}

	/**
	 * Copies the eight fields of one dataList entry as strings; any absent field becomes an empty
	 * string.
	 */
	private OBDOilWearAnalysisItemModel getItem(JSONObject obj) {
		OBDOilWearAnalysisItemModel itemModel = new OBDOilWearAnalysisItemModel();
		itemModel.setAvgoil(obj.optString("avgoil"));
		itemModel.setAvgspeed(obj.optString("avgspeed"));
		itemModel.setCostoil(obj.optString("costoil"));
		itemModel.setDayavgoil(obj.optString("dayavgoil"));
		itemModel.setDrivingtime(obj.optString("drivingtime"));
		itemModel.setEtime(obj.optString("etime"));
		itemModel.setMileage(obj.optString("mileage"));
		itemModel.setStime(obj.optString("stime"));
		return itemModel;
	}

}
