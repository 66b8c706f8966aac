// Stand-in for the easemob chat SDK (com.easemob.chat.EMConversation): the messages of one
// conversation, as EMChatManager.getConversation found them.
package com.easemob.chat;

import java.util.List;

public class EMConversation {

	private final String mUserName;
	private final List<EMMessage> mMessages;

	EMConversation(String userName, List<EMMessage> messages) {
		mUserName = userName;
		mMessages = messages;
	}

	public String getUserName() {
		return mUserName;
	}

	public List<EMMessage> getAllMessages() {
		return mMessages;
	}
}
