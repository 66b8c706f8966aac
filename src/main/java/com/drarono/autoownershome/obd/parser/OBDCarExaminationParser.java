/*
 * Parses a vehicle health-check reply into an OBDCarExaminationModel. The model holds the score
 * and a list of fault maps, each keyed ecuname, errid and fault. Unlike the other parsers here,
 * score and errlist are read from the top level of the reply, not from result.
 */
package com.drarono.autoownershome.obd.parser;

import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.http.JsonParser;
import com.drarono.autoownershome.obd.model.data.OBDCarExaminationModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 车控车辆体检
 * */
public class OBDCarExaminationParser implements
		JsonParser<OBDCarExaminationModel> {

	@Override
	public OBDCarExaminationModel parseJsonToResult(String jsonString)
			throws Exception {
		OBDCarExaminationModel model = new OBDCarExaminationModel();
		List<Map<String, String>> faultInfolist = new ArrayList<Map<String, String>>();

		if (Judge.IsEffectiveCollection(jsonString)) {
			JSONObject baseJsonObject = new JSONObject(jsonString);
			int status = baseJsonObject.optInt("status");
			model.setStatus(status);
			if (status == 0) {
				// getString and getJSONArray throw when score or errlist is missing. A status-0
				// reply without them ends in an exception, not a partial model.
				String score = baseJsonObject.getString("score");
				model.setScore(score);
				JSONArray jsonArray = baseJsonObject.getJSONArray("errlist");
				for (int i = 0; i < jsonArray.length(); i++) {
					// 取得每个具体的JSONObject
					JSONObject jsonTemp = jsonArray.getJSONObject(i);
					String ecuname = jsonTemp.getString("ecuname");
					String errid = jsonTemp.getString("errid");
					String fault = jsonTemp.getString("fault");    
					// Each entry gets a new map. Code reading the list must use these exact three
					// key strings to get the values back.
					Map<String, String> faultInfomap = new HashMap<String, String>();
					faultInfomap.put("ecuname", ecuname);
					faultInfomap.put("errid", errid);
					faultInfomap.put("fault", fault);
					faultInfolist.add(faultInfomap);
				}
				// The list is attached only on status 0. For other statuses or rejected input, the
				// model's list is left untouched.
				model.setFaultInfolist(faultInfolist);
				
			}
		}
		return model;

	}

}
