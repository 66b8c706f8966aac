/*
 * Wraps a list of news items, where the outer object carries Data plus ID, Status, Message and
 * Method strings, each with a getter and setter. ListNews is one item with 27 string fields, 26 of
 * which map to the database columns named by its constants. The Cursor constructor rebuilds an
 * item from a row and getContentValues turns it back into column values. Both rely on the same
 * constants, so a column kept in one but not the other would not survive the round trip. toString
 * prints those same 26 fields.
 */
package com.drarono.autoownershome.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarono.autoownershome.annotation.Table;
import com.drarono.autoownershome.db.model.CV;
import com.drarono.autoownershome.db.model.CachedModel;

import java.io.Serializable;
import java.util.List;

/**
 * The outer wrapper is not Serializable. Only the nested ListNews is, and because ListNews is a
 * static nested class, serializing an item does not pull in a BitautoNews instance.
 */
public class BitautoNews {

	/**
	 * Holds the item list. It stays null until setData is called, because it has no initializer.
	 */
	private List<ListNews> Data;

	private String ID;

	private String Status;

	private String Message;

	private String Method;

	public List<ListNews> getData() {
		return Data;
	}

	public void setData(List<ListNews> data) {
		// Capitalised fields such as Data and ID are assigned without this because the lower-case
		// parameter does not shadow them.
		Data = data;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public String getMessage() {
		return Message;
	}

	public void setMessage(String message) {
		Message = message;
	}

	public String getMethod() {
		return Method;
	}

	public void setMethod(String method) {
		Method = method;
	}

	/**
	 * The annotation takes the TABLE_NAME constant, so the table name is written in one place and
	 * shared with any code that reads the annotation.
	 */
	@Table(ListNews.TABLE_NAME)
	public static class ListNews extends CachedModel implements Serializable {

		/**
		 * Fixed so that serialized items stay readable after recompiling. Changing it makes
		 * earlier serialized items fail to deserialize.
		 */
		private static final long serialVersionUID = 4894870320584949803L;
		/**
		 * Table name passed to the annotation above.
		 */
		public static final String TABLE_NAME = "bitautoNews";
		/**
		 * Each constant is both the column looked up in the Cursor constructor and the key written
		 * in getContentValues. Renaming one changes the stored column for both directions at once.
		 */
		public final static String AUTHOR = "author";
		public final static String CATEGORYID = "categoryId";
		public final static String CATEGORYNAME = "categoryname";
		public final static String CONTENT = "content";
		public final static String CREATETIME = "createtime";
		/**
		 * Several names keep mixed case, such as CreativeType, PageCount, PicCover and SeoKeyWord,
		 * and must match the column names exactly as stored.
		 */
		public final static String CREATIVETYPE = "CreativeType";
		public final static String FACETITLE = "facetitle";
		public final static String FILEPATH = "filepath";
		public final static String FIRSTPICURL = "firstPicUrl";
		public final static String MODIFYTIME = "modifytime";
		public final static String NEWSID = "newsid";
		public final static String PAGECOUNT = "PageCount";
		public final static String PICALBUM = "picAlbum";
		public final static String PICCOVER = "PicCover";
		public final static String PICTURE = "picture";
		public final static String PUBLISHTIME = "publishtime";
		public final static String RELATEDBIGBRAND = "relatedBigBrand";
		public final static String RELATEDBRAND = "relatedBrand";
		public final static String RELATEDCITYID = "relatedcityid";
		public final static String RELATEDCITYNAME = "relatedcityname";
		public final static String RELATEDMAINBRAND = "relatedMainBrand";
		public final static String SEOKEYWORD = "SeoKeyWord";
		public final static String SOURCENAME = "sourceName";
		public final static String SOURCEURL = "sourceUrl";
		public final static String SUMMARY = "summary";
		public final static String TITLE = "title";

		private String author;

		private String categoryId;

		private String categoryname;

		private String content;

		private String createtime;

		private String CreativeType;

		private String facetitle;

		private String filepath;

		/**
		 * PicTemplet has no column constant, so it is neither restored by the Cursor constructor
		 * nor written by getContentValues nor printed by toString. It only lives in memory and in
		 * Java serialization.
		 */
		private String PicTemplet;

		private String firstPicUrl;

		private String modifytime;

		private String newsid;

		private String PageCount;

		private String picAlbum;

		private String PicCover;

		private String picture;

		private String publishtime;

		private String relatedBigBrand;

		private String relatedBrand;

		private String relatedcityid;

		private String relatedcityname;

		private String relatedMainBrand;

		private String SeoKeyWord;

		private String sourceName;

		private String sourceUrl;

		private String summary;

		private String title;

		/**
		 * @return 保存 author
		 */
		public String getAuthor() {
			return author;
		}

		/**
		 * @param author
		 *            保存 author
		 */
		public void setAuthor(String author) {
			this.author = author;
		}

		/**
		 * @return 保存 categoryId
		 */
		public String getCategoryId() {
			return categoryId;
		}

		/**
		 * @param categoryId
		 *            保存 categoryId
		 */
		public void setCategoryId(String categoryId) {
			this.categoryId = categoryId;
		}

		/**
		 * @return 保存 categoryname
		 */
		public String getCategoryname() {
			return categoryname;
		}

		/**
		 * @param categoryname
		 *            保存 categoryname
		 */
		public void setCategoryname(String categoryname) {
			this.categoryname = categoryname;
		}

		/**
		 * @return 保存 content
		 */
		public String getContent() {
			return content;
		}

		/**
		 * @param content
		 *            保存 content
		 */
		public void setContent(String content) {
			this.content = content;
		}

		/**
		 * @return 保存 createtime
		 */
		public String getCreatetime() {
			return createtime;
		}

		/**
		 * @param createtime
		 *            保存 createtime
		 */
		public void setCreatetime(String createtime) {
			this.createtime = createtime;
		}

		/**
		 * @return 保存 CreativeType
		 */
		public String getCreativeType() {
			return CreativeType;
		}

		/**
		 * @param creativeType
		 *            保存 creativeType
		 */
		public void setCreativeType(String creativeType) {
			// The lower-case parameter leaves the capitalised field unshadowed, so the field is
			// assigned without this, as in the other capitalised setters.
			CreativeType = creativeType;
		}

		/**
		 * @return 保存 facetitle
		 */
		public String getFacetitle() {
			return facetitle;
		}

		/**
		 * @param facetitle
		 *            保存 facetitle
		 */
		public void setFacetitle(String facetitle) {
			this.facetitle = facetitle;
		}

		/**
		 * @return 保存 filepath
		 */
		public String getFilepath() {
			return filepath;
		}

		/**
		 * @param filepath
		 *            保存 filepath
		 */
		public void setFilepath(String filepath) {
			this.filepath = filepath;
		}

		/**
		 * @return 保存 PicTemplet
		 */
		public String getPicTemplet() {
			return PicTemplet;
		}

		/**
		 * @param picTemplet
		 *            保存 picTemplet
		 */
		public void setPicTemplet(String picTemplet) {
			PicTemplet = picTemplet;
		}

		/**
		 * @return 保存 firstPicUrl
		 */
		public String getFirstPicUrl() {
			return firstPicUrl;
		}

		/**
		 * @param firstPicUrl
		 *            保存 firstPicUrl
		 */
		public void setFirstPicUrl(String firstPicUrl) {
			this.firstPicUrl = firstPicUrl;
		}

		/**
		 * @return 保存 modifytime
		 */
		public String getModifytime() {
			return modifytime;
		}

		/**
		 * @param modifytime
		 *            保存 modifytime
		 */
		public void setModifytime(String modifytime) {
			this.modifytime = modifytime;
		}

		/**
		 * @return 保存 newsid
		 */
		public String getNewsid() {
			return newsid;
		}

		/**
		 * @param newsid
		 *            保存 newsid
		 */
		public void setNewsid(String newsid) {
			this.newsid = newsid;
		}

		/**
		 * @return 保存 pageCount
		 */
		public String getPageCount() {
			return PageCount;
		}

		/**
		 * @param pageCount
		 *            保存 pageCount
		 */
		public void setPageCount(String pageCount) {
			PageCount = pageCount;
		}

		/**
		 * @return 保存 picAlbum
		 */
		public String getPicAlbum() {
			return picAlbum;
		}

		/**
		 * @param picAlbum
		 *            保存 picAlbum
		 */
		public void setPicAlbum(String picAlbum) {
			this.picAlbum = picAlbum;
		}

		/**
		 * @return 保存 picCover
		 */
		public String getPicCover() {
			return PicCover;
		}

		/**
		 * @param picCover
		 *            保存 picCover
		 */
		public void setPicCover(String picCover) {
			PicCover = picCover;
		}

		/**
		 * @return 保存 picture
		 */
		public String getPicture() {
			return picture;
		}

		/**
		 * @param picture
		 *            保存 picture
		 */
		public void setPicture(String picture) {
			this.picture = picture;
		}

		/**
		 * @return 保存 publishtime
		 */
		public String getPublishtime() {
			return publishtime;
		}

		/**
		 * @param publishtime
		 *            保存 publishtime
		 */
		public void setPublishtime(String publishtime) {
			this.publishtime = publishtime;
		}

		/**
		 * @return 保存 relatedBigBrand
		 */
		public String getRelatedBigBrand() {
			return relatedBigBrand;
		}

		/**
		 * @param relatedBigBrand
		 *            保存 relatedBigBrand
		 */
		public void setRelatedBigBrand(String relatedBigBrand) {
			this.relatedBigBrand = relatedBigBrand;
		}

		/**
		 * @return 保存 relatedBrand
		 */
		public String getRelatedBrand() {
			return relatedBrand;
		}

		/**
		 * @param relatedBrand
		 *            保存 relatedBrand
		 */
		public void setRelatedBrand(String relatedBrand) {
			this.relatedBrand = relatedBrand;
		}

		/**
		 * @return 保存 relatedcityid
		 */
		public String getRelatedcityid() {
			return relatedcityid;
		}

		/**
		 * @param relatedcityid
		 *            保存 relatedcityid
		 */
		public void setRelatedcityid(String relatedcityid) {
			this.relatedcityid = relatedcityid;
		}

		/**
		 * @return 保存 relatedcityname
		 */
		public String getRelatedcityname() {
			return relatedcityname;
		}

		/**
		 * @param relatedcityname
		 *            保存 relatedcityname
		 */
		public void setRelatedcityname(String relatedcityname) {
			this.relatedcityname = relatedcityname;
		}

		/**
		 * @return 保存 relatedMainBrand
		 */
		public String getRelatedMainBrand() {
			return relatedMainBrand;
		}

		/**
		 * @param relatedMainBrand
		 *            保存 relatedMainBrand
		 */
		public void setRelatedMainBrand(String relatedMainBrand) {
			this.relatedMainBrand = relatedMainBrand;
		}

		/**
		 * @return 保存 seoKeyWord
		 */
		public String getSeoKeyWord() {
			return SeoKeyWord;
		}

		/**
		 * @param seoKeyWord
		 *            保存 seoKeyWord
		 */
		public void setSeoKeyWord(String seoKeyWord) {
			SeoKeyWord = seoKeyWord;
		}

		/**
		 * @return 保存 sourceName
		 */
		public String getSourceName() {
			return sourceName;
		}

		/**
		 * @param sourceName
		 *            保存 sourceName
		 */
		public void setSourceName(String sourceName) {
			this.sourceName = sourceName;
		}

		/**
		 * @return 保存 sourceUrl
		 */
		public String getSourceUrl() {
			return sourceUrl;
		}

		/**
		 * @param sourceUrl
		 *            保存 sourceUrl
		 */
		public void setSourceUrl(String sourceUrl) {
			this.sourceUrl = sourceUrl;
		}

		/**
		 * @return 保存 summary
		 */
		public String getSummary() {
			return summary;
		}

		/**
		 * @param summary
		 *            保存 summary
		 */
		public void setSummary(String summary) {
			this.summary = summary;
		}

		/**
		 * @return 保存 title
		 */
		public String getTitle() {
			return title;
		}

		/**
		 * @param title
		 *            保存 title
		 */
		public void setTitle(String title) {
			this.title = title;
		}

		/**
		 * Prints the 26 column-backed fields in constant order and leaves PicTemplet out.
		 */
		@Override
		public String toString() {
			return "ListNews [author=" + author + ", categoryId=" + categoryId
					+ ", categoryname=" + categoryname + ", content=" + content
					+ ", createtime=" + createtime + ", CreativeType="
					+ CreativeType + ", facetitle=" + facetitle + ", filepath="
					+ filepath + ", firstPicUrl=" + firstPicUrl
					+ ", modifytime=" + modifytime + ", newsid=" + newsid
					+ ", PageCount=" + PageCount + ", picAlbum=" + picAlbum
					+ ", PicCover=" + PicCover + ", picture=" + picture
					+ ", publishtime=" + publishtime + ", relatedBigBrand="
					+ relatedBigBrand + ", relatedBrand=" + relatedBrand
					+ ", relatedcityid=" + relatedcityid + ", relatedcityname="
					+ relatedcityname + ", relatedMainBrand="
					+ relatedMainBrand + ", SeoKeyWord=" + SeoKeyWord
					+ ", sourceName=" + sourceName + ", sourceUrl=" + sourceUrl
					+ ", summary=" + summary + ", title=" + title + "]";
		}

		/**
		 * The cursor must already be on a row and contain every column named by the constants.
		 * getColumnIndex yields -1 for a column it does not find.
		 */
		public ListNews(Cursor cursor) {
			// Java requires the superclass constructor to run first, so CachedModel receives the
			// cursor before any field here is read.
			super(cursor);
			// Each field is read with getString, whatever type the column holds, because every
			// field of ListNews is a String.
			this.author = cursor.getString(cursor
					.getColumnIndex(ListNews.AUTHOR));
			this.categoryId = cursor.getString(cursor
					.getColumnIndex(ListNews.CATEGORYID));
			this.categoryname = cursor.getString(cursor
					.getColumnIndex(ListNews.CATEGORYNAME));
			this.content = cursor.getString(cursor
					.getColumnIndex(ListNews.CONTENT));
			this.createtime = cursor.getString(cursor
					.getColumnIndex(ListNews.CREATETIME));
			this.CreativeType = cursor.getString(cursor
					.getColumnIndex(ListNews.CREATIVETYPE));
			this.facetitle = cursor.getString(cursor
					.getColumnIndex(ListNews.FACETITLE));
			this.filepath = cursor.getString(cursor
					.getColumnIndex(ListNews.FILEPATH));
			this.firstPicUrl = cursor.getString(cursor
					.getColumnIndex(ListNews.FIRSTPICURL));
			this.modifytime = cursor.getString(cursor
					.getColumnIndex(ListNews.MODIFYTIME));
			this.newsid = cursor.getString(cursor
					.getColumnIndex(ListNews.NEWSID));
			this.PageCount = cursor.getString(cursor
					.getColumnIndex(ListNews.PAGECOUNT));
			this.picAlbum = cursor.getString(cursor
					.getColumnIndex(ListNews.PICALBUM));
			this.PicCover = cursor.getString(cursor
					.getColumnIndex(ListNews.PICCOVER));
			this.picture = cursor.getString(cursor
					.getColumnIndex(ListNews.PICTURE));
			this.publishtime = cursor.getString(cursor
					.getColumnIndex(ListNews.PUBLISHTIME));
			this.relatedBigBrand = cursor.getString(cursor
					.getColumnIndex(ListNews.RELATEDBIGBRAND));
			this.relatedBrand = cursor.getString(cursor
					.getColumnIndex(ListNews.RELATEDBRAND));
			this.relatedcityid = cursor.getString(cursor
					.getColumnIndex(ListNews.RELATEDCITYID));
			this.relatedcityname = cursor.getString(cursor
					.getColumnIndex(ListNews.RELATEDCITYNAME));
			this.relatedMainBrand = cursor.getString(cursor
					.getColumnIndex(ListNews.RELATEDMAINBRAND));
			this.SeoKeyWord = cursor.getString(cursor
					.getColumnIndex(ListNews.SEOKEYWORD));
			this.sourceName = cursor.getString(cursor
					.getColumnIndex(ListNews.SOURCENAME));
			this.sourceUrl = cursor.getString(cursor
					.getColumnIndex(ListNews.SOURCEURL));
			this.summary = cursor.getString(cursor
					.getColumnIndex(ListNews.SUMMARY));
			// The last of 26 reads, which match the 26 puts in getContentValues one for one.
			this.title = cursor.getString(cursor
					.getColumnIndex(ListNews.TITLE));

		}

		/**
		 * Creates an item with every field null, to be filled through the setters.
		 */
		public ListNews() {
		}

		/**
		 * Builds the column values for this item from the same 26 constants the Cursor constructor
		 * reads, so a stored row rebuilds into an equal set of fields.
		 */
		@Override
		public ContentValues getContentValues() {
			// The CV helper collects each key and value pair before they are handed out as
			// ContentValues.
			CV cv = new CV();
			cv.put(ListNews.AUTHOR, author);
			cv.put(ListNews.CATEGORYID, categoryId);
			cv.put(ListNews.CATEGORYNAME, categoryname);
			cv.put(ListNews.CONTENT, content);
			cv.put(ListNews.CREATETIME, createtime);
			cv.put(ListNews.CREATIVETYPE, CreativeType);
			cv.put(ListNews.FACETITLE, facetitle);
			cv.put(ListNews.FILEPATH, filepath);
			cv.put(ListNews.FIRSTPICURL, firstPicUrl);
			cv.put(ListNews.MODIFYTIME, modifytime);
			cv.put(ListNews.NEWSID, newsid);
			cv.put(ListNews.PAGECOUNT, PageCount);
			cv.put(ListNews.PICALBUM, picAlbum);
			cv.put(ListNews.PICCOVER, PicCover);
			cv.put(ListNews.PICTURE, picture);
			cv.put(ListNews.PUBLISHTIME, publishtime);
			cv.put(ListNews.RELATEDBIGBRAND, relatedBigBrand);
			cv.put(ListNews.RELATEDBRAND, relatedBrand);
			cv.put(ListNews.RELATEDCITYID, relatedcityid);
			cv.put(ListNews.RELATEDCITYNAME, relatedcityname);
			cv.put(ListNews.RELATEDMAINBRAND, relatedMainBrand);
			cv.put(ListNews.SEOKEYWORD, SeoKeyWord);
			cv.put(ListNews.SOURCENAME, sourceName);
			cv.put(ListNews.SOURCEURL, sourceUrl);
			cv.put(ListNews.SUMMARY, summary);
			cv.put(ListNews.TITLE, title);
			// Returns the ContentValues produced by the CV helper's get.
			return cv.get();
		}

	}

}
