/*
 * Holds one series record as string fields (brand and alias names, dealer price, displacement,
 * fuel figures, image counts, sale state, forum and master ids) and moves it between memory and
 * the Serial table. getContentValues writes twenty-six mapped fields, and the Cursor constructor
 * reads the same twenty-six back. BUILDER hands DatabaseHelper the table name and its drop and
 * create steps. The constants, fields, write list, read list and createTable list each name every
 * column, so a new column must be added to all five. Two copy methods pass a seven-field subset to
 * other model types.
 */
package com.drarono.autoownershome.db.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.drarono.autoownershome.annotation.Column;
import com.drarono.autoownershome.annotation.Table;
import com.drarono.template.db.helper.DatabaseHelper;
import com.drarono.template.db.helper.SQLUtility;

import java.io.Serializable;

@Table(Serial.TABLE_NAME)
public class Serial extends CachedModel implements Serializable {

	/**
	 * Fixed serial version id. Changing it makes objects serialized with the old value fail to
	 * deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 3858356997806958925L;

	public static final String TABLE_NAME = "Serial";

	public static final String PV_SERIES = "pv";// 热门搜索数量
	
	public static final String PICTURE = "Picture";// 图片url

	public static final String ALIASNAME = "AliasName";// 别名

	public static final String BRANDNAME = "BrandName";// 品牌名称

	public static final String COVERPHOTO = "CoverPhoto";// 默认图片

	public static final String DEALERPRICE = "DealerPrice";// 经销商报价

	public static final String DISPLACEMENT = "Displacement";// 排量

	public static final String FULLSPELLING = "FullSpelling";// 车型全拼

	public static final String GFIMGNUM = "GfImgNum";

	public static final String INITIAL = "Initial"; // 首字母

	public static final String KJIMGNUM = "KjImgNum";// 空间图

	public static final String LEVEL = "Level"; // 级别

	public static final String MASTERID = "masterID";// 品牌ID

	public static final String NSIMGNUM = "NsImgNum";// 内饰图数量

	public static final String SALESTATE = "SaleState";// 销售状态

	public static final String SERIALID = "SerialID"; // 车型ID

	public static final String TJIMGNUM = "TjImgNum"; // 图集总数

	public static final String WGIMGNUM = "WgImgNum";// 外观图数量

	public static final String HOTFLAG = "hotflag"; // 热点标识

	public static final String HOTORDER = "hotorder";// 热点排序

	public static final String FROUMID = "froumid"; // 论坛ID

	/**
	 * SEARCH names the searchtime column, which backs a String field that is written and read back
	 * as text with no conversion.
	 */
	public static final String SEARCH = "searchtime"; // 标识

	public static final String OFFICIALFUEL = "officialfuel"; // 官方油耗

	public static final String SUMMARYFUEL = "SummaryFuel"; // 综合油耗

	public static final String REPAIRPOLICY = "RepairPolicy"; // 维修政策

	public static final String COUNTRY = "country"; // 国别

	/**
	 * PV holds text even though its column is marked integer here and declared INTEGER in
	 * createTable. It is written and read back as a string.
	 */
	@Column(value = PV_SERIES, type = "integer")
	private String PV;// 热门搜索数量

	@Column(PICTURE)
	private String Picture;// 图片URL

	@Column(ALIASNAME)
	private String AliasName;

	@Column(BRANDNAME)
	private String BrandName;// 品牌名称

	@Column(COVERPHOTO)
	private String CoverPhoto;

	@Column(DEALERPRICE)
	private String DealerPrice;// 经销商报价
	@Column(DISPLACEMENT)
	private String Displacement;// 排量

	@Column(FULLSPELLING)
	private String FullSpelling;// 车型全拼

	@Column(GFIMGNUM)
	private String GfImgNum;

	@Column(INITIAL)
	private String Initial; // 首字母

	@Column(KJIMGNUM)
	private String KjImgNum; // 空间图

	@Column(LEVEL)
	private String Level; // 级别

	@Column(MASTERID)
	private String masterID; // 品牌ID

	@Column(NSIMGNUM)
	private String NsImgNum;// 内饰图

	@Column(SALESTATE)
	private String SaleState;// 销售状态

	@Column(SERIALID)
	private String SerialID; // 车型ID

	@Column(TJIMGNUM)
	private String TjImgNum;// 图集总数

	@Column(WGIMGNUM)
	private String WgImgNum;// 外观图

	@Column(HOTFLAG)
	private String hotflag; // 热点标识

	@Column(value = HOTORDER, type = "integer")
	private String hotorder; // 热点排序

	/**
	 * The column constant FROUMID ("froumid") backs ForumID, and both copy methods pass it on
	 * through setForumId.
	 */
	@Column(FROUMID)
	private String ForumID; // 论坛ID

	@Column(SEARCH)
	private String searchtime;

	@Column(OFFICIALFUEL)
	private String OfficialFuel; // 官方油耗

	@Column(SUMMARYFUEL)
	private String SummaryFuel; // 综合油耗

	@Column(REPAIRPOLICY)
	private String RepairPolicy; // 维修政策

	@Column(COUNTRY)
	private String Country; // 国别

	public String getSearchtime() {
		return searchtime;
	}

	public void setSearchtime(String searchtime) {
		this.searchtime = searchtime;
	}

	/**
	 * Empty instance for callers that set fields one by one before use or saving.
	 */
	public Serial() {

	}

	/**
	 * Copies seven fields (alias, brand, cover photo, dealer price, forum id, picture, serial id)
	 * into a new SeriesHistoryModel. The other nineteen, such as fuel figures and image counts,
	 * are not carried over.
	 */
	public SeriesHistoryModel toSeriesHistoryModel() {
		SeriesHistoryModel model = new SeriesHistoryModel();
		model.setAliasName(getAliasName());
		model.setBrandName(getBrandName());
		model.setCoverPhoto(getCoverPhoto());
		model.setDealerPrice(getDealerPrice());
		model.setForumId(getForumID());
		model.setPicture(getPicture());
		model.setSerialID(getSerialID());
		return model;
	}

	/**
	 * Copies the same seven fields as toSeriesHistoryModel, but into a SeriesCollectModel. Keep
	 * the two lists in step if either gains a field.
	 */
	public SeriesCollectModel toSeriesCollectModel() {
		SeriesCollectModel model = new SeriesCollectModel();
		model.setAliasName(getAliasName());
		model.setBrandName(getBrandName());
		model.setCoverPhoto(getCoverPhoto());
		model.setDealerPrice(getDealerPrice());
		model.setForumId(getForumID());
		model.setPicture(getPicture());
		model.setSerialID(getSerialID());
		return model;
	}

	public String getSaleState() {
		return SaleState;
	}

	public void setSaleState(String saleState) {
		this.SaleState = saleState;
	}

	public String getSerialID() {
		return SerialID;
	}

	public void setSerialID(String serialID) {
		this.SerialID = serialID;
	}

	public String getTjImgNum() {
		return TjImgNum;
	}

	public void setTjImgNum(String tjImgNum) {
		this.TjImgNum = tjImgNum;
	}

	public String getWgImgNum() {
		return WgImgNum;
	}

	public void setWgImgNum(String wgImgNum) {
		this.WgImgNum = wgImgNum;
	}

	/**
	 * Sets only brand name, picture and PV; every other field stays null until set.
	 */
	public Serial(String BrandName, String Picture, String PV) {

		this.BrandName = BrandName;
		this.Picture = Picture;
		this.PV = PV;

	}

	/**
	 * Writes all twenty-six mapped fields, each under its own column constant. Every value is a
	 * String, so PV and hotorder go out as text.
	 */
	@Override
	public ContentValues getContentValues() {
		CV cv = new CV();
		cv.put(ALIASNAME, AliasName);
		cv.put(BRANDNAME, BrandName);
		cv.put(COVERPHOTO, CoverPhoto);
		cv.put(DEALERPRICE, DealerPrice);
		cv.put(DISPLACEMENT, Displacement);
		cv.put(FULLSPELLING, FullSpelling);
		cv.put(GFIMGNUM, GfImgNum);
		cv.put(INITIAL, Initial);
		cv.put(KJIMGNUM, KjImgNum);
		cv.put(LEVEL, Level);
		cv.put(MASTERID, masterID);
		cv.put(NSIMGNUM, NsImgNum);
		cv.put(PICTURE, Picture);
		cv.put(PV_SERIES, PV);
		cv.put(SALESTATE, SaleState);
		cv.put(SERIALID, SerialID);
		cv.put(TJIMGNUM, TjImgNum);
		cv.put(WGIMGNUM, WgImgNum);
		cv.put(HOTFLAG, hotflag);
		cv.put(HOTORDER, hotorder);
		cv.put(FROUMID, ForumID);
		cv.put(SEARCH, searchtime);
		cv.put(OFFICIALFUEL, OfficialFuel);
		cv.put(SUMMARYFUEL, SummaryFuel);
		cv.put(REPAIRPOLICY, RepairPolicy);
		cv.put(COUNTRY, Country);
		return cv.get();
	}

	/**
	 * Reads all twenty-six columns of the cursor's current row after handing the cursor to the
	 * base constructor. Each column must be in the projection, since getColumnIndex returns -1 for
	 * an absent name.
	 */
	public Serial(Cursor cursor) {

		super(cursor);

		this.AliasName = cursor
				.getString(cursor.getColumnIndex(Serial.ALIASNAME));
		this.BrandName = cursor
				.getString(cursor.getColumnIndex(Serial.BRANDNAME));
		this.CoverPhoto = cursor.getString(cursor
				.getColumnIndex(Serial.COVERPHOTO));
		this.DealerPrice = cursor.getString(cursor
				.getColumnIndex(Serial.DEALERPRICE));
		this.Displacement = cursor.getString(cursor
				.getColumnIndex(Serial.DISPLACEMENT));
		this.FullSpelling = cursor.getString(cursor
				.getColumnIndex(Serial.FULLSPELLING));
		this.GfImgNum = cursor.getString(cursor.getColumnIndex(Serial.GFIMGNUM));
		this.Initial = cursor.getString(cursor
				.getColumnIndex(Serial.INITIAL));
		this.KjImgNum = cursor.getString(cursor.getColumnIndex(Serial.KJIMGNUM));
		this.Level = cursor.getString(cursor.getColumnIndex(Serial.LEVEL));
		this.masterID = cursor.getString(cursor.getColumnIndex(Serial.MASTERID));
		this.NsImgNum = cursor.getString(cursor.getColumnIndex(Serial.NSIMGNUM));
		this.Picture = cursor.getString(cursor
				.getColumnIndex(Serial.PICTURE));
		// PV and hotorder are read with getString like the rest, matching their String fields.
		this.PV = cursor.getString(cursor.getColumnIndex(Serial.PV_SERIES));
		this.SaleState = cursor.getString(cursor
				.getColumnIndex(Serial.SALESTATE));
		this.SerialID = cursor
				.getString(cursor.getColumnIndex(Serial.SERIALID));
		this.TjImgNum = cursor.getString(cursor.getColumnIndex(Serial.TJIMGNUM));
		this.WgImgNum = cursor.getString(cursor.getColumnIndex(Serial.WGIMGNUM));
		this.hotflag = cursor.getString(cursor.getColumnIndex(Serial.HOTFLAG));
		this.hotorder = cursor
				.getString(cursor.getColumnIndex(Serial.HOTORDER));
		this.ForumID = cursor.getString(cursor
				.getColumnIndex(Serial.FROUMID));
		this.searchtime = cursor.getString(cursor.getColumnIndex(Serial.SEARCH));
		this.OfficialFuel = cursor.getString(cursor
				.getColumnIndex(Serial.OFFICIALFUEL));
		this.SummaryFuel = cursor.getString(cursor
				.getColumnIndex(Serial.SUMMARYFUEL));
		this.RepairPolicy = cursor.getString(cursor
				.getColumnIndex(Serial.REPAIRPOLICY));
		this.Country = cursor.getString(cursor.getColumnIndex(Serial.COUNTRY));
	}

	public String getPicture() {
		return Picture;
	}

	public void setPicture(String picture) {
		Picture = picture;
	}

	public String getPV() {
		return PV;
	}

	public void setPV(String pV) {
		this.PV = pV;
	}

	public String getAliasName() {
		return AliasName;
	}

	public void setAliasName(String aliasName) {
		this.AliasName = aliasName;
	}

	public String getBrandName() {
		return BrandName;
	}

	public void setBrandName(String brandName) {
		this.BrandName = brandName;
	}

	public String getCoverPhoto() {
		return CoverPhoto;
	}

	public void setCoverPhoto(String coverPhoto) {
		this.CoverPhoto = coverPhoto;
	}

	public String getDealerPrice() {
		return DealerPrice;
	}

	public void setDealerPrice(String dealerPrice) {
		this.DealerPrice = dealerPrice;
	}

	public String getDisplacement() {
		return Displacement;
	}

	public void setDisplacement(String displacement) {
		this.Displacement = displacement;
	}

	public String getFullSpelling() {
		return FullSpelling;
	}

	public void setFullSpelling(String fullSpelling) {
		this.FullSpelling = fullSpelling;
	}

	public String getGfImgNum() {
		return GfImgNum;
	}

	public void setGfImgNum(String gfImgNum) {
		this.GfImgNum = gfImgNum;
	}

	public String getInitial() {
		return Initial;
	}

	public void setInitial(String initial) {
		this.Initial = initial;
	}

	public String getKjImgNum() {
		return KjImgNum;
	}

	public void setKjImgNum(String kjImgNum) {
		this.KjImgNum = kjImgNum;
	}

	public String getLevel() {
		return Level;
	}

	public void setLevel(String level) {
		this.Level = level;
	}

	public String getMasterID() {
		return masterID;
	}

	public void setMasterID(String masterID) {
		this.masterID = masterID;
	}

	public String getNsImgNum() {
		return NsImgNum;
	}

	public void setNsImgNum(String nsImgNum) {
		this.NsImgNum = nsImgNum;
	}

	public String getHotflag() {
		return hotflag;
	}

	public void setHotflag(String hotflag) {
		this.hotflag = hotflag;
	}

	public String getHotorder() {
		return hotorder;
	}

	public void setHotorder(String hotorder) {
		this.hotorder = hotorder;
	}

	public String getForumID() {
		return ForumID;
	}

	public void setForumID(String forumID) {
		ForumID = forumID;
	}

	public String getOfficialFuel() {
		return OfficialFuel;
	}

	public void setOfficialFuel(String officialFuel) {
		this.OfficialFuel = officialFuel;
	}

	public String getSummaryFuel() {
		return SummaryFuel;
	}

	public void setSummaryFuel(String summaryFuel) {
		this.SummaryFuel = summaryFuel;
	}

	public String getRepairPolicy() {
		return RepairPolicy;
	}

	public void setRepairPolicy(String repairPolicy) {
		this.RepairPolicy = repairPolicy;
	}

	public String getCountry() {
		return Country;
	}

	public void setCountry(String country) {
		this.Country = country;
	}

	/**
	 * Supplies DatabaseHelper with this table's name and its drop, create and upgrade steps. Being
	 * static, it exists once for the class rather than once per record.
	 */
	public static final DatabaseHelper.DBBuilder BUILDER = new DatabaseHelper.DBBuilder() {

		@Override
		public void dropTable(SQLiteDatabase db) {
			// IF EXISTS lets the drop run on a database where the table was never created.
			db.execSQL("DROP TABLE IF EXISTS " + Serial.TABLE_NAME);
		}

		// The column order here need not match getContentValues, because the values written there
		// are keyed by column name.
		@Override
		public void createTable(Context context, SQLiteDatabase db) {
			// Builds only the column list. SQLUtility.createTable receives the table name and this
			// body separately. Every entry but the last ends in ", ", so a column appended after
			// COUNTRY also needs a separator added to the line before it.
			StringBuilder sb = new StringBuilder();
			// pv is the only column given the INTEGER type in this list; the other twenty-five are
			// TEXT.
			sb.append(PV_SERIES).append(" INTEGER, ");
			sb.append(ALIASNAME).append(" TEXT, ");
			sb.append(BRANDNAME).append(" TEXT, ");
			sb.append(COVERPHOTO).append(" TEXT, ");
			sb.append(DEALERPRICE).append(" TEXT, ");
			sb.append(DISPLACEMENT).append(" TEXT, "); // 排量
			sb.append(FULLSPELLING).append(" TEXT, ");
			sb.append(GFIMGNUM).append(" TEXT, ");
			sb.append(INITIAL).append(" TEXT, "); // 首字母
			sb.append(KJIMGNUM).append(" TEXT, ");
			sb.append(LEVEL).append(" TEXT, "); // 级别
			sb.append(MASTERID).append(" TEXT, "); // 主ID
			sb.append(NSIMGNUM).append(" TEXT, ");
			sb.append(PICTURE).append(" TEXT, ");
			sb.append(SALESTATE).append(" TEXT, "); // 销售状态
			sb.append(SERIALID).append(" TEXT, "); // 子ID
			sb.append(TJIMGNUM).append(" TEXT, ");
			sb.append(WGIMGNUM).append(" TEXT, ");
			sb.append(HOTFLAG).append(" TEXT, "); // 热点标识
			sb.append(HOTORDER).append(" TEXT, "); // 热点排序
			sb.append(FROUMID).append(" TEXT, "); // 论坛ID
			sb.append(SEARCH).append(" TEXT, ");
			sb.append(OFFICIALFUEL).append(" TEXT, "); // 官方油耗
			sb.append(SUMMARYFUEL).append(" TEXT, "); // 综合油耗
			sb.append(REPAIRPOLICY).append(" TEXT, "); // 维修政策
			sb.append(COUNTRY).append(" TEXT"); // 国别
			SQLUtility.createTable(db, TABLE_NAME, sb.toString());
		}

		@Override
		public String getTableName() {
			// Same TABLE_NAME that @Table and dropTable use.
			return TABLE_NAME;
		}

		@Override
		public boolean updateTable(SQLiteDatabase db, int oldVersion,
				int newVersion) {
			// Returns false for every version pair and runs no statements, so no column changes
			// are applied here on upgrade.
			return false;
		}
	};

}
