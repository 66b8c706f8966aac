/*
 * Abstract base for the row models: it extends Status, inherits BaseColumns' _ID and _COUNT names,
 * and makes each subclass build its own ContentValues.
 */
package com.drarono.autoownershome.db.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

public abstract class DBModel extends Status implements BaseColumns {
	public DBModel() {
	}

	/**
	 * Does nothing with the cursor.
	 */
	public DBModel(Cursor cursor) {
	}
	
	public abstract ContentValues getContentValues();
	
	public class ContentValuesWithoutEmpty {
		private ContentValues cv = new ContentValues();

		public ContentValues get() {
			return cv;
		}
		
		public void put(String key, int value) {
			cv.put(key, value);
		}

		/**
		 * Passes every key and value unchanged to the wrapped ContentValues, without filtering any
		 * value out.
		 */
		public void put(String key, String value) {
			cv.put(key, value);
		}
	}

}
