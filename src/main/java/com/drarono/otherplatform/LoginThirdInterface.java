package com.drarono.otherplatform;

/**
 * A login screen told when a third-party (WeChat, Weibo, QQ) login comes back without logging in.
 */
public interface LoginThirdInterface {

	void thirdPlatformCallBack();

}
