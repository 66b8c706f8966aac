/*
 * Stores and reads evaluation rows in the brand_evaluation table, keyed by a series id held in the
 * serialid column. A lazily created shared instance is handed out by getInstance, and each public
 * method calls init() before it uses dbHandler. insert replaces a series' rows by deleting them
 * and then adding the new list inside a transaction. query turns the matching cursor rows back
 * into BrandEvaluation objects.
 */
package com.drarono.autoownershome.dao1;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarono.autoownershome.db.model.BrandEvaluation;
import com.drarono.autoownershome.tool.CollectionsWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 车型评测
 */
public class BrandEvaluationDao extends BaseDao {
	/**
	 * Created on the first getInstance call and reused after that.
	 */
	private static BrandEvaluationDao mBrandEvalationDao;
	private static final String TAG=BrandEvaluationDao.class.getSimpleName();
	/**
	 * @desc 构造方法
	 */
	private BrandEvaluationDao() {

	}

	/**
	 * @desc 单例
	 */
	public static BrandEvaluationDao getInstance() {
		if (mBrandEvalationDao == null) {
			mBrandEvalationDao = new BrandEvaluationDao();
		}

		return mBrandEvalationDao;
	}

	/**
	 * @desc 删除指定车系的评测
	 * @param seriesid
	 */
	public void delete(String seriesid) {
		init();
		Where where=new Where();
		where.append("serialid",seriesid);
		dbHandler.delete("brand_evaluation", where.toString(), null);
	}

	/**
	 * @desc 替换指定车系的评测
	 * @param list
	 * @param seriesid
	 */
	public void insert(List<BrandEvaluation> list, String seriesid) {
		// An empty list returns before the delete, so the rows already stored for the series stay
		// as they are instead of being cleared.
		if(CollectionsWrapper.isEmpty(list)){
			return;
		}
		init();
		Where where=new Where();
		where.append("serialid",seriesid);
		// The old rows are removed before beginTransaction, so this delete is not part of the
		// batch of inserts that follows.
		dbHandler.delete("brand_evaluation", where.toString(), null);
		dbHandler.beginTransaction();
		for (BrandEvaluation news : list) {
			// Null entries in the list are skipped instead of being inserted.
			if(news!=null){
				dbHandler.insert("brand_evaluation",
						getcContentValues(news, seriesid));
			}
		}
		dbHandler.commitTransaction();
		dbHandler.endTransaction();
	}

	/**
	 * @desc 查询指定车系的评测
	 * @param seriesid
	 */
	public ArrayList<BrandEvaluation> query(String type,String seriesid) {
		init();
		Where where=new Where();
		where.append("serialid",seriesid);
		Cursor cursor = dbHandler.query(false, "brand_evaluation", null,
				where.toString(), null, null, null, null, null);
		// The cursor is closed here, after cursor2List has read every row.
		ArrayList<BrandEvaluation> list=cursor2List(cursor);
		cursor.close();
		return list;
	}

	/**
	 * @desc 创建内容值
	 * @param news
	 * @param serialId
	 */
	private ContentValues getcContentValues(BrandEvaluation news,
			String serialId) {
		// Starts from the model's own values and adds the series id under serialid, the same
		// column that delete and query filter on.
		ContentValues cv = news.getContentValues();
		cv.put("serialid", serialId);
		return cv;
	}

	/**
	 * @desc 创建数据对象
	 * @param cursor
	 */
	private ArrayList<BrandEvaluation> cursor2List(Cursor cursor) {
		ArrayList<BrandEvaluation> list = new ArrayList<BrandEvaluation>();
		// Reads from the cursor's current position to the end, so an empty cursor gives an empty
		// list.
		while (cursor.moveToNext()) {
			BrandEvaluation news = new BrandEvaluation(cursor);
			list.add(news);
		}
		return list;
	}
}
