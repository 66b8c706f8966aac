/*
 * Nickname and avatar link from a third-party login, both plain strings with getters and setters
 * and no checks.
 */
package com.drarono.autoownershome.model;

/**
 * 第三方登录取得的用户昵称和头像
 */
public class OtherLoginUserInfo {

	private String nickname;
	private String headimgurl;

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getHeadimgurl() {
		return headimgurl;
	}

	public void setHeadimgurl(String headimgurl) {
		this.headimgurl = headimgurl;
	}
}
