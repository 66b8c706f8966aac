/*
 * Maps one row of the brand table to a model and back. A Cursor on a row fills the five column
 * fields, and getContentValues packs the same five under the same names. BUILDER creates and drops
 * the table with a matching column list. The @Column names, the createTable column text and both
 * copy routines list the same columns and must stay in step. getGroupName lets list code group
 * brands by their initial.
 */
package com.drarono.autoownershome.db.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.drarono.autoownershome.annotation.Column;
import com.drarono.autoownershome.annotation.Table;
import com.drarono.autoownershome.model.Groupable;
import com.drarono.template.db.helper.DatabaseHelper;
import com.drarono.template.db.helper.SQLUtility;

@Table(Master.TABLE_NAME)
public class Master extends CachedModel implements Groupable{
	public static final String TABLE_NAME = "brand";  
	public static final String SPELLING = "Spelling";
	public static final String INITIAL = "Initial";
	public static final String NAME = "Name";
	public static final String MASTERID = "MasterID";
	public static final String COVERPHOTO = "CoverPhoto";
	
	@Column(NAME)
	private String name;
	@Column(INITIAL)
	private String initial;
	@Column(COVERPHOTO)
	private String coverPhoto;
	@Column(MASTERID)
	private String masterId;
	/**
	 * This column is declared integer here and in createTable, while the field is a String that
	 * the cursor constructor fills with getString.
	 */
	@Column(type="integer", value=SPELLING)
	private String spelling;

	
	public Master(){
		
	}
	
	/**
	 * The cursor must already sit on a row and hold all five column names. The superclass
	 * constructor gets the same cursor before these fields are read.
	 */
	public Master(Cursor cursor){
		super(cursor);
		name = cursor.getString(cursor.getColumnIndex(NAME));
		initial = cursor.getString(cursor.getColumnIndex(INITIAL));
		coverPhoto = cursor.getString(cursor.getColumnIndex(COVERPHOTO));
		masterId = cursor.getString(cursor.getColumnIndex(MASTERID));
		spelling = cursor.getString(cursor.getColumnIndex(SPELLING));
	}
	
	@Override
	public ContentValues getContentValues(){
		// Puts the same five columns that the cursor constructor reads, keyed by the same
		// constants.
		CV cv=new CV();
		cv.put(NAME, name);
		cv.put(INITIAL, initial);
		cv.put(COVERPHOTO, coverPhoto);
		cv.put(MASTERID,masterId);
		cv.put(SPELLING,spelling);
		return cv.get();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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

	public String getMasterId() {
		return masterId;
	}

	public void setMasterId(String masterId) {
		this.masterId = masterId;
	}

	public String getSPELLING() {
		return spelling;
	}

	public void setSPELLING(String spelling) {
		this.spelling = spelling;
	}
	
	@Override
	public String getGroupName() {
		// Brands are grouped by the Initial column, and a null initial is returned unchanged.
		return initial;
	}
	
	@Override
	public String toString() {
		return "Master [name=" + name + ", initial=" + initial
				+ ", coverPhoto=" + coverPhoto + ", masterId=" + masterId
				+ ", spelling=" + spelling + "]";
	}
	
	public static final DatabaseHelper.DBBuilder BUILDER = new DatabaseHelper.DBBuilder(){
		
		@Override
		public void createTable(Context context, SQLiteDatabase db) {
			StringBuilder columns = new StringBuilder();
			columns.append(SPELLING).append(" INTEGER, ")
			       .append(INITIAL).append(" TEXT, ")
			       .append(COVERPHOTO).append(" TEXT, ")
			       .append(MASTERID).append(" TEXT, ")
			       .append(NAME).append(" TEXT");
			SQLUtility.createTable(db, TABLE_NAME, columns.toString());
		}
		@Override
		public void dropTable(SQLiteDatabase db) {
			// IF EXISTS keeps the drop from failing when the table was never created.
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		}
		@Override
		public boolean updateTable(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Returns false for every version pair and runs no SQL, so the table is left as it is.
			return false;
		}
		@Override
		public String getTableName() {
			return TABLE_NAME;
		}
	};

	
}
