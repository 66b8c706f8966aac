// Stand-in for umeng push (com.umeng.message.IUmengUnregisterCallback).
package com.umeng.message;

public interface IUmengUnregisterCallback {

	public void onUnregistered(String registrationId);
}
