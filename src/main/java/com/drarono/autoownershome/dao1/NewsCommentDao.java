/*
 * Caches news comments in the news_comment table, identified by news_id and CommentID, and reads
 * them back for one news item or in full. query rebuilds each comment's floor list from a JSON
 * string stored with the row. queryLocalId reduces one news item's cached rows to the set of their
 * comment ids. delete walks the whole table through queryAll and removes each comment that
 * TimeUtil marks as past its four-day limit, one id pair at a time. All public methods are
 * synchronized on the shared instance, call init() first, and print and swallow exceptions.
 */
package com.drarono.autoownershome.dao1;

import android.database.Cursor;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.drarono.autoownershome.db.model.NewsComment;
import com.drarono.autoownershome.tool.CollectionsWrapper;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.TimeUtil;

import java.util.ArrayList;
import java.util.HashSet;

public class NewsCommentDao extends BaseDao
{
    private static NewsCommentDao mNewsCommentDao;

    private static final String TAG = "NewsCommentDao";

    private NewsCommentDao()
    {
    }

    public static NewsCommentDao getInstance()
    {
        // Lazily creates the one shared instance; later calls return the same object.
        if (mNewsCommentDao == null)
        {
            mNewsCommentDao = new NewsCommentDao();
        }
        return mNewsCommentDao;
    }

    /***
     * 插入news评论
     * @param newsCommentedItem
     */
    public synchronized void insert(NewsComment newsCommentedItem)
    {
        try
        {
            init();
            // Plain insert with no existence check, so inserting the same comment twice leaves two
            // rows; deleteById then removes every copy at once.
            dbHandler.insert("news_comment", newsCommentedItem
                    .getContentValues());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /***
     * 删除评论
     * @param newsId
     * @param commentId
     */
    public synchronized void deleteById(String newsId , String commentId)
    {
        try
        {
            init();
            Where where = new Where();
            where.append("CommentID" , commentId);
            where.append("news_id" , newsId);
            // Deletes all rows matching both CommentID and news_id.
            dbHandler.delete("news_comment" , where.toString() , null);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /***
     * 查询评论列表
     * @param newsId
     * @return
     */
    public synchronized ArrayList<NewsComment> query(String newsId)
    {
        ArrayList<NewsComment> list = null;
        try
        {
            init();
            Cursor cursor = dbHandler.query("news_comment" , null , getWhere("news_id" , newsId) , null , null);
            // The cursor is closed as soon as the rows are read, before the JSON pass below.
            list = readCursorToList(cursor , NewsComment.class);
            if(cursor != null)
            {
                cursor.close();
            }
            /*** 为异常情况做保护处理***/
            try
            {
                // An empty list is returned unchanged. A parse failure in this inner block is
                // caught on its own, so the list is still returned: comments handled before the
                // failure keep their converted floors and the rest stay as read.
                if(CollectionsWrapper.isEmpty(list))
                {
                   return list;
                }
                int size = list.size();
                String localCommentContent;
                for(int i = 0; i < size; i++)
                {
                    NewsComment comment = list.get(i);

                    localCommentContent = comment.getLocalFullContent();
                    if(!TextUtils.isEmpty(localCommentContent))
                    {
                        Logger.i(TAG, "from database toLocalFullContent====" +localCommentContent);
                        // localFullContent holds a JSON array of Floor objects; a stored array of
                        // two floor objects, for example, becomes a two-element fullContent list.
                        // Rows with an empty string are left unchanged.
                        comment.setFullContent(JSON.parseArray(localCommentContent, NewsComment.Floor.class));
                    }
                }
            }
            catch(Exception e2)
            {
                e2.printStackTrace();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return list;
    }

    /***
     * 查询news评论数量
     * @param newsId
     * @return
     */
    public synchronized int getCount(String newsId)
    {
        int count = 0;
        try
        {
            init();
            Cursor cursor = dbHandler.query("news_comment",
                    null, getWhere("news_id", newsId), null,
                    null);
            if (cursor != null)
            {
                // The result is the number of cached rows for this news item, not a value stored
                // in them; it is 0 on a null cursor or a failure.
                count = cursor.getCount();
                cursor.close();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * 查询所有news评论
     * @return
     */
    public synchronized ArrayList<NewsComment> queryAll()
    {
        ArrayList<NewsComment> list = null;
        try
        {
            init();
            Cursor cursor = dbHandler.query("news_comment", null, null, null, null);
            list = readCursorToList(cursor, NewsComment.class);
            if (cursor != null)
            {
                cursor.close();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return list;
    }

    /***
     * 返回该新闻缓存的所有评论id
     * @param newsId
     * @return
     */
    public synchronized HashSet<String> queryLocalId(String newsId)
    {
        HashSet<String> list = null;
        try
        {
            init();
            Cursor cursor = dbHandler.query("news_comment", null,
                       getWhere("news_id", newsId), null,
                       null);
            ArrayList<NewsComment> newList = readCursorToList(cursor,
                   NewsComment.class);
            // The set stays null, not empty, when the news item has no cached comments or reading
            // fails, so callers must check for null. Duplicate rows for one comment collapse to a
            // single id.
            if(!CollectionsWrapper.isEmpty(newList))
            {
                list = new HashSet<String>();
                for(NewsComment commentItem : newList)
                 {
                      list.add(commentItem.getCommentID());
                 }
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

        return list;
    }

    /**
     * 删除过期的新闻评论
     */
    public synchronized void delete()
    {
        try
        {
            init();
            // queryAll is synchronized too; the call re-enters the lock this method already holds.
            ArrayList<NewsComment> list = queryAll();
            if (!CollectionsWrapper.isEmpty(list))
            {
                for (NewsComment newsComment : list)
                {
                    // Each row's updateTime decides whether it is removed. A stale comment is
                    // deleted by its CommentID and news_id pair, which also removes any duplicate
                    // rows of that pair.
                    if(TimeUtil.isDeprecated4Day(newsComment
                            .getUpdateTime()))
                    {
                        Where where = new Where();
                        where.append("CommentID" , newsComment.getCommentID());
                        where.append("news_id" , newsComment.getNewsId());
                        dbHandler.delete("news_comment" , where.toString(), null);
                    }

                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
