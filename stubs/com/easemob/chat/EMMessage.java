// Stand-in for the easemob chat SDK (com.easemob.chat.EMMessage): a chat message with its
// attributes and text. Parcelable, as messages travel in broadcast intents.
package com.easemob.chat;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.easemob.exceptions.EaseMobException;

public class EMMessage implements Parcelable {

	/**
	 * Only text messages exist here, unlike the easemob SDK, whose types also include image,
	 * voice, location, file and command messages.
	 */
	public enum Type {
		TXT
	}

	public enum ChatType {
		Chat,
		GroupChat
	}

	private Type mType;
	private ChatType mChatType = ChatType.Chat;
	private String mFrom;
	private String mTo;
	private String mMsgId;
	private final Bundle mAttributes = new Bundle();
	private TextMessageBody mBody;

	/** A new message of the given type from the user logged in. */
	public static EMMessage createSendMessage(Type type) {
		EMMessage message = new EMMessage();
		message.mType = type;
		message.mFrom = EMChatManager.getInstance().getCurrentUser();
		return message;
	}

	private EMMessage() {
	}

	public Type getType() {
		return mType;
	}

	public void setChatType(ChatType chatType) {
		mChatType = chatType;
	}

	ChatType getChatType() {
		return mChatType;
	}

	public String getFrom() {
		return mFrom;
	}

	public void setTo(String to) {
		mTo = to;
	}

	String getTo() {
		return mTo;
	}

	public void setMsgId(String msgId) {
		mMsgId = msgId;
	}

	public void setAttribute(String name, String value) {
		mAttributes.putString(name, value);
	}

	public String getStringAttribute(String name) throws EaseMobException {
		if (!mAttributes.containsKey(name)) {
			throw new EaseMobException("no attribute " + name);
		}
		return mAttributes.getString(name);
	}

	/**
	 * Takes only a text body here, while the easemob SDK's addBody accepts any message body.
	 */
	public void addBody(TextMessageBody body) {
		mBody = body;
	}

	public TextMessageBody getBody() {
		return mBody;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(mType == null ? null : mType.name());
		out.writeString(mChatType.name());
		out.writeString(mFrom);
		out.writeString(mTo);
		out.writeString(mMsgId);
		out.writeBundle(mAttributes);
		out.writeString(mBody == null ? null : mBody.message);
	}

	public static final Parcelable.Creator<EMMessage> CREATOR = new Parcelable.Creator<EMMessage>() {
		@Override
		public EMMessage createFromParcel(Parcel in) {
			EMMessage message = new EMMessage();
			String type = in.readString();
			message.mType = type == null ? null : Type.valueOf(type);
			message.mChatType = ChatType.valueOf(in.readString());
			message.mFrom = in.readString();
			message.mTo = in.readString();
			message.mMsgId = in.readString();
			message.mAttributes.putAll(in.readBundle(EMMessage.class.getClassLoader()));
			String body = in.readString();
			message.mBody = body == null ? null : new TextMessageBody(body);
			return message;
		}

		@Override
		public EMMessage[] newArray(int size) {
			return new EMMessage[size];
		}
	};
}
