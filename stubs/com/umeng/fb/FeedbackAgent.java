// Stand-in for umeng feedback (com.umeng.fb.FeedbackAgent): the user's feedback conversation and
// contact details. They are kept in memory for the life of the process; no server gets them.
package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.UserInfo;

public class FeedbackAgent {

	private static final Conversation sConversation = new Conversation();
	private static UserInfo sUserInfo;

	public FeedbackAgent(Context context) {
	}

	public Conversation getDefaultConversation() {
		return sConversation;
	}

	public void sync() {
		sConversation.sync(null);
	}

	public UserInfo getUserInfo() {
		return sUserInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		sUserInfo = userInfo;
	}

	/** Sends the user info set last; there is no server to send it to. */
	public void updateUserInfo() {
	}
}
