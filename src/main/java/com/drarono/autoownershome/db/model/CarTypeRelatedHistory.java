/*
 * Maps a row of car_type_related_history with two String columns, post_id and type. The Cursor
 * constructor calls super first and then reads both columns by name from the current row. The
 * class declares no accessors for them.
 */
package com.drarono.autoownershome.db.model;

import android.database.Cursor;

import com.drarono.autoownershome.annotation.Column;
import com.drarono.autoownershome.annotation.Table;

@Table(CarTypeRelatedHistory.TABLE_NAME)
public class CarTypeRelatedHistory extends CachedModel
{
	public static final String TABLE_NAME = "car_type_related_history";
	public static final String POST_ID = "post_id";
	public static final String TYPE = "type";
	
	@Column(POST_ID)
	private String historyId;
	
	@Column(TYPE)
	private String type;
	
	public CarTypeRelatedHistory()
	{
		super();
	}
	
	public CarTypeRelatedHistory(Cursor cursor)
	{
		super(cursor);
		historyId = cursor.getString(cursor.getColumnIndex(POST_ID));
		type = cursor.getString(cursor.getColumnIndex(TYPE));
	}
}
