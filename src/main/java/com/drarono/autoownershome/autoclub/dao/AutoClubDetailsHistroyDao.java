/*
 * Stores topic-detail records of AutoClubDetailsModel in one table, through a single lazily
 * created instance and the handler that Init shares. Each method calls Init and then reads or
 * writes. InsertItem updates the row with the same TopicGuid and DetailsType or inserts a new one,
 * and InsertList replaces the whole table. The query, delete and clear methods either filter on
 * DetailsType or act on every row. Reads go through ReadCursorToList, which turns each row into a
 * model via its Cursor constructor.
 */
package com.drarono.autoownershome.autoclub.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.drarono.autoownershome.autoclub.model.data.AutoClubDetailsModel;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.dao1.Where;

import java.util.List;

public class AutoClubDetailsHistroyDao extends AutoClubBaseDao {

	public final String			TABLE_NAME	= "table_autoclubdetails";
	/**
	 * Used only by QueryByType, where a requested type equal to 100 is read with no ordering.
	 */
	private final int			TABLE_MAX	= 100;

	private static AutoClubDetailsHistroyDao	autoClubDetailsDao;

	private AutoClubDetailsHistroyDao() {
	}

	/**
	 * The instance is made on the first call, or whenever Judge rejects the stored one, and is
	 * returned as is after that.
	 */
	public static AutoClubDetailsHistroyDao getInstance() {
		if (!Judge.IsEffectiveCollection(autoClubDetailsDao)) {
			autoClubDetailsDao = new AutoClubDetailsHistroyDao();
		}
		return autoClubDetailsDao;
	}

	public void CreateAutoClubDetailsTable(SQLiteDatabase database) {
		// The model's string fields serve as column names here, so getContentValues and the
		// model's Cursor constructor must use these same names for inserts and reads to line up.
		AutoClubDetailsModel model = new AutoClubDetailsModel();
		StringBuffer dataSql = new StringBuffer(GetCreateTableHead(TABLE_NAME));
		dataSql.append(GetCreateTableString(model.Tid, TYPE_INT));
		dataSql.append(GetCreateTableString(model.Cid, TYPE_INT));
		dataSql.append(GetCreateTableString(model.PosterId, TYPE_INT));
		dataSql.append(GetCreateTableString(model.PosterName, TYPE_VAR));
		dataSql.append(GetCreateTableString(model.PostDateTime, TYPE_VAR));
		dataSql.append(GetCreateTableString(model.UpCount, TYPE_INT));
		dataSql.append(GetCreateTableString(model.ReplyCount, TYPE_INT));
		dataSql.append(GetCreateTableString(model.SourceType, TYPE_INT));
		dataSql.append(GetCreateTableString(model.PostIp, TYPE_VAR));
		dataSql.append(GetCreateTableString(model.Content, TYPE_VAR));
		dataSql.append(GetCreateTableString(model.PhotoCount, TYPE_INT));
		dataSql.append(GetCreateTableString(model.IsPhoto, TYPE_INT));
		dataSql.append(GetCreateTableString(model.Mileage, TYPE_INT));
		dataSql.append(GetCreateTableString(model.TopicGuid, TYPE_VAR));
		dataSql.append(GetCreateTableString(model.FilterStatus, TYPE_INT));
		dataSql.append(GetCreateTableString(model.Status, TYPE_INT));
		dataSql.append(GetCreateTableString(model.Photos, TYPE_VAR));
		dataSql.append(GetCreateTableString(model.ExtentInfo, TYPE_VAR));
		dataSql.append(GetCreateTableString(model.IsDigest, TYPE_INT));
		dataSql.append(GetCreateTableString(model.ACSDM, TYPE_VAR));
		dataSql.append(GetCreateTableString(model.ACDEM, TYPE_VAR));
		dataSql.append(GetCreateTableString(model.Avatar60, TYPE_VAR));
		dataSql.append(GetCreateTableString(model.IsTop, TYPE_INT));
		dataSql.append(GetCreateTableString(model.PosterRole, TYPE_INT));
		dataSql.append(GetCreateTableString(model.IsVideo, TYPE_INT));
		dataSql.append(GetCreateTableString(model.VideoCount, TYPE_INT));
		dataSql.append(GetCreateTableString(model.ACDVMS, TYPE_VAR));
		dataSql.append(GetCreateTableString(model.ClientSourceType, TYPE_INT));
		dataSql.append(GetCreateTableString(model.ClubName, TYPE_VAR));
		dataSql.append(GetCreateTableString(model.ParentTid, TYPE_INT));
		dataSql.append(GetCreateTableString(model.CommentLimit, TYPE_INT));
		dataSql.append(GetCreateTableString(model.City, TYPE_VAR));
		dataSql.append(GetCreateTableString(model.IsIdentification, TYPE_INT));
		dataSql.append(GetCreateTableString(model.ForwardCount, TYPE_INT));
		dataSql.append(GetCreateTableString(model.ForwardTopic, TYPE_VAR));
		dataSql.append(GetCreateTableString(model.DetailsType, TYPE_INT));
		dataSql.append(GetCreateTableString(model.HasFavor, TYPE_INT));
		// Closes the column list that GetCreateTableHead leaves open.
		dataSql.append(")");
		database.execSQL(dataSql.toString());
	}

	/**
	 * 插入当前数据 不清空之前数据
	 * @param model
	 *            模型
	 */
	public void InsertItem(AutoClubDetailsModel model) {
		if (Judge.IsEffectiveCollection(model)) {
			Init();
			// A match needs both TopicGuid and DetailsType, so one topic stored under two detail
			// types occupies two rows.
			if (isExist(model)) {
				Where where = new Where();
				where.append(model.TopicGuid, String.valueOf(model.GetTopicGuid()));
				where.append(model.DetailsType, String.valueOf(model.GetDetailsType()));
				// whereArgs is null because the Where text built from the two appended keys
				// carries the values itself.
				dbHandler.update(TABLE_NAME, model.getContentValues(), where.toString(), null);
			} else {
				// Only the insert path is wrapped in a transaction; commit comes before end.
				dbHandler.beginTransaction();
				dbHandler.insert(TABLE_NAME, model.getContentValues());
				dbHandler.commitTransaction();
				dbHandler.endTransaction();
			}
		}
	}

	/**
	 * 按主题Guid和详情类型判断记录是否已存在
	 * @param model
	 */
	public boolean isExist(AutoClubDetailsModel model) {
		// Declared outside the try so the finally block can close it, even when true is returned
		// early.
		Cursor cursor = null;
		try {
			Init();
			Where where = new Where();
			where.append(model.TopicGuid, String.valueOf(model.GetTopicGuid()));
			where.append(model.DetailsType, String.valueOf(model.GetDetailsType()));
			cursor = dbHandler.query(TABLE_NAME, null, where.toString(), null, null, null, null);
			if (Judge.IsEffectiveCollection(cursor)) {
				// Any number of matching rows above zero gives true.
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
	 * @param list
	 */
	public void InsertList(List<AutoClubDetailsModel> list) {
		if (Judge.IsEffectiveCollection(list)) {
			Init();
			// All earlier rows are deleted before the transaction begins, and then every item of
			// the list is inserted inside one transaction.
			dbHandler.delete(TABLE_NAME, null, null);
			dbHandler.beginTransaction();
			for (AutoClubDetailsModel item : list) {
				dbHandler.insert(TABLE_NAME, item.getContentValues());
			}
			dbHandler.commitTransaction();
			dbHandler.endTransaction();
		}
	}

	/**
	 * 查询所有数据不区分类型反向排序
	 * @return
	 */
	public List<AutoClubDetailsModel> Query() {
		Init();
		// Every row of every detail type, highest _id first.
		Cursor cursor = dbHandler.query(false, TABLE_NAME, null, null, null, null, null, "_id desc", null);
		return ReadCursorToList(cursor, AutoClubDetailsModel.class);
	}

	/**
	 * 
	 * 查询指定类型的数据反向排序
	 * @param msgType
	 * @return
	 */
	public List<AutoClubDetailsModel> QueryByType(int msgType) {
		AutoClubDetailsModel model = new AutoClubDetailsModel();
		Where where = new Where();
		where.append(model.DetailsType, String.valueOf(msgType));
		// Example: QueryByType(3) returns rows with DetailsType 3 ordered by _id descending, while
		// QueryByType(100) passes a null order, so SQLite gives those rows in no guaranteed order.
		Init();
		// 类型为100时不排序
		Cursor cursor = dbHandler.query(false, TABLE_NAME, null, where.toString(), null, null, null,
				TABLE_MAX == msgType ? null : "_id desc", null);
		return ReadCursorToList(cursor, AutoClubDetailsModel.class);
	}

	/**
	 * 删除指定类型数据
	 * @param msgType
	 */
	public void DeleteByType(int msgType) {
		AutoClubDetailsModel model = new AutoClubDetailsModel();
		Where where = new Where();
		where.append(model.DetailsType, String.valueOf(msgType));
		Init();
		// Only rows whose DetailsType equals msgType are removed; rows of other types stay.
		dbHandler.delete(TABLE_NAME, where.toString(), null);
	}

	/**
	 * 清空主题详情数据
	 */
	public void Clear() {
		Init();
		// A null where clause removes every row; the table itself remains.
		dbHandler.delete(TABLE_NAME, null, null);
	}
}
