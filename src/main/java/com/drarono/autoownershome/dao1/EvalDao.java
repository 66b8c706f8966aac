/*
 * Stores comments for an evaluation id in the evatable table and reads them back. insert copies
 * one map of strings into a row. queryCount counts the rows for an evaid, and queryDao maps them
 * into BrandContentedDetail objects through Cursor2List. Each method does its database work inside
 * a begin/commit/end transaction on dbHandler.
 */
package com.drarono.autoownershome.dao1;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.drarono.autoownershome.db.model.BrandContentedDetail;

import java.util.ArrayList;
import java.util.HashMap;

public class EvalDao extends BaseDao
{

    private static EvalDao mEvalDao;
    private EvalDao()
    {
    }

    public static EvalDao getInstance()
    {
        if (mEvalDao == null)
        {
            mEvalDao = new EvalDao();
        }
        return mEvalDao;
    }

    public void insert(HashMap<String, String> map)
    {
        init();
        dbHandler.beginTransaction();
        ContentValues cv = new ContentValues();
        // Map keys and column names differ here: "name" goes to names and "time" goes to times,
        // while the other keys match their columns. A missing key puts null into that column.
        cv.put("imgurl", map.get("imgurl"));
        cv.put("names", map.get("name"));
        cv.put("times", map.get("time"));
        cv.put("content", map.get("content"));
        cv.put("evaid", map.get("evaid"));
        dbHandler.insert("evatable", cv);
        dbHandler.commitTransaction();
        dbHandler.endTransaction();
    }

    public String queryCount(String evaid)
    {
        init();
        dbHandler.beginTransaction();
        // count(*) always yields exactly one row, so the single moveToNext lands on it. The count
        // is returned as text, for example "0" when no comments exist for the id.
        String sql = "select count(*) counts from evatable where "
                + "evaid=?";
        Cursor cursor = dbHandler.rawQuery(sql, new String[] { String.valueOf(evaid) });
        String conut;
        cursor.moveToNext();
        conut = cursor.getString(cursor.getColumnIndex("counts"));
        cursor.close();
        dbHandler.commitTransaction();
        dbHandler.endTransaction();
        return conut;
    }

    public ArrayList<BrandContentedDetail> queryDao(String evaid)
    {
        // An empty or null evaid returns null without touching the database, while a valid id with
        // no rows returns an empty list. Callers must handle both results.
        if (TextUtils.isEmpty(evaid))
        {
            return null;
        }
        else
        {
            init();
            dbHandler.beginTransaction();
            String where = " evaid=?";
            Cursor cursor = dbHandler.query("evatable", null, where,
                    new String[] { evaid }, null, null, null);
            ArrayList<BrandContentedDetail> list = Cursor2List(cursor);
            cursor.close();
            dbHandler.commitTransaction();
            dbHandler.endTransaction();
            return list;
        }
    }

    private ArrayList<BrandContentedDetail> Cursor2List(Cursor cursor)
    {
        ArrayList<BrandContentedDetail> list = new ArrayList<BrandContentedDetail>();
        // Reads names, imgurl, times and content for each row in cursor order. evaid is not copied
        // into the result.
        while (cursor.moveToNext())
        {
            BrandContentedDetail brandContentedDetail = new BrandContentedDetail();
            brandContentedDetail.setUserName(cursor.getString(cursor.getColumnIndex("names")));
            brandContentedDetail.setLogo(cursor.getString(cursor.getColumnIndex("imgurl")));
            brandContentedDetail.setTime(cursor.getString(cursor.getColumnIndex("times")));
            brandContentedDetail.setComment(cursor.getString(cursor
                    .getColumnIndex("content")));
            list.add(brandContentedDetail);
        }
        return list;
    }
    private static final String TAG = "LocalEvalDao";
}
