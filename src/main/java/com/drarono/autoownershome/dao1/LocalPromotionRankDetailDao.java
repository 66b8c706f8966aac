/*
 * Caches one promotion detail per news id in the promotionrank_detail table. A caller stores the
 * detail with setObject and then calls insertOrUpdate, which deletes the existing rows for that
 * news id, inserts the stored detail under it and stamps UpdateTime on the new row with
 * ToolBox.getOnlyDate(). Each of these steps runs in its own transaction. queryDB reads the row
 * back, and deleteDate blanks UpdateTime on every row.
 */
package com.drarono.autoownershome.dao1;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarono.autoownershome.model.PromotionRankDetail;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.ToolBox;

public class LocalPromotionRankDetailDao extends BaseDao{

	
	
	private static final String TAG = "LocalPromotionRankDetailDao";
	private static final String TABLE_NAME = "promotionrank_detail"; // 表名
	private static LocalPromotionRankDetailDao localDao = new LocalPromotionRankDetailDao();
	private LocalPromotionRankDetailDao() {}


	public static LocalPromotionRankDetailDao getInstance(){
		return localDao;
	}

	
	/**
	 * Detail that insert writes, set through setObject; build reads its getters, so it must be set
	 * before insertOrUpdate or insert.
	 */
	private PromotionRankDetail promotionRankDetail;
	
	public void setObject(PromotionRankDetail promotionRankDetail) {
		this.promotionRankDetail = promotionRankDetail;
	}
	
	/**
	 * The localPromotionRankDetail argument is not used; the written row comes from the field set
	 * by setObject. Deleting first means this path leaves a single row for newsid.
	 */
	public void insertOrUpdate(PromotionRankDetail localPromotionRankDetail,String newsid) {
		delete(newsid);
		insert(newsid);
		update(promotionRankDetail,newsid);
	}
	
	private void delete(String newsid) {
		init();
		dbHandler.beginTransaction();
		StringBuilder sb = new StringBuilder();
		sb.append("NewsID=?");
		String whereClause = sb.toString();
		String[] whereArgs = {String.valueOf(newsid)};
		dbHandler.delete(TABLE_NAME, whereClause, whereArgs); // 先删除该资讯原来的数据再插入新的
		dbHandler.commitTransaction();
		dbHandler.endTransaction();		
	}
	
	/**
	 * Being public, this can also be called alone, which adds a row without removing earlier rows
	 * for newsid and without setting UpdateTime.
	 */
	public void insert(String newsid) {
		init();
		dbHandler.beginTransaction();
		ContentValues cv;
		long count;
			cv = build(promotionRankDetail,newsid);
			count = dbHandler.insert(TABLE_NAME, "", cv);
			Logger.v(TAG, "count = " + count);
		dbHandler.commitTransaction();
		dbHandler.endTransaction();		
	}
	
	/**
	 * Blanks UpdateTime on every row through a null where clause, keeping the rows themselves.
	 */
	public void deleteDate() {
		init();
		dbHandler.beginTransaction();
		ContentValues cv;
		cv = new ContentValues();
		cv.put("UpdateTime", "");
		long l = dbHandler.update(TABLE_NAME, cv, null, null);
		dbHandler.commitTransaction();
		dbHandler.endTransaction();		
	}
	
	
	
	
	/**
	 * Runs after insert so that the NewsID match finds the fresh row; buildupdate ignores its
	 * newsid argument and sets UpdateTime only.
	 */
	private void update(PromotionRankDetail localPromotionRankDetail,String newsid) {
		init();
		dbHandler.beginTransaction();
		ContentValues cv;
		long count;
		cv = buildupdate(newsid);
		StringBuilder sb = new StringBuilder();
		sb.append("NewsID");
		sb.append("=");
		sb.append("?");
		String whereClause = sb.toString();
		String[] whereArgs = {String.valueOf(newsid)};
		count = dbHandler.update(TABLE_NAME, cv, whereClause, whereArgs);
		dbHandler.commitTransaction();
		dbHandler.endTransaction();		
	}
	
	public PromotionRankDetail queryDB(String newsid) {
		init();
		StringBuilder sb = new StringBuilder();
		sb.append("NewsID=");
		sb.append("?");
		String selection = sb.toString();
		String[] selectionArgs = {String.valueOf(newsid)};
		Cursor cursor = dbHandler.query(TABLE_NAME, null, selection, selectionArgs, null, null, null);
		PromotionRankDetail rankDetail = cursor2Object(cursor);
		cursor.close();
		return rankDetail;
	}
	
	/**
	 * UpdateTime is not among the insert values; update fills it in afterwards.
	 */
	private ContentValues build(PromotionRankDetail promotionRankDetail,String newsid) {
		ContentValues cv = new ContentValues();
		cv.put("NewsID", newsid);
		cv.put("NewsUrl", promotionRankDetail.getNewsUrl());
		cv.put("SerialID", promotionRankDetail.getSerialID());
		cv.put("SerialName", promotionRankDetail.getSerialName());
		cv.put("SaleTime", promotionRankDetail.getSaleTime());
		cv.put("Content",promotionRankDetail.getContent());
		cv.put("EndTime",promotionRankDetail.getEndTime());
		cv.put("StartTime",promotionRankDetail.getStartTime());
		cv.put("NewsTitle",promotionRankDetail.getNewsTitle());
		cv.put("RemainDay",promotionRankDetail.getRemainDay());
		cv.put("PreInfo",promotionRankDetail.getPreInfo());
		return cv;
	}
	
	private ContentValues buildupdate(String newsid) {
		ContentValues cv = new ContentValues();
		cv.put("UpdateTime", ToolBox.getOnlyDate());
		return cv;
	}
	
	/**
	 * Returns an empty PromotionRankDetail rather than null when no row matches, and reads only
	 * the first row when several match.
	 */
	private PromotionRankDetail cursor2Object(Cursor cursor) {
		PromotionRankDetail promotionRankDetail = new PromotionRankDetail();
		if (cursor.moveToFirst()) {
			promotionRankDetail.setNewsID(cursor.getString(cursor.getColumnIndex("NewsID")));
			promotionRankDetail.setNewsUrl(cursor.getString(cursor.getColumnIndex("NewsUrl")));
			promotionRankDetail.setSerialID(cursor.getString(cursor.getColumnIndex("SerialID")));
			promotionRankDetail.setSerialName(cursor.getString(cursor.getColumnIndex("SerialName")));
			promotionRankDetail.setSaleTime(cursor.getString(cursor.getColumnIndex("SaleTime")));
			promotionRankDetail.setContent(cursor.getString(cursor.getColumnIndex("Content")));
			promotionRankDetail.setStartTime(cursor.getString(cursor.getColumnIndex("StartTime")));
			promotionRankDetail.setEndTime(cursor.getString(cursor.getColumnIndex("EndTime")));
			promotionRankDetail.setUpdateTime(cursor.getString(cursor.getColumnIndex("UpdateTime")));
			promotionRankDetail.setNewsTitle(cursor.getString(cursor.getColumnIndex("NewsTitle")));
			promotionRankDetail.setRemainDay(cursor.getString(cursor.getColumnIndex("RemainDay")));
			promotionRankDetail.setPreInfo(cursor.getString(cursor.getColumnIndex("PreInfo")));
		}
		return promotionRankDetail;
	}
}
