/*
 * Keeps a car's colour rows in the carColor table in step with lists of CarColor objects, through
 * one eagerly created shared instance. insertOrUpdate deletes every row for a carid, inserts one
 * row per entry of the list stored by setList, then writes each local entry's filePath onto rows
 * with the same colorid; queryCarColor reads the rows for a carid back. setList must come before
 * insert, because insert reads that field and a null list fails at list.size(). The list lives on
 * the shared instance, so a setList from another caller between the two steps changes what gets
 * written.
 */
package com.drarono.autoownershome.dao1;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.drarono.autoownershome.model.CarColor;
import com.drarono.autoownershome.tool.TimeUtil;

import java.util.ArrayList;

public class LocalCarColorDao extends BaseDao implements LocalBaseDao {
    private final static String TAG = "LocalCarColorDao";
    private final static String TABLE_NAME = "carColor";

    /**
     * Set only through setList and read only by insert; queryCarColor builds its own separate list
     * and does not touch this one.
     */
    private ArrayList<CarColor> list;

    private final static LocalCarColorDao localCarColorDao = new LocalCarColorDao();

    private LocalCarColorDao() {
    }

    public static LocalCarColorDao getInstance() {
        return localCarColorDao;
    }

    public void setList(ArrayList<CarColor> list) {
        this.list = list;
    }

    /**
     * Order matters: the delete clears old rows so the insert does not add duplicates, and the
     * update runs last so the filePath it writes lands on the freshly inserted rows, which build()
     * does not fill.
     */
    public void insertOrUpdate(ArrayList<CarColor> localColorList,String carid) {
        delete(carid);
        insert(carid);
        update(localColorList);
    }
    public void insert(String carid) {
        init();
        dbHandler.beginTransaction();
        for (int i = 0; i < list.size(); i++) {
            CarColor carColor=list.get(i);
            ContentValues cv=build(carColor,carid);
            long count = dbHandler.insert(TABLE_NAME, "", cv);
        }
        dbHandler.commitTransaction();
        dbHandler.endTransaction();
    }
    
	public void update(ArrayList<CarColor> localColorList) {
		init();
		dbHandler.beginTransaction();
		for (int i = 0; i < localColorList.size(); i++) {
			CarColor carColor=localColorList.get(i);
			ContentValues cv=buildupdate(carColor);
			// Matches on colorid alone, so every row with that colorid is updated whatever its
			// carid.
			String where = " colorid=?";
			long count = dbHandler.update(TABLE_NAME, cv, where, new String[] { carColor.getColorid() });
		}
		dbHandler.commitTransaction();
		dbHandler.endTransaction();
	}
    public ArrayList<CarColor> queryCarColor(String carid) {
        init();
        String where = " carid=?";
        Cursor cursor = dbHandler.query(TABLE_NAME, null, where, new String[] { carid }, null, null, null);
        ArrayList<CarColor> list=cursor2List(cursor);
        cursor.close();
        return list;
    }
    
    public void delete(String carid){
    	init();
		dbHandler.beginTransaction();
		String where = " carid=?";
		dbHandler.delete(TABLE_NAME, where, new String[] { carid });
		dbHandler.commitTransaction();
		dbHandler.endTransaction();
    }
    private ContentValues buildupdate(CarColor carColor) {
    	ContentValues  cv=new ContentValues();
    	cv.put("filePath",carColor.getFilePath());
    	return cv;
    }

    private ContentValues build(CarColor carColor, String carid) {
        ContentValues cv = new ContentValues();
        cv.put("carid", carid);
        cv.put("Name", carColor.getName());
        cv.put("RGB", carColor.getRGB());
        cv.put("colorid", carColor.getColorid());
        cv.put("Url", carColor.getUrl());
        cv.put("updateTime", TimeUtil.getMonth());
        return cv;
    }

    private ArrayList<CarColor> cursor2List(Cursor cursor) {
    	ArrayList<CarColor> list = new ArrayList<CarColor>();
        // moveToNext starts before the first row, so an empty result gives an empty list rather
        // than null.
        while (cursor.moveToNext()) {
            CarColor carColor = new CarColor();
            carColor.setCarid(cursor.getString(cursor.getColumnIndex("carid")));
            carColor.setName(cursor.getString(cursor.getColumnIndex("Name")));
            carColor.setRGB(cursor.getString(cursor.getColumnIndex("RGB")));
            carColor.setColorid(cursor.getString(cursor.getColumnIndex("colorid")));
            carColor.setUrl(cursor.getString(cursor.getColumnIndex("Url")));
            carColor.setUpdateTime(cursor.getString(cursor.getColumnIndex("updateTime")));
            carColor.setFilePath(cursor.getString(cursor.getColumnIndex("filePath")));
            list.add(carColor);
        }
        return list;

    }
	
	/**
	 * Casts to CarColor, so any other object throws ClassCastException; unlike update(ArrayList),
	 * this write is not bracketed by the handler's begin and commit calls.
	 */
	@Override
	public void update(Object object,String filepath){
		CarColor carColor = (CarColor)object;
		init();
		ContentValues cv = buildupdate(filepath);
		Log.v(TAG, "filepath="+filepath);
		String where = " colorid=?";
		long count = dbHandler.update(TABLE_NAME, cv, where, new String[] { carColor.getColorid() });
	}
	
    private ContentValues buildupdate(String filepath) {
    	ContentValues  cv=new ContentValues();
    	cv.put("filePath", filepath);
    	return cv;
    }
}
