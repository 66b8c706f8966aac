// Stand-in for umeng push (com.umeng.message.PushAgent): registers the device with umeng's push
// server and binds aliases to it. There is no push server here: push can be switched on and off,
// but the device never registers, so no registration callback comes and no alias can be bound.
package com.umeng.message;

import android.content.Context;

public class PushAgent {

	private static PushAgent sInstance;

	private boolean mEnabled;

	public static synchronized PushAgent getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new PushAgent();
		}
		return sInstance;
	}

	private PushAgent() {
	}

	/** Counts an app start for push statistics; nothing is sent. */
	public void onAppStart() {
	}

	public void enable(IUmengRegisterCallback callback) {
		mEnabled = true;
	}

	public void disable(IUmengUnregisterCallback callback) {
		mEnabled = false;
	}

	public boolean isEnabled() {
		return mEnabled;
	}

	public boolean isRegistered() {
		return false;
	}

	public void setMergeNotificaiton(boolean merge) {
	}

	/** Binds alias to this device; an unregistered device cannot be bound. */
	public boolean addAlias(String alias, String type) {
		return isRegistered();
	}

	public boolean removeAlias(String alias, String type) {
		return isRegistered();
	}
}
