// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk.net.RequestListener).
package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

public interface RequestListener {

	public void onComplete(String response);

	public void onWeiboException(WeiboException e);
}
