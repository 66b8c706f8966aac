/*
 * Keeps a local table of SNS posts, sns_post, with inserts, targeted updates, deletes and a
 * newest-first listing, all through one shared instance. Writes go through build, which maps an
 * SNSPost's fields to columns, and reads go through cursor2List, which maps each row back, so both
 * must agree with the table's column names. Every write calls init() and then wraps its statement
 * in beginTransaction, commitTransaction and endTransaction. Updates and deletes select the row by
 * the post's id, which cursor2List reads but build never writes.
 */
package com.drarono.autoownershome.dao1;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarono.autoownershome.model.SNSPost;
import com.drarono.autoownershome.tool.Logger;

import java.util.ArrayList;

public class LocalSnsPostDao extends BaseDao {

	private final String TAG = getClass().getSimpleName();

    private static final LocalSnsPostDao mLocalSnsPostDao = new LocalSnsPostDao();
    
	private static final String TABLE_NAME = "sns_post";

	public static synchronized LocalSnsPostDao getInstance()
		{
			return mLocalSnsPostDao;
		}

	private LocalSnsPostDao()
		{
		}
	
	/**
	 * Returns the value from dbHandler.insert, which is logged as count. The id column is not set
	 * here.
	 */
	public long insert(SNSPost post){
		init();
		dbHandler.beginTransaction();
		ContentValues cv = build(post);
		long count = dbHandler.insert(TABLE_NAME, "", cv);
		Logger.v(TAG, "count = " + count);
		dbHandler.commitTransaction();
		dbHandler.endTransaction();
		
		return count;
	}
	
	/**
	 * Overwrites every column that build covers, and imagelist, on the row whose id matches this
	 * post. The id is concatenated into the clause, so no argument array is passed.
	 */
	public void updateById(SNSPost snsPost){
		init();
		dbHandler.beginTransaction();
		ContentValues cv = build(snsPost);
		cv.put("imagelist", snsPost.getImagelist());
		String whereClause = " id= " + snsPost.getId();
		dbHandler.update(TABLE_NAME, cv, whereClause, null);
		dbHandler.commitTransaction();
		dbHandler.endTransaction();
	}
	
	public void deleteAll(){
		init();
		dbHandler.beginTransaction();
		// A null where clause removes every post in the table.
		int count = dbHandler.delete(TABLE_NAME, null, null);
		Logger.v(TAG, "count = " + count);
		dbHandler.commitTransaction();
		dbHandler.endTransaction();
	}
	
	public void deleteById(SNSPost snsPost){
		init();
		dbHandler.beginTransaction();
		String whereClause = " id= " + snsPost.getId();
		int count = dbHandler.delete(TABLE_NAME, whereClause, null);
		Logger.v(TAG, "count = " + count);
		dbHandler.commitTransaction();
		dbHandler.endTransaction();
	}
	
	/**
	 * Sorts by descending id so the highest id comes first. An empty table gives an empty list,
	 * not null.
	 */
	public ArrayList<SNSPost> queryAllPosts(){
		init();
		String orderBy = "id desc";
		Cursor cursor = dbHandler.query(TABLE_NAME, null, null, null, null, null, orderBy);
		ArrayList<SNSPost> list = cursor2List(cursor);
		cursor.close();
        return list;
	}
	
	/**
	 * Changes only the imagelist column of the matching row and leaves the other stored fields as
	 * they are.
	 */
	public void updateImageList(SNSPost snsPost){
		init();
		dbHandler.beginTransaction();
		ContentValues cv = new ContentValues();
		cv.put("imagelist", snsPost.getImagelist());
		String whereClause = " id= " + snsPost.getId();
		dbHandler.update(TABLE_NAME, cv, whereClause, null);
		dbHandler.commitTransaction();
		dbHandler.endTransaction();
	}
	
	/**
	 * Changes only the status column of the matching row. A post whose id matches no row changes
	 * nothing.
	 */
	public void updateStatus(SNSPost snsPost){
		init();
		dbHandler.beginTransaction();
		ContentValues cv = new ContentValues();
		cv.put("status", snsPost.getStatus());
		String whereClause = " id= " + snsPost.getId();
		dbHandler.update(TABLE_NAME, cv, whereClause, null);
		dbHandler.commitTransaction();
		dbHandler.endTransaction();
	}
	
	/**
	 * Moves every post with status 5 back to status 1 in a single update. Rows with any other
	 * status are left untouched.
	 */
	public void resetAllPostStatus(){
		init();
		dbHandler.beginTransaction();
		ContentValues cv = new ContentValues();
		cv.put("status", 1);
		String whereClause = " status= 5";
		dbHandler.update(TABLE_NAME, cv, whereClause, null);
		dbHandler.commitTransaction();
		dbHandler.endTransaction();
	}
	
	
	/**
	 * Builds one SNSPost for each row left in the cursor. The column names, including placeName
	 * and location_show, must match those written by build, or getColumnIndex will not find them.
	 */
	private ArrayList<SNSPost> cursor2List(Cursor cursor){
		ArrayList<SNSPost> list = new ArrayList<SNSPost>();
		while(cursor.moveToNext()){
			SNSPost snsPost = new SNSPost();
			snsPost.setId(cursor.getLong(cursor.getColumnIndex("id")));
			snsPost.setForumid(cursor.getInt(cursor.getColumnIndex("forumid")));
			snsPost.setToken(cursor.getString(cursor.getColumnIndex("token")));
			snsPost.setTopicmode(cursor.getInt(cursor.getColumnIndex("topicmode")));
			snsPost.setTitle(cursor.getString(cursor.getColumnIndex("title")));
			snsPost.setContent(cursor.getString(cursor.getColumnIndex("content")));
			snsPost.setImagelist(cursor.getString(cursor.getColumnIndex("imagelist")));
			snsPost.setLocalImageList(cursor.getString(cursor.getColumnIndex("localimagelist")));
			snsPost.setPlaceName(cursor.getString(cursor.getColumnIndex("placeName")));
			snsPost.setTopiccarname(cursor.getString(cursor.getColumnIndex("topiccarname")));
			snsPost.setAppid(cursor.getString(cursor.getColumnIndex("appid")));
			snsPost.setCityid(cursor.getString(cursor.getColumnIndex("cityid")));
			snsPost.setPositionlon(cursor.getDouble(cursor.getColumnIndex("positionlon")));
			snsPost.setPositionlat(cursor.getDouble(cursor.getColumnIndex("positionlat")));
			snsPost.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
			snsPost.setLocationShow(cursor.getInt(cursor.getColumnIndex("location_show")));
			list.add(snsPost);
		}
		return list;
	}
	
	/**
	 * Leaves id out, so the same mapping serves both insert and the full update in updateById.
	 */
	private ContentValues build(SNSPost post){
		ContentValues cv = new ContentValues();
		cv.put("forumid", post.getForumid());
		cv.put("token", post.getToken());
		cv.put("topicmode", post.getTopicmode());
		cv.put("title", post.getTitle());
		cv.put("content", post.getContent());
		cv.put("token", post.getToken());
		cv.put("imagelist", post.getImagelist());
		cv.put("localimagelist", post.getLocalImageList());
		cv.put("placeName", post.getPlaceName());
		cv.put("topiccarname", post.getTopiccarname());
		cv.put("appid", post.getAppid());
		cv.put("cityid", post.getCityid());
		cv.put("positionlon", post.getPositionlon());
		cv.put("positionlat", post.getPositionlat());
		cv.put("status", post.getStatus());
		// isLocationShow() feeds location_show, which cursor2List reads back with getInt and
		// passes to setLocationShow.
		cv.put("location_show", post.isLocationShow());
		return cv;
	}
}
