/*
 * Manages the newsfav table of favourite news, identified by newsid. Callers pass and receive News
 * objects, which are converted to NewsFav rows on the way in and back to News on the way out.
 * insert deletes any existing favourite with the same newsid before inserting, which keeps one row
 * per id. Every public method catches and prints exceptions and then reports false or null.
 */
package com.drarono.autoownershome.dao1;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarono.autoownershome.db.model.News;
import com.drarono.autoownershome.db.model.NewsFav;

import java.util.ArrayList;
import java.util.List;

public class NewsFavDao extends BaseDao {
	private static NewsFavDao mNewsFavDao;

	private static final String TAG = NewsFavDao.class.getSimpleName();

	private NewsFavDao() {
	}

	public static NewsFavDao getInstance() {
		// Lazily creates the one shared instance; later calls return the same object.
		if (mNewsFavDao == null) {
			mNewsFavDao = new NewsFavDao();
		}
		return mNewsFavDao;
	}

	public boolean insert(News news) {

		// A null news returns false without touching the database.
		if (news != null) {
			NewsFav newsFav = news.toNewsFav();
			boolean result = false;
			try {
				init();
	            // Removing the old row first keeps newsid unique. The result reflects only the
	            // insert: it is true when the insert returns a positive row id.
	            dbHandler.delete("newsfav", getWhere("newsid" , newsFav.getNewsid()), null);
				if (dbHandler.insert("newsfav", getcContentValues(newsFav)) > 0) {
					result = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
		return false;
	}

	public boolean delete(News news) {
		if (news != null) {
		    NewsFav newsFav = news.toNewsFav();
			boolean result = false;
			try {
				init();
				// True only when at least one row with this newsid was removed; a news item that
				// was not a favourite gives false.
				if (dbHandler.delete("newsfav", getWhere("newsid" , newsFav.getNewsid()), null) > 0) {
					result = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
		return false;
	}
	
	/**
	 * 删除收藏的新闻
	 * @param newsFav
	 * @return
	 */
	public boolean delete(NewsFav newsFav) {
	    if (newsFav != null) {
            boolean result = false;
            try {
                init();
                if (dbHandler.delete("newsfav", getWhere("newsid" , newsFav.getNewsid()), null) > 0) {
                    result = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }
        return false;
	}

	public boolean isExist(NewsFav newsFav) {
		boolean exist = false;
		// A null argument gives false without a query.
		if (newsFav != null) {
			try {
				init();
			    Where where = new Where();
		        where.append("newsid" , newsFav.getNewsid());
		        Cursor cursor = dbHandler.query(false, "newsfav", null, where.toString(), null, null, null, null, null);
				if (cursor != null && cursor.getCount() > 0) {
					exist = true;
				}
				if (cursor != null) {
					cursor.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return exist;
	}
	/**
	 * 判断该新闻是否被收藏
	 * @param newsId 新闻ID
	 * @return
	 */
	public boolean isExist(String newsId) {
        boolean exist = false;
        try {
            init();
            Where where = new Where();
            where.append("newsid" , newsId);
            Cursor cursor = dbHandler.query(false, "newsfav", null, where.toString(), null, null, null, null, null);
            // Any matching row means the news is a favourite.
            if (cursor != null && cursor.getCount() > 0) {
                exist = true;
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return exist;
    }

	public List<News> query()
	{
	    List<News> list = null;
	    try
	    {
	        init();
            // Newest first by updateTime. A null cursor makes cursor2List throw, and the catch
            // turns that into a null result.
            Cursor cursor = dbHandler.query(false, "newsfav", null, null, null, null, null, "updateTime DESC", null);
            list = cursor2List(cursor);
            if(cursor != null)
            {
            	cursor.close();
            }
	    }
	    catch(Exception e)
	    {
	        e.printStackTrace();
	    }
	    return list;
	}
	
	private ContentValues getcContentValues(NewsFav newsFav) {
		return newsFav.getContentValues();
	}

	private ArrayList<News> cursor2List(Cursor cursor) {
		ArrayList<News> list = new ArrayList<News>();
		while (cursor.moveToNext()) {
			// Each row is read as a NewsFav and converted back to News, so callers never see the
			// row form.
			NewsFav newsFav = new NewsFav(cursor);
			if (newsFav != null) {
				list.add(newsFav.toNews());
			}
		}
		return list;
	}
}
