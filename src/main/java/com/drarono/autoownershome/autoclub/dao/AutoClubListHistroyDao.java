/*
 * Keeps a history table of AutoClubListModel rows, with the same columns as the current club list,
 * through one lazily created instance and the shared handler from Init. InsertItem updates the row
 * with the same ClubGuid and ClubType or adds a new one. InsertList clears the table and refills
 * it. QueryByType, DeleteByType and Clear act on one ClubType or on all rows, and reads become
 * model lists through ReadCursorToList.
 */
package com.drarono.autoownershome.autoclub.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.drarono.autoownershome.autoclub.model.data.AutoClubListModel;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.dao1.Where;

import java.util.List;

public class AutoClubListHistroyDao extends AutoClubBaseDao {

	public final String TABLE_NAME = "table_autoclubhistroylist";

	/**
	 * Compared only in QueryByType, where type 100 turns ordering off.
	 */
	private final int TABLE_MAX = 100;

	private static AutoClubListHistroyDao autoClubListHistroyDao;

	private AutoClubListHistroyDao() {
	}

	/**
	 * Created when first needed, or when Judge rejects the stored instance, then handed back on
	 * every later call.
	 */
	public static AutoClubListHistroyDao getInstance() {
		if (!Judge.IsEffectiveCollection(autoClubListHistroyDao)) {
			autoClubListHistroyDao = new AutoClubListHistroyDao();
		}
		return autoClubListHistroyDao;
	}

	public void CreateAutoClubListHistroyTable(SQLiteDatabase database) {
		// Column names come from the model's string fields, so the keys used by getContentValues
		// and the Cursor constructor must match them.
		AutoClubListModel model = new AutoClubListModel();
		StringBuffer dataSql = new StringBuffer(GetCreateTableHead(TABLE_NAME));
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
		// Closes the parenthesis that GetCreateTableHead leaves open.
		dataSql.append(")");
		database.execSQL(dataSql.toString());
	}

	/**
	 * 插入当前数据 不清空之前数据
	 * 
	 * @param model
	 *            模型
	 */
	public void InsertItem(AutoClubListModel model) {
		if (Judge.IsEffectiveCollection(model)) {
			Init();
			// A row counts as the same only when both ClubGuid and ClubType match, so one club
			// saved under two types keeps two rows.
			if (isExist(model)) {
				Where where = new Where();
				where.append(model.ClubGuid, String.valueOf(model.GetClubGuid()));
				where.append(model.ClubType, String.valueOf(model.GetClubType()));
				// The values travel inside the Where text, which is why whereArgs is null; every
				// row matching both keys takes the model's values.
				dbHandler.update(TABLE_NAME, model.getContentValues(), where.toString(), null);
			} else {
				// Only this single insert is placed in a transaction; the update above runs
				// without one.
				dbHandler.beginTransaction();
				dbHandler.insert(TABLE_NAME, model.getContentValues());
				dbHandler.commitTransaction();
				dbHandler.endTransaction();
			}
		}
	}

	/**
	 * 按车友会Guid和类型判断记录是否已存在
	 * @param model
	 */
	public boolean isExist(AutoClubListModel model) {
		// Kept outside the try so the finally block can close it even after the early return of
		// true.
		Cursor cursor = null;
		try {
			Init();
			Where where = new Where();
			where.append(model.ClubGuid, String.valueOf(model.GetClubGuid()));
			where.append(model.ClubType, String.valueOf(model.GetClubType()));
			cursor = dbHandler.query(TABLE_NAME, null, where.toString(), null, null, null, null);
			if (Judge.IsEffectiveCollection(cursor)) {
				// One matching row or more gives true; zero rows falls through to false.
				if (cursor.getCount() > 0) {
					return true;
				}
			}
			return false;
		} finally {
			if (Judge.IsEffectiveCollection(cursor)) {
				cursor.close();
			}
		}
	}

	/**
	 * 插入数据 批量 清空之前数据
	 * 
	 * @param list
	 */
	public void InsertList(List<AutoClubListModel> list) {
		if (Judge.IsEffectiveCollection(list)) {
			Init();
			// The delete runs before the transaction begins, and every model of the list is then
			// inserted within that one transaction.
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
	 * 查询所有数据不区分类型反向排序
	 * 
	 * @return
	 */
	public List<AutoClubListModel> Query() {
		Init();
		// All club types together, highest _id first.
		Cursor cursor = dbHandler.query(false, TABLE_NAME, null, null, null, null, null, "_id desc", null);
		return ReadCursorToList(cursor, AutoClubListModel.class);
	}

	/**
	 * 
	 * 查询指定类型的数据反向排序
	 * 
	 * @param msgType
	 * @return
	 */
	public List<AutoClubListModel> QueryByType(int msgType) {
		AutoClubListModel model = new AutoClubListModel();
		Where where = new Where();
		where.append(model.ClubType, String.valueOf(msgType));
		// Example: QueryByType(2) returns rows with ClubType 2 in _id-descending order, while
		// QueryByType(100) passes a null order, so SQLite returns those rows in no guaranteed
		// order.
		Init();
		// 类型为100时不排序
		Cursor cursor = dbHandler.query(false, TABLE_NAME, null, where.toString(), null, null, null,
				TABLE_MAX == msgType ? null : "_id desc", null);
		return ReadCursorToList(cursor, AutoClubListModel.class);
	}

	/**
	 * 删除指定类型数据
	 * 
	 * @param msgType
	 */
	public void DeleteByType(int msgType) {
		AutoClubListModel model = new AutoClubListModel();
		Where where = new Where();
		where.append(model.ClubType, String.valueOf(msgType));
		Init();
		// Only rows whose ClubType equals msgType are deleted.
		dbHandler.delete(TABLE_NAME, where.toString(), null);
	}

	/**
	 * 清空车友会历史数据
	 */
	public void Clear() {
		Init();
		// A null where clause empties the whole history table but keeps its layout.
		dbHandler.delete(TABLE_NAME, null, null);
	}
}
