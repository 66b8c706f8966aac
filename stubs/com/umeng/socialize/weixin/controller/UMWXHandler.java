// Stand-in for umeng social (com.umeng.socialize.weixin.controller.UMWXHandler): adds WeChat to
// the platforms umeng signs in with. The stand-in signs in with no platform, so there is nothing
// to add.
package com.umeng.socialize.weixin.controller;

import android.content.Context;

public class UMWXHandler {

	public UMWXHandler(Context context, String appId, String appSecret) {
	}

	public void addToSocialSDK() {
	}
}
