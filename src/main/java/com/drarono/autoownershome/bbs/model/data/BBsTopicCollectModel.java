/*
 * Maps one row of bbs_forum_collect to fields and back. The Cursor constructor logs a verbose
 * message and then reads fifteen string columns, and getContentValues writes the same fifteen
 * columns through CV. Three fields do not share a name with their column: forumlink is stored
 * under fromfromurl, ForumApp under froumapp, and FGid under the mixed-case column FGid. isSync is
 * read and written with the row but has no accessor, so in the code here only the Cursor
 * constructor gives it a value.
 */
package com.drarono.autoownershome.bbs.model.data;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarono.autoownershome.annotation.Column;
import com.drarono.autoownershome.annotation.Table;
import com.drarono.autoownershome.db.model.CV;
import com.drarono.autoownershome.db.model.CachedModel;
import com.drarono.autoownershome.tool.Logger;

@Table("bbs_forum_collect")
public class BBsTopicCollectModel extends CachedModel {
	/**
	 * The simple class name, used as the log tag when a row is read in the Cursor constructor.
	 */
	public static final String TAG = BBsTopicCollectModel.class.getSimpleName();
	public static final String TABLE_NAME = "bbs_forum_collect";
	@Column("tid")
	private String tid;
	public static final String TID = "tid";
	@Column("title")
	private String title;//帖子名字
	public static final String TITLE = "title";
	@Column("lastpost")
	private String lastpost;//最后评论时间
	public static final String LASTPOST = "lastpost";
	@Column("lastposter")
	private String lastposter;//最后评论楼主名字
	public static final String LASTPOSTER = "lastposter";
	@Column("lastposterid")
	private String lastposterid;
	public static final String LASTPOSTERID = "lastposterid";
	/**
	 * The views count is kept as text and read with getString, like replies below. Callers must
	 * parse either one before doing arithmetic on it.
	 */
	@Column("views")
	private String views;
	public static final String VIEWS = "views";
	@Column("replies")
	private String replies;
	public static final String REPLIES = "replies";
	@Column("posttypeid")
	private String posttypeid;
	public static final String POSTTYPEID = "posttypeid";
	@Column("isdigest")
	private String isdigest;
	public static final String ISDIGEST = "isdigest";
	/**
	 * Unlike the other columns of this table, this column name is mixed case. The constant keeps
	 * exactly the spelling the annotation uses.
	 */
	@Column("FGid")
	private String FGid;
	public static final String FGID = "FGid";
	@Column("seoname")
	private String SeoName;
	public static final String SEONAME = "seoname";
	/**
	 * The constant and column are spelled froumapp, while the accessors are named ForumApp. When
	 * tracing this value, search for FROUMAPP as well as ForumApp.
	 */
	@Column("froumapp")
	private String ForumApp;
	public static final String FROUMAPP = "froumapp";
	@Column("topiclink")
	private String topiclink;
	public static final String TOPICLINK = "topiclink";
	
	/**
	 * The field forumlink is saved under the column fromfromurl, and getForumlink and setForumlink
	 * reach this column.
	 */
	@Column("fromfromurl")
	private String forumlink;
	public static final String FROMFROMURL = "fromfromurl";
		
	/**
	 * This value is read and saved with the row, but no getter or setter exposes it. An object
	 * built by the no-argument constructor therefore holds null here.
	 */
	@Column("issync")
	private String isSync;
	public static final String ISSYNC = "issync";
	
	
	
	
	
	/**
	 * Logs once for each construction, so reading many rows produces one verbose line per row. The
	 * cursor must already point at a row whose projection includes all fifteen columns. For an
	 * absent name, getColumnIndex returns -1, and getString cannot read that index.
	 */
	public BBsTopicCollectModel(Cursor cursor) {
		super(cursor);
		Logger.v(TAG,"BBsTopicCollectModel");
		tid=cursor.getString(cursor.getColumnIndex(TID));
		title=cursor.getString(cursor.getColumnIndex(TITLE));
		lastpost=cursor.getString(cursor.getColumnIndex(LASTPOST));
		lastposter=cursor.getString(cursor.getColumnIndex(LASTPOSTER));
		lastposterid=cursor.getString(cursor.getColumnIndex(LASTPOSTERID));
		views=cursor.getString(cursor.getColumnIndex(VIEWS));
		replies=cursor.getString(cursor.getColumnIndex(REPLIES));
		posttypeid=cursor.getString(cursor.getColumnIndex(POSTTYPEID));
		isdigest=cursor.getString(cursor.getColumnIndex(ISDIGEST));
		FGid=cursor.getString(cursor.getColumnIndex(FGID));
		SeoName=cursor.getString(cursor.getColumnIndex(SEONAME));
		ForumApp=cursor.getString(cursor.getColumnIndex(FROUMAPP));
		topiclink=cursor.getString(cursor.getColumnIndex(TOPICLINK));
		forumlink=cursor.getString(cursor.getColumnIndex(FROMFROMURL));
		isSync=cursor.getString(cursor.getColumnIndex(ISSYNC));
		
	}
	public BBsTopicCollectModel() {}

	@Override
	public ContentValues getContentValues() {
		CV cv = new CV();
		cv.put(TID, tid);
		cv.put(TITLE, title);
		cv.put(LASTPOST, lastpost);
		cv.put(LASTPOSTER, lastposter);
		cv.put(LASTPOSTERID, lastposterid);
		cv.put(VIEWS, views);
		cv.put(REPLIES, replies);
		cv.put(POSTTYPEID, posttypeid);
		cv.put(ISDIGEST, isdigest);
		cv.put(FGID, FGid);
		cv.put(SEONAME, SeoName);
		cv.put(FROUMAPP, ForumApp);
		cv.put(TOPICLINK, topiclink);
		cv.put(FROMFROMURL, forumlink);
		cv.put(ISSYNC, isSync);
        return cv.get();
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

	public String getLastposterid() {
		return lastposterid;
	}

	public void setLastposterid(String lastposterid) {
		this.lastposterid = lastposterid;
	}

	public String getViews() {
		return views;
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

	public String getPosttypeid() {
		return posttypeid;
	}

	public void setPosttypeid(String posttypeid) {
		this.posttypeid = posttypeid;
	}

	public String getIsdigest() {
		return isdigest;
	}

	public void setIsdigest(String isdigest) {
		this.isdigest = isdigest;
	}

	public String getFGid() {
		return FGid;
	}

	public void setFGid(String fGid) {
		FGid = fGid;
	}

	public String getSeoName() {
		return SeoName;
	}

	public void setSeoName(String seoName) {
		SeoName = seoName;
	}

	public String getForumApp() {
		return ForumApp;
	}

	public void setForumApp(String forumApp) {
		ForumApp = forumApp;
	}

	public String getTopiclink() {
		return topiclink;
	}

	public void setTopiclink(String topiclink) {
		this.topiclink = topiclink;
	}

	public String getForumlink() {
		return forumlink;
	}

	public void setForumlink(String forumlink) {
		this.forumlink = forumlink;
	}

	
}
