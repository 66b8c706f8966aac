/*
 * Maps a single JSON user object onto a BbsUser, copying eleven fields as strings.
 */
package com.drarono.autoownershome.parser1;

import com.drarono.autoownershome.bbs.model.data.BbsUser;
import com.drarono.autoownershome.http.JsonParser;

import org.json.JSONObject;

/**
 * 用户信息
 */
public class UserInfoParser implements JsonParser<BbsUser>{

	@Override
	public BbsUser parseJsonToResult(String jsonString) throws Exception {
		BbsUser user = null;
		JSONObject jObject = new JSONObject(jsonString);
		// A constructor never yields null, so this branch always runs once parsing succeeds, and
		// the method returns a non-null user whose absent fields are "". Text that cannot be
		// parsed throws instead.
		if(jObject!=null){
			user = new BbsUser();
			user.setUserid(jObject.optString("UserID"));
			user.setUsername(jObject.optString("UserName"));
			user.setUsergrade(jObject.optString("UserGrade"));
			user.setUseravatar(jObject.optString("UserAvatar"));
			user.setPostcount(jObject.optString("PostCount"));
			user.setMoney(jObject.optString("Money"));
			user.setUserAttentionCount(jObject.optString("AttentionCount"));
			user.setUserCredit(jObject.optString("Credit"));
			user.setUserFansCount(jObject.optString("FansCount"));
			user.setUserMobile(jObject.optString("Mobile"));
			user.setUserEmial(jObject.optString("Email"));
		}
		return user;
	}

}
