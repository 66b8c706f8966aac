/*
 * A plain holder for one insurance coverage item: a title, two intro texts, an intro id and an
 * icon id, each with its own setter and no getters.
 */
package com.drarono.autoownershome.model;

/**
 * 保险责任
 */
public class Responsibilities {

	private String title;
	private String intro;
	private String intro01;
	private String introId;
	private String iconId;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public void setIntro01(String intro01) {
		this.intro01 = intro01;
	}

	public void setIntroId(String introId) {
		this.introId = introId;
	}

	public void setIconId(String iconId) {
		this.iconId = iconId;
	}
}
