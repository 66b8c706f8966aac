/*
 * Turns a JSON response into a UserInfoModel by reading the object at result.userInfo and copying
 * its fields one by one. It returns null when Judge.IsEffectiveCollection rejects the input or
 * when userInfo is absent, so callers must check for null.
 */
package com.drarono.autoownershome.parser1;

import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.db.model.UserInfoModel;
import com.drarono.autoownershome.http.JsonParser;

import org.json.JSONObject;

public class PersonInfoParser implements JsonParser<UserInfoModel> {

	private final String Json_Info = "userInfo";
	private final String Json_Reslut = "result";

	@Override
	public UserInfoModel parseJsonToResult(String jsonString) throws Exception {
		UserInfoModel user = null;
		// Nothing is parsed unless Judge.IsEffectiveCollection accepts the raw string; otherwise
		// user stays null.
		if (Judge.IsEffectiveCollection(jsonString)) {
			JSONObject jObject = new JSONObject(jsonString).optJSONObject(Json_Reslut).optJSONObject(
					Json_Info);
			if (jObject != null) {
				user = new UserInfoModel();
				user.setUserAttentionCount(jObject.optString("AttentionCount"));
				user.setUserCredit(jObject.optString("Credit"));
				user.setUserFansCount(jObject.optString("FansCount"));
				user.setUserid(jObject.optString("UserID"));
				user.setUserMobile(jObject.optString("Email"));
				user.setUsername(jObject.optString("UserName"));
				user.setUserMobile(jObject.optString("Mobile"));
				user.setUsergrade(jObject.optString("UserGrade"));
				user.setUseravatar(jObject.optString("UserAvatar"));
				user.setMoney(jObject.optString("Money"));
				// IsIdentification is the only field read as a boolean, so a missing key gives
				// false, while every other missing field gives an empty string.
				user.setIsIdentification(jObject.optBoolean("IsIdentification"));
				user.setIsActive(jObject.optString("IsActive"));
				user.setUserImId(jObject.optString("ImId"));
			}
		}
		return user;
	}
}
