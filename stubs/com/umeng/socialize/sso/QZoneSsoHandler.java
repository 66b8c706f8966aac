// Stand-in for umeng social (com.umeng.socialize.sso.QZoneSsoHandler): adds QZone to the platforms
// umeng signs in with. The stand-in signs in with no platform, so there is nothing to add.
package com.umeng.socialize.sso;

import android.app.Activity;

public class QZoneSsoHandler {

	public QZoneSsoHandler(Activity activity, String appId, String appKey) {
	}

	public void addToSocialSDK() {
	}
}
