/*
 * Caches forum post lists in the bbs_forum table through a singleton created when the class loads.
 * insertOrUpdate replaces every row of one forum id with a new list inside a transaction. The
 * query methods read rows back as BBSForum objects, filtered by forum id or by type and cut to a
 * page-based limit.
 */
package com.drarono.autoownershome.bbs.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarono.autoownershome.bbs.model.data.BBSForum;
import com.drarono.autoownershome.dao1.BaseDao;
import com.drarono.autoownershome.dao1.Where;
import com.drarono.autoownershome.tool.CollectionsWrapper;
import com.drarono.autoownershome.tool.Logger;

import java.util.ArrayList;
import java.util.List;

public class BBSforumDao extends BaseDao {
    private static final String TAG = "LocalBBSforumDao";
    private static BBSforumDao localBBSforumDao = new BBSforumDao();

    public static BBSforumDao getInstance() {
        return localBBSforumDao;
    }

    /**
     * 获取当前BBSforum的值
     */
    public ContentValues getContentValues(String type, BBSForum bbSforum, String fgid, String order) {
        return bbSforum.getContentValues();
    }

    public void deleteByType(String type) {
        init();
    }

    /**
     * 删除该论坛的旧数据后插入新数据
     */
    public void insertOrUpdate(List<BBSForum> insertList, String type, String bbsId, String order) {
        // An empty list keeps the cached posts for that forum.
        if (!CollectionsWrapper.isEmpty(insertList)) {
            init();
            Where where = new Where();
            where.append("FGid", bbsId);
            // All rows with this FGid are deleted before the transaction, so afterwards the forum
            // holds only the new list.
            dbHandler.delete("bbs_forum", where.toString(), null);
            dbHandler.beginTransaction();
            for (BBSForum bbSforum : insertList) {
                long flag = dbHandler.insert("bbs_forum", getContentValues(type, bbSforum, bbsId, order));
                // Each insert result is only logged; a failed row neither stops the loop nor rolls
                // back the rest.
                if (flag > 0) {
                    Logger.v(TAG, "success" + bbSforum.getPostdatetime() + "insert      " + bbSforum.getTitle());
                } else {
                    Logger.v(TAG, "fail " + bbSforum.getPostdatetime() + "insert       " + bbSforum.getTitle());
                }
            }

            dbHandler.commitTransaction();
            dbHandler.endTransaction();
        }
    }

    public ArrayList<BBSForum> query(String type, String bbsId, int pageindex, int pagesize) {
        init();
        String orderby = "lastpost desc ";
        Where where = new Where();
        where.append("FGid", bbsId);
        // The limit starts at row 0 and grows with the page, so each call returns every row up to
        // the current page. For example, pageindex 3 with pagesize 20 gives "0,60", the first 60
        // posts with the newest lastpost first; pageindex 0 gives a limit of 0 and no rows.
        String limit = "0," + pageindex * pagesize;
        Cursor cursor = dbHandler.query(false, "bbs_forum", null, where.toString(), null, null, null, orderby, limit);
        ArrayList<BBSForum> bbsforums = Cursor2List(cursor);
        cursor.close();
        return bbsforums;
    }

    public ArrayList<BBSForum> queryhot(String type, int pageindex, int pagesize) {
        init();
        // Uses the same row window as query, filtered by type with the oldest postdatetime first;
        // queryMyhot differs only by sorting newest first.
        String orderby = "postdatetime ASC ";
        String where = " type=? ";
        String limit = "0," + pageindex * pagesize;
        Cursor cursor = dbHandler.query(false, "bbs_forum", null, where, new String[]{type}, null, null, orderby, limit);
        ArrayList<BBSForum> bbsforums = Cursor2List(cursor);
        cursor.close();
        return bbsforums;
    }


    public ArrayList<BBSForum> queryMyhot(String type, int pageindex, int pagesize) {
        init();
        String orderby = "postdatetime desc ";
        String where = " type=? ";
        String limit = "0," + pageindex * pagesize;
        Cursor cursor = dbHandler.query(false, "bbs_forum", null, where, new String[]{type}, null, null, orderby, limit);
        ArrayList<BBSForum> bbsforums = Cursor2List(cursor);
        cursor.close();
        return bbsforums;
    }

    /**
     * Builds one BBSForum per row; the caller closes the cursor.
     */
    private ArrayList<BBSForum> Cursor2List(Cursor cursor) {
        ArrayList<BBSForum> list = new ArrayList<BBSForum>();
        while (cursor.moveToNext()) {
            list.add(new BBSForum(cursor));
        }
        return list;
    }
}
