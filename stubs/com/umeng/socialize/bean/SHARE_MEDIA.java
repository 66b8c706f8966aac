// Stand-in for umeng social (com.umeng.socialize.bean.SHARE_MEDIA): the platforms signed in with.
// toString gives the platform's name ("qq", "sina"), which callers compare.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	QQ("qq"),
	SINA("sina");

	private final String mName;

	private SHARE_MEDIA(String name) {
		mName = name;
	}

	@Override
	public String toString() {
		return mName;
	}
}
