/*
 * Keeps the current club list in one table of AutoClubListModel rows, reached through one lazily
 * created instance and the handler that Init sets up. InsertList swaps the table contents for a
 * new list, Query reads everything back highest _id first, and QueryAllByClubId reports whether a
 * club id is present. The table layout is created on whatever database is passed to
 * CreateAutoClubListTable.
 */
package com.drarono.autoownershome.autoclub.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.drarono.autoownershome.autoclub.model.data.AutoClubListModel;
import com.drarono.autoownershome.autoclub.tools.Judge;

import java.util.List;

public class AutoClubListDao extends AutoClubBaseDao {

	public final String			TABLE_NAME	= "table_autoclublist";

	private static AutoClubListDao	autoClubListDao;

	private AutoClubListDao() {
	}

	/**
	 * Made on the first call, or whenever Judge rejects the stored instance, and reused after
	 * that.
	 */
	public static AutoClubListDao getInstance() {
		if (!Judge.IsEffectiveCollection(autoClubListDao)) {
			autoClubListDao = new AutoClubListDao();
		}
		return autoClubListDao;
	}

	/**
	 * Same columns as the history table. The same AutoClubListModel serves both tables, and its
	 * Cursor constructor reads every one of them.
	 */
	public void CreateAutoClubListTable(SQLiteDatabase database) {
		AutoClubListModel model = new AutoClubListModel();
		StringBuffer dataSql = new StringBuffer(GetCreateTableHead(TABLE_NAME));
		// Column names come from the model's string fields, and the type code decides the storage;
		// for example IsOfficial, UserStatus and GroupId are declared varchar, while ClubType is
		// INTEGER.
		dataSql.append(GetCreateTableString(model.ClubId, TYPE_INT));
		dataSql.append(GetCreateTableString(model.ClubName, TYPE_VAR));
		dataSql.append(GetCreateTableString(model.ProvinceID, TYPE_INT));
		dataSql.append(GetCreateTableString(model.ProvinceName, TYPE_VAR));
		dataSql.append(GetCreateTableString(model.CityID, TYPE_INT));
		dataSql.append(GetCreateTableString(model.CityName, TYPE_VAR));
		dataSql.append(GetCreateTableString(model.Category, TYPE_INT));
		dataSql.append(GetCreateTableString(model.Cb_Id, TYPE_INT));
		dataSql.append(GetCreateTableString(model.Cs_Id, TYPE_INT));
		dataSql.append(GetCreateTableString(model.SubjectID, TYPE_INT));
		dataSql.append(GetCreateTableString(model.Summary, TYPE_VAR));
		dataSql.append(GetCreateTableString(model.Logo, TYPE_VAR));
		dataSql.append(GetCreateTableString(model.Mileage, TYPE_INT));
		dataSql.append(GetCreateTableString(model.LocalRanking, TYPE_INT));
		dataSql.append(GetCreateTableString(model.WholeRanking, TYPE_INT));
		dataSql.append(GetCreateTableString(model.CreateTime, TYPE_VAR));
		dataSql.append(GetCreateTableString(model.MemberCount, TYPE_INT));
		dataSql.append(GetCreateTableString(model.TopicCount, TYPE_INT));
		dataSql.append(GetCreateTableString(model.Level, TYPE_INT));
		dataSql.append(GetCreateTableString(model.SynItem, TYPE_INT));
		dataSql.append(GetCreateTableString(model.QQ, TYPE_VAR));
		dataSql.append(GetCreateTableString(model.ApplyId, TYPE_INT));
		dataSql.append(GetCreateTableString(model.Status, TYPE_INT));
		dataSql.append(GetCreateTableString(model.SerialSEOName, TYPE_VAR));
		dataSql.append(GetCreateTableString(model.LogoUrl, TYPE_VAR));
		dataSql.append(GetCreateTableString(model.Url, TYPE_VAR));
		dataSql.append(GetCreateTableString(model.OpenStatus, TYPE_INT));
		dataSql.append(GetCreateTableString(model.ClubGuid, TYPE_VAR));
		dataSql.append(GetCreateTableString(model.ClubType, TYPE_INT));
		dataSql.append(GetCreateTableString(model.IsOfficial, TYPE_VAR));
		dataSql.append(GetCreateTableString(model.UserStatus, TYPE_VAR));
		dataSql.append(GetCreateTableString(model.GroupId, TYPE_VAR));
		dataSql.append(GetCreateTableString(model.UserStatusInGroup, TYPE_VAR));
		// Closes the column list opened by GetCreateTableHead.
		dataSql.append(")");
		database.execSQL(dataSql.toString());
	}

	/**
	 * 插入数据 批量 清空之前数据
	 * @param list
	 */
	public void InsertList(List<AutoClubListModel> list) {
		// A list that Judge rejects leaves the table untouched, and no delete happens.
		if (Judge.IsEffectiveCollection(list)) {
			Init();
			// Old rows are removed before the transaction starts; the inserts that follow all run
			// inside a single transaction.
			dbHandler.delete(TABLE_NAME, null, null);
			dbHandler.beginTransaction();
			for (AutoClubListModel model : list) {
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
	public List<AutoClubListModel> Query() {
		Init();
		// Returns all rows with no filter, highest _id first.
		Cursor cursor = dbHandler.query(false, TABLE_NAME, null, null, null, null, null, "_id desc", null);
		return ReadCursorToList(cursor, AutoClubListModel.class);
	}
	
	/**
	 * 查询是否存在指定车友会
	 * @param clubId
	 * @return
	 */
	public boolean QueryAllByClubId(String clubId) {
		// Stays false unless the cursor yields at least a first row.
		boolean isHas = false;
		// The column name is written out here instead of using model.ClubId, so it must match
		// the name used when the table was created.
		String sql = "ClubId=?";
		
		Init();
		// clubId is bound to the ? placeholder; because String.valueOf receives an object, a null
		// clubId becomes the text "null".
		Cursor cursor = dbHandler.query(false, TABLE_NAME, null, sql, new String[] { String.valueOf(clubId) }, null,
				null, null, null);
		// Only the first row is looked at, so several rows sharing a ClubId still give true.
		if (cursor.moveToNext()) {
			isHas = true;
		}
		cursor.close();
		return isHas;
	}
}
