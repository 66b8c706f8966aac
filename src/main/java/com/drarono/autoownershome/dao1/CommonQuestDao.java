/*
 * Stores recently used question strings in the common_quset table, each stamped with an
 * updateTime, and pages them back newest first. insert keeps one row per distinct string by
 * deleting any match before re-adding it with a fresh timestamp. query reads pages of ten rows.
 * Reading a full first page also rewrites the table through orderInsert, so only those ten strings
 * remain.
 */
package com.drarono.autoownershome.dao1;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

public class CommonQuestDao extends AskBaseDao
{

    private static CommonQuestDao mCommonQuestDao;
    private CommonQuestDao()
    {
    }

    public static CommonQuestDao getInstance()
    {
        if (mCommonQuestDao == null)
        {
            mCommonQuestDao = new CommonQuestDao();
        }
        return mCommonQuestDao;
    }

    public void insert(String str)
    {
        init();
        String whereclause = "str=?";
        String[] selectionArgs = { String.valueOf(str) };
        // The lookup only decides whether a delete is needed. The cursor stays open until after
        // the insert.
        Cursor cursor = dbHandler.query("common_quset", null,
                whereclause, selectionArgs, null, null, null);
        if (cursor.getCount() > 0)
        {
            dbHandler.delete("common_quset", whereclause, selectionArgs);// 存在 删除
        }
        // Re-inserting with the current time moves an already stored string to the front of
        // query's updateTime ordering.
        ContentValues contentValues = getContValue(str);
        dbHandler.insert("common_quset", contentValues);
        cursor.close();
    }

    private ContentValues getContValue(String mStr)
    {
        ContentValues contentValues = new ContentValues();
        contentValues.put("str", mStr);
        contentValues.put("updateTime", System.currentTimeMillis());
        return contentValues;
    }

    public ArrayList<String> query(int mPageIndex)
    {
        init();
        String orderby = "updateTime desc";
        // The offset is the page index times ten. Page 0 gives "0,10"; page 2 gives "20,10", which
        // is rows 21 to 30 by recency.
        String limit = mPageIndex * 10 + "," + "10";
        Cursor cursor = dbHandler
                .query("common_quset", null, null, null, null, null, orderby, limit);
        ArrayList<String> mList = CursorToList(cursor);
        cursor.close();
        // A full first page (10 rows) wipes the whole table and rewrites only that page. After
        // this, only those 10 entries remain stored.
        if (mPageIndex == 0 && mList.size() >= 10)
        {
            dbHandler.delete("common_quset", null, null);
            orderInsert(mList);
        }
        return mList;
    }

    /**
     * Inserts from the last element back to the first, so the list's first (most recent) string
     * gets the latest timestamp. This keeps the newest-first order from query after the table is
     * wiped. At most the first ten entries are written, and null entries are skipped.
     */
    private void orderInsert(ArrayList<String> mList)
    {
        init();
        int i;
        if (mList.size() > 10)
            i = 10 - 1;
        else
            i = mList.size() - 1;
        for (; i >= 0; i--)
        {
            String str = mList.get(i);
            if (str != null)
            {
                ContentValues contentValues = getContValue(str);
                dbHandler.insert("common_quset", contentValues);
            }
        }
    }

    private void insert(ArrayList<String> mList)
    {
        init();
        for (String str : mList)
        {
            if (str != null)
            {
                ContentValues contentValues = getContValue(str);
                dbHandler.insert("common_quset", contentValues);
            }
        }
    }

    public void delete()
    {
        init();
        dbHandler.delete("common_quset", null, null);
    }

    private ArrayList<String> CursorToList(Cursor cursor)
    {
        ArrayList<String> list = new ArrayList<String>();
        while (cursor.moveToNext())
        {
            String contendetail = cursor.getString(cursor.getColumnIndex("str"));
            list.add(contendetail);
        }
        return list;
    }
}
