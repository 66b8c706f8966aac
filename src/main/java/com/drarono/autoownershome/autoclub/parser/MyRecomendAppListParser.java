/*
 * Builds the recommended-app list from result.list in a response body. ParseJson walks the array,
 * and getItem copies six fields from each element, each in its own try block, so a failed read
 * leaves only that field unset. The list comes back empty, never null, when the body, result or
 * list is not accepted.
 */
package com.drarono.autoownershome.autoclub.parser;

import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.db.model.MyRecommendAppListModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyRecomendAppListParser extends AutoClubBaseJsonParser {
	final private  String Json_Result = "result";
	final private  String Json_List="list";

	@SuppressWarnings("unchecked")
	@Override
	public ArrayList<MyRecommendAppListModel> ParseJson(String jsonString) throws Exception {
		ArrayList<MyRecommendAppListModel> list=new ArrayList<MyRecommendAppListModel>();
		// Judge.IsEffectiveCollection gates the raw body; a rejected body skips JSON parsing
		// entirely.
		if(Judge.IsEffectiveCollection(jsonString)){
			JSONObject requestResult = new JSONObject(jsonString);
			// A missing or non-object "result" gives an empty list.
			JSONArray jsonarray = requestResult.optJSONObject(Json_Result) == null ? null : requestResult.optJSONObject(Json_Result).optJSONArray(Json_List);
			
			if(Judge.IsEffectiveCollection(jsonarray)){
				int length=jsonarray.length();			
				for(int i=0;i<length;i++){
					MyRecommendAppListModel item=getItem(jsonarray.optJSONObject(i));
					// Only items that Judge accepts are added, so the returned list can be shorter
					// than the array.
					if(Judge.IsEffectiveCollection(item)){
						list.add(item);
					}
				}	
			}
		}
		return list;
	}

	
	private MyRecommendAppListModel getItem(JSONObject obj) throws Exception {
		MyRecommendAppListModel item=new MyRecommendAppListModel();
		try{
			item.SetAppName(obj.optString("AppName"));
		}catch(Exception e){
			e.printStackTrace();
		}
		try{
			item.SetAppVersion(obj.optString("AppVersion"));
		}catch(Exception e){
			e.printStackTrace();
		}
		try{
			item.SetAppIcon(obj.optString("AppIcon"));
		}catch(Exception e){
			e.printStackTrace();
		}
		try{
			// optInt gives 0 for an absent or non-numeric DisplayNo, so it does not throw here.
			item.SetDisplayNo(obj.optInt("DisplayNo"));
		}catch(Exception e){
			e.printStackTrace();
		}
		try{
			item.SetInstallUrl(obj.optString("InstallUrl"));
		}catch(Exception e){
			e.printStackTrace();
		}
		try{
			item.SetIntroduction(obj.optString("Introduction"));
		}catch(Exception e){
			e.printStackTrace();
		}
		return item;
	}

}
