/*
 * One eagerly created instance, obtained through getInstance, forwards chat maintenance to the
 * EaseMob chat manager.
 */
package com.drarono.autoownershome.chat.api;

import com.easemob.chat.EMChatManager;

/**
 * 聊天的公共操作
 */
public class ChatHelper {

	private static ChatHelper instance = new ChatHelper();

	public static ChatHelper getInstance() {
		return instance;
	}

	private ChatHelper() {
	}

	/**
	 * 清空与某人或某群的聊天记录
	 */
	public boolean clearConversition(String userNameOrGroupId) {
		// Returns the SDK's result unchanged.
		return EMChatManager.getInstance().clearConversation(userNameOrGroupId);
	}
}
