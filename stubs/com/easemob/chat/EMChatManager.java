// Stand-in for the easemob chat SDK (com.easemob.chat.EMChatManager): the connection to the
// easemob chat server. There is no chat server: logging in with a user name and password
// connects (the app's own server has already given them out), and the messages saved are kept in
// memory, per conversation, for the life of the process. Callbacks come on the main thread.
package com.easemob.chat;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.easemob.EMCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {

	/** Error code for a login without user name or password. */
	private static final int ERROR_INVALID_LOGIN = -1;
	/** Error code for sending while not logged in. */
	private static final int ERROR_NOT_CONNECTED = -2;

	private static final EMChatManager sInstance = new EMChatManager();

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Map<String, List<EMMessage>> mConversations = new HashMap<String, List<EMMessage>>();
	private EMChatOptions mChatOptions = new EMChatOptions();
	private String mCurrentUser;

	public static EMChatManager getInstance() {
		return sInstance;
	}

	private EMChatManager() {
	}

	public void login(final String userName, String password, final EMCallBack callback) {
		final boolean valid = !TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password);
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (valid) {
					synchronized (EMChatManager.this) {
						mCurrentUser = userName;
					}
					callback.onSuccess();
				} else {
					callback.onError(ERROR_INVALID_LOGIN, "user name or password is empty");
				}
			}
		});
	}

	public synchronized void logout() {
		mCurrentUser = null;
	}

	public synchronized boolean isConnected() {
		return mCurrentUser != null;
	}

	synchronized String getCurrentUser() {
		return mCurrentUser;
	}

	public EMChatOptions getChatOptions() {
		return mChatOptions;
	}

	public void setChatOptions(EMChatOptions options) {
		mChatOptions = options;
	}

	/** Keeps message in its conversation: the group for a group chat, else the other user. */
	public synchronized void saveMessage(EMMessage message) {
		String peer = message.getChatType() == EMMessage.ChatType.GroupChat
				|| TextUtils.equals(message.getFrom(), mCurrentUser) ? message.getTo() : message.getFrom();
		List<EMMessage> conversation = mConversations.get(peer);
		if (conversation == null) {
			conversation = new ArrayList<EMMessage>();
			mConversations.put(peer, conversation);
		}
		conversation.add(message);
	}

	/**
	 * Sends message. There is no chat server: when logged in the message is kept in its
	 * conversation and callback.onSuccess follows, else callback.onError.
	 */
	public void sendMessage(final EMMessage message, final EMCallBack callback) {
		final boolean connected = isConnected();
		if (connected) {
			saveMessage(message);
		}
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (connected) {
					callback.onSuccess();
				} else {
					callback.onError(ERROR_NOT_CONNECTED, "not logged in");
				}
			}
		});
	}

	/** The conversation with a user or a group: the messages kept so far, oldest first. */
	public synchronized EMConversation getConversation(String peer) {
		List<EMMessage> conversation = mConversations.get(peer);
		return new EMConversation(peer, conversation == null ? new ArrayList<EMMessage>()
				: new ArrayList<EMMessage>(conversation));
	}

	/** Forgets the messages kept with a user or a group. */
	public synchronized boolean clearConversation(String peer) {
		return mConversations.remove(peer) != null;
	}

	/** The action of the ordered broadcast that carries a command message ("message" extra). */
	public String getCmdMessageBroadcastAction() {
		return "com.easemob.chat.CMD_MESSAGE";
	}
}
