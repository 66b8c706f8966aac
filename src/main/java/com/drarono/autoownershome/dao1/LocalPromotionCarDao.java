/*
 * Keeps the cars of one promotion, keyed by NewsID, in the promotionrank_car table. A caller sets
 * the batch with setList. insertOrUpdate then clears the stored rows for that NewsID and inserts
 * the batch, tagging each row with the id and the date from TimeUtil. queryDB reads a NewsID's
 * rows back into PromotionCar objects, and deleteDate blanks UpdateTime on every row.
 */
package com.drarono.autoownershome.dao1;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarono.autoownershome.model.PromotionCar;
import com.drarono.autoownershome.tool.TimeUtil;

import java.util.ArrayList;

public class LocalPromotionCarDao extends BaseDao {
	/**
	 * 表名
	 */
	 private static final String TABLE_NAME = "promotionrank_car";
	 private static final String TAG = "LocalPromotionCarDao";
	 /**
	  * insert iterates this list, so setList must be called before insertOrUpdate.
	  */
	 private ArrayList<PromotionCar> list;
	 /**
	  * Single shared instance, created when the class loads. The constructor is private.
	  */
	 private static LocalPromotionCarDao localDao = new LocalPromotionCarDao();
	 
	 private LocalPromotionCarDao(){};
	 public static LocalPromotionCarDao getInstance(){
		 return localDao;
	 }
	 public void setList(ArrayList<PromotionCar> list) {
			this.list = list;
		}
	 
	 public void insertOrUpdate(ArrayList<PromotionCar> localList,String newsid){
		 // Replaces instead of merging: every stored car for newsid is dropped before the current
		 // list is inserted, so the table then holds only this batch for that id.
		 delete(newsid);
		 insert(newsid);
	 }
	 /**
		 * 删除
		 */
	private void delete(String newsid) {
		init();
		dbHandler.beginTransaction();
			String whereClause = "NewsID=?";
			dbHandler.delete(TABLE_NAME, whereClause, new String[] { String.valueOf(newsid) });
			dbHandler.commitTransaction();
		dbHandler.endTransaction();
	}
	 public void deleteDate(){
		init();
		dbHandler.beginTransaction();
		ContentValues cv = new ContentValues();
		cv.put("UpdateTime", "");
		// A null where clause matches all rows, so every row's UpdateTime becomes an empty string.
		long updatedRows = dbHandler.update(TABLE_NAME,cv,null,null);
		dbHandler.commitTransaction();
		dbHandler.endTransaction();
	 }
	 /**
	 * 向数据库写入数据
	 */
	private void insert(String newsid){
		init();
		dbHandler.beginTransaction();
		for 
		(int i=0;i<list.size();i++){
			PromotionCar promotionCar = list.get(i);
			// Tags each row with newsid so that delete and queryDB can find the batch later.
			ContentValues cv = build(promotionCar,newsid);
			dbHandler.insert(TABLE_NAME, "", cv);
		}
		dbHandler.commitTransaction();
		dbHandler.endTransaction();
	}
	/**
	 * 更新数据库数据
	 */
	private void update(ArrayList<PromotionCar> localList,String newsid){
		init();
		dbHandler.beginTransaction();
		for 
		(int i=0;i<localList.size();i++){
			PromotionCar promotionCar = localList.get(i);
			ContentValues cv = buildupdate(promotionCar);
			String whereClause = "NewsID=?";
			// Matches on NewsID only, not CarID, so every row of the promotion receives the new
			// date.
			long updatedRows = dbHandler.update(TABLE_NAME, cv, whereClause, new String[] { String.valueOf(newsid) });
		}
		dbHandler.commitTransaction();
		dbHandler.endTransaction();
	}
	/**
	 * 查询数据库
	 */
	public ArrayList<PromotionCar> queryDB(String newsid) {
		init();
		// The lower-case newsid still matches the NewsID column, because SQLite column names are
		// case-insensitive.
		String selection = " newsid=?";
		Cursor cursor = dbHandler.query(TABLE_NAME, null, selection, new String[] { String.valueOf(newsid) }, null, null, null);
		ArrayList<PromotionCar> list = cursor2List(cursor);
		cursor.close();
		
		return list;
	}
	/**
	 * 更新
	 */
	private ContentValues buildupdate(PromotionCar promotionCar) {
		ContentValues cv = new ContentValues();
		
		
		// buildupdate writes only this column, the date from TimeUtil.getDate.
		cv.put("UpdateTime", TimeUtil.getDate());
		return cv;
	}
	private ContentValues build(PromotionCar promotionCar,String newsid) {
		ContentValues cv = new ContentValues();
		cv.put("NewsID", newsid);
		cv.put("CarID", promotionCar.getCarID());
		cv.put("CarName", promotionCar.getCarName());
		cv.put("ReferPrice", promotionCar.getReferPrice());
		cv.put("FavPrice", promotionCar.getFavPrice());
		cv.put("ActPrice", promotionCar.getActPrice());
		cv.put("Discount", promotionCar.getDiscount());
		cv.put("UpdateTime", TimeUtil.getDate());
		return cv;
	}
	/**
	 * Builds one PromotionCar per row, with every field read as a string.
	 */
	private ArrayList<PromotionCar> cursor2List( Cursor cursor){
		ArrayList<PromotionCar> list = new ArrayList<PromotionCar>();
		
		while(cursor.moveToNext()){
			PromotionCar promotionCar = new PromotionCar();
			promotionCar.setNewsID(cursor.getString(cursor.getColumnIndex("NewsID")));
			promotionCar.setCarID(cursor.getString(cursor.getColumnIndex("CarID")));
			promotionCar.setCarName(cursor.getString(cursor.getColumnIndex("CarName")));
			promotionCar.setReferPrice(cursor.getString(cursor.getColumnIndex("ReferPrice")));
			promotionCar.setFavPrice(cursor.getString(cursor.getColumnIndex("FavPrice")));
			promotionCar.setActPrice(cursor.getString(cursor.getColumnIndex("ActPrice")));
			promotionCar.setDiscount(cursor.getString(cursor.getColumnIndex("Discount")));
			promotionCar.setUpdateTime(cursor.getString(cursor.getColumnIndex("UpdateTime")));
			list.add(promotionCar);	
		}
		return list;
	}
}
