/*
 * Holds one hot-forum entry for the bbs_hot_forum table and converts between that row, a Cursor
 * and ContentValues. The Cursor constructor reads ten columns into fields, and getContentValues
 * writes the same ten back through CV. Most columns are text, but orderid is held as a long and
 * posterid as an int, and both are read with the matching numeric cursor getters.
 * toBbsBBsTopicHistoryModel copies an entry's forum id, title, topic id and topic URL into a new
 * BBsTopicHistoryModel and sets its type to "5".
 */
package com.drarono.autoownershome.bbs.model.data;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarono.autoownershome.annotation.Column;
import com.drarono.autoownershome.annotation.Table;
import com.drarono.autoownershome.db.model.CV;
import com.drarono.autoownershome.db.model.CachedModel;

@Table("bbs_hot_forum")
public class BBsHotFroumodel extends CachedModel {
	public static final String TABLE_NAME = "bbs_hot_forum";
	@Column("title")
	private String Title;
	public static final String TITLE = "title";

	@Column("imageurl")
	private String ImageUrl;
	public static final String IMAGEURL = "imageurl";

	@Column("content")
	private String Content;
	public static final String CONTENT = "content";

	@Column("forumid")
	private String ForumID;
	public static final String FORUMID = "forumid";

	@Column("topicid")
	private String TopicID;
	public static final String TOPICID = "topicid";

	@Column("postername")
	private String PosterName;
	public static final String POSTERNAME = "postername";
	@Column("posterid")
	private int PosterId;
	public static final String POSTERID = "posterid";
	@Column("topicurl")
	private String TopicUrl;
	public static final String TOPICURL = "topicurl";
	/**
	 * This is the only column that names its type, integer, in the annotation. That matches the
	 * long field and the cursor.getLong read in the constructor.
	 */
	@Column(type = "integer", value = "orderid")
	private long OrderID;
	public static final String ORDERID = "orderid";
	
	@Column("type")
	private String type;
	public static final String TYPE = "type";

	/**
	 * Reads every value from the argument rather than from this instance, so the receiver's own
	 * fields play no part. The type is set to the string "5" for every converted entry.
	 * forumNameApp and spell are not set, so they stay null in the returned model.
	 */
	public BBsTopicHistoryModel toBbsBBsTopicHistoryModel(BBsHotFroumodel bbsFroumodel){
		BBsTopicHistoryModel model=new BBsTopicHistoryModel();
		model.setForumid(bbsFroumodel.getForumID());
		model.setTitle(bbsFroumodel.getTitle());
		model.setTopicid(bbsFroumodel.getTopicID());
		model.setType("5");
		model.setTopicUrl(bbsFroumodel.getTopicUrl());
		return model;
	}
	
	/**
	 * The cursor must point at a row whose projection holds all ten columns. orderid is read with
	 * getLong and posterid with getInt, so those two come back as numbers, while the other eight
	 * come back as strings.
	 */
	public BBsHotFroumodel(Cursor cursor) {
		super(cursor);

		this.OrderID = cursor.getLong(cursor.getColumnIndex(ORDERID));
		this.ForumID = cursor.getString(cursor.getColumnIndex(FORUMID));
		this.TopicID = cursor.getString(cursor.getColumnIndex(TOPICID));
		Title = cursor.getString(cursor.getColumnIndex(TITLE));
		Content = cursor.getString(cursor.getColumnIndex(CONTENT));
		ImageUrl = cursor.getString(cursor.getColumnIndex(IMAGEURL));
		TopicUrl = cursor.getString(cursor.getColumnIndex(TOPICURL));
		PosterName = cursor.getString(cursor.getColumnIndex(POSTERNAME));
		PosterId = cursor.getInt(cursor.getColumnIndex(POSTERID));
		type = cursor.getString(cursor.getColumnIndex(TYPE));
		
	}

	public BBsHotFroumodel() {

	}

	@Override
	public ContentValues getContentValues() {
		CV cv = new CV();
		// CV takes the long OrderID and the int PosterId here alongside the strings. The numeric
		// types written here match the numeric reads in the constructor.
		cv.put(ORDERID, OrderID);
		cv.put(FORUMID, ForumID);
		cv.put(IMAGEURL, ImageUrl);
		cv.put(TITLE, Title);
		cv.put(TOPICID, TopicID);
		cv.put(TOPICURL, TopicUrl);
		cv.put(CONTENT, Content);
		cv.put(POSTERNAME, PosterName);
		cv.put(POSTERID, PosterId);
		cv.put(TYPE,type);
		return cv.get();
	}

	public long getOrderID() {
		return OrderID;
	}

	public void setOrderID(long orderID) {
		OrderID = orderID;
	}

	public String getForumID() {
		return ForumID;
	}

	public void setForumID(String forumID) {
		ForumID = forumID;
	}

	public String getTopicID() {
		return TopicID;
	}

	public void setTopicID(String topicID) {
		TopicID = topicID;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public String getImageUrl() {
		return ImageUrl;
	}

	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}

	public String getTopicUrl() {
		return TopicUrl;
	}

	public void setTopicUrl(String topicurl) {
		TopicUrl = topicurl;
	}

	public void setPosterName(String postername) {
		PosterName = postername;
	}

	public String getPosterName() {
		return PosterName;
	}

	public int getPosterId() {
		return PosterId;
	}

	public void setPosterId(int posterid) {
		PosterId = posterid;
	}

}
