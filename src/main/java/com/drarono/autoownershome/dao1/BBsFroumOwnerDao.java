/*
 * Stores forum-owner posts in bbs_forum_owner, one row per tid, each tagged with a type column.
 * Both insert paths delete any stored row with the same tid before writing, so a re-inserted post
 * replaces the old one. The list path runs inside a transaction and, for type '6', trims that type
 * to its newest MAX_COUNT_FROUM rows after each insert. Readers return all tids as a set,
 * tid/lastpost pairs as maps, or a single post by tid.
 */
package com.drarono.autoownershome.dao1;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.drarono.autoownershome.bbs.model.data.BBsForumOwnerModel;
import com.drarono.autoownershome.tool.CollectionsWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * 车主论坛板块 Dao
 *
 */
public class BBsFroumOwnerDao extends BaseDao {
    private static BBsFroumOwnerDao mBBsFroumOwnerDao;

    private final static int MAX_COUNT_FROUM = 100;
    private static final String TAG = "BBsFroumOwnerDao";

    private BBsFroumOwnerDao() {
        super();
    }

    public static BBsFroumOwnerDao getInstance() {
        if (mBBsFroumOwnerDao == null) {
            mBBsFroumOwnerDao = new BBsFroumOwnerDao();
        }
        return mBBsFroumOwnerDao;
    }

    /**
     * 插入到 最多车主论坛
     *
     * @param mBBsForumOwnerModel
     */
    public void insert(BBsForumOwnerModel mBBsForumOwnerModel, String type) {
        if (mBBsForumOwnerModel == null)
            return;

        init();
        HashSet<String> queryIds_digest = getQueryBBsFroumId();
        if (queryIds_digest.contains(mBBsForumOwnerModel.getTid())) {
            dbHandler.delete("bbs_forum_owner", getWhere("tid", mBBsForumOwnerModel.getTid()), null);

        }
        dbHandler.insert("bbs_forum_owner", getContentValue(type, mBBsForumOwnerModel));

    }

    /**
     * 保存 到最多车主 本地
     *
     * @param list
     */
    public void insert(List<BBsForumOwnerModel> list, String type) {
        if (CollectionsWrapper.isEmpty(list)) {
            return;
        }
        init();
        HashSet<String> queryIds_digest;
        dbHandler.beginTransaction();
        queryIds_digest = getQueryBBsFroumId();
        for (BBsForumOwnerModel mBBsForumOwnerModel : list) {
            // A tid stored under any type is removed before the new row goes in, so the post ends
            // up under the given type.
            if (queryIds_digest.contains(mBBsForumOwnerModel.getTid())) {
                dbHandler.delete("bbs_forum_owner", getWhere("tid", mBBsForumOwnerModel.getTid()), null);
            }
            dbHandler.insert("bbs_forum_owner", getContentValue(type, mBBsForumOwnerModel));
            // type "6" entries are capped at MAX_COUNT_FROUM rows
            if (TextUtils.equals(type, "6")) {
                // The count checked here is for the type "6" rows only.
                deleteRedundantHistory(MAX_COUNT_FROUM);
            }
        }
        dbHandler.commitTransaction();
        dbHandler.endTransaction();
    }

    private ContentValues getContentValue(String type, BBsForumOwnerModel mBBsForumOwnerModel) {
        ContentValues contentValue = mBBsForumOwnerModel.getContentValue();
        contentValue.put("type", type);
        return contentValue;
    }

    // keeps the newest maxCount type "6" rows, deletes the older ones of that type
    private void deleteRedundantHistory(final int maxCount) {
        String bbsOwner = "bbs_forum_owner";
        // The inner select sorts the type "6" _ids descending, skips the newest maxCount rows, and
        // deletes the rest. With 105 such rows and maxCount 100, the 5 lowest _ids go. At 100 rows
        // or fewer, the count check deletes nothing.
        String delteWhere = "(select count(_id) from " + bbsOwner + " where type = ?) > " + maxCount
                + " and _id in (select _id from "
                + bbsOwner + " where type = ? order by _id"
                + " desc limit " + "(select count(_id) from " + bbsOwner + ") offset " + maxCount + ")";
        init();
        // The two '6' arguments bind, in order, to the ? in the count check and the ? in the inner
        // select.
        dbHandler.delete(bbsOwner, delteWhere, new String[]{"6", "6"});
    }

    /**
     * 删除
     */
    public void delete() {
        init();
        dbHandler.delete("bbs_forum_owner", null, null);
    }


    /**
     * 获取表中的全部bbsId
     *
     * @return
     */
    public ArrayList<HashMap<String, String>> queryBBsFroumId() {
        init();
        Cursor cursor = dbHandler.query("bbs_forum_owner",
                new String[]{"tid", "lastpost"}, null, null, null);

        return singleCursorToMapList(cursor);
    }

    /**
     * Closes the cursor after reading.
     */
    private ArrayList<HashMap<String, String>> singleCursorToMapList(
            Cursor cursor) {
        ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        while (cursor.moveToNext()) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("bbsownerid", cursor.getString(0));
            map.put("bbslasttime", cursor.getString(1));
            list.add(map);
        }
        cursor.close();
        return list;
    }

    /**
     * Every tid in the table, across types; both insert paths use it to detect rows to replace.
     */
    public HashSet<String> getQueryBBsFroumId() {
        init();
        Cursor cursor = dbHandler.query("bbs_forum_owner",
                new String[]{"tid"}, null, null, null);
        return singleCursorToList(cursor);
    }

    /**
     * The first row with this tid, or null when none matches.
     */
    public BBsForumOwnerModel getBBsForumOwner(String tid) {
        init();
        Cursor cursor = dbHandler.query("bbs_forum_owner",
                null, getWhere("tid", tid), null, null, null, null);
        ArrayList<BBsForumOwnerModel> list = readCursorToList(cursor, BBsForumOwnerModel.class);
        return list.size() > 0 ? list.get(0) : null;
    }

}
