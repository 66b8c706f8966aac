/*
 * Parses a vehicle check reply into one OBDCheckingModel holding the score and three lists built
 * from result.errlist, result.partlist and result.itemlist. Entries of errlist become
 * OBDCheckingModel1 with ECU name, error id and fault. The other two arrays share
 * OBDCheckingModel2 and keep only each entry's name. A nonzero status stores the server message
 * instead, and input Judge rejects gives a model with nothing set.
 */
package com.drarono.autoownershome.obd.parser;

import com.drarono.autoownershome.autoclub.parser.AutoClubBaseJsonParser;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.obd.model.data.OBDCheckingModel;
import com.drarono.autoownershome.obd.model.data.OBDCheckingModel1;
import com.drarono.autoownershome.obd.model.data.OBDCheckingModel2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 车控车辆体检
 * */
public class OBDCheckingParser extends AutoClubBaseJsonParser {

	@Override  
	public OBDCheckingModel ParseJson(String jsonString) throws Exception {
		OBDCheckingModel model = new OBDCheckingModel();   
		// All three lists are filled locally and attached to the model together, only after every
		// array has been walked.
		List<OBDCheckingModel1> list1 = new ArrayList<OBDCheckingModel1>();
		List<OBDCheckingModel2> list2 = new ArrayList<OBDCheckingModel2>();
		List<OBDCheckingModel2> list3 = new ArrayList<OBDCheckingModel2>();
		if (Judge.IsEffectiveCollection(jsonString)) {
			JSONObject baseJsonObject = new JSONObject(jsonString);
			//status
			int status=baseJsonObject.optInt("status");
			model.setStatus(status);
			if(status==0){
			
			String score = baseJsonObject.optJSONObject("result").optString("score");
		    model.setScore(score);
			JSONArray resultJArray1 = baseJsonObject.optJSONObject("result")
					.optJSONArray("errlist");
			for (int i = 0; i < resultJArray1.length(); i++) {
				OBDCheckingModel1 item= new OBDCheckingModel1();
				// The cast throws ClassCastException for any element that is not an object.
				// Missing fields inside an object become empty strings.
				JSONObject jsonObject = (JSONObject) resultJArray1.get(i);
				//解析json各字段
			    String ecuname = jsonObject.optString("ecuname");
			    String errid = jsonObject.optString("errid");
			    String fault = jsonObject.optString("fault");
			    item.setEcuname(ecuname);
			    item.setErrid(errid);
			    item.setFault(fault);
			    list1.add(item);
			}
			JSONArray resultJArray2 = baseJsonObject.optJSONObject("result")
					.optJSONArray("partlist");
			for (int i = 0; i < resultJArray2.length(); i++) {
				// Part entries and item entries share OBDCheckingModel2. Only the target list
				// tells them apart: list2 holds partlist and list3 holds itemlist.
				OBDCheckingModel2 item= new OBDCheckingModel2();
				JSONObject jsonObject = (JSONObject) resultJArray2.get(i);
				//解析json各字段
				String name = jsonObject.optString("name");
			    item.setName(name);
			    list2.add(item);
			}
			JSONArray resultJArray3 = baseJsonObject.optJSONObject("result")
					.optJSONArray("itemlist");
			for (int i = 0; i < resultJArray3.length(); i++) {
				OBDCheckingModel2 item= new OBDCheckingModel2();
				JSONObject jsonObject = (JSONObject) resultJArray3.get(i);
				//解析json各字段
				String name = jsonObject.optString("name");
			    item.setName(name);
				list3.add(item);
			}
			model.setList1(list1);
			model.setList2(list2);
			model.setList3(list3);
			}else{
				// On failure the model carries only status and message, and its lists stay unset.
				String message=baseJsonObject.optString("message");
			    model.setMessage(message);
			}
		}	    
		return model;
	}

}
