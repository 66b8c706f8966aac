/*
 * Keeps search questions in the "searchquestion" table, keyed by their QuestionName text, through
 * one lazily created shared instance. insert looks for a row with the same name and updates it,
 * otherwise it inserts one. deleteItem removes by name, and queryAll returns at most five rows
 * with the highest _id values first. The name is always passed as a bind argument for the ?
 * placeholder, not written into the condition text.
 */
package com.drarono.autoownershome.dao1;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarono.autoownershome.db.model.SearchQuestion;
import com.drarono.autoownershome.tool.Logger;

import java.util.ArrayList;
import java.util.List;

public class SearchQuestionDao extends BaseDao {

    private static final String TAG = SearchQuestionDao.class.getSimpleName();
    private static SearchQuestionDao instance;

    private SearchQuestionDao() {

    }

    public static SearchQuestionDao getInstance() {
        if (null == instance) {
            instance = new SearchQuestionDao();
        }
        return instance;
    }

    public void deleteAll() {
        init();
        dbHandler.delete("searchquestion", null, null);
    }

    /**
     * 根据主键删除
     *
     * @param searchquestion
     */
    public boolean deleteItem(SearchQuestion searchquestion) {
        // A null argument returns false without touching the database.
        if (searchquestion == null) {
            return false;
        }
        boolean result = false;
        try {
            init();
            String where = "QuestionName=?";
            // The number of deleted rows decides the result, so a name with no stored row returns
            // false.
            long count = dbHandler.delete("searchquestion", where, new String[]{searchquestion.getQuestionName()});
            if (count > 0) {
                Logger.i(TAG, "update SearchQuestion success");
                result = true;
            } else {
                Logger.i(TAG, "update SearchQuestion fail");
            }
        } catch (Exception e) {
            // Exceptions are printed and swallowed, and false is returned.
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 以QuestionName为主键保存数据，已存在则更新
     */
    public void insert(SearchQuestion searchquestion) {
        if (searchquestion == null) {
            return;
        }
        try {
            init();

            // The existence check and the update use the same QuestionName condition. An update
            // keeps the row's existing _id unless getContentValues sets that column, and this
            // affects where the row appears in the _id ordering of queryAll.
            if (isExist(searchquestion)) {
                String where = "QuestionName=?";
                long count = dbHandler.update("searchquestion", getContentValues(searchquestion), where, new String[]{searchquestion.getQuestionName()});
                if (count > 0) {
                    Logger.i(TAG, "update SearchQuestion success");
                } else {
                    Logger.i(TAG, "update SearchQuestion fail");
                }
            } else {
                long count = dbHandler.insert("searchquestion", getContentValues(searchquestion));
                if (count > 0) {
                    Logger.i(TAG, "update SearchQuestion success");
                } else {
                    Logger.i(TAG, "update SearchQuestion fail");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when at least one row has this exact QuestionName. The cursor is closed in
     * finally even when the query throws.
     */
    private boolean isExist(SearchQuestion searchquestion) {
        boolean result = false;
        Cursor cursor = null;
        try {
            init();
            String where = "QuestionName=?";
            cursor = dbHandler.query("searchquestion", null, where, new String[]{searchquestion.getQuestionName()}, null, null, null);

            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    result = true;
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }


    public synchronized List<SearchQuestion> queryAll() {
        init();
        // Reads every row sorted by _id descending, so the highest ids come first before the list
        // is cut down.
        Cursor cursor = dbHandler.query(false, "searchquestion", null, null, null, null, null, "_id desc", null);
        List<SearchQuestion> list = readCursorToList(cursor, SearchQuestion.class);
        if (cursor != null)
            cursor.close();

        // only the five most recent entries are returned
        if (list.size() >= 5) {
            // For example, eight rows with ids 1 to 8 give 8, 7, 6, 5, 4. Exactly five rows also
            // take this branch and are copied unchanged, while three rows return the list that was
            // read.
            List<SearchQuestion> data = new ArrayList<SearchQuestion>();

            for (int i = 0; i < 5; i++) {
                data.add(list.get(i));
            }
            return data;
        } else {
            return list;
        }
    }

    /**
     * Delegates to the model, so the stored columns are those supplied by
     * SearchQuestion.getContentValues.
     */
    private ContentValues getContentValues(SearchQuestion searchquestion) {
        return searchquestion.getContentValues();
    }
}
