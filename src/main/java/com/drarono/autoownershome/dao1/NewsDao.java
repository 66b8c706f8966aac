/*
 * Holds one cached list of news for each type string in the news table. insert replaces a type's
 * rows as a whole inside one transaction and stamps each row with its type and the current time.
 * query reads the rows back, optionally narrowed to one serialid. delete and query do not catch
 * exceptions, so failures reach the caller.
 */
package com.drarono.autoownershome.dao1;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarono.autoownershome.db.model.News;
import com.drarono.autoownershome.tool.CollectionsWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 一次性缓存新闻
 */
public class NewsDao extends BaseDao {
	private static NewsDao mNewsDao;

	private static final String TAG = NewsDao.class.getSimpleName();

	private NewsDao() {
	}

	public static NewsDao getInstance() {
		if (mNewsDao == null) {
			mNewsDao = new NewsDao();
		}
		return mNewsDao;
	}

	public void delete(String type) {
		init();
		Where where = new Where();
		where.append("type", type);
		dbHandler.delete("news", where.toString(), null);
	}

	public void insert(List<News> list, String type) {
		// An empty list does nothing, so the rows already cached for this type stay in place.
		if (!CollectionsWrapper.isEmpty(list)) {
		    try
		    {
                init();
                dbHandler.beginTransaction();
                try {
                    // This delete runs inside the transaction, so it does not stand if the inserts
                    // that follow fail.
                    dbHandler.delete("news", getWhere("type", type),
                            null);
                    for (News news : list) {
                        // Null entries are skipped rather than stored.
                        if (news != null) {
                            dbHandler.insert("news", getcContentValues(news, type));
                        }
                    }
                    // The commit is reached only after every insert has returned. endTransaction
                    // in finally closes the transaction either way, and an exception thrown
                    // earlier skips the commit and is then printed by the outer catch.
                    dbHandler.commitTransaction();
                } finally {
                    dbHandler.endTransaction();
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
		}
	}

	public ArrayList<News> query(String type, String seriesid) {
		init();
		Where where = new Where();
		where.append("type", type);
		// A null seriesid widens the result to every row of the type.
		if (seriesid != null) {
			where.append("serialid", seriesid);
		}
		Cursor cursor = dbHandler.query(false, "news", null, where.toString(), null, null, null, null,
				null);
		ArrayList<News> newList = cursor2List(cursor);
		cursor.close();
		return newList;
	}

	private ContentValues getcContentValues(News news, String tag) {
		ContentValues cv = news.getContentValues();
		// ContentValues.put replaces any type or updateTime value the News itself supplied.
		cv.put("type", tag);
		cv.put("updateTime", System.currentTimeMillis());
		return cv;
	}

	private ArrayList<News> cursor2List(Cursor cursor) {
		ArrayList<News> list = new ArrayList<News>();
		while (cursor.moveToNext()) {
			list.add(new News(cursor));
		}
		return list;
	}
}
