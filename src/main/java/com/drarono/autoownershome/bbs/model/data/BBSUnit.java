/*
 * Maps one row of the bbs_area table to fields and back. The Cursor constructor reads every
 * annotated column by name, and getContentValues writes the same columns under the same constants,
 * so both lists must change together with the @Column annotations when a column is added or
 * renamed. One row holds brand, serial, province and city fields next to forum fields such as
 * fgid, forumname and forumapp. getGroupName supplies FirstChars for Groupable grouping, and
 * bbsAreaToBBsHistoy copies the forum fields into a BBsHistoryModel.
 */
package com.drarono.autoownershome.bbs.model.data;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarono.autoownershome.annotation.Column;
import com.drarono.autoownershome.annotation.Table;
import com.drarono.autoownershome.db.model.CV;
import com.drarono.autoownershome.db.model.CachedModel;
import com.drarono.autoownershome.model.Groupable;

/**
 * 论坛地区
 * 
 * 对应bbs_area表
 * 
 * 
 */
@Table(BBSUnit.TABLE_NAME)
public class BBSUnit extends CachedModel implements Groupable
{
	public static final String	TABLE_NAME		= "bbs_area";
	/**
	 * The constant text, not the field name, is the stored column name: FIRSTCHARS is "FirstChar"
	 * while its field is FirstChars, so always look columns up through these constants.
	 */
	public static final String	FORUMID			= "ForumId";
	public static final String	NAME			= "Name";
	public static final String	FIRSTCHARS		= "FirstChar";
	public static final String	APPNAME			= "AppName";
	public static final String	CREATEDATETIME	= "CreateDateTime";
	public static final String	LOGOUrl			= "LogoUrl";
	public static final String	FORUMURL		= "ForumUrl";
	public static final String	BRANDID			= "BrandId";
	public static final String	SERIALIDS		= "SerialIds";
	public static final String	PROVINCEID		= "ProvinceId";
	public static final String	PROVINCENAME	= "ProvinceName";
	public static final String	CITYID			= "CityId";
	public static final String	CITYNAME		= "CityName";
	
	/**
	 * A second group of columns named in lower case. LOGO ("logo") and LOGOUrl ("LogoUrl") are
	 * separate columns, and so are FORUMNAME ("forumname") and NAME ("Name").
	 */
	public static final String FGID = "fgid";
	public static final String FORUMNAME = "forumname";
	public static final String LOGO = "logo";
	public static final String TYPE = "type";
	public static final String SEARCH = "searchtime";
	public static final String MASTERID = "masterId";
	public static final String FORUMAPP = "forumapp";
	public static final String SPELL = "spell";
	
	/**
	 * String fields start as empty strings and int fields start at 0, so a freshly built instance
	 * holds no null strings until a setter or the cursor constructor puts one there.
	 */
	@Column(BBSUnit.FORUMID)
	private int ForumId;
	@Column(BBSUnit.NAME)
	private String Name = "";
	@Column(BBSUnit.FIRSTCHARS)
	private String FirstChars = "";
	@Column(BBSUnit.APPNAME)
	private String AppName = "";
	@Column(BBSUnit.CREATEDATETIME)
	private String CreateDateTime = "";
	@Column(BBSUnit.LOGOUrl)
	private String LogoUrl = "";
	@Column(BBSUnit.FORUMURL)
	private String ForumUrl = "";
	@Column(BBSUnit.BRANDID)
	private int BrandId;
	@Column(BBSUnit.SERIALIDS)
	private String SerialIds = "";
	@Column(BBSUnit.PROVINCEID)
	private int ProvinceId;
	@Column(BBSUnit.PROVINCENAME)
	private String ProvinceName = "";
	@Column(BBSUnit.CITYID)
	private int CityId;
	@Column(BBSUnit.CITYNAME)
	private String CityName = "";
	@Column(BBSUnit.FGID)
	private String FGid = "";
	@Column(BBSUnit.FORUMNAME)
	private String ForumName = "";
	@Column(BBSUnit.LOGO)
	private String logo = "";
	@Column(BBSUnit.TYPE)
	private String type = "";
	@Column(BBSUnit.SEARCH)
	private String search = "";
	@Column(BBSUnit.MASTERID)
	private String masterId = "";
	@Column(BBSUnit.FORUMAPP)
	private String forumapp = "";
	
	@Column(BBSUnit.SPELL)
	private String spell = "";
	
	
	/**
	 * Every field keeps its declared default until a setter runs.
	 */
	public BBSUnit()
	{

	}

	/**
	 * super(c) runs first, then each column is looked up by name. getColumnIndex returns -1 for a
	 * column the query did not select, so the projection must include every column listed here.
	 * The values read here replace the empty-string defaults.
	 */
	public BBSUnit(Cursor c)
	{
		super(c);
		ForumId = c.getInt(c.getColumnIndex(BBSUnit.FORUMID));
		Name = c.getString(c.getColumnIndex(BBSUnit.NAME));
		FirstChars = c.getString(c.getColumnIndex(BBSUnit.FIRSTCHARS));
		AppName = c.getString(c.getColumnIndex(BBSUnit.APPNAME));
		CreateDateTime = c.getString(c.getColumnIndex(BBSUnit.CREATEDATETIME));
		LogoUrl = c.getString(c.getColumnIndex(BBSUnit.LOGOUrl));
		ForumUrl = c.getString(c.getColumnIndex(BBSUnit.FORUMURL));
		BrandId = c.getInt(c.getColumnIndex(BBSUnit.BRANDID));
		SerialIds = c.getString(c.getColumnIndex(BBSUnit.SERIALIDS));
		ProvinceId = c.getInt(c.getColumnIndex(BBSUnit.PROVINCEID));
		ProvinceName = c.getString(c.getColumnIndex(BBSUnit.PROVINCENAME));
		CityId = c.getInt(c.getColumnIndex(BBSUnit.CITYID));
		CityName = c.getString(c.getColumnIndex(BBSUnit.CITYNAME));
		
		
		FGid = c.getString(c.getColumnIndex(BBSUnit.FGID));
		ForumName = c.getString(c.getColumnIndex(BBSUnit.FORUMNAME));
		logo =  c.getString(c.getColumnIndex(BBSUnit.LOGO));
		type =  c.getString(c.getColumnIndex(BBSUnit.TYPE));
		search =  c.getString(c.getColumnIndex(BBSUnit.SEARCH));
		masterId =  c.getString(c.getColumnIndex(BBSUnit.MASTERID));
		forumapp =  c.getString(c.getColumnIndex(BBSUnit.FORUMAPP));
		
		spell = c.getString(c.getColumnIndex(BBSUnit.SPELL));
	}
	public String getForumapp() {
		return forumapp;
	}

	public void setForumapp(String forumapp) {
		this.forumapp = forumapp;
	}

	public String getSpell() {
		return spell;
	}

	public void setSpell(String spell) {
		this.spell = spell;
	}

	public String getMasterId() {
		return masterId;
	}

	public void setMasterId(String masterId) {
		this.masterId = masterId;
	}

	/**
	 * Writes each column under the same constant the cursor constructor reads, so a row saved here
	 * and read back through BBSUnit(Cursor) maps each value to the same field. CV collects the
	 * pairs and get() returns the ContentValues.
	 */
	@Override
	public ContentValues getContentValues()
	{
		CV cv = new CV();
		cv.put(BBSUnit.FORUMID, ForumId);
		cv.put(BBSUnit.NAME, Name);
		cv.put(BBSUnit.FIRSTCHARS, FirstChars);
		cv.put(BBSUnit.APPNAME, AppName);
		cv.put(BBSUnit.CREATEDATETIME, CreateDateTime);
		cv.put(BBSUnit.LOGOUrl, LogoUrl);
		cv.put(BBSUnit.FORUMURL, ForumUrl);
		cv.put(BBSUnit.BRANDID, BrandId);
		cv.put(BBSUnit.SERIALIDS, SerialIds);
		cv.put(BBSUnit.PROVINCEID, ProvinceId);
		cv.put(BBSUnit.PROVINCENAME, ProvinceName);
		cv.put(BBSUnit.CITYID, CityId);
		cv.put(BBSUnit.CITYNAME, CityName);
		
		cv.put(BBSUnit.FGID, FGid);
		cv.put(BBSUnit.FORUMNAME, ForumName);
		cv.put(BBSUnit.LOGO, logo);
		cv.put(BBSUnit.TYPE, type);
		cv.put(BBSUnit.SEARCH, search);
		cv.put(BBSUnit.MASTERID, masterId);
		cv.put(BBSUnit.FORUMAPP, forumapp);
		cv.put(BBSUnit.SPELL, spell);
		
		return cv.get();
	}
	
	/**
	 * Reads only from the bbsUnit argument, not from this instance. It copies FGid, ForumName and
	 * forumapp plus the caller's forumlink, so no other BBSUnit field reaches the history entry.
	 */
	public BBsHistoryModel bbsAreaToBBsHistoy(BBSUnit bbsUnit,String forumlink){
		BBsHistoryModel  bbsHistoryModel = new BBsHistoryModel();
		
		bbsHistoryModel.setFGid(bbsUnit.getFGid());
		bbsHistoryModel.setForumName(bbsUnit.getForumName());
		bbsHistoryModel.setForumapp(bbsUnit.getForumapp());
		bbsHistoryModel.setForumlink(forumlink);
		return bbsHistoryModel;
	}
	
	
	public int getForumId()
	{
		return ForumId;
	}

	public void setForumId(int forumid)
	{
		this.ForumId = forumid;
	}

	public String getName()
	{
		return Name;
	}

	public void setName(String name)
	{
		this.Name = name;
	}

	public String getFirstChars()
	{
		return FirstChars;
	}

	public void setFirstChars(String firstchars)
	{
		this.FirstChars = firstchars;
	}

	public String getAppName()
	{
		return AppName;
	}

	public void setAppName(String appname)
	{
		this.AppName = appname;
	}

	public String getCreateDateTime()
	{
		return CreateDateTime;
	}

	public void setCreateDateTime(String createdatetime)
	{
		this.CreateDateTime = createdatetime;
	}

	public String getLogoUrl()
	{
		return LogoUrl;
	}

	public void setLogoUrl(String logourl)
	{
		this.LogoUrl = logourl;
	}

	public String getForumUrl()
	{
		return ForumUrl;
	}

	public void setForumUrl(String forumurl)
	{
		this.ForumUrl = forumurl;
	}

	public int getBrandId()
	{
		return BrandId;
	}

	public void setBrandId(int brandid)
	{
		this.BrandId = brandid;
	}

	public String getSerialIds()
	{
		return SerialIds;
	}

	public void setSerialIds(String serialids)
	{
		this.SerialIds = serialids;
	}

	public int getProvinceId()
	{
		return ProvinceId;
	}

	public void setProvinceId(int provinceid)
	{
		this.ProvinceId = provinceid;
	}

	public String getProvinceName()
	{
		return ProvinceName;
	}

	public void setProvinceName(String provincename)
	{
		this.ProvinceName = provincename;
	}

	public int getCityId()
	{
		return CityId;
	}

	public void setCityId(int cityid)
	{
		this.CityId = cityid;
	}

	public String getCityName()
	{
		return CityName;
	}

	public void setCityName(String cityname)
	{
		this.CityName = cityname;
	}

	public String getFGid()
	{
		return FGid;
	}

	public void setFGid(String fGid)
	{
		FGid = fGid;
	}

	public String getForumName()
	{
		return ForumName;
	}

	public void setForumName(String forumName)
	{
		ForumName = forumName;
	}

	public String getLogo()
	{
		return logo;
	}

	public void setLogo(String logo)
	{
		this.logo = logo;
	}

	public String getType()
	{
		return type;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	public String getSearch()
	{
		return search;
	}

	public void setSearch(String search)
	{
		this.search = search;
	}

	/**
	 * Supplies FirstChars (column "FirstChar") as the Groupable group name. A unit that never had
	 * this value set reports the empty-string default.
	 */
	@Override
	public String getGroupName()
	{
		return FirstChars;
	}
}
