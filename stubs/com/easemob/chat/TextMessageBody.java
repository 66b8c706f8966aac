// Stand-in for the easemob chat SDK (com.easemob.chat.TextMessageBody): the text of a message.
package com.easemob.chat;

public class TextMessageBody {

	final String message;

	public TextMessageBody(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
