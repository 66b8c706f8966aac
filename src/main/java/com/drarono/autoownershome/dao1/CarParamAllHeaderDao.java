/*
 * Holds parameter header entries (key, title, units, name) in carParameter3. The list to write is
 * set first with setList. insertOrUpdate then deletes every row whose key appears in that list and
 * inserts the list again, each step in its own transaction, stamping updateTime with
 * TimeUtil.getMonth(). query returns all stored headers without a filter.
 */
package com.drarono.autoownershome.dao1;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarono.autoownershome.db.model.CarParam;
import com.drarono.autoownershome.tool.TimeUtil;

import java.util.ArrayList;

/**
 * 全部车款参数对比头部数据
 *
 */
public class CarParamAllHeaderDao extends BaseDao {
	
	private static final String TAG = "LocalCarParameterHeaderDao";
	private static CarParamAllHeaderDao mCarParamAllHeaderDao;
	
	/**
	 * State shared by delete and insert, since both read it. setList must be called before
	 * insertOrUpdate, insert or delete for them to act on new data. A null or empty list makes
	 * both of them write nothing.
	 */
	private ArrayList<CarParam> list;
	public void setList(ArrayList<CarParam> list) {
		this.list = list;
	}
	/**
	 * Deleting first lets the same keys be inserted again without duplicates. The two steps run as
	 * separate transactions.
	 */
	public void insertOrUpdate() {
		delete();
		insert();
	}
	private CarParamAllHeaderDao(){	
	}
	public static CarParamAllHeaderDao getInstance()
	{
		if (mCarParamAllHeaderDao == null)
			mCarParamAllHeaderDao = new CarParamAllHeaderDao();
		return mCarParamAllHeaderDao;
	}
	
	public void insert(){
		init();
		
		dbHandler.beginTransaction();
		
		if(list != null && list.size()>0){
			for(int i = 0;i < list.size();i++){
				CarParam carPara = list.get(i);
				ContentValues cv = build(carPara);
				dbHandler.insert("carParameter3","",cv);
			}
		}
		
		dbHandler.commitTransaction();
		dbHandler.endTransaction();
	
	}
	/***
	 * 读取头部数据
	 */
	public ArrayList<CarParam> query(){
		init();
		Cursor c = dbHandler.query("carParameter3", null, null, null, null, null, null);
		ArrayList<CarParam> list = cursor2List(c);
		c.close();
		
		return list;
	}
	
	public void delete(){
		init();
		dbHandler.beginTransaction();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				CarParam carPara = list.get(i);
				String whereClause = " key = ?";
				// Deletes one key per entry, so a key stored earlier but missing from the current
				// list stays in the table.
				dbHandler.delete("carParameter3", whereClause, new String[]{String.valueOf(carPara.getKey())});
			}
		}
		dbHandler.commitTransaction();
		dbHandler.endTransaction();
	}
	private ContentValues build(CarParam carPara){
		ContentValues cv = new ContentValues();
		cv.put("key",carPara.getKey());
		cv.put("title",carPara.getTitle());
		cv.put("units",carPara.getUnits());
		cv.put("name", carPara.getName());
		// Each row records the month it was written, which is read back as updateTime.
		cv.put("updateTime", TimeUtil.getMonth());
		return cv;
	}
	private ContentValues buildupdate(CarParam carPara){
		ContentValues cv = new ContentValues();
		cv.put("updateTime", TimeUtil.getMonth());
		return cv;
	}
	/**
	 * Reads each column by name, so it depends on the column names used in build.
	 */
	private ArrayList<CarParam> cursor2List(Cursor c){
		ArrayList<CarParam> list = new ArrayList<CarParam>();
		while(c.moveToNext()){
			CarParam carPara = new CarParam();
			carPara.setUpdateTime(c.getString(c.getColumnIndex("updateTime")));
			carPara.setName(c.getString(c.getColumnIndex("name")));
			carPara.setKey(c.getString(c.getColumnIndex("key")));
			carPara.setTitle(c.getString(c.getColumnIndex("title")));
			carPara.setUnits(c.getString(c.getColumnIndex("units")));
			list.add(carPara);
		}
		
		return list;
	}
}
