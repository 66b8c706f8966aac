/*
 * Maps a quest_master row to an object and back, reading and writing the Name, Initial,
 * CoverPhoto, MasterID and questcount columns, with the last two handled as ints. Through
 * Groupable it reports Initial as its group name, so code that groups by that value puts entries
 * with the same initial together. Spelling has no column and is not persisted.
 */
package com.drarono.autoownershome.db.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarono.autoownershome.annotation.Column;
import com.drarono.autoownershome.annotation.Table;
import com.drarono.autoownershome.model.Groupable;

@Table(QuestMasterModel.TABLE_NAME)
public class QuestMasterModel extends CachedModel implements Groupable {
	public static final String TABLE_NAME = "quest_master";
	public static final String NAME = "Name";
	public static final String INITIAL = "Initial";
	public static final String COVERPHOTO = "CoverPhoto";
	public static final String MASTERID = "MasterID";
	public static final String QUESTCOUNT = "questcount";
	public QuestMasterModel(){
	}
	/**
	 * Passes the cursor to the base constructor first. MasterID and QuestionCount are read with
	 * getInt, so those columns are expected to hold integers.
	 */
	public QuestMasterModel(Cursor c){
		super(c);
		Name=c.getString(c.getColumnIndex(NAME));
		Initial=c.getString(c.getColumnIndex(INITIAL));
		CoverPhoto=c.getString(c.getColumnIndex(COVERPHOTO));
		MasterID=c.getInt(c.getColumnIndex(MASTERID));
		QuestionCount=c.getInt(c.getColumnIndex(QUESTCOUNT));
	}
	@Override
	public ContentValues getContentValues() {
		// Writes the same five columns the cursor constructor reads; Spelling is left out, so it
		// is lost on a reload.
		CV cv=new CV();
		cv.put(NAME, Name);
		cv.put(INITIAL, Initial);
		cv.put(COVERPHOTO, CoverPhoto);
		cv.put(MASTERID, MasterID);
		cv.put(QUESTCOUNT, QuestionCount);
		return cv.get();
	}
	/**
	 * Name
	 */
	@Column(NAME)
	private String Name;

	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	/**
	 * Initial
	 */
	@Column(INITIAL)
	private String Initial;

	public String getInitial() {
		return Initial;
	}
	public void setInitial(String initial) {
		Initial = initial;
	}
	/**
	 * Not a column: it stays null after a load from a cursor until set again.
	 */
	private String Spelling;

	public String getSpelling() {
		return Spelling;
	}
	public void setSpelling(String spelling) {
		Spelling = spelling;
	}
	/**
	 * CoverPhoto
	 */
	@Column(COVERPHOTO)
	private String CoverPhoto;

	public String getCoverPhoto() {
		return CoverPhoto;
	}
	public void setCoverPhoto(String coverPhoto) {
		CoverPhoto = coverPhoto;
	}
	/**
	 * MasterID
	 */
	@Column(MASTERID)
	private int MasterID;

	public int getMasterID() {
		return MasterID;
	}
	public void setMasterID(int masterID) {
		MasterID = masterID;
	}
	@Column(QUESTCOUNT)
	private int QuestionCount;
	public int getQuestionCount() {
		return QuestionCount;
	}
	public void setQuestionCount(int questionCount) {
		QuestionCount = questionCount;
	}
	/**
	 * Returns Initial unchanged: an entry with Initial "B" falls in group "B", and a null Initial
	 * gives a null group name.
	 */
	@Override
	public String getGroupName() {
		return Initial;
	}

}
