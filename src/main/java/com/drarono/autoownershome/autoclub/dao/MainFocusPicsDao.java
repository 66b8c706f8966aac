/*
 * Caches the main focus pictures in one table, through a single lazily created instance and the
 * handler shared by Init. CreateMainFocusPicsTable builds the layout from the model's string
 * fields, InsertList replaces the table contents with a new list, and Query returns every row as a
 * MainFocusPicsModel.
 */
package com.drarono.autoownershome.autoclub.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.drarono.autoownershome.autoclub.model.data.MainFocusPicsModel;
import com.drarono.autoownershome.autoclub.tools.Judge;

import java.util.List;

public class MainFocusPicsDao extends AutoClubBaseDao {

	public final String			TABLE_NAME	= "table_mainfocuspics";
	
	private static MainFocusPicsDao mainFocusPicsDao;
	
	private MainFocusPicsDao() {
	}
	
	/**
	 * Created on the first call, or when Judge rejects the stored instance, and reused afterwards.
	 */
	public static MainFocusPicsDao getInstance() {
		if(!Judge.IsEffectiveCollection(mainFocusPicsDao)) {
			mainFocusPicsDao = new MainFocusPicsDao();
		}
		return mainFocusPicsDao;
	}

	public void CreateMainFocusPicsTable(SQLiteDatabase database) {
		// The model's string fields give the column names, so its getContentValues and Cursor
		// constructor must use the same names.
		MainFocusPicsModel model = new MainFocusPicsModel();
		StringBuffer dataSql = new StringBuffer(GetCreateTableHead(TABLE_NAME));
		dataSql.append(GetCreateTableString(model.Title, TYPE_VAR));
		dataSql.append(GetCreateTableString(model.CoverUrl, TYPE_VAR));
		dataSql.append(GetCreateTableString(model.ClubId, TYPE_INT));
		dataSql.append(GetCreateTableString(model.TopicId, TYPE_INT));
		dataSql.append(GetCreateTableString(model.ID, TYPE_INT));
		dataSql.append(GetCreateTableString(model.Type, TYPE_VAR));
		dataSql.append(GetCreateTableString(model.IsAd, TYPE_INT));
		dataSql.append(GetCreateTableString(model.Url, TYPE_VAR));
		dataSql.append(")");
		database.execSQL(dataSql.toString());
	}

	/**
	 * 插入数据 批量 清空之前数据
	 * @param list
	 */
	public void InsertList(List<MainFocusPicsModel> list) {
		// A list that Judge rejects leaves the stored pictures as they are.
		if (Judge.IsEffectiveCollection(list)) {
			Init();
			// Earlier rows are removed before the transaction begins; the new list is then
			// inserted inside one transaction.
			dbHandler.delete(TABLE_NAME, null, null);
			dbHandler.beginTransaction();
			for (MainFocusPicsModel model : list) {
				dbHandler.insert(TABLE_NAME, model.getContentValues());
			}
			dbHandler.commitTransaction();
			dbHandler.endTransaction();
		}
	}

	/**
	 * 查询数据
	 * @return
	 */
	public List<MainFocusPicsModel> Query() {
		Init();
		// No order clause is given, so SQLite returns the rows in no guaranteed order.
		Cursor cursor = dbHandler.query(false, TABLE_NAME, null, null, null, null, null, null, null);
		return ReadCursorToList(cursor, MainFocusPicsModel.class);
	}
}
