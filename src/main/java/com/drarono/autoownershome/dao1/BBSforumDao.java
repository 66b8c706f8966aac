/*
 * Caches forum topic lists in bbs_forum, keyed by a type and a forum id (FGid). insertOrUpdate
 * clears the rows for that type and forum, then writes the new list inside a transaction with type
 * and ordertype columns added. The query methods read rows back through a LIMIT window that grows
 * with the page and map them to BBSForum through Cursor2List, closing the cursor themselves.
 */
package com.drarono.autoownershome.dao1;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarono.autoownershome.bbs.model.data.BBSForum;
import com.drarono.autoownershome.tool.CollectionsWrapper;
import com.drarono.autoownershome.tool.Logger;

import java.util.ArrayList;
import java.util.List;

public class BBSforumDao extends BaseDao{
	
	/**
	 * Created when the class loads, so getInstance never returns null.
	 */
	private static BBSforumDao localBBSforumDao = new BBSforumDao();
	private static final String TAG = "LocalBBSforumDao";

	public ContentValues getContentValues(String type,BBSForum localbbsforum,String bbsId,String orderType){
		ContentValues cv = localbbsforum.getContentValues();
		cv.put("type", type);
		cv.put("ordertype",orderType);
		return cv;
	}
	public static BBSforumDao getInstance(){
		return localBBSforumDao;
	}
	public void deleteByType(String type){
		init();
		dbHandler.delete("bbs_forum", getWhere("type",type), null);
	}
	/**
	 * Does nothing for a null or empty list. Otherwise it deletes the rows chosen by the type/FGid
	 * Where and inserts each topic, logging per row whether insert returned a positive row id.
	 */
	public void insertOrUpdate(List<BBSForum> localBbsforumsModels,final String type,String bbsId,String orderType) {
		if (CollectionsWrapper.isEmpty(localBbsforumsModels)){
			return;
		}
		init();
		Where where = new Where();
		where.append("type", type);
		where.append("FGid", bbsId);
		dbHandler.delete("bbs_forum", where.toString(), null);
		
		dbHandler.beginTransaction();
		for (BBSForum localbbsforum : localBbsforumsModels) {
			if (dbHandler.insert("bbs_forum", getContentValues(type,localbbsforum,bbsId,orderType))>0){
				Logger.v(TAG, "success"+localbbsforum.getPostdatetime()+"insert      "+localbbsforum.getTitle());
			}else{
				Logger.v(TAG, "fail "+localbbsforum.getPostdatetime()+"insert       "+localbbsforum.getTitle());
			}
		}
		dbHandler.commitTransaction();
		dbHandler.endTransaction();
	}
	
	public ArrayList<BBSForum> query(String type, String bbsId, int startType, int pageSize) {
		init();
		
		String orderby = "lastpost desc ";
		Where where = new Where();
		where.append("type", type);
		where.append("FGid", bbsId);
		
		// The window always starts at row 0 and grows with the page. startType 3 with pageSize 20
		// gives 0,60, the first 60 topics by lastpost, so each call returns every page up to the
		// requested one; startType 0 returns none.
		String limit = "0,"+(startType*pageSize);
		Cursor cursor = dbHandler.query(false, "bbs_forum", null,where.toString() , null, null, null, orderby, limit);
		ArrayList<BBSForum> localBBSforums = Cursor2List(cursor);
		cursor.close();
		return localBBSforums;

	}
	public ArrayList<BBSForum> queryhot(String type, int startType,int pagesize) {
		init();
		
		// queryhot lists a type oldest-first by postdatetime, while queryMyhot lists it
		// newest-first; both use the same growing window.
		String orderby = "postdatetime ASC ";
		String selection = " type=? ";
		String limit = "0,"+(startType*pagesize);
		Cursor cursor = dbHandler.query(false, "bbs_forum", null,selection , new String[]{String.valueOf(type)}, null, null, orderby, limit);
		ArrayList<BBSForum> localBBSforums = Cursor2List(cursor);
		cursor.close();
		return localBBSforums;

	}
	public ArrayList<BBSForum> queryMyhot(String type, int startType,int pageSize) {
		init();
		String orderby = "postdatetime desc ";
		String selection = " type=? ";
		String limit = "0,"+(startType*pageSize);
		Cursor cursor = dbHandler.query(false, "bbs_forum", null,selection , new String[]{String.valueOf(type)}, null, null, orderby, limit);
		ArrayList<BBSForum> localBBSforums = Cursor2List(cursor);
		cursor.close();
		return localBBSforums;

	}
	private ArrayList<BBSForum> Cursor2List(Cursor cursor) {
		ArrayList<BBSForum> localBBSforums = new ArrayList<BBSForum>();
		while (cursor.moveToNext()) {
			BBSForum localBBSforum = new BBSForum(cursor);
			localBBSforums.add(localBBSforum);
		}
		return localBBSforums;
	}
	
	
}
