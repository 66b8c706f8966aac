/*
 * Maps one row of the video_collect table to a Java object and back. The cursor constructor fills
 * each field from its named column, getContentValues builds the key-value set used to write the
 * row, and toVideoModel turns the record into a VideoModel. The same column-name constants serve
 * as the @Column values and as keys in both directions, so a column name is kept in one place.
 * Every declared field is a String, so values such as visit counts and durations are stored and
 * read as text. The shared column names match those in VideoModel, which lets the two types be
 * converted field by field.
 */
package com.drarono.autoownershome.db.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarono.autoownershome.annotation.Column;
import com.drarono.autoownershome.annotation.Table;

@Table(VideoCollectModel.TABLE_NAME)
public class VideoCollectModel extends CachedModel{
	public static final String TABLE_NAME = "video_collect";
	
	public static final String VIDEOID_UNIQUE = "videounique";
	public static final String IMAGE_LINK = "imagelink";
	public static final String VIDEOID = "videoId";
	public static final String TITLE = "title";
	public static final String MP4_LINK = "mp4link";
	public static final String SERIALID = "serialid";
	public static final String CREATE_ON = "createon";
	public static final String PUBLISHTIME = "publishtime";
	/**
	 * The column name is spelled toatalvisit, and VideoModel uses the same spelling; anything
	 * reading or writing this column must use this exact string.
	 */
	public static final String TOTALVISIT = "toatalvisit";
	public static final String LETVIDEOID = "letvideoid";
	public static final String DURATION = "duration";
	
	/**
	 * These three names begin with a capital letter, unlike those above; the cursor constructor
	 * looks them up by this exact text.
	 */
	public static final String SUMMARY = "Summary";
	public static final String AUTHOR = "Author";
	public static final String PLAYLINK = "PlayLink";
	
	@Column(IMAGE_LINK)
	private String ImageLink;
	
	@Column(VIDEOID)
	private String VideoId;
	
	@Column(TITLE)
	private String Title;
	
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
	
	@Column(VIDEOID_UNIQUE)
	private String VideoUnique;

	@Column(SUMMARY)
	private String Summary;
	
	@Column(AUTHOR)
	private String Author;
	
	@Column(PLAYLINK)
	private String PlayLink;
	
	/**
	 * Builds the values for writing this row. The updateTime column, which the cursor constructor
	 * reads, is not among the keys put here.
	 */
	@Override
	public ContentValues getContentValues() {
		// CV collects the puts and its get() hands back the ContentValues; each of the fourteen
		// fields is passed to put whatever its value.
		CV cv = new CV();
		cv.put(CREATE_ON, CreatedOn);
		cv.put(DURATION, Duration);
		cv.put(IMAGE_LINK, ImageLink);
		cv.put(LETVIDEOID, LetvVideoId);
		cv.put(MP4_LINK, Mp4Link);
		cv.put(PUBLISHTIME, PublishTime);
		cv.put(TITLE, Title);
		cv.put(TOTALVISIT, TotalVisit);
		cv.put(VIDEOID_UNIQUE, VideoUnique);
		cv.put(SERIALID, serialid);
		cv.put(VIDEOID, VideoId);
		
		cv.put(SUMMARY, Summary);
		cv.put(AUTHOR, Author);
		cv.put(PLAYLINK, PlayLink);
		return cv.get();
	}
	
	/**
	 * Leaves every declared field null; VideoModel.toVideoCollect starts from this and fills the
	 * fields through setters.
	 */
	public VideoCollectModel(){
		super();
	}
	
	/**
	 * The cursor must already be positioned on a row and contain every column named here, because
	 * getColumnIndex gives -1 for an unknown name.
	 */
	public VideoCollectModel(Cursor cursor) {
		super();
		this.CreatedOn = cursor.getString(cursor.getColumnIndex(CREATE_ON));
		this.Duration = cursor.getString(cursor.getColumnIndex(DURATION));
		this.ImageLink = cursor.getString(cursor.getColumnIndex(IMAGE_LINK));
		this.LetvVideoId = cursor.getString(cursor.getColumnIndex(LETVIDEOID));
		this.Mp4Link = cursor.getString(cursor.getColumnIndex(MP4_LINK));
		this.PublishTime = cursor.getString(cursor.getColumnIndex(PUBLISHTIME));
		this.Title = cursor.getString(cursor.getColumnIndex(TITLE));
		this.TotalVisit = cursor.getString(cursor.getColumnIndex(TOTALVISIT));
		this.VideoUnique = cursor.getString(cursor.getColumnIndex(VIDEOID_UNIQUE));
		this.serialid = cursor.getString(cursor.getColumnIndex(SERIALID));
		// updateTime is not declared in this class but inherited through CachedModel, and it is
		// read by its literal column name.
		this.updateTime = cursor.getString(cursor.getColumnIndex("updateTime"));
		this.VideoId = cursor.getString(cursor.getColumnIndex(VIDEOID));
		
		this.Summary = cursor.getString(cursor.getColumnIndex(SUMMARY));
		this.Author = cursor.getString(cursor.getColumnIndex(AUTHOR));
		this.PlayLink = cursor.getString(cursor.getColumnIndex(PLAYLINK));
	}
	
	/**
	 * Copies all fourteen stored fields into a new VideoModel through its setters. Fields that
	 * only VideoModel has (row, swf link, relative video id, category name and category id) stay
	 * null, and updateTime is not copied.
	 */
	public VideoModel toVideoModel(){
		VideoModel collectModel = new VideoModel();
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
	
	public String getSummary() {
		return Summary;
	}

	public void setSummary(String summary) {
		Summary = summary;
	}

	public String getAuthor() {
		return Author;
	}

	public void setAuthor(String author) {
		Author = author;
	}

	public String getPlayLink() {
		return PlayLink;
	}

	public void setPlayLink(String playLink) {
		PlayLink = playLink;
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
	public String getVideoId() {
		return VideoId;
	}
	public void setVideoId(String videoId) {
		VideoId = videoId;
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
	
	/**
	 * Shows only the title; a null title prints as title=null.
	 */
	@Override
	public String toString() {
		return "title=" + Title;
	}
	
}
