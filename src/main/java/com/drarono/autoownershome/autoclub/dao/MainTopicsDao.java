/*
 * Keeps a cached list of main topics in one SQLite table. The table is built from six column
 * definitions, InsertList replaces its whole contents with a new list, and Query reads every row
 * back into model objects. Access goes through a lazily created single instance, and each data
 * method calls Init before touching dbHandler.
 */
package com.drarono.autoownershome.autoclub.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.drarono.autoownershome.autoclub.model.data.MainTopicsModel;
import com.drarono.autoownershome.autoclub.tools.Judge;

import java.util.List;

public class MainTopicsDao extends AutoClubBaseDao{
    private MainTopicsDao() {}
    private static MainTopicsDao mainTopicsDao;
    public static MainTopicsDao getInstance() {
        if (!Judge.IsEffectiveCollection(mainTopicsDao)) {
            mainTopicsDao = new MainTopicsDao();
        }
        return mainTopicsDao;
    }
    //主题表
    public final String TABLE_NAME = "table_maintopics";
    /**
     * Columns are built through the base helpers: title, type, coverUrl and clubName pass flag 1,
     * while clubId and topicId pass flag 0. The closing parenthesis completes the statement opened
     * by the head.
     */
    public void CreateMainTopicsTable(SQLiteDatabase db) {
        MainTopicsModel item =  new MainTopicsModel();
        StringBuffer sb = new StringBuffer(GetCreateTableHead(TABLE_NAME));
        sb.append(GetCreateTableString("title", 1));
        sb.append(GetCreateTableString("type", 1));
        sb.append(GetCreateTableString("coverUrl", 1));
        sb.append(GetCreateTableString("clubName", 1));
        sb.append(GetCreateTableString("clubId", 0));
        sb.append(GetCreateTableString("topicId", 0));
        sb.append(")");
        db.execSQL(sb.toString());
    }

    /**
     * A null or empty list leaves the table untouched. Otherwise old rows are deleted before the
     * transaction begins, so the delete is not part of the batched inserts.
     */
    public void InsertList(List<MainTopicsModel> list) {
        if (Judge.IsEffectiveCollection(list)) {
            Init();
            dbHandler.delete(TABLE_NAME, null, null);
            dbHandler.beginTransaction();
            for (MainTopicsModel mtm : list) {
                dbHandler.insert(TABLE_NAME, mtm.getContentValues());
            }
            dbHandler.commitTransaction();
            dbHandler.endTransaction();
        }
    }
    public List<MainTopicsModel> Query() {
        Init();
        Cursor cursor = dbHandler.query(false, TABLE_NAME, null, null, null, null, null, null, null);
        return ReadCursorToList(cursor, MainTopicsModel.class);
    }
}
