/*
 * Reads the relation between two users from the first element of "result"."relations". It returns
 * null whenever Judge.IsEffectiveCollection rejects the string, the array or that element.
 */
package com.drarono.autoownershome.parser1;

import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.db.model.UserRelationModel;
import com.drarono.autoownershome.http.JsonParser;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserRelationParser implements JsonParser<UserRelationModel>{
	private final String Json_Result = "result";
	private final String Json_Relations = "relations";

	@Override
	public UserRelationModel parseJsonToResult(String jsonString) throws Exception {
		UserRelationModel user = null;
		if(Judge.IsEffectiveCollection(jsonString)){
			JSONObject jObjectObject = new JSONObject(jsonString);
			JSONObject json = jObjectObject.optJSONObject(Json_Result);
			// If "result" is absent, json is null and this call throws a NullPointerException.
			JSONArray jArrayObject = json.optJSONArray(Json_Relations);
			if(Judge.IsEffectiveCollection(jArrayObject)){
				JSONObject jObject = jArrayObject.optJSONObject(0);
				if(Judge.IsEffectiveCollection(jObject) && jObject!=null){
					user = new UserRelationModel();
					// getInt throws if either user id is missing or not numeric, whereas a missing
					// "relation" just becomes "".
					user.setFromUserId(jObject.getInt("fromUserId"));
					user.setToUserId(jObject.getInt("toUserId"));
					user.setRelation(jObject.optString("relation"));
				}
			}
		}
		return user;
	}


}
