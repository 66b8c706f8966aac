/*
 * Reads and writes car series rows in the "Serial" table, grouped by a masterID column and
 * identified by SerialID. Each instance is built from a Context passed to setBaseDao, and each
 * method calls init() before it uses dbHandler. insertSerials adds a batch inside one transaction.
 * deleteAll and queryAll act on every row of one masterID, and queryById looks up a single series.
 */
package com.drarono.autoownershome.dao1;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.drarono.autoownershome.db.model.Serial;
import com.drarono.autoownershome.tool.CollectionsWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class SerialDao extends BaseDao {

    private static final String TAG = "SerialDao";
    private ContentResolver mContentResolver;
    private static SerialDao mSerialDao;
    private static final Uri BASE_URI = Uri.parse("content://com.drarono.autoownershome.data");

    /**
     * Unlike the singleton DAOs in this package, this class is constructed directly with a Context
     * that is handed to setBaseDao.
     */
    public SerialDao(Context context) {
        setBaseDao(context);
    }

    public void insertSerials(List<Serial> mSerials) {
        // An empty list does nothing, not even init().
        if (!CollectionsWrapper.isEmpty(mSerials)) {
            init();
            dbHandler.beginTransaction();
            if (mSerials.size() == 1) {
                // The one-element path inserts that item's values directly, without the null check
                // that the loop below applies.
                dbHandler.insert("Serial", mSerials.get(0).getContentValues());
                dbHandler.commitTransaction();
                dbHandler.endTransaction();
            } else {
                List<ContentValues> mValues = new Vector<ContentValues>();
                // Items whose getContentValues returns null are skipped; every other item is
                // inserted inside the one transaction. The transaction is committed before it is
                // ended.
                for (Serial carinfos : mSerials) {
                    ContentValues mContentValues = carinfos.getContentValues();
                    if (mContentValues != null) {
                        dbHandler.insert("Serial", mContentValues);
                    }
                }
                dbHandler.commitTransaction();
                dbHandler.endTransaction();
            }
        }
    }

    public void deleteAll(String masterId) {
        String where = "masterID = ?";
        init();
        // String.valueOf turns a null id into the text "null", so a null masterId matches only
        // rows that store that text.
        dbHandler.delete("Serial", where, new String[]{String.valueOf(masterId)});
    }

    public ArrayList<Serial> queryAll(String masterId) {
        String where = "masterID = ?";
        init();
        Cursor cursor = dbHandler.query(false, "Serial", null, where, new String[]{String.valueOf(masterId)}, null, null, null, null);
        ArrayList<Serial> result = new ArrayList<Serial>();
        // Each row becomes a Serial through its cursor constructor; no matching rows give an empty
        // list, never null.
        while (cursor.moveToNext()) {
            result.add(new Serial(cursor));
        }
        cursor.close();
        return result;
    }

    public Serial queryById(String SerialId) {
        Serial result = null;
        String where = "SerialID = ?";
        init();
        Cursor cursor = dbHandler.query(false, "Serial", null, where, new String[]{String.valueOf(SerialId)}, null, null, null, null);
        // If several rows share the SerialID, the last row read is returned. No match leaves the
        // result null.
        while (cursor.moveToNext()) {
            result = new Serial(cursor);
        }
        cursor.close();
        return result;
    }

}
