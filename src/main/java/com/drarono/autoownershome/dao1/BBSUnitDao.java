/*
 * Stores forum-area rows in bbs_area, grouped by a type column, and reads them back as BBSUnit
 * lists. Writers replace all rows of one type at once. The list readers filter on type or
 * masterId, skip rows with an empty forumname and sort by firstchar. search instead matches a
 * keyword escaped by sqliteEscape. Each database method calls init() before it touches dbHandler,
 * and the query methods map their cursor through Cursor2List and then close it.
 */
package com.drarono.autoownershome.dao1;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.drarono.autoownershome.bbs.model.data.BBSUnit;
import com.drarono.autoownershome.tool.CollectionsWrapper;
import com.drarono.autoownershome.tool.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class BBSUnitDao extends BaseDao {
    private static BBSUnitDao mAreaDao;
    private static final String TAG = BBSUnitDao.class.getSimpleName();

    private BBSUnitDao() {

    }

    public static BBSUnitDao getInstance() {
        if (mAreaDao == null) {
            mAreaDao = new BBSUnitDao();
        }
        return mAreaDao;
    }


    /**
     * Replaces every stored row of the given type with the list. A null or empty list returns at
     * once and leaves the old rows in place, null entries are skipped, and each unit is written
     * with the type column added.
     */
    public void insertOrUpdate(String type, ArrayList<BBSUnit> mBBsAreas) {
        if (CollectionsWrapper.isEmpty(mBBsAreas)) {
            return;
        }
        init();
        // Clearing this type first is what makes the call a replace rather than an append; rows of
        // other types are untouched.
        dbHandler.delete("bbs_area", this.getWhere("type", type), null);
        dbHandler.beginTransaction();
        for (BBSUnit bbsArea : mBBsAreas) {
            if (bbsArea != null) {
                dbHandler.insert("bbs_area", getContenValues(bbsArea, type));
            }
        }
        dbHandler.commitTransaction();
        dbHandler.endTransaction();

    }

    public void delete(String type) {
        init();
        dbHandler.delete("bbs_area", this.getWhere("type", type), null);
    }

    /**
     * Both branches use the same filter, so type changes only the order; type is bound as a
     * parameter and rows with an empty forumname are left out.
     */
    public synchronized ArrayList<BBSUnit> queryList(String type) {

        init();
        String where = "";
        String orderby = "";
        if ("2".equals(type)) {
            // type 2 is additionally sorted by masterId
            orderby = "firstchar asc ,masterId desc ,fgid asc";
            where = " type=? and forumname != '' ";
        } else {
            orderby = "firstchar asc ,fgid desc";
            where = " type=? and forumname != '' ";
        }
        Cursor cursor = dbHandler.query("bbs_area", null, where, new String[]{String.valueOf(type)}, orderby);
        ArrayList<BBSUnit> mAreas = Cursor2List(cursor);
        // Cursor2List leaves the cursor open, so each caller closes it after reading.
        cursor.close();

        return mAreas;
    }

    /**
     * Only type 2 rows of the given masterId, in the same order queryList uses for type 2.
     */
    public synchronized ArrayList<BBSUnit> queryCarTypeBBSList(String mastId) {
        init();
        String orderby = "firstchar asc ,masterId desc ,fgid asc";
        String where = " type='2' and forumname != '' and masterId = ?";
        Cursor cursor = dbHandler.query("bbs_area", null, where, new String[]{String.valueOf(mastId)}, orderby);
        ArrayList<BBSUnit> mAreas = Cursor2List(cursor);
        cursor.close();
        return mAreas;
    }

    public synchronized ArrayList<BBSUnit> search(String keyword) {
        init();
        // A null keyword throws a NullPointerException inside sqliteEscape, which calls replace on
        // it.
        String tem = sqliteEscape(keyword);
        // The escaped keyword goes into four LIKE patterns with '/' as the escape character;
        // firstchar is compared with the upper-cased keyword, and only rows with a non-empty logo
        // are returned, across all types. For a_b the pattern is %a/_b%, so the underscore matches
        // only itself.
        String sql = "select a.* from bbs_area a where (a.forumname like '%" + tem
                + "%' escape '/' or a.forumapp like '%" + tem + "%' escape '/' or a.firstchar like '%" + tem.toUpperCase()
                + "%' escape '/' or a.spell like '%" + tem + "%' escape '/') and a.logo != \"\" ";
        Cursor cursor = dbHandler.query(sql);
        ArrayList<BBSUnit> mBbsAreas = Cursor2List(cursor);
        cursor.close();
        return mBbsAreas;
    }


    private ContentValues getContenValues(BBSUnit mBbsArea, String mType) {
        ContentValues mValues = mBbsArea.getContentValues();
        mValues.put("type", mType);
        return mValues;
    }


    private ArrayList<BBSUnit> Cursor2List(Cursor cursor) {
        ArrayList<BBSUnit> mBbsAreas = new ArrayList<BBSUnit>();
        while (cursor.moveToNext()) {

            BBSUnit mBbsArea = new BBSUnit(cursor);
            mBbsAreas.add(mBbsArea);
        }

        return mBbsAreas;
    }

    /**
     * Collects the fgid of every row of the type into a set, so repeated ids appear once;
     * queryTopicIds runs the same query.
     */
    public HashSet<String> queryIds(String type) {
        init();
        Cursor cursor = dbHandler.query("bbs_area", new String[]{"fgid"},
                "type =?", new String[]{type}, null);
        return singleCursorToList(cursor);
    }

    /**
     * 根据分区id 返回论坛分享url的前缀
     */
    public HashMap<String, String> getShareUrlPrefix(String bbsid) {
        // Returns null when bbsid is empty or when the fgid matches anything but exactly one row.
        if (!TextUtils.isEmpty(bbsid)) {
            init();
            Logger.v(TAG, "fgid===" + bbsid);
            Cursor cursor = dbHandler.query("bbs_area", null,
                    "fgid =?", new String[]{bbsid}, null);
            Logger.v(TAG, "cursor.getCount()===" + cursor.getCount());
            if (cursor.getCount() == 1) {
                HashMap<String, String> map = new HashMap<String, String>();
                while (cursor.moveToNext()) {
                    BBSUnit bbsUnit = new BBSUnit(cursor);
                    String type = bbsUnit.getType();
                    String prefix;
                    // Type 2 rows take their share prefix from logo, all others from forumapp.
                    if (TextUtils.equals(type, "2")) {
                        prefix = bbsUnit.getLogo();
                    } else {
                        prefix = bbsUnit.getForumapp();
                    }
                    map.put("shareUrl", prefix);
                    map.put("type", type);
                    map.put("froumName", bbsUnit.getForumName());
                }
                cursor.close();
                return map;
            }
        }
        return null;
    }

    public HashSet<String> queryTopicIds(String type) {
        init();
        Cursor cursor = dbHandler.query("bbs_area", new String[]{"fgid"},
                "type =?", new String[]{type}, null);
        return singleCursorToList(cursor);
    }

    /**
     * '/' is doubled first so the escape characters added by later steps are not doubled too;
     * single quotes are doubled because the result sits inside a quoted SQL literal. Example:
     * 50%_off becomes 50/%/_off.
     */
    public static String sqliteEscape(String keyWord) {
        keyWord = keyWord.replace("/", "//");
        keyWord = keyWord.replace("'", "''");
        keyWord = keyWord.replace("[", "/[");
        keyWord = keyWord.replace("]", "/]");
        keyWord = keyWord.replace("%", "/%");
        keyWord = keyWord.replace("&", "/&");
        keyWord = keyWord.replace("_", "/_");
        keyWord = keyWord.replace("(", "/(");
        keyWord = keyWord.replace(")", "/)");
        return keyWord;
    }
}
