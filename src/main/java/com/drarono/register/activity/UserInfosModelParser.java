/*
 * Parses the user-info reply into a UserInfoModel and saves the same values through
 * PreferenceTool, so a successful parse also updates the stored profile. status is recorded
 * whenever Judge.IsEffectiveCollection accepts the input; the fields and preferences are written
 * only when it is 0.
 */
package com.drarono.register.activity;

import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.http.JsonParser;
import com.drarono.autoownershome.tool.PreferenceTool;

import org.json.JSONObject;

public class UserInfosModelParser implements JsonParser<UserInfoModel> {
	
	@Override
	public UserInfoModel parseJsonToResult(String jsonString) throws Exception {
		UserInfoModel userInfoDao = new UserInfoModel();
		if (Judge.IsEffectiveCollection(jsonString)) {
			JSONObject userinfo = new JSONObject(jsonString);
			int status = userinfo.optInt("status");
			userInfoDao.setStatus(status);
			if (status == 0) {
				// getJSONObject throws if result is missing; optJSONObject returns null if
				// userInfo is missing, and the first getString below then throws.
				JSONObject jsonObject = userinfo.getJSONObject("result").optJSONObject("userInfo");
				// Each getString and getBoolean throws when its key is missing, so one absent
				// field ends the parse before anything is stored.
				String UserID = jsonObject.getString("UserID");
				String AttentionCount = jsonObject.getString("AttentionCount");
				String Credit = jsonObject.getString("Credit");
				String FansCount = jsonObject.getString("FansCount");
				String Email = jsonObject.getString("Email");
				String UserName = jsonObject.getString("UserName");
				String Mobile = jsonObject.getString("Mobile");
				String UserAvatar = jsonObject.getString("UserAvatar");
				String Money = jsonObject.getString("Money");
				String UserGrade = jsonObject.getString("UserGrade");
				boolean IsIdentification = jsonObject.getBoolean("IsIdentification");
				boolean IsActive = jsonObject.getBoolean("IsActive");
				boolean IsMobileActive = jsonObject.getBoolean("IsMobileActive");

				userInfoDao.setUserID(UserID);
				userInfoDao.setAttentionCount(AttentionCount);
				userInfoDao.setCredit(Credit);
				userInfoDao.setFansCount(FansCount);
				userInfoDao.setEmail(Email);
				userInfoDao.setUserName(UserName);
				userInfoDao.setMobile(Mobile);
				userInfoDao.setUserAvatar(UserAvatar);
				userInfoDao.setMoney(Money);
				userInfoDao.setUserGrade(UserGrade);
				userInfoDao.setIsIdentification(IsIdentification);
				userInfoDao.setIsActive(IsActive);
				userInfoDao.setIsMobileActive(IsMobileActive);

				// Several preference keys differ from the JSON names: UserName goes to username,
				// UserAvatar to avatar, and IsActive to user_is_account.
				PreferenceTool.put("userid", UserID);
				PreferenceTool.put("AttentionCount", AttentionCount);
				PreferenceTool.put("Credit", Credit);
				PreferenceTool.put("FansCount", FansCount);
				PreferenceTool.put("Email", Email);
				PreferenceTool.put("username", UserName);
				PreferenceTool.put("Mobile", Mobile);
				PreferenceTool.put("avatar", UserAvatar);
				PreferenceTool.put("money", Money);
				PreferenceTool.put("usergrade", UserGrade);
				PreferenceTool.put("user_is_account", IsActive);
				PreferenceTool.put("user_is_Identification", IsIdentification);
				PreferenceTool.put("user_is_MobileActive", IsMobileActive);
				// One commit follows all thirteen puts.
				PreferenceTool.commit();
			}
		}
		return userInfoDao;
	}
}
