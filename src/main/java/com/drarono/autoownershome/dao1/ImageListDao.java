/*
 * Keeps an ordered list of image URLs per news id in image_list, one row per URL. insertOrUpdate
 * swaps the whole list by deleting and then inserting. queryImageList returns the URLs in their
 * stored order through the eager singleton.
 */
package com.drarono.autoownershome.dao1;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import java.util.ArrayList;

public class ImageListDao extends BaseDao {

	private static ImageListDao localImageListDao = new ImageListDao();
	private static final String TABLE_NAME = "image_list";

	private ImageListDao() {
	}

	public static ImageListDao getInstace() {
		return localImageListDao;
	}

	public void insertOrUpdate(String newsId, ArrayList<String> imageList) {
		// An empty or null news id is ignored; the delete and the insert run as two separate
		// transactions.
		if (!TextUtils.isEmpty(newsId)) {
			delete(newsId);
			insert(newsId, imageList);
		}
	}

	private void insert(String newsId, ArrayList<String> imageList) {
		init();
		dbHandler.beginTransaction();
		int size = imageList.size();
		for (int i = 0; i < size; i++) {
			// The loop counter is stored as image_index, so ["a","b"] becomes rows (a,0) and
			// (b,1); imageList must not be null.
			ContentValues cv = build(newsId, imageList.get(i), i);
			dbHandler.insert(TABLE_NAME, cv);
		}
		dbHandler.commitTransaction();
		dbHandler.endTransaction();
	}

	private ContentValues build(String newsId, String imageUrl, int i) {
		ContentValues cv = new ContentValues();
		cv.put("news_id", newsId);
		cv.put("image_url", imageUrl);
		cv.put("image_index", i);
		return cv;
	}

	private void delete(String newsId) {
		init();
		dbHandler.beginTransaction();
		String whereClause = getWhere("news_id", newsId);
		dbHandler.delete(TABLE_NAME, whereClause, null);
		dbHandler.commitTransaction();
		dbHandler.endTransaction();
	}

	public ArrayList<String> queryImageList(String newsId) {
		init();
		dbHandler.beginTransaction();
		String selection = getWhere("news_id", newsId);
		// Sorting on image_index ascending returns the URLs in the order they were inserted.
		Cursor cursor = dbHandler.query(TABLE_NAME, null, selection, null,
				"image_index asc");
		ArrayList<String> imageList = cursor2List(cursor);
		cursor.close();
		dbHandler.commitTransaction();
		dbHandler.endTransaction();
		return imageList;
	}

	private ArrayList<String> cursor2List(Cursor cursor) {
		ArrayList<String> imageList = new ArrayList<String>();
		while (cursor.moveToNext()) {
			String imageUrl = cursor.getString(cursor
					.getColumnIndex("image_url"));
			imageList.add(imageUrl);
		}
		return imageList;
	}

}
