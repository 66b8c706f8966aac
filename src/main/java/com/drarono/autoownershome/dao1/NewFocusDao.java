/*
 * Caches news focus items in the news_focus table. insert replaces all rows with the given list,
 * query reads them back as NewsFocus objects, and delete empties the table. The single instance is
 * created lazily on the first getInstance call.
 */
package com.drarono.autoownershome.dao1;

import android.database.Cursor;

import com.drarono.autoownershome.db.model.NewsFocus;
import com.drarono.autoownershome.tool.CollectionsWrapper;
import com.drarono.autoownershome.tool.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻焦点图
 */
public class NewFocusDao extends BaseDao {
	
	private static  NewFocusDao mNewFocusDao;
	 
	/**
	 * Creates the instance on the first call and returns that same one afterwards.
	 */
	public static NewFocusDao getInstance(){
		if(mNewFocusDao==null){
			mNewFocusDao=new NewFocusDao();
		}
		return mNewFocusDao;
	}
	
	private NewFocusDao(){
		
	 }
	
	/**
	 * Any exception while mapping leaves list null. The cursor is closed in the finally block
	 * either way.
	 */
	public ArrayList<NewsFocus> query(){
		init();
		Cursor cursor = dbHandler.query("news_focus", null, null, null, null);
		ArrayList<NewsFocus> list = null;
		try{
			list = cursor2List(cursor);
		}catch(Exception e){
		}finally{
			cursor.close();
		}
		return list;
	}
	
	public void insert(List<NewsFocus> list){
		// A null or empty list returns early and keeps the old rows. Otherwise the table is
		// cleared before the inserts, which share one transaction.
		if(CollectionsWrapper.isEmpty(list)) return;
		init();
		dbHandler.delete("news_focus", null, null);
		dbHandler.beginTransaction();
		for (NewsFocus newsFocus : list) {
			long count = dbHandler.insert("news_focus", newsFocus.getContentValues());
			Logger.v("NewFocusDao", "count===" + count);
		}
		dbHandler.commitTransaction();
		dbHandler.endTransaction();
	}
	
	public void delete(){
		init();
		dbHandler.delete("news_focus", null, null);
	}
	
	
	private ArrayList<NewsFocus> cursor2List(Cursor cursor){
		ArrayList<NewsFocus> list = new ArrayList<NewsFocus>();
		while(cursor.moveToNext()){
			NewsFocus focus = new NewsFocus(cursor);
			list.add(focus);
		}
		return list;
	}
}
