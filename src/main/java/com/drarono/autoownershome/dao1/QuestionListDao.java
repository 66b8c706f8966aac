/*
 * Caches question lists in question_list, tagging each row with a type string, using an instance
 * created at class load. insertOrUpdate replaces the rows for one type and serialId with a fresh
 * list. query reads rows by type and optionally by serialId, and deleteByType clears a whole type.
 */
package com.drarono.autoownershome.dao1;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarono.autoownershome.db.model.QuestionListModel;
import com.drarono.autoownershome.tool.CollectionsWrapper;

import java.util.ArrayList;
import java.util.List;

public class QuestionListDao extends BaseDao {

	private static final String TAG = "QuestionListDao";
	private static QuestionListDao questionListDao = new QuestionListDao();

	public static QuestionListDao getInstance() {
		return questionListDao;
	}

	public ContentValues getContentValues(String type, QuestionListModel questionListModel) {
		ContentValues contentValues = questionListModel.getContentValues();
		// ContentValues.put replaces any type the model's values already hold with the one given
		// here.
		contentValues.put("type", type);
		return contentValues;
	}

	public void deleteByType(String type) {
		init();
		dbHandler.delete("question_list", getWhere("type", type), null);
	}

	public void insertOrUpdate(List<QuestionListModel> netList,String serialid, String type) {
		if (!CollectionsWrapper.isEmpty(netList)) {
			init();
			Where where = new Where();
			where.append("type", type);
			where.append("serialId", serialid);
			// Old rows for this type and serialId are removed before the insert loop; an empty
			// netList skips this, so the previous rows stay. Each element must be non-null,
			// because getContentValues dereferences it.
			dbHandler.delete("question_list", where.toString(), null);
			dbHandler.beginTransaction();
			for (QuestionListModel questionListModel: netList) {
				dbHandler.insert("question_list", getContentValues(type, questionListModel));
			}
			dbHandler.commitTransaction();
			dbHandler.endTransaction();
		}
	}

	public ArrayList<QuestionListModel> query(String type, String seriesid) {
		init();
		Where where = new Where();
		where.append("type", type);
		// A null seriesid drops the serialId filter, so every row of the type is returned.
		if (seriesid != null) {
			where.append("serialId", seriesid);
		}
		Cursor cursor = dbHandler.query(false, "question_list", null, where.toString(), null, null, null, null, null);
		ArrayList<QuestionListModel> data = cursor2List(cursor);
		cursor.close();
		return data;
	}

	private ArrayList<QuestionListModel> cursor2List(Cursor cursor) {
		ArrayList<QuestionListModel> data = new ArrayList<QuestionListModel>();
		while (cursor.moveToNext()) {
			QuestionListModel listModel = new QuestionListModel(cursor);
			data.add(listModel);
		}
		return data;
	}

}
