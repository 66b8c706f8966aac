/*
 * Maps one forum topic between a database row and an object: the Cursor constructor reads each
 * column by name into a String field, and getContentValues writes them back out for the cache
 * table. Image addresses exist in two forms, the comma-joined imageurl column and the picUrl list;
 * the constructor splits the column into the list and getContentValues joins the list back, so
 * picUrl is what gets saved. toBBsTopicHistoryModel turns a topic into a browsing-history entry.
 */
package com.drarono.autoownershome.bbs.model.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.drarono.autoownershome.annotation.Column;
import com.drarono.autoownershome.annotation.Table;
import com.drarono.autoownershome.db.model.CV;
import com.drarono.autoownershome.db.model.CachedModel;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 论坛帖子列表中的一个帖子，缓存在表 bbs_forum（按论坛 FGid 存取）。
 */
@Table(BBSForum.TABLE_NAME)
public class BBSForum extends CachedModel {
	public static final String TABLE_NAME = "bbs_forum";

	public static final String FGID = "FGid";
	public static final String TID = "tid";
	public static final String TITLE = "title";
	public static final String POSTER = "poster";
	public static final String POSTERID = "posterid";
	public static final String POSTDATETIME = "postdatetime";
	public static final String LASTPOST = "lastpost";
	public static final String LASTPOSTER = "lastposter";
	public static final String LASTPOSTERID = "lastposterid";
	public static final String VIEWS = "views";
	public static final String REPLIES = "replies";
	public static final String DIGEST = "digest";
	public static final String ISDIGEST = "isdigest";
	public static final String DISPLAYORDER = "displayorder";
	public static final String POSTTYPEID = "posttypeid";
	public static final String ATTACHMENT = "attachment";
	public static final String SUMMARY = "summary";
	public static final String FORUMAPP = "forumapp";
	public static final String USERAVATAR30 = "UserAvatar30";
	public static final String USERAVATAR60 = "UserAvatar60";
	public static final String USERAVATAR120 = "UserAvatar120";
	/** 帖子图片地址，以逗号连接存成一列 */
	public static final String IMAGEURL = "imageurl";
	public static final String TYPE = "type";
	public static final String ORDERTYPE = "ordertype";

	/**
	 * Every field is a String, counts such as views and replies included, so callers must parse
	 * them before doing arithmetic.
	 */
	@Column(FGID)
	private String FGid;
	@Column(TID)
	private String tid;
	@Column(TITLE)
	private String title;
	@Column(POSTER)
	private String poster;
	@Column(POSTERID)
	private String posterid;
	@Column(POSTDATETIME)
	private String postdatetime;
	@Column(LASTPOST)
	private String lastpost;
	@Column(LASTPOSTER)
	private String lastposter;
	@Column(LASTPOSTERID)
	private String lastposterid;
	@Column(VIEWS)
	private String views;
	@Column(REPLIES)
	private String replies;
	@Column(DIGEST)
	private String digest;
	@Column(ISDIGEST)
	private String isdigest;
	@Column(DISPLAYORDER)
	private String displayorder;
	@Column(POSTTYPEID)
	private String posttypeid;
	@Column(ATTACHMENT)
	private String attachment;
	@Column(SUMMARY)
	private String summary;
	@Column(FORUMAPP)
	private String forumApp;
	@Column(USERAVATAR30)
	private String userAvatar30;
	@Column(USERAVATAR60)
	private String userAvatar60;
	@Column(USERAVATAR120)
	private String userAvatar120;
	@Column(IMAGEURL)
	private String imageurl;
	@Column(TYPE)
	private String type;
	@Column(ORDERTYPE)
	private String ordertype;
	/**
	 * Starts as an empty list, so an object built without images saves an empty imageurl value.
	 */
	private ArrayList<String> picUrl = new ArrayList<String>();

	/**
	 * Empty object, to be filled through the setters before saving.
	 */
	public BBSForum() {
	}

	/**
	 * Reads the cursor's current row; the query must select every column named below, because
	 * these getColumnIndex results are not checked here as they are in CachedModel's constructor.
	 */
	public BBSForum(Cursor cursor) {
		// Lets CachedModel pick up _id and updateTime first.
		super(cursor);
		FGid = cursor.getString(cursor.getColumnIndex(FGID));
		tid = cursor.getString(cursor.getColumnIndex(TID));
		title = cursor.getString(cursor.getColumnIndex(TITLE));
		poster = cursor.getString(cursor.getColumnIndex(POSTER));
		posterid = cursor.getString(cursor.getColumnIndex(POSTERID));
		postdatetime = cursor.getString(cursor.getColumnIndex(POSTDATETIME));
		lastpost = cursor.getString(cursor.getColumnIndex(LASTPOST));
		lastposter = cursor.getString(cursor.getColumnIndex(LASTPOSTER));
		lastposterid = cursor.getString(cursor.getColumnIndex(LASTPOSTERID));
		views = cursor.getString(cursor.getColumnIndex(VIEWS));
		replies = cursor.getString(cursor.getColumnIndex(REPLIES));
		digest = cursor.getString(cursor.getColumnIndex(DIGEST));
		isdigest = cursor.getString(cursor.getColumnIndex(ISDIGEST));
		displayorder = cursor.getString(cursor.getColumnIndex(DISPLAYORDER));
		posttypeid = cursor.getString(cursor.getColumnIndex(POSTTYPEID));
		attachment = cursor.getString(cursor.getColumnIndex(ATTACHMENT));
		summary = cursor.getString(cursor.getColumnIndex(SUMMARY));
		forumApp = cursor.getString(cursor.getColumnIndex(FORUMAPP));
		userAvatar30 = cursor.getString(cursor.getColumnIndex(USERAVATAR30));
		userAvatar60 = cursor.getString(cursor.getColumnIndex(USERAVATAR60));
		userAvatar120 = cursor.getString(cursor.getColumnIndex(USERAVATAR120));
		ordertype = cursor.getString(cursor.getColumnIndex(ORDERTYPE));
		imageurl = cursor.getString(cursor.getColumnIndex(IMAGEURL));
		// A null or empty imageurl leaves picUrl as the empty list. Otherwise it splits on commas:
		// a.jpg,b.jpg gives [a.jpg, b.jpg], and since String.split drops trailing empty pieces,
		// a.jpg, gives only [a.jpg].
		if (!TextUtils.isEmpty(imageurl)) {
			// Copies into a new ArrayList because Arrays.asList returns a fixed-size list, so
			// adding to the list returned by getPicUrl keeps working.
			picUrl = new ArrayList<String>(Arrays.asList(imageurl.split(",")));
		}
	}

	/**
	 * Replaces CachedModel's reflection-based version with explicit puts, so only the columns
	 * listed here are written.
	 */
	@Override
	public ContentValues getContentValues() {
		CV cv = new CV();
		cv.put(FGID, FGid);
		cv.put(TID, tid);
		cv.put(TITLE, title);
		cv.put(POSTER, poster);
		cv.put(POSTERID, posterid);
		cv.put(POSTDATETIME, postdatetime);
		cv.put(LASTPOST, lastpost);
		cv.put(LASTPOSTER, lastposter);
		cv.put(LASTPOSTERID, lastposterid);
		cv.put(VIEWS, views);
		cv.put(REPLIES, replies);
		cv.put(DIGEST, digest);
		cv.put(ISDIGEST, isdigest);
		cv.put(DISPLAYORDER, displayorder);
		cv.put(POSTTYPEID, posttypeid);
		cv.put(ATTACHMENT, attachment);
		cv.put(SUMMARY, summary);
		cv.put(FORUMAPP, forumApp);
		cv.put(USERAVATAR30, userAvatar30);
		cv.put(USERAVATAR60, userAvatar60);
		cv.put(USERAVATAR120, userAvatar120);
		// Saves the picUrl list rather than the imageurl field, joined with commas: [a.jpg, b.jpg]
		// becomes a.jpg,b.jpg, and an empty list becomes an empty string, which the constructor
		// reads back as an empty list.
		cv.put(IMAGEURL, TextUtils.join(",", picUrl));
		return cv.get();
	}

	public String getFGid() {
		return FGid;
	}

	public void setFGid(String FGid) {
		this.FGid = FGid;
	}

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPoster() {
		return poster;
	}

	public void setPoster(String poster) {
		this.poster = poster;
	}

	public String getPosterid() {
		return posterid;
	}

	public void setPosterid(String posterid) {
		this.posterid = posterid;
	}

	public String getPostdatetime() {
		return postdatetime;
	}

	public void setPostdatetime(String postdatetime) {
		this.postdatetime = postdatetime;
	}

	public String getLastpost() {
		return lastpost;
	}

	public void setLastpost(String lastpost) {
		this.lastpost = lastpost;
	}

	public String getLastposter() {
		return lastposter;
	}

	public void setLastposter(String lastposter) {
		this.lastposter = lastposter;
	}

	public void setLastposterid(String lastposterid) {
		this.lastposterid = lastposterid;
	}

	public void setViews(String views) {
		this.views = views;
	}

	public String getReplies() {
		return replies;
	}

	public void setReplies(String replies) {
		this.replies = replies;
	}

	public void setDigest(String digest) {
		this.digest = digest;
	}

	public String getIsdigest() {
		return isdigest;
	}

	public void setIsdigest(String isdigest) {
		this.isdigest = isdigest;
	}

	public void setDisplayorder(String displayorder) {
		this.displayorder = displayorder;
	}

	public String getPosttypeid() {
		return posttypeid;
	}

	public void setPosttypeid(String posttypeid) {
		this.posttypeid = posttypeid;
	}

	public String getAttachment() {
		return attachment;
	}

	public void setAttachment(String attachment) {
		this.attachment = attachment;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setForumApp(String forumApp) {
		this.forumApp = forumApp;
	}

	public void setUserAvatar30(String userAvatar30) {
		this.userAvatar30 = userAvatar30;
	}

	public void setUserAvatar60(String userAvatar60) {
		this.userAvatar60 = userAvatar60;
	}

	public void setUserAvatar120(String userAvatar120) {
		this.userAvatar120 = userAvatar120;
	}

	/**
	 * 缓存时记下的排序方式（ordertype 列）
	 */
	public String getOrder() {
		return ordertype;
	}

	/**
	 * 由帖子生成一条帖子浏览历史
	 */
	public BBsTopicHistoryModel toBBsTopicHistoryModel(BBSForum bbsForum, String type, String topicUrl) {
		// Takes the forum id, title and topic id from the bbsForum argument, not from this object;
		// type and topicUrl come straight from the caller.
		BBsTopicHistoryModel model = new BBsTopicHistoryModel();
		model.setForumid(bbsForum.getFGid());
		model.setTitle(bbsForum.getTitle());
		model.setTopicid(bbsForum.getTid());
		model.setType(type);
		model.setTopicUrl(topicUrl);
		return model;
	}

	/**
	 * Returns the field itself, so changes made to the returned list are saved by the next
	 * getContentValues.
	 */
	public ArrayList<String> getPicUrl() {
		return picUrl;
	}

	/**
	 * Replacing the list also changes what getContentValues writes to the imageurl column.
	 */
	public void setPicUrl(ArrayList<String> picUrl) {
		this.picUrl = picUrl;
	}
}
