/*
 * Maps one row of the bbs_forum_owner table to fields and back. A row holds a topic's ids, poster,
 * title, post times, view and reply counts, digest flags and owning forum. The Cursor constructor
 * reads each annotated column by name after super(c), and getContentValue writes the same columns
 * under the same constants, so both lists must change together with the @Column annotations. Two
 * more fields, a news-message flag and a tag, have no column and live only on the in-memory
 * object.
 */
package com.drarono.autoownershome.bbs.model.data;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarono.autoownershome.annotation.Column;
import com.drarono.autoownershome.annotation.Table;
import com.drarono.autoownershome.db.model.CV;
import com.drarono.autoownershome.db.model.CachedModel;

@Table(BBsForumOwnerModel.TABLE_NAME)
public class BBsForumOwnerModel extends CachedModel
{

	/**
	 * Column names mix cases: FORUMNAME, FORUMAPP and FGID are stored as "ForumName", "ForumApp"
	 * and "FGid", while the rest are lower case. Use the constants rather than retyping the names.
	 */
	public static final String	TABLE_NAME	= "bbs_forum_owner";
	public static final String FID = "fid";
	public static final String POSTER = "poster";
	public static final String POSTERID = "posterid";
	public static final String TITLE = "title";
	public static final String LASTPOST = "lastpost";
	public static final String LASTPOSTER = "lastposter";
	public static final String VIEWS = "views";
	public static final String REPLIES = "replies";
	public static final String FORUMNAME = "ForumName";
	public static final String FORUMAPP = "ForumApp";
	public static final String POSTDATETIME = "postdatetime";
	public static final String TYPE = "type";
	public static final String ISDIGEST = "isdigest";
	public static final String LASTPOSTERID = "lastposterid";
	public static final String DISPLAYORDER = "displayorder";
	public static final String DIGEST = "digest";
	public static final String FGID = "FGid";
	public static final String TID = "tid";
	
	/**
	 * All column fields are Strings with no initializer. Numeric-looking values such as views and
	 * replies are therefore kept as text, and each field is null until it is read or set.
	 */
	@Column(BBsForumOwnerModel.TID)
	private String tid;
	@Column(BBsForumOwnerModel.FID)
	private String fid;
	@Column(BBsForumOwnerModel.POSTER)
	private String poster;
	@Column(BBsForumOwnerModel.POSTERID)
	private String posterid;
	@Column(BBsForumOwnerModel.TITLE)
	private String title;
	@Column(BBsForumOwnerModel.POSTDATETIME)
	private String postdatetime;
	@Column(BBsForumOwnerModel.LASTPOST)
	private String lastpost;
	@Column(BBsForumOwnerModel.LASTPOSTER)
	private String lastposter;
	@Column(BBsForumOwnerModel.LASTPOSTERID)
	private String lastposterid;
	@Column(BBsForumOwnerModel.VIEWS)
	private String views;
	@Column(BBsForumOwnerModel.REPLIES)
	private String replies;
	/**
	 * DIGEST and ISDIGEST are separate columns, each held in its own String field.
	 */
	@Column(BBsForumOwnerModel.DIGEST)
	private String digest;
	
	@Column(BBsForumOwnerModel.FGID)
	private String FGid;
	@Column(BBsForumOwnerModel.TYPE)
	private String type;
	@Column(BBsForumOwnerModel.ISDIGEST)
	private String isdigest;
	@Column(BBsForumOwnerModel.FORUMAPP)
	private String ForumApp;
	@Column(BBsForumOwnerModel.FORUMNAME)
	private String ForumName;
	private boolean isNewsMessage;

	public BBsForumOwnerModel()
	{

	}

	/**
	 * Reads the same seventeen columns that getContentValue writes. getColumnIndex gives -1 for a
	 * column the query did not select, so the projection must include every one of them.
	 */
	public BBsForumOwnerModel(Cursor c)
	{
		super(c);
		
		tid = c.getString(c.getColumnIndex(BBsForumOwnerModel.TID));
		fid = c.getString(c.getColumnIndex(BBsForumOwnerModel.FID));
		poster = c.getString(c.getColumnIndex(BBsForumOwnerModel.POSTER));
		posterid = c.getString(c.getColumnIndex(BBsForumOwnerModel.POSTERID));
		title = c.getString(c.getColumnIndex(BBsForumOwnerModel.TITLE));
		postdatetime = c.getString(c.getColumnIndex(BBsForumOwnerModel.POSTDATETIME));
		lastpost = c.getString(c.getColumnIndex(BBsForumOwnerModel.LASTPOST));
		lastposter = c.getString(c.getColumnIndex(BBsForumOwnerModel.LASTPOSTER));
		lastposterid = c.getString(c.getColumnIndex(BBsForumOwnerModel.LASTPOSTERID));
		views = c.getString(c.getColumnIndex(BBsForumOwnerModel.VIEWS));
		replies = c.getString(c.getColumnIndex(BBsForumOwnerModel.REPLIES));
		digest = c.getString(c.getColumnIndex(BBsForumOwnerModel.DIGEST));
		FGid = c.getString(c.getColumnIndex(BBsForumOwnerModel.FGID));
		type = c.getString(c.getColumnIndex(BBsForumOwnerModel.TYPE));
		isdigest = c.getString(c.getColumnIndex(BBsForumOwnerModel.ISDIGEST));
		ForumApp = c.getString(c.getColumnIndex(BBsForumOwnerModel.FORUMAPP));
		ForumName = c.getString(c.getColumnIndex(BBsForumOwnerModel.FORUMNAME));

	}

	public ContentValues getContentValue()
	{
		CV cv = new CV();
		cv.put(BBsForumOwnerModel.TID, tid);
		cv.put(BBsForumOwnerModel.FID,fid);
		cv.put(BBsForumOwnerModel.POSTER, poster);
		cv.put(BBsForumOwnerModel.POSTERID, posterid);
		cv.put(BBsForumOwnerModel.TITLE, title);
		cv.put(BBsForumOwnerModel.POSTDATETIME, postdatetime);
		cv.put(BBsForumOwnerModel.LASTPOST,lastpost);
		cv.put(BBsForumOwnerModel.LASTPOSTER, lastposter);
		cv.put(BBsForumOwnerModel.LASTPOSTERID, lastposterid);
		cv.put(BBsForumOwnerModel.VIEWS, views);
		cv.put(BBsForumOwnerModel.REPLIES, replies);
		cv.put(BBsForumOwnerModel.DIGEST, digest);
		cv.put(BBsForumOwnerModel.FGID, FGid);
		cv.put(BBsForumOwnerModel.TYPE, type);
		cv.put(BBsForumOwnerModel.ISDIGEST, isdigest);
		cv.put(BBsForumOwnerModel.FORUMAPP, ForumApp);
		cv.put(BBsForumOwnerModel.FORUMNAME, ForumName);	
		return cv.get();
	}

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getFGid() {
		return FGid;
	}

	public void setFGid(String fGid) {
		FGid = fGid;
	}

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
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

	public String getForumName() {
		return ForumName;
	}

	public void setForumName(String forumName) {
		ForumName = forumName;
	}

	public String getForumApp() {
		return ForumApp;
	}

	public void setForumApp(String forumApp) {
		ForumApp = forumApp;
	}

	public String getPostdatetime() {
		return postdatetime;
	}

	public void setPostdatetime(String postdatetime) {
		this.postdatetime = postdatetime;
	}


	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getIsdigest() {
		return isdigest;
	}

	public void setIsdigest(String isdigest) {
		this.isdigest = isdigest;
	}

	public String getLastposterid() {
		return lastposterid;
	}

	public void setLastposterid(String lastposterid) {
		this.lastposterid = lastposterid;
	}

	public String getDigest() {
		return digest;
	}

	public void setDigest(String digest) {
		this.digest = digest;
	}

	private String tag;

	public boolean isNewsMessage() {
		return isNewsMessage;
	}

	public void setNewsMessage(boolean isNewsMessage) {
		this.isNewsMessage = isNewsMessage;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

}
