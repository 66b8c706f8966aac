/*
 * Maps one bbs_topic_history row to fields and back. The Cursor constructor reads seven string
 * columns, and getContentValues writes the same seven through CV. Instances can also start empty
 * and be filled by setters. BBsHotFroumodel.toBbsBBsTopicHistoryModel does this and sets only the
 * forum id, title, topic id, type and topic URL.
 */
package com.drarono.autoownershome.bbs.model.data;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarono.autoownershome.annotation.Column;
import com.drarono.autoownershome.annotation.Table;
import com.drarono.autoownershome.db.model.CV;
import com.drarono.autoownershome.db.model.CachedModel;

/**
 * 论坛的浏览历史
 */
@Table("bbs_topic_history")
public class BBsTopicHistoryModel extends CachedModel {
	
	public static final String TABLE_NAME = "bbs_topic_history";
	@Column("title")
	private String title;
	public static final String TITLE = "title";
	/**
	 * The column and its constant are spelled froumid, while the field and accessors use forumid.
	 */
	@Column("froumid")
	private String forumid;
	public static final String FROUMID = "froumid";
	@Column("topicid")
	private String topicid;
	public static final String TOPICID = "topicid";
	@Column("type")
	private String type;
	public static final String TYPE = "type";
	/**
	 * The column fronumappname holds forumNameApp. The constant is named FRONMAPPNAME, but its
	 * value matches the annotation exactly.
	 */
	@Column("fronumappname")
	private String forumNameApp;
	public static final String FRONMAPPNAME = "fronumappname";
	@Column("spell")
	private String spell;
	public static final String SPELL = "spell";
	@Column("topicurl")
	private String topicUrl;
	public static final String TOPICURL = "topicurl";
	/**
	 * The cursor must sit on a row whose projection includes all seven columns, because a missing
	 * name gives getString the index -1.
	 */
	public BBsTopicHistoryModel(Cursor cursor) {
		super(cursor);
		title = cursor.getString(cursor.getColumnIndex(TITLE));
		topicid = cursor.getString(cursor.getColumnIndex(TOPICID));
		forumid = cursor.getString(cursor.getColumnIndex(FROUMID));
		type = cursor.getString(cursor.getColumnIndex(TYPE));
		forumNameApp = cursor.getString(cursor.getColumnIndex(FRONMAPPNAME));
		spell = cursor.getString(cursor.getColumnIndex(SPELL));
		topicUrl = cursor.getString(cursor.getColumnIndex(TOPICURL));
	}
	
	
	public BBsTopicHistoryModel() {
	}
	
	/**
	 * The puts run in a different order from the constructor's reads. That does not matter,
	 * because ContentValues keys each value by column name.
	 */
	@Override
	public ContentValues getContentValues() {
		CV cv = new CV();
	    cv.put(FROUMID, forumid);
	    cv.put(TOPICID, topicid);
	    cv.put(TITLE, title);
	    cv.put(TYPE, type);
	    cv.put(FRONMAPPNAME, forumNameApp);
	    cv.put(SPELL, spell);
	    cv.put(TOPICURL, topicUrl);
		return cv.get();
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getForumid() {
		return forumid;
	}

	public void setForumid(String forumid) {
		this.forumid = forumid;
	}

	public String getTopicid() {
		return topicid;
	}

	public void setTopicid(String topicid) {
		this.topicid = topicid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}



	public String getForumNameApp() {
		return forumNameApp;
	}



	public void setForumNameApp(String forumNameApp) {
		this.forumNameApp = forumNameApp;
	}



	public String getSpell() {
		return spell;
	}



	public void setSpell(String spell) {
		this.spell = spell;
	}


	public String getTopicUrl() {
		return topicUrl;
	}


	public void setTopicUrl(String topicUrl) {
		this.topicUrl = topicUrl;
	}


	
	

}
