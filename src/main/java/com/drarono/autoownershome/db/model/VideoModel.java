/*
 * Maps one row of the band_video table to an object and back. The cursor constructor reads each
 * column by its constant name, and getContentValues writes the same eighteen columns back. Two
 * converters build a VideoCollectModel holding the shared fields, or a NewsVideoHistoryModel
 * holding only the video id. CategoryId sits outside this cycle: it has no column, is neither read
 * nor written, and lives only in memory. The class is Serializable, so an instance can be written
 * out with its String fields.
 */
package com.drarono.autoownershome.db.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarono.autoownershome.annotation.Column;
import com.drarono.autoownershome.annotation.Table;

import java.io.Serializable;

@Table(VideoModel.TABLE_NAME)
public class VideoModel extends CachedModel implements Serializable{
	public static final String TABLE_NAME = "band_video";
	
	/**
	 * ROW, SWFLINK, RELATIVE_VIDEOID and CATEGORY_NAME exist only in this table; the other names
	 * match VideoCollectModel's, so the converters line up.
	 */
	public static final String ROW = "row";
	public static final String IMAGE_LINK = "imagelink";
	public static final String VIDEOID = "videoId";
	public static final String TITLE = "title";
	public static final String SWFLINK = "swflink";
	public static final String MP4_LINK = "mp4link";
	public static final String SERIALID = "serialid";
	public static final String CREATE_ON = "createon";
	public static final String PUBLISHTIME = "publishtime";
	/**
	 * Spelled toatalvisit here as in VideoCollectModel; both the reads and the writes use this
	 * string.
	 */
	public static final String TOTALVISIT = "toatalvisit";
	public static final String LETVIDEOID = "letvideoid";
	public static final String DURATION = "duration";
	/**
	 * The column name is spelled relativeviedoid; the reads and writes both go through this
	 * constant, so changing it means changing the table too.
	 */
	public static final String RELATIVE_VIDEOID = "relativeviedoid";
	public static final String VIDEOID_UNIQUE = "videounique";
	
	public static final String CATEGORY_NAME = "category";
	public static final String SUMMARY = "Summary";
	public static final String AUTHOR = "Author";
	public static final String PLAYLINK = "PlayLink";
	
	@Column(IMAGE_LINK)
	private String ImageLink;
	
	@Column(ROW)
	private String Row;
	
	@Column(VIDEOID)
	private String VideoId;
	
	@Column(TITLE)
	private String Title;
	
	@Column(SWFLINK)
	private String SwfLink;
	
	@Column(MP4_LINK)
	private String Mp4Link;
	
	@Column(SERIALID)
	private String serialid;
	
	@Column(CREATE_ON)
	private String CreatedOn;
	
	@Column(PUBLISHTIME)
	private String PublishTime;
	
	@Column(TOTALVISIT)
	private String TotalVisit;
	
	@Column(LETVIDEOID)
	private String LetvVideoId;
	
	@Column(DURATION)
	private String Duration;
	
	@Column(RELATIVE_VIDEOID)
	private String RelativeVideoId;
	
	@Column(VIDEOID_UNIQUE)
	private String VideoUnique;
	
	@Column(CATEGORY_NAME)
	private String CategoryName;
	
	@Column(SUMMARY)
	private String Summary;
	
	@Column(AUTHOR)
	private String Author;
	
	@Column(PLAYLINK)
	private String PlayLink;
	
	private String CategoryId;
	
	/**
	 * Only the video id carries over; every other field of the history model keeps what its
	 * no-argument constructor gives it.
	 */
	public NewsVideoHistoryModel toNewsVideoHistory(){
		NewsVideoHistoryModel model = new NewsVideoHistoryModel();
		model.setVideoId(VideoId);
		return model;
	}
	
	/**
	 * Copies the fourteen fields both types share. Row, SwfLink, RelativeVideoId, CategoryName and
	 * CategoryId are dropped, so a round trip through toVideoCollect and then toVideoModel comes
	 * back with those five null.
	 */
	public VideoCollectModel toVideoCollect(){
		VideoCollectModel collectModel = new VideoCollectModel();
		collectModel.setCreatedOn(CreatedOn);
		collectModel.setDuration(Duration);
		collectModel.setImageLink(ImageLink);
		collectModel.setLetvVideoId(LetvVideoId);
		collectModel.setMp4Link(Mp4Link);
		collectModel.setPublishTime(PublishTime);
		collectModel.setSerialid(serialid);
		collectModel.setTitle(Title);
		collectModel.setTotalVisit(TotalVisit);
		collectModel.setVideoUnique(VideoUnique);
		
		collectModel.setVideoId(VideoId);
		collectModel.setSummary(Summary);
		collectModel.setAuthor(Author);
		collectModel.setPlayLink(PlayLink);
		
		return collectModel;
	}
	
	/**
	 * Puts all eighteen annotated fields; CategoryId has no column, and updateTime is not put here
	 * although the cursor constructor reads it.
	 */
	@Override
	public ContentValues getContentValues() {
		CV cv = new CV();
		cv.put(CREATE_ON, CreatedOn);
		cv.put(DURATION, Duration);
		cv.put(IMAGE_LINK, ImageLink);
		cv.put(LETVIDEOID, LetvVideoId);
		cv.put(MP4_LINK, Mp4Link);
		cv.put(PUBLISHTIME, PublishTime);
		cv.put(RELATIVE_VIDEOID, RelativeVideoId);
		cv.put(ROW, Row);
		cv.put(SWFLINK, SwfLink);
		cv.put(TITLE, Title);
		cv.put(TOTALVISIT, TotalVisit);
		cv.put(VIDEOID, VideoId);
		cv.put(VIDEOID_UNIQUE, VideoUnique);
		cv.put(SERIALID, serialid);
		
		cv.put(CATEGORY_NAME, CategoryName);
		
		cv.put(SUMMARY, Summary);
		cv.put(AUTHOR, Author);
		cv.put(PLAYLINK, PlayLink);
		return cv.get();
	}
	
	/**
	 * Leaves every declared field null; VideoCollectModel.toVideoModel starts from this and fills
	 * the fields through setters.
	 */
	public VideoModel(){
		super();
	}
	
	/**
	 * The cursor must be positioned on a row and hold all eighteen columns plus updateTime,
	 * because getColumnIndex returns -1 for a missing name. CategoryId stays null.
	 */
	public VideoModel(Cursor cursor) {
		super();
		this.CreatedOn = cursor.getString(cursor.getColumnIndex(CREATE_ON));
		this.Duration = cursor.getString(cursor.getColumnIndex(DURATION));
		this.ImageLink = cursor.getString(cursor.getColumnIndex(IMAGE_LINK));
		this.LetvVideoId = cursor.getString(cursor.getColumnIndex(LETVIDEOID));
		this.Mp4Link = cursor.getString(cursor.getColumnIndex(MP4_LINK));
		this.PublishTime = cursor.getString(cursor.getColumnIndex(PUBLISHTIME));
		this.RelativeVideoId = cursor.getString(cursor.getColumnIndex(RELATIVE_VIDEOID));
		this.Row = cursor.getString(cursor.getColumnIndex(ROW));
		this.SwfLink = cursor.getString(cursor.getColumnIndex(SWFLINK));
		this.Title = cursor.getString(cursor.getColumnIndex(TITLE));
		this.TotalVisit = cursor.getString(cursor.getColumnIndex(TOTALVISIT));
		this.VideoId = cursor.getString(cursor.getColumnIndex(VIDEOID));
		this.VideoUnique = cursor.getString(cursor.getColumnIndex(VIDEOID_UNIQUE));
		this.serialid = cursor.getString(cursor.getColumnIndex(SERIALID));
		// updateTime is inherited through CachedModel and read by its literal column name.
		this.updateTime = cursor.getString(cursor.getColumnIndex("updateTime"));
		
		this.CategoryName = cursor.getString(cursor.getColumnIndex(CATEGORY_NAME));
		
		this.Summary = cursor.getString(cursor.getColumnIndex(SUMMARY));
		this.Author = cursor.getString(cursor.getColumnIndex(AUTHOR));
		this.PlayLink = cursor.getString(cursor.getColumnIndex(PLAYLINK));
	}
	
	/**
	 * @return the playLink
	 */
	public String getPlayLink() {
		return PlayLink;
	}

	/**
	 * @param playLink the playLink to set
	 */
	public void setPlayLink(String playLink) {
		PlayLink = playLink;
	}

	/**
	 * @return the author
	 */
	public String getAuthor() {
		return Author;
	}

	/**
	 * @param author the author to set
	 */
	public void setAuthor(String author) {
		Author = author;
	}

	/**
	 * @return 创建时间
	 */
	public String getCreatedOn() {
		return CreatedOn;
	}
	public void setCreatedOn(String createdOn) {
		CreatedOn = createdOn;
	}
	public String getDuration() {
		return Duration;
	}
	public void setDuration(String duration) {
		Duration = duration;
	}
	/**
	 * @return 视频的小图
	 */
	public String getImageLink() {
		return ImageLink;
	}
	public void setImageLink(String imageLink) {
		ImageLink = imageLink;
	}
	public String getLetvVideoId() {
		return LetvVideoId;
	}
	public void setLetvVideoId(String letvVideoId) {
		LetvVideoId = letvVideoId;
	}
	public String getMp4Link() {
		return Mp4Link;
	}
	public void setMp4Link(String mp4Link) {
		Mp4Link = mp4Link;
	}
	public String getPublishTime() {
		return PublishTime;
	}
	public void setPublishTime(String publishTime) {
		PublishTime = publishTime;
	}
	public String getRelativeVideoId() {
		return RelativeVideoId;
	}
	public void setRelativeVideoId(String relativeVideoId) {
		RelativeVideoId = relativeVideoId;
	}
	public String getRow() {
		return Row;
	}
	public void setRow(String row) {
		Row = row;
	}
	public String getSwfLink() {
		return SwfLink;
	}
	public void setSwfLink(String swfLink) {
		SwfLink = swfLink;
	}
	/**
	 * @return 视频的标题
	 */
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getTotalVisit() {
		return TotalVisit;
	}
	public void setTotalVisit(String totalVisit) {
		TotalVisit = totalVisit;
	}
	/**
	 * @return 视频的id
	 */
	public String getVideoId() {
		return VideoId;
	}
	public void setVideoId(String videoId) {
		VideoId = videoId;
	}
	public String getVideoUnique() {
		return VideoUnique;
	}
	public void setVideoUnique(String videoUnique) {
		VideoUnique = videoUnique;
	}
	public String getSerialid() {
		return serialid;
	}
	public void setSerialid(String serialid) {
		this.serialid = serialid;
	}

	public String getCategoryName() {
		return CategoryName;
	}

	public void setCategoryName(String categoryName) {
		CategoryName = categoryName;
	}
	
	public String getSummary() {
		return Summary;
	}

	public void setSummary(String summary) {
		Summary = summary;
	}
	
	/**
	 * Returns null unless setCategoryId was called, since no constructor or cursor read fills it.
	 */
	public String getCategoryId() {
		return CategoryId;
	}

	public void setCategoryId(String categoryId) {
		CategoryId = categoryId;
	}

	/**
	 * Shows only the title; a null title prints as title=null.
	 */
	@Override
	public String toString() {
		return "title=" + Title;
	}
	
}
