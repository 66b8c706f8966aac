/*
 * Stores the list that queryAll returns in the quest_master table, using an instance created at
 * class load. insertAfterDeleteOld appends one fixed extra entry to the incoming list, clears the
 * table and writes the whole list. queryAll returns rows with a non-null CoverPhoto, sorted by
 * Initial.
 */
package com.drarono.autoownershome.dao1;

import android.database.Cursor;

import com.drarono.autoownershome.db.model.QuestMasterModel;
import com.drarono.autoownershome.tool.CollectionsWrapper;

import java.util.ArrayList;
import java.util.List;

public class QuestMasterDao extends BaseDao {

    private static QuestMasterDao masterDao = new QuestMasterDao();

    private QuestMasterDao() {
    }

    public static QuestMasterDao getInstance() {
        return masterDao;
    }

    /**
     * 保证逻辑的正确性，现将表清空，再插
     *
     * @param datas
     */
    public void insertAfterDeleteOld(List<QuestMasterModel> datas) {
        if (!CollectionsWrapper.isEmpty(datas)) {
            init();
            // This appends to the caller's list, so datas must be modifiable and the caller sees
            // the extra entry afterwards. Its non-null CoverPhoto lets it pass the queryAll
            // filter, and its initial "#" has a lower character code than digits and letters, so
            // it sorts first under binary ordering.
            QuestMasterModel otherType = new QuestMasterModel();
            otherType.setInitial("#");
            otherType.setName("热门品牌");
            otherType.setCoverPhoto("http");
            datas.add(otherType);

            dbHandler.beginTransaction();
            dbHandler.delete("quest_master", null, null);
            for (QuestMasterModel model : datas) {
                if (model != null) {
                    dbHandler.insert("quest_master", model.getContentValues());
                }
            }
            dbHandler.commitTransaction();
            dbHandler.endTransaction();
        }
    }

    public ArrayList<QuestMasterModel> queryAll() {
        init();
        String selection = "CoverPhoto is not null";
        String orderBy = "Initial ASC";
        Cursor cursor = dbHandler.query("quest_master", null, selection, null, null, null, orderBy);
        ArrayList<QuestMasterModel> lists = cursorToList(cursor);
        cursor.close();
        return lists;
    }

    public ArrayList<QuestMasterModel> cursorToList(Cursor cursor) {
        ArrayList<QuestMasterModel> lists = new ArrayList<QuestMasterModel>();
        while (cursor.moveToNext()) {
            QuestMasterModel masterModel = new QuestMasterModel(cursor);
            lists.add(masterModel);
        }
        return lists;
    }

}
