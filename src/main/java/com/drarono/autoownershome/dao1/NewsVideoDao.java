/*
 * Caches one list of video models in band_video. insert clears the whole table and writes the new
 * list in a transaction. query reads every row back as a VideoModel and returns null if the read
 * fails.
 */
package com.drarono.autoownershome.dao1;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarono.autoownershome.db.model.VideoModel;
import com.drarono.autoownershome.tool.CollectionsWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 一次性缓存视频
 */
public class NewsVideoDao extends BaseDao {
	private static NewsVideoDao mBrandVideo;

	private static final String TAG = NewsDao.class.getSimpleName();

	private NewsVideoDao() {
	}

	public static NewsVideoDao getInstance() {
		if (mBrandVideo == null) {
			mBrandVideo = new NewsVideoDao();
		}
		return mBrandVideo;
	}

	public void delete(String type) {
		init();
		// Clears every row in band_video.
		dbHandler.delete("band_video", null, null);
	}

	public void insert(List<VideoModel> list) {
		// An empty list leaves the cached videos unchanged.
		if (!CollectionsWrapper.isEmpty(list)) {
		    
			init();
			// This clearing delete runs before beginTransaction, so it is not part of the
			// transaction that wraps the inserts.
			dbHandler.delete("band_video", null,
					null);
			dbHandler.beginTransaction();
			for (VideoModel videoModel : list) {
				if (videoModel != null) {
					dbHandler.insert("band_video",
							getcContentValues(videoModel));
				}
			}
			dbHandler.commitTransaction();
			dbHandler.endTransaction();
		}
	}

	public ArrayList<VideoModel> query() {
		Cursor cursor = null;
		ArrayList<VideoModel> newList = null;
		try {
			init();
			cursor = dbHandler.query(false,
					"band_video", null, null, null, null,
					null, null, null);
			newList = cursor2List(cursor);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The finally closes the cursor on both the success and the failure path.
			if (cursor != null) {
				cursor.close();
			}
		}

		return newList;
	}

	private ContentValues getcContentValues(VideoModel videoModel) {
		return videoModel.getContentValues();
	}

	private ArrayList<VideoModel> cursor2List(Cursor cursor) {
		ArrayList<VideoModel> list = new ArrayList<VideoModel>();
		while (cursor.moveToNext()) {
			list.add(new VideoModel(cursor));
		}
		return list;
	}
}
