// Stand-in for the easemob chat SDK (com.easemob.chat.EMChat): starts the SDK. The stand-in chat
// needs no setting up.
package com.easemob.chat;

import android.content.Context;

public class EMChat {

	private static final EMChat sInstance = new EMChat();

	public static EMChat getInstance() {
		return sInstance;
	}

	private EMChat() {
	}

	public void init(Context context) {
	}

	/** The app is ready for the SDK's broadcasts; the stand-in has none queued. */
	public void setAppInited() {
	}
}
