// Stand-in for umeng push (com.umeng.message.IUmengRegisterCallback).
package com.umeng.message;

public interface IUmengRegisterCallback {

	public void onRegistered(String registrationId);
}
