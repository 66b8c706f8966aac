/*
 * Reads a find-car reply into OBDFindCarModel. On status 0 it takes the car's longitude, latitude
 * and time from result. Otherwise it takes the server message.
 */
package com.drarono.autoownershome.obd.parser;

import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.http.JsonParser;
import com.drarono.autoownershome.obd.model.data.OBDFindCarModel;

import org.json.JSONObject;

/**
 * 车控寻车数据
 * */
public class OBDFindCarParser implements JsonParser<OBDFindCarModel> {

	@Override
	public OBDFindCarModel parseJsonToResult(String jsonString) throws Exception {
		//新建一个OBDFindCarModel 以保存数据
        OBDFindCarModel findcarModel= new OBDFindCarModel();
       	    
		// Input that Judge rejects skips parsing and returns the bare model with no status set.
		if(Judge.IsEffectiveCollection(jsonString)){  
		//将jsonString转化为jsonObject
		JSONObject baseJsonObject= new JSONObject(jsonString);
		//status
		int status=baseJsonObject.optInt("status");
		findcarModel.setStatus(status);   
		if(status==0){
			//解析jsonString中的result，得到key为result的jsonObject
		    JSONObject jstempobj= baseJsonObject.getJSONObject("result");
		    String lng= jstempobj.optString("lng");
			String lat= jstempobj.optString("lat");
			String time= jstempobj.optString("time");
			findcarModel.setLng(lng);
			findcarModel.setLat(lat);
			findcarModel.setTime(time);
		}else{
			String message=baseJsonObject.optString("message");
			findcarModel.setMessage(message);
		}
		}
	
		//返回数据
		return findcarModel;
	}

}
