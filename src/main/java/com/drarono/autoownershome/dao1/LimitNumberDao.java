/*
 * Stores limit rows per city and date in bitauto_limits and turns their comma-separated limit text
 * into numbers. insertLimit writes models in one transaction. queryByDate and queryAllByCityId
 * read rows back and fill each model's getLimitNo() array from the parsed text. deleteByCityId
 * clears one city. Instances are created per Context through setBaseDao.
 */
package com.drarono.autoownershome.dao1;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.drarono.autoownershome.model.LimitModel;
import com.drarono.autoownershome.tool.CollectionsWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class LimitNumberDao extends BaseDao{


	private static final String TAG = "LimitNumberDao";
	private static LimitNumberDao mLimitNumberDao;
	public LimitNumberDao(Context context) {
		this.setBaseDao(context);
	}
	
	public void insertLimit(List<LimitModel> limit) {

		// Nothing happens for an empty list; a single model is inserted directly, and in the loop
		// models whose values are null are skipped.
		if(!CollectionsWrapper.isEmpty(limit)){
			init();
			dbHandler.beginTransaction();
			if (limit.size() == 1) {
				dbHandler.insert("bitauto_limits",limit.get(0).getContentValues());
				dbHandler.commitTransaction();
				dbHandler.endTransaction();
			} else {
				Vector<ContentValues> carinfo = new Vector<ContentValues>();
				ContentValues cv;
				for (LimitModel limits : limit) {
					cv = limits.getContentValues();
					if (cv != null) {
						dbHandler.insert("bitauto_limits",cv);						
					}
				}
				dbHandler.commitTransaction();
				dbHandler.endTransaction();
			}
			
		}
		
	}
	
	
	
	public LimitModel queryByDate(String limitDate,String cityId){
		String whereStr =  "limitdate = ? and cityId = ?";
		String[] args = {String.valueOf(limitDate),String.valueOf(cityId)};
		Cursor cursor = dbHandler.query(false, "bitauto_limits", null, whereStr, args, null, null ,null, null);
		LimitModel limitModel = null;
		// If several rows match, the last one read is kept.
		while (cursor.moveToNext()) {
			limitModel = new LimitModel(cursor);
		}
		cursor.close();
		
		if(limitModel!=null&&limitModel.getLimit()!=null){
			String[] temp = limitModel.getLimit().split(",");
			// Numbers are copied only when status is 1, and each piece must be a plain integer:
			// "1,6" fills slots 0 and 1 with 1 and 6, while a piece such as " 6" throws
			// NumberFormatException.
			if(limitModel.getStatus()==1){//有限号
				for(int i=0;i<temp.length;i++)
				{
					limitModel.getLimitNo()[i]=Integer.valueOf(temp[i]);
				}
			}
		}
		return limitModel;
	}
	/**
	 * 根据城市查询出对应表的集合
	 * @param cityId
	 * @return
	 */
	public ArrayList<LimitModel> queryAllByCityId(String cityId){
		String whereStr =  "cityId = ?";
		String[] args = {String.valueOf(cityId)};
		init();
		Cursor cursor = dbHandler.query(false, "bitauto_limits", null, whereStr, args, null, null ,null, null);
		
		ArrayList<LimitModel> resultList =  new ArrayList<LimitModel>();
		LimitModel limitModel = null;
		while (cursor.moveToNext()) {
			limitModel = new LimitModel(cursor);
			// Parsing here runs whatever the status, and the limit text must not be null;
			// String.split drops trailing empty pieces, so "1,6," yields two pieces.
			String[] temp = limitModel.getLimit().split(",");
			if(temp.length > 0){
				for(int i=0;i<temp.length;i++){
					// Empty pieces leave their slot untouched: "1,,6" sets slot 0 to 1 and slot 2
					// to 6.
					if(!TextUtils.isEmpty(temp[i])){
						limitModel.getLimitNo()[i]=Integer.valueOf(temp[i]);
						
					}
				}
			}
			resultList.add(limitModel);
		}
		cursor.close();
		return resultList;
	}
	/**
	 * 根据城市ID删除
	 * @param mCityId
	 */
	public void deleteByCityId(String mCityId){
		String whereClause = "cityId = ?";
		String[] args = {String.valueOf(mCityId)};
		init();
		dbHandler.delete("bitauto_limits", whereClause, args);
	}
	
}
