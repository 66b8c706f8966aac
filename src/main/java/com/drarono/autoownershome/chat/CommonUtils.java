package com.drarono.autoownershome.chat;

import android.content.Context;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

/**
 * Helpers for showing chat messages outside the chat screens.
 */
public class CommonUtils {

	/**
	 * The text a notification shows for the message: a text message's text.
	 */
	public static String getMessageDigest(EMMessage message, Context context) {
		String digest = "";
		if (message.getType() == EMMessage.Type.TXT) {
			digest = ((TextMessageBody) message.getBody()).getMessage();
		}
		return digest;
	}
}
