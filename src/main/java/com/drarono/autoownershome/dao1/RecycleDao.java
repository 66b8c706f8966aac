/*
 * Stores recycle rows in the "recycle" table and reads them back through one shared instance.
 * Every public method calls init() before it uses dbHandler. Rows are matched by one of three
 * column sets: the full key (userid, froumid, topicid, floorid, tempid), the topic key (userid,
 * topicid, froumid, type) and the floor key (the topic key plus floorid). Each key set has a
 * delete method, a private existence check and an upsert that runs that check and then either
 * updates matching rows or inserts a new one. The full and topic keys also have single-row
 * lookups, and queryAll lists the rows of the user id held in preferences.
 */
package com.drarono.autoownershome.dao1;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.drarono.autoownershome.db.model.Recycle;
import com.drarono.autoownershome.tool.CollectionsWrapper;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.PreferenceTool;

import java.util.List;

public class RecycleDao extends BaseDao {
    private static final String TAG = RecycleDao.class.getSimpleName();
    /**
     * Created on the first getInstance call and returned unchanged on later calls.
     */
    private static RecycleDao instance;

    /**
     * The private constructor leaves getInstance as the only way to obtain the DAO.
     */
    private RecycleDao() {

    }

    public static RecycleDao getInstance() {
        if (null == instance) {
            instance = new RecycleDao();
        }
        return instance;
    }

    public void deleteAll() {
        // Passes no condition and no arguments to delete, so rows of every user are affected, not
        // just the current one; nothing is returned or logged.
        init();
        dbHandler.delete("recycle", null, null);


    }

    /**
     * 根据主键删除
     *
     * @param recycle
     */
    public boolean deleteItem(Recycle recycle) {
        // A null argument returns false without touching the database.
        if (recycle == null) {
            return false;
        }
        boolean result = false;
        try {
            init();
            // This is the same five-column key used by insert, isExist and queryItem. A row saved
            // through insert is removed here only if all five values still match.
            Where where = new Where();
            where.append("userid", recycle.getUserid());
            where.append("froumid", recycle.getFroumid());
            where.append("topicid", recycle.getTopicid());
            where.append("floorid", recycle.getFloorid());
            where.append("tempid", recycle.getTempid());
            // The condition goes in as built text with no bind arguments. A key that matches
            // nothing returns false, and a key that matches several rows still returns true.
            long count = dbHandler.delete("recycle", where.toString(), null);
            if (count > 0) {
                Logger.i(TAG, "delete Recycle success"
                        + " content=" + recycle.getContent() + " title=" + recycle.getTitle());
                result = true;
            } else {
                Logger.i(TAG, "update delete fail" + " content=" + recycle.getContent() + " title=" + recycle.getTitle());
            }
        } catch (Exception e) {
            // Any exception is printed and swallowed with result still false, so a caller cannot
            // tell a failure from a missing row.
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 根据topic_id删除
     *
     * @param recycle
     */
    public boolean deleteACItem(Recycle recycle) {
        if (recycle == null) {
            return false;
        }
        boolean result = false;
        try {
            init();
            // The topic key leaves out floorid and tempid, and type is turned to text with
            // String.valueOf. Rows that differ only in those two columns are all matched by this
            // one delete.
            Where where = new Where();
            where.append("userid", recycle.getUserid());
            where.append("topicid", recycle.getTopicid());
            where.append("froumid", recycle.getFroumid());
            where.append("type", String.valueOf(recycle.getType()));
            long count = dbHandler.delete("recycle", where.toString(), null);
            if (count > 0) {
                Logger.i(TAG, "delete Recycle success"
                        + " content=" + recycle.getContent() + " title=" + recycle.getTitle());
                result = true;
            } else {
                Logger.i(TAG, "update delete fail" + " content=" + recycle.getContent() + " title=" + recycle.getTitle());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 根据floor_id删除
     *
     * @param recycle
     */
    public boolean deleteACReplyItem(Recycle recycle) {
        if (recycle == null) {
            return false;
        }
        boolean result = false;
        try {
            init();
            // The floor key matches the one used by insertACReply and isACReplyExist. Only tempid
            // is left out, so rows under one floor that differ in tempid are removed together.
            Where where = new Where();
            where.append("userid", recycle.getUserid());
            where.append("topicid", recycle.getTopicid());
            where.append("type", String.valueOf(recycle.getType()));
            where.append("froumid", recycle.getFroumid());
            where.append("floorid", recycle.getFloorid());
            long count = dbHandler.delete("recycle", where.toString(), null);
            if (count > 0) {
                Logger.i(TAG, "delete Recycle success"
                        + " content=" + recycle.getContent() + " title=" + recycle.getTitle());
                result = true;
            } else {
                Logger.i(TAG, "update delete fail" + " content=" + recycle.getContent() + " title=" + recycle.getTitle());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 以主键保存数据，已存在则更新
     */
    public void insert(Recycle recycle) {
        if (recycle == null) {
            // A null argument is ignored silently.
            return;
        }
        try {
            init();

            // The existence check and the update both use the five-column key, so saving an
            // existing item overwrites its row instead of duplicating it. The check and the write
            // are separate calls with no transaction around them.
            if (isExist(recycle)) {
                Where where = new Where();
                where.append("userid", recycle.getUserid());
                where.append("froumid", recycle.getFroumid());
                where.append("topicid", recycle.getTopicid());
                where.append("floorid", recycle.getFloorid());
                where.append("tempid", recycle.getTempid());
                // The update writes every value from getContentValues. A zero count is only logged
                // and nothing is retried.
                long count = dbHandler.update("recycle", getContentValues(recycle), where.toString(), null);
                if (count > 0) {
                    Logger.i(TAG, "update Recycle success"
                            + " content=" + recycle.getContent() + " title=" + recycle.getTitle());
                } else {
                    Logger.i(TAG, "update Recycle fail" + " content=" + recycle.getContent() + " title=" + recycle.getTitle());
                }
            } else {
                // The value returned by insert is treated as success when it is above zero.
                long count = dbHandler.insert("recycle", getContentValues(recycle));
                if (count > 0) {
                    Logger.i(TAG, "inser Recycle success"
                            + " content=" + recycle.getContent() + " title=" + recycle.getTitle());
                } else {
                    Logger.i(TAG, "inser Recycle fail" + " content=" + recycle.getContent() + " title=" + recycle.getTitle());
                }
            }

        } catch (Exception e) {
            // isExist has no catch block of its own, so its failures also end here and are
            // printed.
            e.printStackTrace();
        }
    }

    /**
     * 根据topic_id存储
     *
     * @param recycle
     */
    public void insertAC(Recycle recycle) {
        if (recycle == null) {
            return;
        }
        try {
            init();

            // An update keyed on the topic key rewrites every row that shares userid, topicid,
            // froumid and type, including their floorid and tempid columns, with this object's
            // values.
            if (isACExist(recycle)) {
                Where where = new Where();
                where.append("userid", recycle.getUserid());
                where.append("topicid", recycle.getTopicid());
                where.append("froumid", recycle.getFroumid());
                where.append("type", String.valueOf(recycle.getType()));
                long count = dbHandler.update("recycle", getContentValues(recycle), where.toString(), null);
                if (count > 0) {
                    Logger.i(TAG, "update Recycle success"
                            + " content=" + recycle.getContent() + " title=" + recycle.getTitle());
                } else {
                    Logger.i(TAG, "update Recycle fail" + " content=" + recycle.getContent() + " title=" + recycle.getTitle());
                }
            } else {
                long count = dbHandler.insert("recycle", getContentValues(recycle));
                if (count > 0) {
                    Logger.i(TAG, "inser Recycle success"
                            + " content=" + recycle.getContent() + " title=" + recycle.getTitle());
                } else {
                    Logger.i(TAG, "inser Recycle fail" + " content=" + recycle.getContent() + " title=" + recycle.getTitle());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据floor_id存储
     *
     * @param recycle
     */
    public void insertACReply(Recycle recycle) {
        if (recycle == null) {
            return;
        }
        try {
            init();

            // This is the upsert for the floor key. Matching rows are overwritten with all values
            // from getContentValues; otherwise one new row is added.
            if (isACReplyExist(recycle)) {
                Where where = new Where();
                where.append("userid", recycle.getUserid());
                where.append("topicid", recycle.getTopicid());
                where.append("type", String.valueOf(recycle.getType()));
                where.append("froumid", recycle.getFroumid());
                where.append("floorid", recycle.getFloorid());
                long count = dbHandler.update("recycle", getContentValues(recycle), where.toString(), null);
                if (count > 0) {
                    Logger.i(TAG, "update Recycle success"
                            + " content=" + recycle.getContent() + " title=" + recycle.getTitle());
                } else {
                    Logger.i(TAG, "update Recycle fail" + " content=" + recycle.getContent() + " title=" + recycle.getTitle());
                }
            } else {
                long count = dbHandler.insert("recycle", getContentValues(recycle));
                if (count > 0) {
                    Logger.i(TAG, "inser Recycle success"
                            + " content=" + recycle.getContent() + " title=" + recycle.getTitle());
                } else {
                    Logger.i(TAG, "inser Recycle fail" + " content=" + recycle.getContent() + " title=" + recycle.getTitle());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when the floor-key query yields at least one row. The finally block only closes
     * the cursor, so exceptions pass on to the caller's try block.
     */
    private boolean isACReplyExist(Recycle recycle) {
        boolean result = false;
        Cursor cursor = null;
        try {
            init();
            Where where = new Where();
            where.append("userid", recycle.getUserid());
            where.append("topicid", recycle.getTopicid());
            where.append("type", String.valueOf(recycle.getType()));
            where.append("froumid", recycle.getFroumid());
            where.append("floorid", recycle.getFloorid());
            // A null column list selects every column, but only the row count is used.
            cursor = dbHandler.query("recycle", null, where.toString(), null, null, null, null);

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

    /**
     * Same counting check as isACReplyExist, but using the topic key without floorid.
     */
    private boolean isACExist(Recycle recycle) {
        boolean result = false;
        Cursor cursor = null;
        try {
            init();
            Where where = new Where();
            where.append("userid", recycle.getUserid());
            where.append("topicid", recycle.getTopicid());
            where.append("froumid", recycle.getFroumid());
            where.append("type", String.valueOf(recycle.getType()));
            cursor = dbHandler.query("recycle", null, where.toString(), null, null, null, null);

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

    /**
     * Same counting check, using the full five-column key that insert updates by.
     */
    private boolean isExist(Recycle recycle) {
        boolean result = false;
        Cursor cursor = null;
        try {
            init();
            Where where = new Where();
            where.append("userid", recycle.getUserid());
            where.append("froumid", recycle.getFroumid());
            where.append("topicid", recycle.getTopicid());
            where.append("floorid", recycle.getFloorid());
            where.append("tempid", recycle.getTempid());
            cursor = dbHandler.query("recycle", null, where.toString(), null, null, null, null);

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

    /**
     * 根据主键查询某一条数据
     */
    public synchronized Recycle queryItem(Recycle recycle) {
        // A null argument returns null before init() is called.
        if (recycle == null) {
            return null;
        }
        // The synchronized methods lock the single instance, so queryItem, queryACItem and
        // queryAll exclude one another but not the unsynchronized insert and delete methods.
        init();
        Where where = new Where();
        where.append("userid", recycle.getUserid());
        where.append("froumid", recycle.getFroumid());
        where.append("topicid", recycle.getTopicid());
        where.append("floorid", recycle.getFloorid());
        where.append("tempid", recycle.getTempid());
        // This is the five-argument query overload; readCursorToList maps each row into a Recycle.
        Cursor cursor = dbHandler.query("recycle", null, where.toString(), null, null);
        List<Recycle> list = readCursorToList(cursor, Recycle.class);
        // The cursor is closed only after readCursorToList has read all rows from it.
        cursor.close();
        // Only the first row read is returned, and an empty result gives null.
        return CollectionsWrapper.isEmpty(list) ? null : list.get(0);
    }

    /**
     * 根据topic_id查询数据
     */
    public synchronized Recycle queryACItem(Recycle recycle) {
        if (recycle == null) {
            return null;
        }
        init();
        Where where = new Where();
        where.append("userid", recycle.getUserid());
        where.append("topicid", recycle.getTopicid());
        where.append("froumid", recycle.getFroumid());
        where.append("type", String.valueOf(recycle.getType()));
        Cursor cursor = dbHandler.query("recycle", null, where.toString(), null, null);
        List<Recycle> list = readCursorToList(cursor, Recycle.class);
        cursor.close();
        // When several rows share the topic key, for example several floors of one topic, only the
        // first row read is returned.
        return CollectionsWrapper.isEmpty(list) ? null : list.get(0);
    }

    /**
     * Returns null rather than an empty list when no user id is stored in preferences. Otherwise
     * it returns that user's rows sorted by the time column, largest first, with no row limit.
     */
    public synchronized List<Recycle> queryAll() {
        List<Recycle> list = null;
        String uid = PreferenceTool.get("userid");
        if (!TextUtils.isEmpty(uid)) {
            init();
            Where where = new Where();
            where.append("userid", uid);
            Cursor cursor = dbHandler.query("recycle", null, where.toString(), null, "time  desc");
            list = readCursorToList(cursor, Recycle.class);
            cursor.close();
        }
        return list;
    }


    /**
     * Delegates to the model, so the columns that insert and update write are exactly those that
     * Recycle.getContentValues supplies.
     */
    private ContentValues getContentValues(Recycle recycle) {
        return recycle.getContentValues();
    }
}
