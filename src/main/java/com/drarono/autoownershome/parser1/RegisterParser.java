/*
 * Copies the userauth, msg, userid and username fields of a registration response into a BbsUser,
 * and any missing field becomes an empty string.
 */
package com.drarono.autoownershome.parser1;

import com.drarono.autoownershome.bbs.model.data.BbsUser;
import com.drarono.autoownershome.http.JsonParser;

import org.json.JSONObject;

public class RegisterParser implements JsonParser<BbsUser>{

	@Override
	 public BbsUser parseJsonToResult(String jsonString) throws Exception {
		JSONObject jObject = new JSONObject(jsonString);
		 BbsUser user=new BbsUser();
		 user.setAccount(jObject.optString("userauth"));
		 user.setMsg(jObject.optString("msg"));
		 user.setUid(jObject.optString("userid"));
		 user.setUname(jObject.optString("username")); 
		return user;
	}

}
