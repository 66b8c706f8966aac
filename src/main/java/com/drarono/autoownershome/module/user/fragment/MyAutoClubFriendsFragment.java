/*
 * Gives the base list fragment the type that selects the mutual-follow list, and a title refresh
 * that shows the current user's fan and following counts. On pull-down refresh the base class
 * calls setTitle, which sends request 60 through getUserInfo. setData parses the reply with
 * PersonInfoParser, keeps the counts in the public fields and hands them to the constructor's
 * activity.
 */
package com.drarono.autoownershome.module.user.fragment;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.drarono.autoownershome.autoclub.api.AutoClubApi;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.db.model.UserInfoModel;
import com.drarono.autoownershome.module.user.MyAutoFriendActivity;
import com.drarono.autoownershome.parser1.PersonInfoParser;
import com.drarono.autoownershome.tool.PreferenceTool;

import java.util.TreeMap;

/**
 * Function ：我的车友-互相关注的人
 */
public class MyAutoClubFriendsFragment extends MyAutoClubFragment {
	
	/**
	 * Set by the one-argument constructor; setData sends the counts to this activity.
	 */
	private MyAutoFriendActivity mf = null;
	
	public String userfancount;
	public String userattention;
	
	public MyAutoClubFriendsFragment() {
	}

	public MyAutoClubFriendsFragment(MyAutoFriendActivity ac) {
		mf = ac;
	}
	
	@Override
	protected String getType() {
		return "myautoclubfriend";
	}

	@Override
	protected String getRequestType() {
		return null;
	}

	@Override
	protected void setTitle() {
		getUserInfo("true",PreferenceTool.get("userid"));
	}
	
	public void getUserInfo(String IsSelf,String UserId) {
		TreeMap<String, String> map=new TreeMap<String, String>();
		String auth=PreferenceTool.get("uid_value_ac","");
		// auth_ticket is included only when Judge.IsEffectiveCollection accepts the stored value,
		// and the TreeMap orders the parameters by key.
		if (Judge.IsEffectiveCollection(auth)) {
			map.put("auth_ticket", auth);
		}
		map.put("self", IsSelf);

		// 60：获取个人信息
		AutoClubApi.GetAutoClub(60, map, false,
				new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						
					}
					
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						try {
							// Parse errors and title errors from setData are printed, not passed
							// on, so the list keeps working when the profile reply is bad.
							setData(content);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

	}
	
	private void setData(final String content) {
		try {
			PersonInfoParser mParser = new PersonInfoParser();
			final UserInfoModel userinfo = mParser
					.parseJsonToResult(content);

			if (userinfo != null) {
				userattention = userinfo.getUserAttentionCount();
				userfancount = userinfo.getUserFansCount();

				mf.setTitle(userfancount,userattention);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
