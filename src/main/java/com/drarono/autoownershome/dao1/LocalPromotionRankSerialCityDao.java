/*
 * Stores and looks up rows linking a serial id, a city id, a province marker and a 0/1 serial flag
 * in the promotionrank_serial_city table, all through one instance created when the class loads.
 * insert packs the four values with build and writes them between beginTransaction,
 * commitTransaction and endTransaction. queryRankSerialCity reads the first matching row into a
 * model object through cursor2List, and delete removes every row for a serial id. Each public
 * method calls init() before it uses dbHandler.
 */
package com.drarono.autoownershome.dao1;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarono.autoownershome.model.PromotionRankSerialCity;

public class LocalPromotionRankSerialCityDao extends BaseDao {

	private static final String TABLE_NAME = "promotionrank_serial_city";
	private final static String TAG = LocalPromotionRankSerialCityDao.class.getSimpleName();

	private static final LocalPromotionRankSerialCityDao localPromotionRankSerialCityDao = new LocalPromotionRankSerialCityDao();
	
	private LocalPromotionRankSerialCityDao(){
	}
	
	public static LocalPromotionRankSerialCityDao getInstance(){
		return localPromotionRankSerialCityDao;
	}
	
	/**
	 * One call writes exactly one row, with the four arguments mapped to columns by build; nothing
	 * here looks for an existing row first.
	 */
	public void insert(String serialid, String cityid, String isProvin, int serialflag){
		init();
		dbHandler.beginTransaction();
		ContentValues cv = build(serialid, cityid, isProvin, serialflag);
		dbHandler.insert(TABLE_NAME, "", cv);
		dbHandler.commitTransaction();
		dbHandler.endTransaction();
	}
	public PromotionRankSerialCity queryRankSerialCity(String serialid,String cityid,int serialflag){
		init();
		String selection = "";
		String selectionArgs[] = null;
		// A serialflag of 0 matches rows stored with flag 0, and any other value, for example 2,
		// falls into the else branch and matches rows stored with flag 1. The serial id and city
		// id are always bound as arguments.
		if(serialflag == 0){
			selection = " serialflag=0 and serialid=? and cityid=? ";
			selectionArgs = new String[]{serialid,cityid};
		}else{
			selection = " serialflag=1  and serialid=? and cityid=? ";
			selectionArgs = new String[]{serialid,cityid};
		}
		
		Cursor cursor = dbHandler.query(TABLE_NAME, null, selection, selectionArgs, null, null, null);
		PromotionRankSerialCity promotionRankSerialCity=cursor2List(cursor);
		cursor.close();
		return promotionRankSerialCity;
	}
	
	/**
	 * 根据serialid删除
	 * @param serialid
	 */
	public void delete(String serialid){
		init();
		dbHandler.beginTransaction();
		String whereClause = " serialid=?";
		// The where clause matches on serialid alone, so the rows for that serial in every city
		// and with either flag are removed together.
		dbHandler.delete(TABLE_NAME, whereClause, new String[]{String.valueOf(serialid)});
		dbHandler.commitTransaction();
		dbHandler.endTransaction();
	}

	private ContentValues build(String serialid, String cityid, String isProvin, int serialflag){
		ContentValues cv = new ContentValues();
		cv.put("isprovince", isProvin);
		cv.put("cityid", cityid);
		cv.put("serialid", serialid);
		cv.put("serialflag", serialflag);
		return cv;
	}

	/**
	 * Despite its name, this returns a single object filled from the first row only. When nothing
	 * matches, it returns an empty PromotionRankSerialCity rather than null, so callers can only
	 * tell a miss by its unset fields.
	 */
	private PromotionRankSerialCity cursor2List(Cursor cursor){
		PromotionRankSerialCity promotionRankSerialCity = new PromotionRankSerialCity();
		if(cursor.moveToNext()){
			promotionRankSerialCity.setCityid(cursor.getString(cursor.getColumnIndex("cityid")));
			promotionRankSerialCity.setIsProvince(cursor.getString(cursor.getColumnIndex("isprovince")));
			promotionRankSerialCity.setSerialid(cursor.getString(cursor.getColumnIndex("serialid")));
			promotionRankSerialCity.setSerialflag(cursor.getInt(cursor.getColumnIndex("serialflag")));
		}
		return promotionRankSerialCity;
	}
}
