// Stand-in for umeng feedback (com.umeng.fb.model.UserInfo): the user's contact details sent with
// feedback.
package com.umeng.fb.model;

import java.util.Map;

public class UserInfo {

	private Map<String, String> mContact;

	public UserInfo() {
	}

	public Map<String, String> getContact() {
		return mContact;
	}

	public void setContact(Map<String, String> contact) {
		mContact = contact;
	}
}
