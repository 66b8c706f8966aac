/*
 * Relies on CachedModel's reflection to save its @Column fields, whose column names differ from
 * the field names: userName goes to names, logo to imgurl, time to times and comment to content,
 * and null fields are skipped.
 */
package com.drarono.autoownershome.db.model;

import com.drarono.autoownershome.annotation.Column;
import com.drarono.autoownershome.annotation.Table;

/**
 * 车型评测的一条评论，表 evatable（EvalDao 按 evaid 存取）
 */
@Table(BrandContentedDetail.TABLE_NAME)
public class BrandContentedDetail extends CachedModel {
	public static final String TABLE_NAME = "evatable";

	@Column("evaid")
	private String evaid;
	@Column("names")
	private String userName;
	@Column("imgurl")
	private String logo;
	@Column("times")
	private String time;
	@Column("content")
	private String comment;

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}
}
