/*
 * Static helpers save, read and remove the user's profile, Q&A counts, token, last sync time and
 * three auto-commit strings in PreferenceTool, under the key constants at the bottom. Each method
 * that writes or removes ends with PreferenceTool.commit. Getters pass "" or "--" as the default,
 * except getLastSyncTime.
 */
package com.drarono.autoownershome.tool;

import com.drarono.autoownershome.bbs.model.data.BbsUser;
import com.drarono.autoownershome.bbs.model.data.BbsUserModel;
import com.drarono.autoownershome.db.model.UserLoginModel;

public class UserInfoPreferenceUtils {
	//保存用户登录信息
	public static void saveUserLogin(UserLoginModel user)
	{
		// The login uid is stored under the token key, which saveUserToken also writes, so
		// whichever call runs last wins.
		PreferenceTool.put(SP_USERINFO_TOKEN, user.getUId());
		PreferenceTool.put(SP_USERINFO_USERNAME, user.getUName());
		PreferenceTool.commit();
	}
	public static void saveUserAskInfo(BbsUserModel user)
	{
		// This writes the "userid" key that the push and behavior-record code read. The question
		// count goes to answercount and the answer count to replycount.
		PreferenceTool.put(SP_USERINFO_USERID, user.getUserid());
		PreferenceTool.put(SP_USERINFO_USERNAME, user.getUsername());
		PreferenceTool.put(SP_USERINFO_USERAVATAR,user.getUseravatar());
		PreferenceTool.put(SP_USERINFO_ANSWERCOUNT, user.getQuestCount());
		PreferenceTool.put(SP_USERINFO_REPLYCOUNT, user.getAnswerCount());
		PreferenceTool.commit();
	}
	
	public static void saveUserInfo(BbsUser user)
	{
		// userUnsubscribe does not clear grade, post count or money.
		PreferenceTool.put(SP_USERINFO_USERGRADE, user.getUsergrade());
		PreferenceTool.put(SP_USERINFO_POSTCOUNT, user.getPostcount());
		PreferenceTool.put(SP_USERINFO_MONEY,user.getMoney());
		PreferenceTool.commit();
	}

	//保存用户助手信息
	public static void saveUserAutoCommit(String autoCommit)
	{
		// Login, register and reget each have their own auto-commit key with save, get and remove
		// methods. get defaults to "".
		PreferenceTool.put(SP_LOGIN_AUTO_COMMIT, autoCommit);
		PreferenceTool.commit();
	}
	
	public static void saveUserRegisterAutoCommit(String registerCommit)
	{
		PreferenceTool.put(SP_REGISTER_AUTO_COMMIT, registerCommit);
		PreferenceTool.commit();
	}
	
	public static void saveUserRegetAutoCommit(String regetCommit)
	{
		PreferenceTool.put(SP_REGET_AUTO_COMMIT, regetCommit);
		PreferenceTool.commit();
	}
	
	public static String getUserRegetAutoCommmit()
	{
		return PreferenceTool.get(SP_REGET_AUTO_COMMIT, "");
	}
	
	public static void removeUserRegetAutoCommmit()
	{
		PreferenceTool.remove(SP_REGET_AUTO_COMMIT);
		PreferenceTool.commit();
	}
	
	public static String getUserRegisterAutoCommmit()
	{
		return PreferenceTool.get(SP_REGISTER_AUTO_COMMIT, "");
	}
	
	public static void removeUserRegisterAutoCommmit()
	{
		PreferenceTool.remove(SP_REGISTER_AUTO_COMMIT);
		PreferenceTool.commit();
	}
	
	public static String getUserAutoCommmit()
	{
		return PreferenceTool.get(SP_LOGIN_AUTO_COMMIT, "");
	}
	
	public static void removeUserAutoCommmit()
	{
		PreferenceTool.remove(SP_LOGIN_AUTO_COMMIT);
		PreferenceTool.commit();
	}	
	
	public static void saveUserToken(String token)
	{
		PreferenceTool.put(SP_USERINFO_TOKEN, token);
		PreferenceTool.commit();
	}
	
	public static void userUnsubscribe()
	{
		// Clears seven keys: id, name, avatar, token, both counts and last sync time. Grade, post
		// count, money and the three auto-commit values remain.
		PreferenceTool.remove(SP_USERINFO_USERID);
		PreferenceTool.remove(SP_USERINFO_USERNAME);
		PreferenceTool.remove(SP_USERINFO_USERAVATAR);
		PreferenceTool.remove(SP_USERINFO_TOKEN);	
		PreferenceTool.remove(SP_USERINFO_ANSWERCOUNT);
		PreferenceTool.remove(SP_USERINFO_REPLYCOUNT);
		PreferenceTool.remove(SP_LAST_SYNC_TIME);
		PreferenceTool.commit();
	}
	
	public static String getUserId()
	{
		return PreferenceTool.get(SP_USERINFO_USERID, "");
	}
	public static String getUserName()
	{
		return PreferenceTool.get(SP_USERINFO_USERNAME, "");
	}
	public static String getUserImage()
	{
		return PreferenceTool.get(SP_USERINFO_USERAVATAR, "");
	}
	public static String getUserToken()
	{
		return PreferenceTool.get(SP_USERINFO_TOKEN, "");
	}
	public static String getUserReplyCount()
	{
		// The counts default to "--", while the other getters default to "".
		return PreferenceTool.get(SP_USERINFO_REPLYCOUNT, "--");
	}
	public static String getUserAnswerCount()
	{
		return PreferenceTool.get(SP_USERINFO_ANSWERCOUNT, "--");
	}
	
	public static String getUserGrade()
	{
		return PreferenceTool.get(SP_USERINFO_USERGRADE, "");
	}
	
	public static String getUserMoney()
	{
		return PreferenceTool.get(SP_USERINFO_MONEY, "");
	}
	
	public static String getUserPostcount()
	{
		return PreferenceTool.get(SP_USERINFO_POSTCOUNT, "");
	}

	public static void setLastSyncTime(String mCurrentTime)
	{
		PreferenceTool.put(SP_LAST_SYNC_TIME, mCurrentTime);
		PreferenceTool.commit();
	}
	
	public static String getLastSyncTime()
	{
		// Unlike the other getters, this passes no default.
		return PreferenceTool.get(SP_LAST_SYNC_TIME);
	}
	
	/**
	 * "userid" is also read directly as a preference key by the push and behavior-record code.
	 */
	public static final String SP_USERINFO_USERID = "userid";
	public static final String SP_USERINFO_USERNAME = "username";
	public static final String SP_USERINFO_USERAVATAR = "useravatar";
	public static final String SP_USERINFO_TOKEN = "token";
	public static final String SP_USERINFO_REPLYCOUNT = "replycount";
	public static final String SP_USERINFO_ANSWERCOUNT = "answercount";
	public static final String SP_USERINFO_POSTCOUNT = "postcount";
	public static final String SP_USERINFO_USERGRADE = "usergrade";
	public static final String SP_USERINFO_MONEY = "money";
	public static final String SP_LAST_SYNC_TIME = "lastsynctime";
	public static final String SP_LOGIN_AUTO_COMMIT = "autocommit";
	public static final String SP_REGET_AUTO_COMMIT = "regetrautocommit";
	public static final String SP_REGISTER_AUTO_COMMIT = "registerautocommit";
}
