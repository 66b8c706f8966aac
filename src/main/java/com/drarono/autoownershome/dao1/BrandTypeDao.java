/*
 * Keeps car model rows (CarSummary) in the brandType table for each series, and tracks a
 * comparison queue on those same rows through the compare, compare_sel and compare_time columns.
 * insertAndDelete updates models whose Car_ID is already stored for the series and inserts the
 * rest, all within one transaction. query lists a series' models and reorders them by minimum
 * price. The compare methods flag rows as queued or selected, and queryCompareCar joins the queued
 * rows with the Serial table, newest compare_time first.
 */
package com.drarono.autoownershome.dao1;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarono.autoownershome.db.model.CarSummary;
import com.drarono.autoownershome.tool.CollectionsWrapper;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.TimeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

/**
 * @desc 车款Dao
 */
public class BrandTypeDao extends BaseDao {
	/**
	 * Lazily created shared instance.
	 */
	private static BrandTypeDao mBrandTypeDao;

	private String TAG = "BrandTypeDao";

	/**
	 * @desc 构造方法
	 */
	private BrandTypeDao() {

	}
	/**
	 * @desc 单例
	 */
	public static BrandTypeDao getInstance() {
		if (mBrandTypeDao == null) {
			mBrandTypeDao = new BrandTypeDao();
		}
		
		return mBrandTypeDao;
	}
	
	/**
	 * Nothing is deleted here. Each CarSummary is updated when its Car_ID already exists for this
	 * series and inserted otherwise. Null entries are skipped, and an empty list returns before
	 * any database work.
	 */
	public void insertAndDelete(List<CarSummary> mCarSummaries, String serialId, String seriesName) {
		Logger.i(TAG, "insertAndDelete");
		if (CollectionsWrapper.isEmpty(mCarSummaries)) {
			return;
		}
		Logger.i(TAG, "insertAndDelete CarSummary"+mCarSummaries.size());
		init();
		
		// The transaction covers both the id lookup and the writes, so the existence check and the
		// upserts run in one batch.
		dbHandler.beginTransaction();
		
		// The Car_IDs stored for this series are loaded once up front, so each item costs one set
		// lookup instead of one query.
		HashSet<String> ids = queryIds(serialId);
		
		for (CarSummary carSummary : mCarSummaries) {
			if (null != carSummary) {
				String key = carSummary.getCar_ID();
				if (ids.contains(key)) {
					// Matches on both Car_ID and seriesId, the same scope that queryIds used to
					// decide the row exists. For example, id "101" found in ids for series "12"
					// updates the row (101, 12).
					String where = "Car_ID = ? and seriesId = ?";
					long result = dbHandler.update("brandType", getContentValues(carSummary,serialId, seriesName),
							where, new String[]{String.valueOf(carSummary.getCar_ID()), String.valueOf(serialId)});
					// The result is only logged; a failed write does not stop the loop.
					if (result > 0) {
						Logger.i(TAG, "update success id" + carSummary.getCar_ID());
					} else {
						Logger.i(TAG, "update fail id" + carSummary.getCar_ID());
					}
				} else {
					long result = dbHandler.insert("brandType",
							getContentValues(carSummary,serialId, seriesName));
					if (result > 0) {
						Logger.i(TAG, "insert success id" + carSummary.getCar_ID());
					} else {
						Logger.i(TAG, "insert fail id" + carSummary.getCar_ID());
					}
				}
			}
		}
		
		dbHandler.commitTransaction();
		dbHandler.endTransaction();
	}
	
	/**
	 * Looks up a model by Car_ID alone, across all series, and returns the first matching row. At
	 * least one row must exist, since list.get(0) throws IndexOutOfBoundsException on an empty
	 * list.
	 */
	public CarSummary querySingleSerialId(String carid){
		init();
		
		String where = "Car_ID" + " = ?";
		Cursor cursor = dbHandler.query("brandType", null, where, new String[]{String.valueOf(carid)}, null, null, null);
		ArrayList<CarSummary> list = cursor2List(cursor);
		cursor.close();
		
		return  list.get(0);
	}
	
	/**
	 * suffix is the series id matched against the seriesId column.
	 */
	public ArrayList<CarSummary> query(String suffix) {
		init();
		dbHandler.beginTransaction();
		
		// The database sorts by CarYearType descending, but Collections.sort below reorders the
		// whole list by price. Because that sort is stable, models with equal prices keep their
		// year order.
		String order = "CarYearType" + " desc";
		
		//Selection
		Where where=new Where();
		where.append("seriesId",suffix);
		where.append("Car_Name","",false);
		
		Cursor cursor = dbHandler.query("brandType", null,
				where.toString(), null, null,null,order);
		ArrayList<CarSummary> list = cursor2List(cursor);
		cursor.close();
		
		dbHandler.commitTransaction();
		dbHandler.endTransaction();
		
		// 按最低价排序，无价格的放最后
		if (list != null && list.size() > 0) {
			// SortByMinPrice puts the lowest price first and models without a usable price at the
			// end.
			Collections.sort(list, new SortByMinPrice());
		}
		
		return list;
	}

	
	/*
	 * 从车型对比队列中移除车款
	 */
	public void removeCompare(String carid){
		// Clears all three compare columns with empty strings, which takes the model out of the
		// queue and unselects it. Rows are matched by Car_ID in any series.
		init();
		dbHandler.beginTransaction();
   	    ContentValues cv = new ContentValues();
		cv.put("compare", "");
		cv.put("compare_sel", "");
		cv.put("compare_time", "");
		String whereClause = " Car_ID = ?";
		dbHandler.update("brandType", cv, whereClause, new String[]{String.valueOf(carid)});
		dbHandler.commitTransaction();
		dbHandler.endTransaction();
	}
	/*
	 * 查询指定车系在对比队列中的车款
	 */
	public ArrayList<CarSummary> queryCompareCar(String serialid){
		init();
		// Joins each brandType row (a) with its Serial row (b) on seriesId = SerialID. It keeps
		// the models whose compare is '1' in the given series and lists the newest compare_time
		// first. Columns from both tables come back, and CarSummary is built from that combined
		// row.
		String queryCompareCarSql =
				   "select a." + "*"+",b." + "*"
				   +" from "
				   + "brandType"+" a,"
				   + "Serial"+" b where "
				   + "compare"+" = " + "'1'"+" and "
				   + "a." + "seriesId" +"=" +"b." + "SerialID"
				   +	" and a."+"seriesId"+ " = ?"
				   + " order by "+ "compare_time" + " desc ";
		Cursor cursor = dbHandler.rawQuery(queryCompareCarSql, new String[]{String.valueOf(serialid)});
		ArrayList<CarSummary> list = cursor2List(cursor);
		cursor.close();
		return list;
	}
	/*
	 * 改变车款选中状态
	 */
	public void seletedCompare(String carid){
		// Sets compare_sel to '1', the value querySelCount counts. The queue flag compare is left
		// unchanged.
		init();
		dbHandler.beginTransaction();
   	    ContentValues cv = new ContentValues();
		cv.put("compare_sel", "1");
		String whereClause = "Car_ID" +" = ?";
		dbHandler.update("brandType", cv, whereClause, new String[]{String.valueOf(carid)});
		
		
		dbHandler.commitTransaction();
		dbHandler.endTransaction();
	}
	
	/*
	 * 改变车款选中状态
	 */
	public void unSeletedCompare(String carid){
		// Undoes seletedCompare by writing an empty string, which querySelCount no longer counts.
		init();
		dbHandler.beginTransaction();
   	    ContentValues cv = new ContentValues();
		cv.put("compare_sel", "");
		String whereClause = "Car_ID"+" = ?";
		dbHandler.update("brandType", cv, whereClause, new String[]{String.valueOf(carid)});
		
		
		dbHandler.commitTransaction();
		dbHandler.endTransaction();
	}
	/*
	 * 查询对比队列中的全部车款
	 */
	public ArrayList<CarSummary> queryCompareCar(){
		init();
		// The same join as the series version, minus the series filter, so every queued model is
		// returned.
		String queryCompareCarSql =
				   "select a." + "*"+",b." + "*"
				   +" from "
				   + "brandType"+" a,"
				   + "Serial"+" b where "
				   + "compare"+" = " + "'1'"+" and "
				   + "a." + "seriesId" +"=" +"b." + "SerialID"
				   + " order by "+ "compare_time" + " desc ";
		Cursor cursor = dbHandler.rawQuery(queryCompareCarSql, null);
		ArrayList<CarSummary> list = cursor2List(cursor);
		cursor.close();
		return list;
	}
	/*
	 * 添加车款到车型对比队列中
	 */
	public void addCompare(String carid){
		// Marks the model as queued with compare '1' and stamps compare_time with
		// TimeUtil.getDate(), the column queryCompareCar orders by. compare_sel is not touched
		// here, and removeCompare is what clears it.
		init();
		dbHandler.beginTransaction();
   	    ContentValues cv = new ContentValues();
		cv.put("compare", "1");
		cv.put("compare_time", TimeUtil.getDate());
		String whereCaluse ="Car_ID"+ " = ?";
		int index=dbHandler.update("brandType", cv, whereCaluse, new String[]{String.valueOf(carid)});
		
		// The value returned by update is only logged.
		Logger.v(TAG,  index+"");
		
		
		dbHandler.commitTransaction();
		dbHandler.endTransaction();
		
	}
	/*
	 * 已选中的车款个数
	 */
	public int querySelCount(){
		// Counts the rows with compare_sel = '1' across all series. The result column is aliased
		// as count so it can be read by name.
		init();
		String queryCompared = "select count(*)"+" count"
			+ " from " + "brandType"
			+ " where "+"compare_sel" + " = " +"'1'";
		Cursor cursor = dbHandler.rawQuery(queryCompared,null);
		// An aggregate count query always yields exactly one row, so this single moveToNext lands
		// on it.
		cursor.moveToNext();
		int count = cursor.getInt(cursor.getColumnIndex("count"));
		cursor.close();
		return count;
	}
	/**
	 * @desc 创建内容值
	 * @param mSummary
	 * @param mSeriesId
	 * @param mSeriesName
	 */
	private ContentValues getContentValues(CarSummary mSummary,String mSeriesId,String mSeriesName) {
		// Adds seriesId and Series_Name to the model's own values. seriesId is the column that
		// queryIds and query filter on.
		ContentValues values = mSummary.getContentValues();
		values.put("seriesId", mSeriesId);
		values.put("Series_Name", mSeriesName);
		return values;
	}
	

	/**
	 * @desc 创建数据对象
	 * @param cursor
	 */
	private ArrayList<CarSummary> cursor2List(Cursor cursor) {
		ArrayList<CarSummary> list = new ArrayList<CarSummary>();
		// Walks from the current cursor position to the end; no rows gives an empty list.
		while (cursor.moveToNext()) {
			CarSummary carSummary = new CarSummary(cursor);
			list.add(carSummary);
		}
		return list;
	}
	
	/**
	 * Uses the dbHandler already prepared by the calling method and does not call init() itself.
	 * It builds the same filter as query and returns that series' Car_IDs as a set via
	 * singleCursorToList.
	 */
	private HashSet<String> queryIds(String serialId){
		
		Where where=new Where();
		where.append("seriesId",serialId);
		where.append("Car_Name","",false);
		
		Cursor cursor = dbHandler.query("brandType",new String[]{"Car_ID"},
				where.toString(), null, null);
		return singleCursorToList(cursor);
	}
	
	/**
	 * Orders models by getMinPrice read as a number, ascending. A null, empty or unparsable price
	 * becomes 999999.0, so such models sort after any price below that value, and two such models
	 * compare as equal. For example, "12.5" against "" compares 12.5 with 999999.0 and returns a
	 * negative value.
	 */
	class SortByMinPrice implements Comparator<CarSummary> {
		@Override
		public int compare(CarSummary o1, CarSummary o2) {
			CarSummary carSum1 = o1;
			CarSummary carSum2 = o2;
			String s1 = carSum1.getMinPrice();
			String s2 = carSum2.getMinPrice();
			
			s1 = (s1 != null && s1.length() > 0) ? s1 :  "999999.0";
			s2 = (s2 != null && s2.length() > 0) ? s2 :  "999999.0";
			
			// Each try only checks that the string parses; the actual parse is repeated in the
			// return.
			try {
				Double.valueOf(s1);
			} catch (Exception e) {
				s1 = "999999.0";
			}
			try {
				Double.valueOf(s2);
			} catch (Exception e) {
				s2 = "999999.0";
			}

			return Double.valueOf(s1).compareTo(Double.valueOf(s2));
		}
	}
	
}
