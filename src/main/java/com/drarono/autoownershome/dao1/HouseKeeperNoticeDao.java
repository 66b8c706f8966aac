/*
 * Stores and reads per-vehicle notice rows in the housekeeper_notice table, keyed by the carNumber
 * column. Each instance is built from a Context passed to setBaseDao, and every method calls
 * init() before using dbHandler. Writes take their values from each model's getContentValues.
 * Reads rebuild a model from the current Cursor row. Updates, deletes and lookups bind the car
 * number as a ? argument.
 */
package com.drarono.autoownershome.dao1;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.drarono.autoownershome.db.model.HouseKeeperNoticeModel;
import com.drarono.autoownershome.tool.CollectionsWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class HouseKeeperNoticeDao extends BaseDao{

	private static final String TAG = "HouseKeeperNoticeDao";
	private static HouseKeeperNoticeDao mHouseKeeperNoticeDao;
	public HouseKeeperNoticeDao(Context context) {
		setBaseDao(context);
	}
	

	/**
	 * Inserts all models in one transaction; a list that CollectionsWrapper.isEmpty rejects does
	 * nothing and opens no transaction.
	 */
	public void insertCarInfo(List<HouseKeeperNoticeModel> info) {

		if(!CollectionsWrapper.isEmpty(info)){
			
			init();
			dbHandler.beginTransaction();
			// A single model's values are inserted directly, while in the loop below any model
			// whose getContentValues returns null is skipped and the rest are still committed.
			if (info.size() == 1) {
				dbHandler.insert("housekeeper_notice",info.get(0).getContentValues());
				dbHandler.commitTransaction();
				dbHandler.endTransaction();
			} else {
				Vector<ContentValues> carinfo = new Vector<ContentValues>();
				ContentValues cv;
				for (HouseKeeperNoticeModel carinfos : info) {
					cv = carinfos.getContentValues();
					if (cv != null) {
						dbHandler.insert("housekeeper_notice",cv);
						
					}
				}
				dbHandler.commitTransaction();
				dbHandler.endTransaction();
			}
			
		}
		
	}
	
	/**
	 * 根据车牌号更新信息
	 * @param carNumer
	 * @param cv
	 */
	public void updateById(String carNumer,ContentValues cv){
		String whereClause = "carNumber = ?";
		// String.valueOf turns a null car number into the text "null", so it is matched literally
		// rather than as SQL NULL.
		String[] args = {String.valueOf(carNumer)};
		init();
		dbHandler.update("housekeeper_notice", cv, whereClause, args);
	}
	
	public ArrayList<HouseKeeperNoticeModel> queryAllCarInfo() {
		init();
		// Returns every row ordered by annualAuditDate; an empty table gives an empty list, not
		// null.
		Cursor cursor = dbHandler.query(false, "housekeeper_notice", null, null, null, null, null ,"annualAuditDate", null);
		ArrayList<HouseKeeperNoticeModel> list = new ArrayList<HouseKeeperNoticeModel>();
		HouseKeeperNoticeModel Carinfo;
		while (cursor.moveToNext()) {
			Carinfo = new HouseKeeperNoticeModel(cursor);
			list.add(Carinfo);
		}
		cursor.close();
		return list;
	}
	
	public ArrayList<HouseKeeperNoticeModel> queryAllOrderByInsurance() {
		init();
		// Same as queryAllCarInfo but ordered by the renewalOfiInsurance column.
		Cursor cursor = dbHandler.query(false, "housekeeper_notice", null, null,null, null, null ,"renewalOfiInsurance", null);
		ArrayList<HouseKeeperNoticeModel> list = new ArrayList<HouseKeeperNoticeModel>();
		HouseKeeperNoticeModel Carinfo;
		while (cursor.moveToNext()) {
			Carinfo = new HouseKeeperNoticeModel(cursor);
			list.add(Carinfo);
		}
		cursor.close();
		return list;
	}
	
	
	/**
	 * 根据车牌号删除
	 * @param carNumer
	 */
	public void deleteById(String carNumer) {
		String whereClause = "carNumber = ?";
		String[] args = {String.valueOf(carNumer)};
		init();
		dbHandler.delete("housekeeper_notice", whereClause, args);
	}
	
	public void deleteALL() {
		init();
		dbHandler.delete("housekeeper_notice", null, null);
	}
	
	public HouseKeeperNoticeModel queryByCarNumber(String carNumber){
		String whereStr =  "carNumber = ?";
		String[] args = {String.valueOf(carNumber)};
		init();
		Cursor cursor = dbHandler.query(false, "housekeeper_notice", null, whereStr, args, null, null ,null, null);
		HouseKeeperNoticeModel notice = null;
		// If several rows share the car number, the last one read is returned; no match returns
		// null.
		while (cursor.moveToNext()) {
			notice = new HouseKeeperNoticeModel(cursor);
		}
		cursor.close();
		return notice;
	}
	
	public void setNoticeByNum(String carNumer,boolean isNotice,String columnName){
		ContentValues cv = new ContentValues();
		String whereClause =  "carNumber = ?";
		String[] args = {String.valueOf(carNumer)};
		// The flag goes under whatever column the caller names, so columnName must be an existing
		// column of housekeeper_notice.
		cv.put(columnName,isNotice);
		init();
		dbHandler.update("housekeeper_notice", cv, whereClause, args);
	}
	
	
}
