/*
 * Keeps one row per news/comment pair in the newsCommentAgree table, holding a like count and the
 * time it was set, and answers whether a pair is stored and what count it holds. Writes go through
 * insert, which asks isAgree first and then either inserts a fresh row or updates the rows
 * matching both ids, so repeated calls refresh the same record. Each public method is synchronized
 * on the shared instance and calls init() before using dbHandler. Failures are printed and
 * swallowed, and the caller gets the default result: false, 0 or null.
 */
package com.drarono.autoownershome.dao1;

import android.database.Cursor;

import com.drarono.autoownershome.db.model.NewsCommentAgree;
import com.drarono.autoownershome.tool.Logger;

import java.util.ArrayList;

public class NewsCommentAgreeDao extends BaseDao
{
    private static NewsCommentAgreeDao mNewsCommentAgreeDao;

    private static final String TAG = NewsCommentAgreeDao.class.getSimpleName();

    private NewsCommentAgreeDao()
    {
    }

    public static NewsCommentAgreeDao getInstance()
    {
        // Lazily creates the single shared instance on the first call; every later call returns
        // that same object, which the synchronized methods lock on.
        if (mNewsCommentAgreeDao == null)
        {
            mNewsCommentAgreeDao = new NewsCommentAgreeDao();
        }
        return mNewsCommentAgreeDao;
    }

    /***
     * 插入赞
     * @param newsId
     * @param commentId
     * @param count
     */
    public synchronized void insert(String newsId , String commentId , int count)
    {
        try
        {
            // agreeTime gets the current time on both the insert and the update path, so an update
            // also refreshes the time that deleteOldData compares against.
            NewsCommentAgree agree = new NewsCommentAgree();
            agree.setNewsId(newsId);
            agree.setCommentID(commentId);
            agree.setCount(count);
            agree.setAgreeTime(System.currentTimeMillis());
            // isAgree is synchronized on the same instance, so this nested call re-enters the lock
            // insert already holds, and the check and the write after it run as one locked step.
            boolean reuslt = isAgree(newsId, commentId);
            Logger.i(TAG, " newsId==" + newsId + "commentId" + commentId + "exist==" + reuslt);
            init();
            if (!reuslt)
            {
                long count1 = dbHandler.insert("newsCommentAgree", agree
                        .getContentValues());
                Logger.i(TAG, "insert newsId==" + newsId + "commentId" + commentId + "exist=="
                      + (count1 > 0));
            }
            else
            {
                // Updates every row matching both CommentID and news_id with the new count and
                // time; the number of rows changed is only logged.
                Where where = new Where();
                where.append("CommentID", commentId);
                where.append("news_id", newsId);
                long count2 = dbHandler.update("newsCommentAgree", agree
                        .getContentValues(), where.toString(), null);
                Logger.i(TAG, "update newsId==" + newsId + "commentId" + commentId + "exist=="
                        + (count2 > 0));
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /***
     * 删除赞
     * @param newsId
     * @param commentId
     */
    public synchronized void deleteById(String newsId, String commentId)
    {
        try
        {
            // Removes every row for the pair; a pair with no row is not an error and nothing is
            // reported back.
            init();
            Where where = new Where();
            where.append("CommentID", commentId);
            where.append("news_id", newsId);
            dbHandler.delete("newsCommentAgree", where.toString(), null);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /***
     * 查询赞数量
     * @param newsId
     * @param commentId
     * @return
     */
    public synchronized int getCount(String newsId, String commentId)
    {
        int number = 0;
        try
        {
            init();
            Where where = new Where();
            where.append("CommentID", commentId);
            where.append("news_id", newsId);
            Cursor cursor = dbHandler.query("newsCommentAgree", null, where.toString(), null, null);
            // Only the first matching row is read; with no match, a null cursor or an exception,
            // the method returns 0.
            if (cursor != null && cursor.getCount() > 0)
            {
                cursor.moveToFirst();
                number = cursor.getInt(cursor.getColumnIndex("count"));
            }
            if(cursor != null)
            {
                cursor.close();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return number;
    }

    /**
     * 查询
     * 
     * @param newsId
     * @return
     */
    public synchronized ArrayList<NewsCommentAgree> query(String newsId)
    {
        ArrayList<NewsCommentAgree> newsCommentsAgree = null;
        try
        {
            init();
            // The result is null, not an empty list, when reading throws.
            Cursor cursor = dbHandler.query("newsCommentAgree", null, getWhere("news_id", newsId),
                    null, null);
            newsCommentsAgree = readCursorToList(cursor, NewsCommentAgree.class);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return newsCommentsAgree;
    }

    /**
     *返回所有
     * 
     * @param
     * @return
     */
    public synchronized ArrayList<NewsCommentAgree> queryAll()
    {
        ArrayList<NewsCommentAgree> newsCommentsAgree = null;
        try
        {
            init();
            Cursor cursor = dbHandler.query("newsCommentAgree", null, null, null, null);
            newsCommentsAgree = readCursorToList(cursor, NewsCommentAgree.class);
            if (cursor != null)
            {
                cursor.close();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return newsCommentsAgree;
    }

    /**
     * 查询超过7天的赞记录，只打印其数量
     */
	public synchronized void deleteOldData() {
		try {
		    init() ;
			// Seven days in milliseconds: 7 × 24 × 60 × 60 × 1000 = 604,800,000, which still fits
			// in int arithmetic before it is widened to long.
			long effectTime = 7 * 24 * 60 * 60 * 1000;
			long effectivenessTimetmp = System.currentTimeMillis() - effectTime;
			// Selects rows whose agreeTime is strictly older than the cutoff; the count is logged
			// and the cursor closed, and no row is removed here.
			Cursor data = dbHandler.query("newsCommentAgree", null, "agreeTime<?", new String[]{String.valueOf(effectivenessTimetmp)}, null);
			if (data != null && data.getCount() > 0) {					    
			    Logger.i(TAG, "delete NewsCommentAgree count=" + data.getCount());
			}
			
			if(data != null)
			{
			    data.close();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    
    /***
     * 评论是否赞
     * @param newsId
     * @param commentId
     * @return
     */
	public synchronized boolean isAgree(String newsId, String commentId) {
		boolean result = false;
		try {
			init();			
			Where where = new Where();
			where.append("CommentID", commentId);
			where.append("news_id", newsId);
			Cursor cursor = dbHandler.query("newsCommentAgree",
					null, where.toString(), null, null);
			// A pair counts as liked as soon as any row matches, whatever its count value.
			if (cursor != null && cursor.getCount() > 0) {
				result = true;
			}
			
			if(cursor != null)
			{
			    cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
