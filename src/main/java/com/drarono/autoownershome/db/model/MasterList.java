/*
 * Holds one brand list entry with an id, names, two spellings, an initial, a cover photo and a
 * question count, built from a Cursor row or through setters. The cursor constructor and
 * getContentValues cover the same eight columns. Id and QuestionCount go through as ints and the
 * rest as strings. A selection flag lives only in memory, and getGroupName groups entries by
 * initial.
 */
package com.drarono.autoownershome.db.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarono.autoownershome.annotation.Column;
import com.drarono.autoownershome.model.Groupable;

public class MasterList extends CachedModel implements Groupable{
	public static final String ID = "Id";
	public static final String NAME = "Name";
	public static final String ENGLISHNAME="EnglishName";
	public static final String SPELL = "Spell";
	public static final String ALLSPELL = "AllSpell";
	public static final String INITIAL = "Initial";
	public static final String COVERPHOTO = "CoverPhoto";
	public static final String QUESTIONCOUNT = "QuestionCount";
	
	@Column(ID)
	private int Id;
	@Column(NAME)
	private String name;
	@Column(ENGLISHNAME)
	private String englishname;
	@Column(SPELL)
	private String spell;
	@Column(ALLSPELL)
	private String allspell;
	@Column(INITIAL)
	private String initial;
	@Column(COVERPHOTO)
	private String coverPhoto;
	@Column(QUESTIONCOUNT)
	private int questioncount;
	private boolean isselected = false;
	
	
	public MasterList(){
		
	}	
	
	/**
	 * Needs a cursor on a row that holds all eight columns. The superclass constructor receives
	 * the cursor before these fields are read.
	 */
	public MasterList(Cursor cursor){
		super(cursor);
		Id=cursor.getInt(cursor.getColumnIndex(ID));
		name = cursor.getString(cursor.getColumnIndex(NAME));
		englishname=cursor.getString(cursor.getColumnIndex(ENGLISHNAME));
		spell = cursor.getString(cursor.getColumnIndex(SPELL));
		allspell = cursor.getString(cursor.getColumnIndex(ALLSPELL));
		initial = cursor.getString(cursor.getColumnIndex(INITIAL));
		coverPhoto = cursor.getString(cursor.getColumnIndex(COVERPHOTO));
		questioncount = cursor.getInt(cursor.getColumnIndex(QUESTIONCOUNT));
	}
	
	@Override
	public ContentValues getContentValues(){
		CV cv=new CV();
		cv.put(ID,Id);
		cv.put(NAME, name);
		cv.put(ENGLISHNAME, englishname);
		cv.put(SPELL, spell);
		cv.put(ALLSPELL, allspell);
		cv.put(INITIAL, initial);
		cv.put(COVERPHOTO, coverPhoto);
		cv.put(QUESTIONCOUNT, questioncount);
		return cv.get();
	}
	


	/**
	 * Returns the same Id field that setId writes and that getContentValues stores under the Id
	 * column.
	 */
	public int getMasterId() {
		return Id;
	}
	
	public void setId(int masterId) {
		this.Id = masterId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	public String getEnglishName(){
		return englishname;
	}
	
	public void setEnglishName(String englishname){
		this.englishname=englishname;
	}

	public String getSpell() {
		return spell;
	}

	public void setSpell(String spell) {
		this.spell = spell;
	}
	
	public String getALLSpell(){
		return allspell;
	}
	
	public void setAllSpell(String allspell){
	    this.allspell = allspell;
	}

	public String getInitial() {
		return initial;
	}

	public void setInitial(String initial) {
		this.initial = initial;
	}

	public String getCoverPhoto() {
		return coverPhoto;
	}

	public void setCoverPhoto(String coverPhoto) {
		this.coverPhoto = coverPhoto;
	}
	
	public int getQuestionCount() {
		return questioncount;
	}
	
	public void setQuestionCount(int questioncount) {
		this.questioncount = questioncount;
	}
	
	public boolean getIsSelected(){
		return isselected;
	}
	
	public void setIsSelected(boolean isselected){
		this.isselected = isselected;
	}
	
	@Override
	public String getGroupName() {
		// Entries are grouped by the Initial column, and a null initial is returned unchanged.
		return initial;
	}
}
