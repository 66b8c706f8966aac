/*
 * Turns an alarm-history JSON reply into a list of OBDAlarmHistoryModel records, one for each
 * entry of result.datalist. It does this through AutoClubBaseJsonParser's ParseJson. The list
 * comes back empty unless the string passes Judge.IsEffectiveCollection, status is 0 and result is
 * not the empty object.
 */
package com.drarono.autoownershome.obd.parser;

import com.drarono.autoownershome.autoclub.parser.AutoClubBaseJsonParser;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.obd.model.data.OBDAlarmHistoryModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 表车急报警（流量外）历史信息
 * */
public class OBDAlarmHistoryParser extends AutoClubBaseJsonParser {

	@Override
	public ArrayList<OBDAlarmHistoryModel> ParseJson(String jsonString)
			throws Exception {
		// The list is created before any check, so every early exit returns a non-null list that
		// may be empty.
		ArrayList<OBDAlarmHistoryModel> historyList = new ArrayList<OBDAlarmHistoryModel>();
		if (Judge.IsEffectiveCollection(jsonString)) {
			JSONObject baseJsonObject = new JSONObject(jsonString);
			int status=baseJsonObject.optInt("status");		
            OBDAlarmHistoryModel history= new OBDAlarmHistoryModel();
            history.setStatus(status);
			// optInt yields 0 when status is absent, so a reply with no status counts as success.
			// optString renders an object as its text, so {"status":0,"result":{}} returns an
			// empty list.
			if(status!=0||baseJsonObject.optString("result").equals("{}")){		
			   return historyList;
			}
			int total = baseJsonObject.optJSONObject("result").optInt(
					"total");
			JSONArray resultJArray = baseJsonObject.optJSONObject("result")
					.optJSONArray("datalist");
			for (int i = 0; i < resultJArray.length(); i++) {
				// Each entry gets a fresh model, so no two list elements share an instance. Every
				// field is read with optString, so a missing key becomes an empty string instead
				// of an error.
				history= new OBDAlarmHistoryModel();
				JSONObject jstempobj = resultJArray.getJSONObject(i);

			    history.setSystime(jstempobj.optString("systime"));
			    history.setEquipmentid(jstempobj.optString("equipmentid"));
			    history.setCnum(jstempobj.optString("cnum"));
			    history.setWarntype(jstempobj.optString("warntype"));
			    history.setWarntime(jstempobj.optString("warntime"));
			    history.setLng(jstempobj.optString("lng"));
			    history.setLat(jstempobj.optString("lat"));
			    history.setWarnvalue(jstempobj.optString("warnvalue"));
			    history.setFlag(jstempobj.optString("flag"));
			    history.setWarntypedesc(jstempobj.optString("warntypedesc"));
			    
				historyList.add(history);
			}
			history.setTotal(total);
		}		
		return historyList;
	}

}
