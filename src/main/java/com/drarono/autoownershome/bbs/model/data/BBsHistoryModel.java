/*
 * Maps one row of the bbs_history table to an object and back. The Cursor constructor reads each
 * annotated column by name into its field, and getContentValues writes the same ten columns into a
 * CV and returns the resulting ContentValues. Each column name is held once in a public constant,
 * so the @Column annotations, the constructor and getContentValues must stay in step: a column
 * added to only one of them would be read but never saved, or saved but never read. The
 * no-argument constructor leaves this class's fields null, so callers fill them through the
 * setters before saving.
 */
package com.drarono.autoownershome.bbs.model.data;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarono.autoownershome.annotation.Column;
import com.drarono.autoownershome.annotation.Table;
import com.drarono.autoownershome.db.model.CV;
import com.drarono.autoownershome.db.model.CachedModel;

@Table("bbs_history")
public class BBsHistoryModel extends CachedModel {
	
	public static final String TABLE_NAME = "bbs_history";
	@Column("fgid")
	private String FGid;
	public static final String FGID = "fgid";
	@Column("firstchar")
	private String FirstChar;
	public static final String FIRSTCHAR = "firstchar";
	@Column("forumname")
	private String ForumName;//论坛名字
	public static final String FORUMNAME = "forumname";
	@Column("logo")
	private String logo;
	public static final String LOGO = "logo";
	@Column("type")
	private String type;
	public static final String TYPE = "type";
	/**
	 * The field is named search but its column and constant are searchtime, and getSearch and
	 * setSearch reach this column.
	 */
	@Column("searchtime")
	private String search;
	public static final String SEARCH = "searchtime";
	@Column("masterId")
	private String masterId;
	public static final String MASTERID = "masterId";
	@Column("forumapp")
	private String forumapp;
	public static final String FORUMAPP = "forumapp";
	@Column("spell")
	private String spell;
	public static final String SPELL = "spell";
	@Column("forumlink")
	private String forumlink;
	public static final String FORUMLINK = "forumlink";
	public static final String FILEPATH = "filepath";
	
	
	
	/**
	 * The cursor must already point at a row, and its projection must include all ten columns.
	 * getColumnIndex returns -1 for an absent name, and getString cannot read that index.
	 * super(cursor) runs first, as Java requires, before any field is read.
	 */
	public BBsHistoryModel(Cursor cursor) {
		super(cursor);
		
         FGid= cursor.getString(cursor.getColumnIndex(FGID));
         FirstChar = cursor.getString(cursor.getColumnIndex(FIRSTCHAR));
        ForumName = cursor.getString(cursor.getColumnIndex(FORUMNAME));
         logo = cursor.getString(cursor.getColumnIndex(LOGO));
         type = cursor.getString(cursor.getColumnIndex(TYPE));
         search = cursor.getString(cursor.getColumnIndex(SEARCH));
         masterId = cursor.getString(cursor.getColumnIndex(MASTERID));
         forumapp = cursor.getString(cursor.getColumnIndex(FORUMAPP));
         spell = cursor.getString(cursor.getColumnIndex(SPELL));
         forumlink = cursor.getString(cursor.getColumnIndex(FORUMLINK));
	}
	
	
	public BBsHistoryModel() {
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
	 * Writes the same ten columns the constructor reads, keyed by the same constants, so a row
	 * saved here and read back through the Cursor constructor refills the same ten fields.
	 */
	@Override
	public ContentValues getContentValues() {
		CV cv = new CV();
		cv.put(FGID, FGid);
		cv.put(FIRSTCHAR, FirstChar);
		cv.put(FORUMNAME, ForumName);
		cv.put(LOGO, logo);
		cv.put(TYPE, type);
		cv.put(SEARCH, search);
		cv.put(MASTERID, masterId);
		cv.put(FORUMAPP, forumapp);
		cv.put(SPELL, spell);
		cv.put(FORUMLINK, forumlink);
		return cv.get();
	}

	public String getFGid() {
		return FGid;
	}
	public void setFGid(String fGid) {
		FGid = fGid;
	}
	public String getFirstChar() {
		return FirstChar;
	}
	public void setFirstChar(String firstChar) {
		FirstChar = firstChar;
	}
	public String getForumName() {
		return ForumName;
	}
	public void setForumName(String forumName) {
		ForumName = forumName;
	}
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getSearch() {
		return search;
	}
	public void setSearch(String search) {
		this.search = search;
	}


	public String getForumlink() {
		return forumlink;
	}


	public void setForumlink(String forumlink) {
		this.forumlink = forumlink;
	}
	
	

}
