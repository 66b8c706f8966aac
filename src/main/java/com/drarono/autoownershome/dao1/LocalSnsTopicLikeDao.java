/*
 * Records which topic ids are marked, each tagged with a type string, in the sns_topic_likefav
 * table, and answers whether given topics are marked. Each row holds only topic_id and topic_type,
 * which build fills in. Inserts and deletes run after init() inside begin, commit and end
 * transaction calls. The list lookups run one query per topic and set IsLike on the objects passed
 * in, while queryLikeId and queryFavId fix the type to '1' and '2'. cursor2Id returns an empty
 * string when no row is found, and this is how callers tell a marked topic from an unmarked one.
 */
package com.drarono.autoownershome.dao1;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.drarono.autoownershome.model.SNSFavoriteOfMy;
import com.drarono.autoownershome.model.SNSTopic;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.ToolBox;

import java.util.ArrayList;

public class LocalSnsTopicLikeDao extends BaseDao {

	private final String TAG = getClass().getSimpleName();

    private static final LocalSnsTopicLikeDao mLocalSnsTopicLikeDao = new LocalSnsTopicLikeDao();

	private static final String TABLE_NAME = "sns_topic_likefav";
	
	private LocalSnsTopicLikeDao(){
		
	}
	
	public static LocalSnsTopicLikeDao getInstance(){
		return mLocalSnsTopicLikeDao;
	}
	
	public long insertTopicId(String topicId, String type){
		init();
		dbHandler.beginTransaction();
		ContentValues cv = build(topicId, type);
		long count = dbHandler.insert(TABLE_NAME, "", cv);
		Logger.v(TAG, "count = " + count);
		dbHandler.commitTransaction();
		dbHandler.endTransaction();
		
		return count;
	}
	
	/**
	 * All inserts share one transaction, so a list of n ids gives n rows committed together.
	 * Nothing here checks for an existing row first.
	 */
	public void insertAll(ArrayList<String> list, String type){
		init();
		dbHandler.beginTransaction();
		for(int i = 0 ; i < list.size() ; i ++){
			String topicId = list.get(i);
			ContentValues cv = build(topicId, type);
			long count = dbHandler.insert(TABLE_NAME, "", cv);
			Logger.v(TAG, "count = " + count);
		}
		dbHandler.commitTransaction();
		dbHandler.endTransaction();
	}
	
	/**
	 * Removes only the rows where both the topic id and the type match, so the same topic stays
	 * marked under any other type.
	 */
	public void deleteTopicId(String topicId, String type){
		init();
		dbHandler.beginTransaction();
		String whereClause = "topic_id = ? and topic_type = ? ";
		String whereArgs[] = new String[]{topicId, type};
		int count = dbHandler.delete(TABLE_NAME, whereClause, whereArgs);
		Logger.v(TAG, "count = " + count);
		dbHandler.commitTransaction();
		dbHandler.endTransaction();
	}
	
	public void deleteAll(){
		init();
		dbHandler.beginTransaction();
		int count = dbHandler.delete(TABLE_NAME, null, null);
		Logger.v(TAG, "count = " + count);
		dbHandler.commitTransaction();
		dbHandler.endTransaction();
	}
	
	/**
	 * Returns the topic ids of every type mixed together. The empty orderBy leaves the order to
	 * the database.
	 */
	public ArrayList<String> queryAllTopicIds(){
		init();
		String orderBy = "";
		Cursor cursor = dbHandler.query(TABLE_NAME, null, null, null, null, null, orderBy);
		ArrayList<String> list = cursor2List(cursor);
		cursor.close();
        return list;
	}
	
	/**
	 * Changes and returns the same topic objects that were passed in. IsLike is set to true when a
	 * row exists for the topic's id and type, but it is never reset to false. A null or empty
	 * input gives a new empty list. For example, three topics with one stored row cost three
	 * queries and mark one topic.
	 */
	public ArrayList<SNSTopic> queryLikeIds(ArrayList<SNSTopic> topicList, String type){
		init();
		ArrayList<SNSTopic> list = new ArrayList<SNSTopic>();
		if(ToolBox.isCollectionEmpty(topicList)){
			return list;
		}
		for(int i = 0 ; i < topicList.size() ; i ++ ){
			SNSTopic topic = topicList.get(i);
			String selection = "topic_id = ? and topic_type = ? ";
			// TopicId is concatenated with an empty string so that it can be bound as a string
			// argument.
			String selectionArgs[] = new String[]{topic.TopicId + "", type};
			Cursor cursor = dbHandler.query(TABLE_NAME, null, selection, selectionArgs, null, null, null, null);
			String id = cursor2Id(cursor);
			Logger.v(TAG, "id = " + id);
			cursor.close();
			if(!TextUtils.isEmpty(id)){
				topic.IsLike = true;
			}
			list.add(topic);
		}
        return list;
	}
	
	/**
	 * Uses the same per-item lookup as queryLikeIds, but for SNSFavoriteOfMy items, and it also
	 * sets IsLike.
	 */
	public ArrayList<SNSFavoriteOfMy> queryListIdsForFav(ArrayList<SNSFavoriteOfMy> topicList, String type){
		init();
		ArrayList<SNSFavoriteOfMy> list = new ArrayList<SNSFavoriteOfMy>();
		if(ToolBox.isCollectionEmpty(topicList)){
			return list;
		}
		for(int i = 0 ; i < topicList.size() ; i ++ ){
			SNSFavoriteOfMy topic = topicList.get(i);
			String selection = "topic_id = ? and topic_type = ? ";
			String selectionArgs[] = new String[]{topic.TopicId + "", type};
			Cursor cursor = dbHandler.query(TABLE_NAME, null, selection, selectionArgs, null, null, null, null);
			String id = cursor2Id(cursor);
			Logger.v(TAG, "id = " + id);
			cursor.close();
			if(!TextUtils.isEmpty(id)){
				topic.IsLike = true;
			}
			list.add(topic);
		}
        return list;
	}
	
	/**
	 * Returns the stored topic_id when a row of type '1' exists, and an empty string otherwise.
	 */
	public String queryLikeId(String topicid){
		init();
		String selection = "topic_id = ? and topic_type = '1' ";
		String selectionArgs[] = new String[]{topicid + ""};
		Cursor cursor = dbHandler.query(TABLE_NAME, null, selection, selectionArgs, null, null, null, null);
		String id = cursor2Id(cursor);
		cursor.close();
        return id;
	}
	
	/**
	 * Returns the stored topic_id when a row of type '2' exists, and an empty string otherwise.
	 */
	public String queryFavId(String topicid){
		init();
		String selection = "topic_id = ? and topic_type = '2' ";
		String selectionArgs[] = new String[]{topicid + ""};
		Cursor cursor = dbHandler.query(TABLE_NAME, null, selection, selectionArgs, null, null, null, null);
		String id = cursor2Id(cursor);
		cursor.close();
        return id;
	}
	
	
	private ArrayList<String> cursor2List(Cursor cursor){
		ArrayList<String> list = new ArrayList<String>();
		while(cursor.moveToNext()){
			String topicId = cursor.getString(cursor.getColumnIndex("topic_id"));
			list.add(topicId);
		}
		return list;
	}
	
	/**
	 * Reads only the first row, and returns an empty string when no row matches.
	 */
	private String cursor2Id(Cursor cursor){
		String id = "";
		if(cursor.moveToNext()){
			id = cursor.getString(cursor.getColumnIndex("topic_id"));
		}
		return id;
	}
	
	private ContentValues build(String topicId, String type){
		ContentValues cv = new ContentValues();
		cv.put("topic_id", topicId);
		cv.put("topic_type", type);
		return cv;
	}
	
}
