// Stand-in for umeng social (com.umeng.socialize.sso.UMQQSsoHandler): adds QQ to the platforms
// umeng signs in with. The stand-in signs in with no platform, so there is nothing to add.
package com.umeng.socialize.sso;

import android.app.Activity;

public class UMQQSsoHandler {

	public UMQQSsoHandler(Activity activity, String appId, String appKey) {
	}

	public void setTargetUrl(String targetUrl) {
	}

	public void addToSocialSDK() {
	}
}
