/*
 * Models a video list: an outer object holding ID, Status, Message and Method strings plus a
 * MyVideo payload, whose Table list holds one vTable per video. vTable is also a cached database
 * row. Its Cursor constructor reads a stored row, and getContentValues writes the same twelve
 * columns back. Both use the shared name constants, so reading and writing stay in step. All three
 * types are Serializable, so a whole response can be passed on as one object.
 */
package com.drarono.autoownershome.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarono.autoownershome.annotation.Table;
import com.drarono.autoownershome.db.model.CV;
import com.drarono.autoownershome.db.model.CachedModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BitautoVideo implements Serializable{
	
	/**
	 * Fixed so that serialized instances stay readable after recompiling, as long as the fields
	 * stay compatible; change it only when the stored form must break.
	 */
	private static final long serialVersionUID = 1040252376282740929L;
	private String ID;
	private String Status;
	private String Message;
	private String Method;
	/**
	 * Null until setData is called; toString prints it through MyVideo.toString.
	 */
	private MyVideo Data;
	
	@Override
	public String toString() {
		return "BitautoVideo [ID=" + ID + ", Status=" + Status + ", Message="
				+ Message + ", Method=" + Method + ", Data=" + Data + "]";
	}

	public  MyVideo getData() {
		return Data;
	}

	public  void setData(MyVideo data) {
		this.Data = data;
	}



	public  String getID() {
		return ID;
	}

	public  void setID(String iD) {
		this.ID = iD;
	}

	public  String getStatus() {
		return Status;
	}

	public  void setStatus(String status) {
		this.Status = status;
	}

	public  String getMessage() {
		return Message;
	}

	public  void setMessage(String message) {
		this.Message = message;
	}

	public  String getMethod() {
		return Method;
	}

	public  void setMethod(String method) {
		this.Method = method;
	}

	/**
	 * Non-static inner class: each MyVideo keeps a reference to its enclosing BitautoVideo, so
	 * outside code must create one as outer.new MyVideo(), and serializing it also serializes that
	 * outer object.
	 */
	public class MyVideo implements Serializable {
		/**
		 * Set on its own and never checked against Table.size().
		 */
		private int rowCount;
		/**
		 * Starts as an empty ArrayList, so getTable returns null only if setTable was given null;
		 * setTable stores the given list reference in place of this one.
		 */
		private List<vTable> Table= new ArrayList<vTable>();
		@Override
		public String toString() {
			return "MyVideo [rowCount=" + rowCount + ", Table=" + Table + "]";
		}
		public int getRowCount() {
			return rowCount;
		}
		public void setRowCount(int rowCount) {
			this.rowCount = rowCount;
		}
		public List<vTable> getTable() {
			return Table;
		}
		public void setTable(List<vTable> table) {
			Table = table;
		}
		
	}
	
	@Table(vTable.TABLE_NAME)
	public static class vTable extends CachedModel implements Serializable{
		public static final String TABLE_NAME = "bitauto_videos";
		
		/**
		 * Column-name constants used both for reading in vTable(Cursor) and for writing in
		 * getContentValues; renaming one changes the stored column on both paths.
		 */
		public static final String CREATEON = "CreatedOn";
		public static final String DURATION = "Duration";
		public static final String IMAGELINK = "ImageLink";
		public static final String MP4LINK = "Mp4Link";
		public static final String PUBLISHTIME = "PublishTime";
		public static final String RELATIVEVIDEOID = "RelativeVideoId";

		public static final String ROW = "Row";
		public static final String SWFLINK = "SwfLink";
		public static final String TITLE = "Title";
		public static final String TOTALVISIT = "TotalVisit";
		public static final String VIDEOID = "VideoId";
		public static final String VIDEOUNIQUE = "VideoUnique";
		
		/**
		 * Leaves every field null; fill it through the setters.
		 */
		public vTable(){}
		public vTable(Cursor c){
		
			// The CachedModel part is read first, then each column is looked up by name;
			// getColumnIndex returns -1 for a column the cursor lacks, so the query must select
			// all twelve.
			super(c);
			CreatedOn = c.getString(c.getColumnIndex(CREATEON));
			Duration = c.getString(c.getColumnIndex(DURATION));
			ImageLink = c.getString(c.getColumnIndex(IMAGELINK));
			Mp4Link = c.getString(c.getColumnIndex(MP4LINK));
			PublishTime = c.getString(c.getColumnIndex(PUBLISHTIME));
			RelativeVideoId = c.getString(c.getColumnIndex(RELATIVEVIDEOID));
			Row = c.getString(c.getColumnIndex(ROW));
			SwfLink = c.getString(c.getColumnIndex(SWFLINK));
			Title = c.getString(c.getColumnIndex(TITLE));
			TotalVisit = c.getString(c.getColumnIndex(TOTALVISIT));
			VideoId = c.getString(c.getColumnIndex(VIDEOID));
			VideoUnique = c.getString(c.getColumnIndex(VIDEOUNIQUE));
			
		}
		
		/**
		 * Every column is held as a String, including Duration, TotalVisit and Row, so callers
		 * must parse them when they need numbers.
		 */
		private String CreatedOn;
		private String Duration;
		private String ImageLink;
		private String Mp4Link;
		private String PublishTime;
		private String RelativeVideoId;
		
		private String Row;
		private String SwfLink;
		private String Title;
		private String TotalVisit;
		private String VideoId;
		private String VideoUnique;
		
		
		public  String getCreatedOn() {
			return CreatedOn;
		}
		public  void setCreatedOn(String createdOn) {
			this.CreatedOn = createdOn;
		}
		public  String getDuration() {
			return Duration;
		}
		public  void setDuration(String duration) {
			this.Duration = duration;
		}
		public  String getImageLink() {
			return ImageLink;
		}
		public  void setImageLink(String imageLink) {
			this.ImageLink = imageLink;
		}
		public  String getMp4Link() {
			return Mp4Link;
		}
		public  void setMp4Link(String mp4Link) {
			this.Mp4Link = mp4Link;
		}
		public  String getPublishTime() {
			return PublishTime;
		}
		public  void setPublishTime(String publishTime) {
			this.PublishTime = publishTime;
		}
		public  String getRelativeVideoId() {
			return RelativeVideoId;
		}
		public  void setRelativeVideoId(String relativeVideoId) {
			this.RelativeVideoId = relativeVideoId;
		}
		public  String getRow() {
			return Row;
		}
		public  void setRow(String row) {
			this.Row = row;
		}
		public  String getSwfLink() {
			return SwfLink;
		}
		public  void setSwfLink(String swfLink) {
			this.SwfLink = swfLink;
		}
		public  String getTitle() {
			return Title;
		}
		public  void setTitle(String title) {
			this.Title = title;
		}
		public  String getTotalVisit() {
			return TotalVisit;
		}
		public  void setTotalVisit(String totalVisit) {
			this.TotalVisit = totalVisit;
		}
		public  String getVideoId() {
			return VideoId;
		}
		public  void setVideoId(String videoId) {
			this.VideoId = videoId;
		}
		public  String getVideoUnique() {
			return VideoUnique;
		}
		public  void setVideoUnique(String videoUnique) {
			this.VideoUnique = videoUnique;
		}
		@Override
		public ContentValues getContentValues() {
			// Puts the same twelve keys the Cursor constructor reads, so a row written here reads
			// back into the same field values.
			CV cv = new CV();
			cv.put(CREATEON, CreatedOn);
			cv.put(DURATION, Duration);
			cv.put(IMAGELINK, ImageLink);
			cv.put(MP4LINK, Mp4Link);
			cv.put(PUBLISHTIME, PublishTime);
			cv.put(RELATIVEVIDEOID, RelativeVideoId);
			cv.put(ROW, Row);
			cv.put(SWFLINK, SwfLink);
			cv.put(TITLE, Title);
			cv.put(TOTALVISIT, TotalVisit);
			cv.put(VIDEOID, VideoId);
			cv.put(VIDEOUNIQUE, VideoUnique);
			
			return cv.get();
		}
		@Override
		public String toString() {
			// Lists every column, so logging a MyVideo prints each video in full.
			return "vTable [CreatedOn=" + CreatedOn + ", Duration=" + Duration
					+ ", ImageLink=" + ImageLink + ", Mp4Link=" + Mp4Link
					+ ", PublishTime=" + PublishTime + ", RelativeVideoId="
					+ RelativeVideoId + ", Row=" + Row + ", SwfLink=" + SwfLink
					+ ", Title=" + Title + ", TotalVisit=" + TotalVisit
					+ ", VideoId=" + VideoId + ", VideoUnique=" + VideoUnique
					+ "]";
		}

	}
	
}
