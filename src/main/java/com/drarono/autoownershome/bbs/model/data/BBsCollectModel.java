/*
 * Maps one row of the bbs_collect table to fields and back. A row holds a forum's id, name, image,
 * member, topic and post counts, category, type, sync flag and link. The Cursor constructor reads
 * each annotated column by name after super(c), and getContentValues writes the same columns under
 * the same constants, so both lists must change together with the @Column annotations. Every
 * value, the counts included, is kept as a String.
 */
package com.drarono.autoownershome.bbs.model.data;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarono.autoownershome.annotation.Column;
import com.drarono.autoownershome.annotation.Table;
import com.drarono.autoownershome.db.model.CV;
import com.drarono.autoownershome.db.model.CachedModel;

@Table(BBsCollectModel.TABLE_NAME)
public class BBsCollectModel extends CachedModel
{
	/**
	 * Several column names differ from their fields: FROUMID is "froumid" and holds FGid, and
	 * YESTERDAYPOSTCOUNT is "postcount". Go through these constants rather than field names. No
	 * field is annotated with TITLE.
	 */
	public static final String	TABLE_NAME	= "bbs_collect";
	public static final String TITLE = "title";
	public static final String TYPE = "type";
	public static final String ISSYNC = "issync";
	public static final String TOPICID = "topicid";
	public static final String FROUMID = "froumid";
	public static final String FROUMNAME = "froumname";
	public static final String IMAGEPATH = "imagepath";
	public static final String FROUMAPP = "froumapp";
	public static final String MEMBERCOUNT = "membercount";
	public static final String TOPICOUNT = "topiccount";
	public static final String YESTERDAYPOSTCOUNT = "postcount";
	public static final String GROUPCATEGORY = "groupcategory";
	public static final String FRUMLINK = "forumlink";
	
	/**
	 * Fields have no initializer, so after the no-arg constructor they are null until set, and
	 * getContentValues passes those nulls to cv.put.
	 */
	@Column(BBsCollectModel.FROUMID)
	private String FGid;
	@Column(BBsCollectModel.FROUMNAME)
	private String ForumName;
	@Column(BBsCollectModel.IMAGEPATH)
	private String ImagePath;
	@Column(BBsCollectModel.FROUMAPP)
	private String ForumApp;
	@Column(BBsCollectModel.MEMBERCOUNT)
	private String MemberCount;
	@Column(BBsCollectModel.TOPICOUNT)
	private String TopicCount;
	@Column(BBsCollectModel.YESTERDAYPOSTCOUNT)
	private String YesterdayPostCount;
	@Column(BBsCollectModel.GROUPCATEGORY)
	private String GroupCategory;
	@Column(BBsCollectModel.TYPE)
	private String type;
	@Column(BBsCollectModel.ISSYNC)
	private String issync;
	@Column(BBsCollectModel.FRUMLINK)
	private String forumlink ;
	
	
	
	public BBsCollectModel()
	{

	}

	/**
	 * Each lookup needs its named column in the cursor, because getColumnIndex gives -1 for a
	 * column the query did not select.
	 */
	public BBsCollectModel(Cursor c)
	{
		super(c);

		FGid = c.getString(c.getColumnIndex(BBsCollectModel.FROUMID));
		ForumName = c.getString(c.getColumnIndex(BBsCollectModel.FROUMNAME));
		ImagePath = c.getString(c.getColumnIndex(BBsCollectModel.IMAGEPATH));
		ForumApp = c.getString(c.getColumnIndex(BBsCollectModel.FROUMAPP));
		MemberCount = c.getString(c.getColumnIndex(BBsCollectModel.MEMBERCOUNT));
		TopicCount = c.getString(c.getColumnIndex(BBsCollectModel.TOPICOUNT));
		YesterdayPostCount = c.getString(c.getColumnIndex(BBsCollectModel.YESTERDAYPOSTCOUNT));
		GroupCategory = c.getString(c.getColumnIndex(BBsCollectModel.GROUPCATEGORY));
		type = c.getString(c.getColumnIndex(BBsCollectModel.TYPE));
		issync = c.getString(c.getColumnIndex(BBsCollectModel.ISSYNC));
		forumlink = c.getString(c.getColumnIndex(BBsCollectModel.FRUMLINK));
	}

	/**
	 * Writes the same eleven columns the cursor constructor reads, so a row written here and read
	 * back maps each value to the same field. TITLE is not written.
	 */
	@Override
	public ContentValues getContentValues()
	{
		CV cv = new CV();

		cv.put(BBsCollectModel.FROUMID,FGid);
		cv.put(BBsCollectModel.FROUMNAME, ForumName);
		cv.put(BBsCollectModel.IMAGEPATH, ImagePath);
		cv.put(BBsCollectModel.FROUMAPP, ForumApp);
		cv.put(BBsCollectModel.MEMBERCOUNT, MemberCount);
		cv.put(BBsCollectModel.TOPICOUNT, TopicCount);
		cv.put(BBsCollectModel.YESTERDAYPOSTCOUNT, YesterdayPostCount);
		cv.put(BBsCollectModel.GROUPCATEGORY, GroupCategory);
		cv.put(BBsCollectModel.TYPE, type);
		cv.put(BBsCollectModel.ISSYNC, issync);
		cv.put(BBsCollectModel.FRUMLINK, forumlink);
		

		return cv.get();
	}

	public String getImagePath() {
		return ImagePath;
	}

	public void setImagePath(String imagePath) {
		ImagePath = imagePath;
	}

	public String getForumApp() {
		return ForumApp;
	}

	public void setForumApp(String forumApp) {
		ForumApp = forumApp;
	}

	public String getMemberCount() {
		return MemberCount;
	}

	public void setMemberCount(String memberCount) {
		MemberCount = memberCount;
	}

	public String getTopicCount() {
		return TopicCount;
	}

	public void setTopicCount(String topicCount) {
		TopicCount = topicCount;
	}

	public String getYesterdayPostCount() {
		return YesterdayPostCount;
	}

	public void setYesterdayPostCount(String yesterdayPostCount) {
		YesterdayPostCount = yesterdayPostCount;
	}

	public String getGroupCategory() {
		return GroupCategory;
	}

	public void setGroupCategory(String groupCategory) {
		GroupCategory = groupCategory;
	}

	public String getForumlink() {
		return forumlink;
	}

	public void setForumlink(String forumlink) {
		this.forumlink = forumlink;
	}

	/**
	 * This method is static, so it returns the column name "groupcategory" itself, not any
	 * instance's GroupCategory. Use getGroupCategory for the stored value.
	 */
	public static String getGroupcategory() {
		return GROUPCATEGORY;
	}


	public String getFGid() {
		return FGid;
	}

	public void setFGid(String fGid) {
		FGid = fGid;
	}

	public String getForumName() {
		return ForumName;
	}

	public void setForumName(String forumName) {
		ForumName = forumName;
	}


	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getIssync() {
		return issync;
	}

	public void setIssync(String issync) {
		this.issync = issync;
	}

}
