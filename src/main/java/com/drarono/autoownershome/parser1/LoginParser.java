/*
 * Reads a login response object into a BbsUser. It copies status, the "msg" text as the error, uid
 * and uname as strings. Absent keys become empty strings, and invalid JSON throws from the
 * JSONObject constructor.
 */
package com.drarono.autoownershome.parser1;

import com.drarono.autoownershome.bbs.model.data.BbsUser;
import com.drarono.autoownershome.http.JsonParser;

import org.json.JSONObject;

public class LoginParser implements JsonParser<BbsUser> {

	@Override
	public BbsUser parseJsonToResult(String json) throws Exception {
		BbsUser mBbsUser = null;
		JSONObject jObject = new JSONObject(json);
		if (jObject != null) {
			mBbsUser = new BbsUser();
			mBbsUser.setStatus(jObject.optString("status"));
			mBbsUser.setError(jObject.optString("msg"));
			mBbsUser.setUid(jObject.optString("uid"));
			mBbsUser.setUname(jObject.optString("uname"));
			return mBbsUser;
		}
		return mBbsUser;
	}
}
