/*
 * Stores car parameter rows in carParameter2. Rows with a null carid form the header set, and rows
 * with a carid belong to one car model. Each insertAndDelete overload first deletes its own slice
 * of rows and then inserts the new list, all inside one transaction. queryHeader and query read
 * those slices back through cursor2List, and they are wrapped in transactions too.
 */
package com.drarono.autoownershome.dao1;

import android.database.Cursor;

import com.drarono.autoownershome.db.model.CarParam;
import com.drarono.autoownershome.tool.CollectionsWrapper;

import java.util.ArrayList;

/**
 * @desc 车款参数重用Dao
 */
public class CarParamDao extends BaseDao {
	private final static String TAG = "LocalCarParamDao";
	
	private static CarParamDao mCarParamDao;
	
	private CarParamDao() {

	}

	public static CarParamDao getInstance() {
		if (mCarParamDao == null)
			mCarParamDao = new CarParamDao();
		return mCarParamDao;
	}

	/**
	 * Replaces only the header slice. An empty list returns before the delete, so the current
	 * header rows stay.
	 */
	public void insertAndDelete(ArrayList<CarParam> mParameterList){
		if (CollectionsWrapper.isEmpty(mParameterList)) {
			return;
		}
		init();
		dbHandler.beginTransaction();
		
		// SQL needs "is null" here, because carid = null would match no row.
		String where = "carid is null";
		dbHandler.delete("carParameter2", where, null);
		
		
		for (CarParam carParam : mParameterList) {
			if (null != carParam) {
				dbHandler.insert("carParameter2", carParam.getContentValues());
			}
		}
		
		dbHandler.commitTransaction();
		dbHandler.endTransaction();
		
	}
	
	
	public ArrayList<CarParam> queryHeader() {
		init();
		dbHandler.beginTransaction();
		String whereclause = "carid is null";
		Cursor cursor = dbHandler.query("carParameter2", null,
				whereclause, null, null, null, null);
		ArrayList<CarParam> list = cursor2List(cursor);
		cursor.close();
		
		dbHandler.commitTransaction();
		dbHandler.endTransaction();
		return list;
	}
	
	//批量插入
	public void insertAndDelete(ArrayList<CarParam>mParams,String mCarId){
		// An empty list returns before the delete, so this car's stored parameters are kept.
		if (CollectionsWrapper.isEmpty(mParams)) {
			return;
		}
		init();
		dbHandler.beginTransaction();

		// The delete filter for this car comes from getWhere with carid and mCarId.
		String where = getWhere("carid",mCarId);
		dbHandler.delete("carParameter2", where, null);
		
		
		for (CarParam carParam : mParams) {
			if (null != carParam) {
				// Each model gets mCarId through setCarid before getContentValues is called, so
				// its values are built after the id is set.
				carParam.setCarid(mCarId);
				dbHandler.insert("carParameter2", carParam.getContentValues());
			}
		}
		
		dbHandler.commitTransaction();
		dbHandler.endTransaction();
		
	}
	//获取车款参数
	public ArrayList<CarParam> query(String mCarid){
		init();
		dbHandler.beginTransaction();
		
		// Passed as a bound argument. String.valueOf turns a null mCarid into the text "null", so
		// it does not select the header rows.
		String whereclause = "carid" + " = ?";
		Cursor c=dbHandler.query("carParameter2", null, whereclause, new String[]{String.valueOf(mCarid)}, null, null, null);
		ArrayList<CarParam> list = cursor2List(c);
		c.close();
		dbHandler.commitTransaction();
		dbHandler.endTransaction();
		return list;
	}
	
	/**
	 * Builds each CarParam from the whole cursor row through its Cursor constructor.
	 */
	private ArrayList<CarParam> cursor2List(Cursor c){
		ArrayList<CarParam>list = new ArrayList<CarParam>();
		while(c.moveToNext()){
			CarParam carPara = new CarParam(c);
			list.add(carPara);
		}
		return list;
	}
}
