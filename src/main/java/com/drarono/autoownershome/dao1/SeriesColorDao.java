/*
 * Caches series colours in the "seriesColor" table, grouped by a suffix string, through one lazily
 * created shared instance. insertOrUpdate replaces every row of a suffix, query reads those rows
 * back, and delete clears the whole table. Each method calls init() and wraps its work between
 * beginTransaction and commitTransaction followed by endTransaction.
 */
package com.drarono.autoownershome.dao1;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarono.autoownershome.db.model.SeriesColor;
import com.drarono.autoownershome.tool.CollectionsWrapper;

import java.util.ArrayList;

public class SeriesColorDao extends BaseDao {

    private static final String TAG = "SeriesColorDao";
    private static SeriesColorDao mSeriesColorDao;

    private SeriesColorDao() {
    }

    public static SeriesColorDao getInstance() {
        if (null == mSeriesColorDao) {
            mSeriesColorDao = new SeriesColorDao();
        }
        return mSeriesColorDao;
    }

    public void insertOrUpdate(final ArrayList<SeriesColor> mSeriesColorList, String mSuffix) {
        // An empty list leaves the colours already stored for this suffix in place.
        if (!CollectionsWrapper.isEmpty(mSeriesColorList)) {
            init();
            dbHandler.beginTransaction();
            // replace all colors stored under this suffix
            String where = "suffix=?";
            // The delete and the inserts share one transaction, so the old rows of the suffix and
            // the new ones are swapped as a unit.
            dbHandler.delete("seriesColor", where, new String[]{String.valueOf(mSuffix)});
            for (SeriesColor mSeriesColor : mSeriesColorList) {
                // Null entries in the list are skipped.
                if (mSeriesColor != null) {
                    dbHandler.insert("seriesColor", getContentValue(mSeriesColor, mSuffix));
                }
            }
            dbHandler.commitTransaction();
            dbHandler.endTransaction();
        }
    }

    public ArrayList<SeriesColor> query(String mSuffix) {
        init();
        // Even this read runs inside a transaction, which is committed only after the cursor has
        // been read and closed.
        dbHandler.beginTransaction();
        String where = "suffix=?";
        Cursor cursor = dbHandler.query("seriesColor", null, where, new String[]{String.valueOf(mSuffix)}, null, null, null);
        final ArrayList<SeriesColor> list = cursor2List(cursor);
        cursor.close();
        dbHandler.commitTransaction();
        dbHandler.endTransaction();
        return list;
    }

    public void delete() {
        init();
        dbHandler.beginTransaction();
        dbHandler.delete("seriesColor", null, null);
        dbHandler.commitTransaction();
        dbHandler.endTransaction();
    }

    /**
     * Adds the suffix to the model's values so that query can find the row by that suffix later.
     */
    private ContentValues getContentValue(SeriesColor mSeriesColor, String mSuffix) {
        ContentValues mValues = mSeriesColor.getContentValues();
        mValues.put("suffix", mSuffix);
        return mValues;
    }

    /**
     * Only the name and suffix columns are read back into each SeriesColor, whatever other columns
     * getContentValues wrote; no rows give an empty list.
     */
    private ArrayList<SeriesColor> cursor2List(Cursor cursor) {
        ArrayList<SeriesColor> list = new ArrayList<SeriesColor>();

        while (cursor.moveToNext()) {
            SeriesColor mSeries = new SeriesColor();
            mSeries.setName(cursor.getString(cursor.getColumnIndex("name")));
            mSeries.setSuffix(cursor.getString(cursor.getColumnIndex("suffix")));
            list.add(mSeries);
        }

        return list;
    }

}
