// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk.auth.sso.SsoHandler): signs in with Weibo.
// Weibo is not asked: authorize gets the result bundle a run or test has handed to
// setAuthorizeResult, or the user's cancel, on the main thread.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {

	private static Bundle sResult;

	/** What the next sign-in gives ("access_token", "uid", "expires_in"); null makes it cancelled. */
	public static void setAuthorizeResult(Bundle result) {
		sResult = result;
	}

	public SsoHandler(Activity activity, AuthInfo authInfo) {
	}

	public void authorize(final WeiboAuthListener listener) {
		final Bundle result = sResult;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (result != null) {
					listener.onComplete(new Bundle(result));
				} else {
					listener.onCancel();
				}
			}
		});
	}

	/** Takes the Weibo app's answer from onActivityResult; the stand-in starts no Weibo app, so there is none. */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
