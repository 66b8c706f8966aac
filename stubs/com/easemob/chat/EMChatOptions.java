// Stand-in for the easemob chat SDK (com.easemob.chat.EMChatOptions): notification settings.
package com.easemob.chat;

import java.util.List;

public class EMChatOptions {

	private boolean mNotificationEnable = true;
	private List<String> mReceiveNoNotifyGroup;

	public void setNotificationEnable(boolean enable) {
		mNotificationEnable = enable;
	}

	/** Groups whose messages bring no notification; null until set. */
	public List<String> getReceiveNoNotifyGroup() {
		return mReceiveNoNotifyGroup;
	}

	public void setReceiveNotNoifyGroup(List<String> groups) {
		mReceiveNoNotifyGroup = groups;
	}
}
