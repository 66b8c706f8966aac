/*
 * Caches Image rows in the image table, grouped by a groupid and serie pair that this class writes
 * into each row. insertAndDelete replaces a whole group in one transaction, query reads a group
 * back and queryDao fetches one row by indexid. All three share the lazily created singleton from
 * getInstance and map rows through Cursor2List.
 */
package com.drarono.autoownershome.dao1;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarono.autoownershome.db.model.Image;
import com.drarono.autoownershome.tool.CollectionsWrapper;
import com.drarono.autoownershome.tool.TimeAnalysis;

import java.util.ArrayList;

public class ImageDao extends BaseDao {
	private static final String TAG = "LocalImageDao";
	private static ImageDao mImageDao=null;
	
	private ImageDao(){
		
	}
	public static ImageDao getInstance(){
		if(mImageDao == null){
			mImageDao = new ImageDao();
		}
		return mImageDao;
	}
	/**
	 * 删除后插入
	 * @param mGroupid
	 * @param mSerie
	 * @param mImages
	 */
	public void insertAndDelete(String mGroupid,String mSerie,ArrayList<Image> mImages){
		// An empty list leaves the stored group untouched, because the delete below only runs when
		// there is something to insert.
		if(!CollectionsWrapper.isEmpty(mImages)){
			init();
			TimeAnalysis.startAnalysis(TAG+"insertAndDelete");
			dbHandler.beginTransaction();
			Where where = new Where();
			where.append("groupid",mGroupid);
			where.append("serie",mSerie);
			// The condition text comes from Where, so no bind arguments are passed; deleting first
			// inside the same transaction makes the new list replace the old one rather than add
			// to it.
			dbHandler.delete("image", where.toString(), null);
			ContentValues mValues = null;
			for(Image mImage:mImages){
				// Null entries are skipped so the rest of the batch is still written.
				if(mImage == null){
					continue;
				}
				mValues=getContentValues(mImage,mGroupid,mSerie);
				dbHandler.insert("image",mValues);
			}
			dbHandler.commitTransaction();
			dbHandler.endTransaction();
			TimeAnalysis.endAnalysis(TAG+"insertAndDelete");
			
		}
	}
	
	public ArrayList<Image> query(String serialid, String groupid) {
		init();
		dbHandler.beginTransaction();
		String where = " serie=? and groupid=?";
		String[] args = {String.valueOf(serialid), String.valueOf(groupid)};
		Cursor cursor = dbHandler.query("image", null, where, args, null, null, null);
		ArrayList<Image> list =Cursor2List(cursor);
		cursor.close();
		dbHandler.commitTransaction();
		dbHandler.endTransaction();
		return list;
	}
	public Image queryDao(String indexid) {
		init();
		dbHandler.beginTransaction();
		String where = " indexid=?";
		String[] args = {String.valueOf(indexid)};
		Cursor cursor = dbHandler.query("image", null, where, args, null, null, null);
		ArrayList<Image> list =Cursor2List(cursor);
		cursor.close();
		dbHandler.commitTransaction();
		dbHandler.endTransaction();
		// Callers must pass an indexid that exists: with no matching row the list is empty and
		// get(0) throws, and with several rows the first is returned.
		return list.get(0);
	}
	
	/**
	 * Adds the group keys to the image's own values so query() and the delete in insertAndDelete
	 * can find the row later.
	 */
	private ContentValues getContentValues(Image mImage,String mGroupId,String mSerie){
		ContentValues mValues=null;
		mValues = mImage.getContentValues();
		mValues.put("groupid",mGroupId);
		mValues.put("serie", mSerie);
		return mValues;
	}
	private ArrayList<Image> Cursor2List(Cursor cursor){
		ArrayList<Image> list = new ArrayList<Image>();
		Image image;
		while(cursor.moveToNext()){
			image = new Image(cursor);
			list.add(image);
		}
		return list;
	}

}
