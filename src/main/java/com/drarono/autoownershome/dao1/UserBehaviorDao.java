/*
 * Stores user behavior records in the user_behavior table through one instance created when the
 * class loads. Records go in one at a time or as a whole list inside a single transaction, come
 * back in ascending _id order, and are cleared together by deleteAll.
 */
package com.drarono.autoownershome.dao1;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarono.autoownershome.db.model.BehaviorModel;
import com.drarono.autoownershome.tool.CollectionsWrapper;

import java.util.ArrayList;
import java.util.List;

public class UserBehaviorDao extends BaseDao{

    private final String TAG = "UserBehaviorDao";

    /**
     * Built when the class loads, so getInstance never returns null.
     */
    private static UserBehaviorDao userBehaviorDao = new UserBehaviorDao();

    public static UserBehaviorDao getInstance(){
        return userBehaviorDao;
    }

    public void insert(BehaviorModel behaviorModel){

        init();
        dbHandler.beginTransaction();
        ContentValues cv=behaviorModel.getContentValues();
        dbHandler.insert("user_behavior","",cv);
        dbHandler.commitTransaction();
        dbHandler.endTransaction();

    }
    /**
     * When CollectionsWrapper.isEmpty reports the list empty, neither init nor the transaction
     * runs; otherwise every record is inserted between one beginTransaction and endTransaction.
     */
    public void insertList(List<BehaviorModel> insertList){

        if (!CollectionsWrapper.isEmpty(insertList)) {
            init();
            dbHandler.beginTransaction();
            for (BehaviorModel behaviorModel : insertList) {
               dbHandler.insert("user_behavior", getContentValue(behaviorModel));
            }
            dbHandler.commitTransaction();
            dbHandler.endTransaction();
        }

    }
    private ContentValues getContentValue(BehaviorModel behaviorModel){
        return behaviorModel.getContentValues();
    }
    public void deleteAll(){

        init();
        dbHandler.delete("user_behavior",null,null);

    }

    /**
     * Returns every record ordered by _id ascending, turned into BehaviorModel objects by
     * readCursorToList.
     */
    public ArrayList<BehaviorModel> getList(){
       init();
       Cursor cursor=dbHandler.query("user_behavior",null,null,null, "_id" + " asc");
       return readCursorToList(cursor, BehaviorModel.class);
    }
}
