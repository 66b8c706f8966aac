/*
 * String constants for the chat screens: identifiers for special list entries, an account-removed
 * marker, and attribute keys read from or written to chat messages.
 */
package com.drarono.autoownershome.chat;

public class Constant {
	public static final String NEW_FRIENDS_USERNAME = "item_new_friends";

	public static final String GROUP_USERNAME = "item_groups";

	public static final String CHAT_ROOM = "item_chatroom";

	public static final String CHAT_ROBOT = "item_robots";

	public static final String ACCOUNT_REMOVED = "account_removed";

	/**
	 * Attribute name carrying a robot message's type.
	 */
	public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";

	public static final String MESSAGE_ATTR_IS_VIDEO_CALL = "is_video_call";
	public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";

}
