/*
 * Caches dealer records in the dealer table, matched in queries by the venderId column. insert and
 * updateDealer both turn a DealerSingle into the same twelve columns through build(), and
 * queryDealer turns the first matching row back into a DealerSingle through parse(). insert adds a
 * row without checking for one with the same venderId; updateDealer rewrites the matching rows
 * instead.
 */
package com.drarono.autoownershome.dao1;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarono.autoownershome.model.DealerSingle;
import com.drarono.autoownershome.tool.Logger;

public class LocalDealerAllDao extends BaseDao {
	private final static String TAG = "LocalDealerSingleDao";
	private final static String TABLE_NAME = "dealer";

	private final static LocalDealerAllDao localDealerAllDao = new LocalDealerAllDao();

	private LocalDealerAllDao() {
	}

	public static LocalDealerAllDao getInstance() {
		return localDealerAllDao;
	}

	public void insert(DealerSingle dsingle) {
		init();
		dbHandler.beginTransaction();
		ContentValues cv = build(dsingle);
		long count = dbHandler.insert(TABLE_NAME, null, cv);
		Logger.v(TAG, "dbHandler.insert(TABLE_NAME,null, contentValues)"+count);
		dbHandler.commitTransaction();
		dbHandler.endTransaction();
	}

	/**
	 * Every column is rewritten from dsingle, venderId included, so if dsingle.getDealerID()
	 * differs from dealerID the matched row takes the new id.
	 */
	public void updateDealer(DealerSingle dsingle, String dealerID) {
		init();
		dbHandler.beginTransaction();
		ContentValues  cv=build(dsingle);
		String where= "venderId" +"=?";
		long a= dbHandler.update(TABLE_NAME, cv, where, new String[] { dealerID });
		dbHandler.commitTransaction();
		dbHandler.endTransaction();
	}

	/**
	 * 根据dealerid查询
	 * 
	 * @param dealerID
	 * @return
	 */
	public DealerSingle queryDealer(String dealerID) {
		init();
		String where = "venderId" +"=?";
		Cursor cursor = dbHandler.query(TABLE_NAME, null, where, new String[] { dealerID }, null, null, null);
		DealerSingle dealerSingle = parse(cursor);
		cursor.close();
		return dealerSingle;
	}

	/**
	 * Returns null when the cursor is null or empty, so callers of queryDealer must check for
	 * null; with several matches only the first is read.
	 */
	private DealerSingle parse(Cursor cursor) {
		DealerSingle dealerSingle = null;
		if (cursor != null && cursor.getCount() >= 1) {
			dealerSingle = new DealerSingle();
			cursor.moveToFirst();
			// Properties map to columns under other names, such as dealerID to venderId and
			// baiduMapLat to latitude; parse and build must keep the same pairing.
			dealerSingle.setDealerID(cursor.getString(cursor.getColumnIndex("venderId")));  
			dealerSingle.setDealerName(cursor.getString(cursor.getColumnIndex("name")));
			dealerSingle.setDealerBizMod(cursor.getString(cursor.getColumnIndex("bizType")));
			dealerSingle.setCityID(cursor.getString(cursor.getColumnIndex("cityId")));
			dealerSingle.setDealerTel(cursor.getString(cursor.getColumnIndex("telephone")));
			dealerSingle.setDealerFullName(cursor.getString(cursor.getColumnIndex("fullName")));
			dealerSingle.setDealerSaleAddr(cursor.getString(cursor.getColumnIndex("address")));
			dealerSingle.setAutoSiteDomain(cursor.getString(cursor.getColumnIndex("website")));
			dealerSingle.setWeighing(cursor.getString(cursor.getColumnIndex("weighing")));
			dealerSingle.setCallCenterNumber(cursor.getString(cursor.getColumnIndex("callCenterNumber")));
			dealerSingle.setBaiduMapLat(cursor.getString(cursor.getColumnIndex("latitude")));
			dealerSingle.setBaiduMapLn(cursor.getString(cursor.getColumnIndex("longitude")));
		}
		return dealerSingle;
	}

	private ContentValues build(DealerSingle dsingle) {
		ContentValues cv = new ContentValues();
		// The column names here must match the ones parse() reads, or queried dealers come back
		// with fields unset.
		cv.put("venderId", dsingle.getDealerID());
		cv.put("name", dsingle.getDealerName());
		cv.put("bizType", dsingle.getDealerBizMod());
		cv.put("cityId", dsingle.getCityID());
		cv.put("telephone", dsingle.getDealerTel());
		cv.put("fullName", dsingle.getDealerFullName());
		cv.put("address", dsingle.getDealerSaleAddr());
		cv.put("website", dsingle.getAutoSiteDomain());
		cv.put("weighing", dsingle.getWeighing());//权重
		cv.put("callCenterNumber", dsingle.getCallCenterNumber());//400电话
		cv.put("latitude", dsingle.getBaiduMapLat());
		cv.put("longitude", dsingle.getBaiduMapLn());
		
		return cv;
	}
}
