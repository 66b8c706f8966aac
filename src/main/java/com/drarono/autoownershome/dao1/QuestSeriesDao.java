/*
 * Caches sub-series rows in quest_sub_series, tagging each with a masterid, behind a lazily
 * created shared instance whose public methods are synchronized on it. insertOrUpdate replaces the
 * table contents with one master's list. queryData reads the rows for a master sorted by
 * BrandName, and querySingleSerial looks up one row by SerialID.
 */
package com.drarono.autoownershome.dao1;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarono.autoownershome.db.model.QuestSubSeriesModel;
import com.drarono.autoownershome.tool.CollectionsWrapper;
import com.drarono.autoownershome.tool.Logger;

import java.util.HashSet;
import java.util.List;

public class QuestSeriesDao extends BaseDao {

	private static final String TAG = "QuestSeriesDao";
	private static QuestSeriesDao mSeriesDao;

	private QuestSeriesDao() {
		super();
	}

	public static QuestSeriesDao getInstance() {
		if (mSeriesDao == null) {
			mSeriesDao = new QuestSeriesDao();
		}
		return mSeriesDao;
	}

	public synchronized void insertOrUpdate(String masterId, List<QuestSubSeriesModel> netList) {
		if (!CollectionsWrapper.isEmpty(netList)) {
			init();
			dbHandler.beginTransaction();
            // This delete has no filter, so writing one master's list also removes the rows cached
            // for every other master. When CollectionsWrapper reports netList empty, the method
            // returns before this point and the old rows stay.
            dbHandler.delete("quest_sub_series", null, null);
            for (QuestSubSeriesModel serial : netList) {
                if (serial != null) {
                    dbHandler.insert("quest_sub_series", getContentValue(serial, masterId));
                }
            }
			dbHandler.commitTransaction();
			dbHandler.endTransaction();
		}
	}

	private ContentValues getContentValue(QuestSubSeriesModel model, String masterId) {
		ContentValues values = model.getContentValues();
		values.put("masterid", masterId);
		return values;
	}

	public synchronized List<QuestSubSeriesModel> queryData(String masterId) {
		init();
        Logger.v(TAG,masterId + "=-=-=");
		// Rows whose BrandName or SerialID is empty are left out, and so are rows where either is
		// NULL, because NULL != '' is never true.
		String selection = "masterid = '" + masterId + "' and BrandName !='' and SerialID != ''";
		String orderBy = " BrandName   ASC";
		Cursor cursor = dbHandler.query("quest_sub_series", null, selection,
				null, orderBy);
		List<QuestSubSeriesModel> list = readCursorToList(cursor, QuestSubSeriesModel.class);
		cursor.close();
		return list;
	}

    public synchronized QuestSubSeriesModel querySingleSerial(String serialID) {
        init();
        String selection = "SerialID='" + serialID + "'";
        QuestSubSeriesModel subSeriesModel ;
        Cursor query = dbHandler.query("quest_sub_series", null, selection,
                null, null);
        Logger.v(TAG,query.getCount()+"PPPPP");
        // Only the first matching row is used; when there is none, the cursor is still closed and
        // null is returned.
        if (query.moveToFirst()){
            subSeriesModel = new QuestSubSeriesModel(query);
            query.close();
        }else {
            query.close();
            subSeriesModel = null;
        }
        return subSeriesModel;
    }
    private HashSet<String> querySubIds(String masterId) {
		init();
		Cursor cursor = dbHandler.query("quest_sub_series", new String[]{"SerialID"}, "masterid='" + masterId + "'",
				null, null);
		return singleCursorToList(cursor);
	}

}
