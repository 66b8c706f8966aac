/*
 * Hands table creation, upgrade and downgrade to the DBBuilder objects given to the constructor,
 * each owning one table. onCreate asks each builder in turn to create its table. onUpgrade asks
 * each in turn to migrate inside one transaction and stops calling them at the first that returns
 * false. onDowngrade drops every builder's table and reruns onCreate.
 */
package com.drarono.template.db.helper;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/*=================
 * 表的统一初始化和升级
 *==================*/
public class DatabaseHelper extends SQLiteOpenHelper {
	private static final String LOG_TAG = "DatabaseHelper";
	/**
	 * updateTable returns whether the migration between the two versions succeeded; onUpgrade uses
	 * that result to decide whether to call the builders that follow.
	 */
	public interface DBBuilder{
		public void createTable(Context context, SQLiteDatabase db);
		
		public void dropTable(SQLiteDatabase db);
		// 一般从旧的表升上来
		public boolean updateTable(SQLiteDatabase db, int oldVersion, int newVersion);
		
		public String getTableName();
	}
	
	public static abstract class AbsDBBuilder implements DBBuilder{
		
		private final String TABLE_NAME;
		protected AbsDBBuilder(String name){
			TABLE_NAME = name;
		}
		
		/**
		 * Returning false by default means every builder listed after one that does not override
		 * this is skipped during an upgrade.
		 */
		@Override
		public boolean updateTable(SQLiteDatabase db, int oldVersion, int newVersion) {
			return false;
		}

		@Override
		public String getTableName() {
			return TABLE_NAME;
		}

		@Override
		public void dropTable(SQLiteDatabase db) {
			// IF EXISTS keeps the drop from failing when the table was never created.
			final String sql = "DROP TABLE IF EXISTS "+ TABLE_NAME;
			db.execSQL(sql);
		}
	}
	
	private final DBBuilder[] mBuilders;
	private final int mDbVersion;
	private final Context mContext;
	
	/**
	 * 指定数据库名和当前使用版本，
	 * 一切其它库版本比此版本低的将套用升级控制
	 * @param context
	 * @param dbName
	 * @param dbVersion
	 * @param builders
	 */
	public DatabaseHelper(Context context, String dbName, int dbVersion, DBBuilder... builders) {
		super(context, dbName, null, dbVersion);
		mContext = context;
		mDbVersion = dbVersion;
		mBuilders = builders;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		final DBBuilder[] builders = mBuilders;
		if(builders != null){
			for(DBBuilder builder : builders){
				builder.createTable(mContext, db);
			}
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		// 只有版本 小于本版才需要升级
		if(oldVersion < mDbVersion){
			boolean success = true;
			db.beginTransaction();
			try{
				// After the first false result the remaining builders are not called, yet the
				// transaction is still marked successful, so the updates already run are kept.
				for(DBBuilder builder : mBuilders){
					if(success){
						final boolean result = builder.updateTable(db, oldVersion, newVersion);
						success = result;
					}
				}
				
				if(success){
					oldVersion = mDbVersion;
				}
				db.setTransactionSuccessful();
			}catch(SQLException e){
				throw e;
			}finally{
				db.endTransaction();
			}
		}
	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// 降级时删除并重建所有表
		if(oldVersion > mDbVersion){
			final DBBuilder[] builders = mBuilders;
			if(builders != null){
				for(DBBuilder builder : builders){
					builder.dropTable(db);
				}
				onCreate(db);
			}
		}
	}
}
