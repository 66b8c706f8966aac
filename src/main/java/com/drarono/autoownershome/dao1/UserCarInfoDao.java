/*
 * Manages the user's cars in the user_carinfo table, selecting rows mostly by mCarNumber and in
 * some methods by mCarLoc as well. The syncflag column drives syncing: 0 marks a car not yet
 * uploaded (queryNotUploadCarInfo, updateCarOfTraffic), 1 marks it synced (setAllSyncFlagSyncd),
 * and -1 marks it deleted locally (setSyncTagDelete). Most lookups skip -1 rows, while
 * queryDeleteFlagCarInfo reports them until the deleteCarByFlag methods remove them. The DAO is
 * built with a Context handed to setBaseDao, and each method calls init before using dbHandler.
 */
package com.drarono.autoownershome.dao1;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.drarono.autoownershome.db.model.UserCarInfo;
import com.drarono.autoownershome.tool.CollectionsWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class UserCarInfoDao extends BaseDao {
    
    private static UserCarInfoDao mUserCarInfoDao;
    private static final String TAG = "UserCarInfoDao";

    public UserCarInfoDao(Context context) {
        setBaseDao(context);
    }

    /**
     * 插入用户添加车辆的信息
     * @param carInfo
     * 
     */
    public void insertCarInfo(List<UserCarInfo> carInfo) {
        // A null or empty list does nothing, not even init.
        if(!CollectionsWrapper.isEmpty(carInfo)){
            init();
            dbHandler.beginTransaction();
            // A single car is inserted directly and the method returns after ending the
            // transaction; only the loop below skips cars whose ContentValues is null.
            if(carInfo.size() == 1){
                dbHandler.insert("user_carinfo",
                        carInfo.get(0).getContentValues());
                dbHandler.commitTransaction();
                dbHandler.endTransaction();
                return;
            }
            Vector<ContentValues> vectorList= new Vector<ContentValues>();
            for (UserCarInfo carinfos : carInfo) {
                ContentValues cv = carinfos.getContentValues();
                if (cv!=null) {
                    dbHandler.insert("user_carinfo",
                            cv);                           
                }
            }
            dbHandler.commitTransaction();
            dbHandler.endTransaction();
        }
    }

    /**
     * 获取所有车的信息
     * 
     */
    public ArrayList<UserCarInfo> queryAllCarInfo() {
        init();
        // Cars not marked deleted, that is with syncflag other than -1.
        String selection = "syncflag" + " != '" + -1
                + "'";
        String[] selection_args = new String[] { -1 + "" };
        Cursor cursor = dbHandler.query(false, "user_carinfo",
                null, selection, null, null, null, null, null);
        ArrayList<UserCarInfo> list = new ArrayList<UserCarInfo>();
        while (cursor.moveToNext()) {
            UserCarInfo item = new UserCarInfo(cursor);
            // Rows with an empty mCarName are left out of the result even though they are stored.
            if(null != item && !TextUtils.isEmpty(item.getmCarName())){
                list.add(item);                
            }
        }
        cursor.close();
        return list;
    }
    
    /**
     * 获取所有车辆的信息（无论是否已经删除）
     */
    public ArrayList<UserCarInfo> queryAllCar(){
        init();
        // Every row regardless of syncflag, including cars marked deleted.
        Cursor cursor = dbHandler.query(false, "user_carinfo",
                null, null, null, null, null, null, null);
        ArrayList<UserCarInfo> list = new ArrayList<UserCarInfo>();
        while (cursor.moveToNext()) {
            UserCarInfo item = new UserCarInfo(cursor);
            // Only cars with a non-empty mCarNumber are returned.
            if(null != item && !TextUtils.isEmpty(item.getmCarNumber())){
                list.add(item);                
            } 
        }
        cursor.close();
        return list;
    }
    /**
     * 获取未上传的车辆信息
     * @return
     */
    public ArrayList<UserCarInfo> queryNotUploadCarInfo(){
        init();
        Cursor cursor = dbHandler.query(false, "user_carinfo",
                null, "syncflag" + " = '" + 0 + "'", null, null, null, null, null);
        ArrayList<UserCarInfo> list = new ArrayList<UserCarInfo>();
        while (cursor.moveToNext()) {
            UserCarInfo item = new UserCarInfo(cursor);
            if(null != item && !TextUtils.isEmpty(item.getmCarNumber())){
                list.add(item);                
            } 
        }
        cursor.close();
        return list;
    }
    /**
     * 获取删除车辆
     */
    public ArrayList<UserCarInfo> queryDeleteFlagCarInfo(){
        init();
        Cursor cursor = dbHandler.query(false, "user_carinfo",
                null, "syncflag" + " = '" + -1 + "'", null, null, null, null, null);
        ArrayList<UserCarInfo> list = new ArrayList<UserCarInfo>();
        while (cursor.moveToNext()) {
            UserCarInfo item = new UserCarInfo(cursor);
            if(null != item && !TextUtils.isEmpty(item.getmCarNumber())){
                // Sets O_type to 2 on each returned car in memory only; nothing is written back to
                // the table.
                item.setO_type(2);
                list.add(item);                
            } 
        }
        cursor.close();
        return list;
    }
    /**
     * 根据车的num 设置车是否需要同步
     * @param num
     * @param syncFlag
     */
    public void setSyncFlagByNum(String num, int syncFlag) {
        ContentValues cv = new ContentValues();
        cv.put("syncflag", syncFlag);
        init();
        // Every row with this car number receives the flag, whatever its mCarLoc.
        dbHandler.update("user_carinfo", cv,
                "mCarNumber" + " = ?", new String[] { num });
    }
    /**
     * 将所有车辆的违章count重置为-1
     */
    public void setWeizhangCount(){
        ContentValues cv = new ContentValues();
        // Stored as the string "-1"; the null where clause makes the update reach every row.
        cv.put("mWeizhangCount",-1 + "");
        init();
        dbHandler.update("user_carinfo", cv, null, null);
    }
    /**
     * 将指定车辆的违章count重置为-1
     */
    public void setWeizhangCountByNumber(String carnumber){
        ContentValues cv = new ContentValues();
        cv.put("mWeizhangCount",-1 + "");
        init();
        dbHandler.update("user_carinfo", cv,
                "mCarNumber" + " = ?", new String[] { carnumber });
    }
    /**
     * 批量设置车同步
     */
    public void setAllSyncFlagSyncd(){
        // Moves cars from 0 to 1; rows at -1 keep their deletion mark.
        String selection = "syncflag" + " = '" + 0 + "'";
        String[] selection_args = new String[] {0 + ""};
        ContentValues cv = new ContentValues();
        cv.put("syncflag", 1);
        init();
        dbHandler.update("user_carinfo", cv,
                selection, null);
    }

    /**
     * 根据车牌号获取车的信息
     */
    public UserCarInfo queryCarInfoById(String id) {
        String selection = "mCarNumber" + " = ? and "
                + "syncflag" + " != ?";
        String[] selection_args = new String[] { id, -1 + "" };
        init();
        Cursor cursor = dbHandler.query(false, "user_carinfo",
                null, selection, selection_args, null, null, null, null);
        UserCarInfo item = null;
        // The loop keeps overwriting item, so the last matching row wins; null when no row matches
        // or the only matches are marked deleted.
        while (cursor.moveToNext()) {
            item = new UserCarInfo(cursor);
        }
        cursor.close();
        return item;
    }

    /**
     * 获取车牌号为空的车的信息
     */
    public UserCarInfo queryCarInfoByCarName() {
        // Selects by mCarNumber IS NULL and returns the last such row, or null when every row has
        // a number.
        String selection = "mCarNumber" + " is null";
        init();
        Cursor cursor = dbHandler.query(false, "user_carinfo",
                null, selection, null, null, null, null, null);
        UserCarInfo item = null;
        while (cursor.moveToNext()) {
            item = new UserCarInfo(cursor);
        }
        cursor.close();
        return item;
    }
    
    /**
     * 根据城市获取车的信息
     */
    public ArrayList<UserCarInfo> queryCarByCity(String cityName) {
        // Lists non-deleted cars whose mCarTraff equals cityName; rows are added without the
        // empty-number check other list queries use.
        String selection = "mCarTraff" + " = ? and "
                + "syncflag" + " != ?";
        String[] selection_args = new String[] { cityName, -1 + "" };
        ArrayList<UserCarInfo> list = new ArrayList<UserCarInfo>();
        init();
        Cursor cursor = dbHandler.query(false, "user_carinfo",
                null, selection, selection_args, null, null, null, null);
        while (cursor.moveToNext()) {
            UserCarInfo item = new UserCarInfo(cursor);
            list.add(item);
        }
        cursor.close();
        return list;
    }
    /**
     * 查询相同地区的车的数据
     * @param loc
     * @param number
     * @return
     */
    public UserCarInfo queryCarByNumber(String loc,String number){
        String selection = "mCarNumber" + " = ? and "
                + "mCarLoc" + " = ? and "
                + "syncflag" + " != ?";
        // Argument order number, loc, -1 follows the placeholder order mCarNumber, mCarLoc,
        // syncflag.
        String[] selection_args = new String[] { number,loc,-1 + "" };
        init();
        Cursor cursor = dbHandler.query(false, "user_carinfo",
                null, selection, selection_args, null, null, null, null);
        UserCarInfo item = null;
        while (cursor.moveToNext()) {
            item = new UserCarInfo(cursor);
        }
        cursor.close();
        return item;
    }
    
    /**
     * 根据地区获取车的信息
     */
    public ArrayList<UserCarInfo> queryCarByLoc(String loc) {
        // Lists non-deleted cars whose mCarLoc equals loc.
        String selection = "mCarLoc" + " = ? and "
                + "syncflag" + " != ?";
        String[] selection_args = new String[] { loc, -1 + "" };
        ArrayList<UserCarInfo> list = new ArrayList<UserCarInfo>();
        init();
        Cursor cursor = dbHandler.query(false, "user_carinfo",
                null, selection, selection_args, null, null, null, null);
        while (cursor.moveToNext()) {
            UserCarInfo item = new UserCarInfo(cursor);
            list.add(item);
        }
        cursor.close();
        return list;
    }

    /**
     * 设置删除记录
     * @param carNumber
     */
    public void setSyncTagDelete(String carNumber) {
        // Soft delete: the row stays, but syncflag -1 hides it from most lookups and makes
        // queryDeleteFlagCarInfo report it.
        String selection = "mCarNumber" + " = ?";
        String[] selection_args = new String[] { carNumber };
        ContentValues cv = new ContentValues();
        cv.put("syncflag", -1);
        init();
        dbHandler.update("user_carinfo", cv,
                selection, selection_args);
    }

    /**
     * 删除车信息表所有数据
     * 
     */
    public void deleteAll() {
        init();
        dbHandler.delete("user_carinfo", null, null);
    }

    /**
     * 删除标记为删除的数据
     * 
     */
    public void deleteCarByFlagSynced() {
        // Removes the rows at syncflag -1, the cars setSyncTagDelete marked.
        String where = "syncflag" + " = '" + -1 + "'";
        String[] value = new String[] { 1 + "" };
        init();
        dbHandler.delete("user_carinfo", where, null);
    }

    /**
     * 删除标记为删除的数据
     * 
     */
    public void deleteCarByFlagDeleted() {
        // Same removal as deleteCarByFlagSynced: every row at syncflag -1.
        String where = "syncflag" + " = '" + -1 + "'";
        String[] value = new String[] { -1 + "" };
        init();
        dbHandler.delete("user_carinfo", where, null);
    }

    /**
     * 根据车牌号删除车信息
     * 
     * @param id
     */
    public void deleteCarById(String id) {
        // Hard delete by car number, whatever its syncflag.
        String where = "mCarNumber" + " = ?";
        init();
        dbHandler.delete("user_carinfo", where, new String[] { id });
    }

    /**
     * 根据车牌号更新车的信息
     * 
     * @param cv
     */
    public void updateById(String id, ContentValues cv) {
        // Writes cv to every row with this car number.
        String where = "mCarNumber" + " = ?";
        init();
        dbHandler.update("user_carinfo", cv, where, new String[] { id });
    }

    /**
     * 根据车辆信息更新车的信息
     * 
     * @param car
     */
    public void updateById(String id, UserCarInfo car) {

        // This overload matches on _id rather than car number.
        String where = "_id" + " = ?";
        ContentValues cv = new ContentValues();
        cv = car.getContentValues();
        // Overrides the car's own mWeizhangCount with "-1", the same reset setWeizhangCount
        // applies.
        cv.put("mWeizhangCount", -1+"");
        init();
        dbHandler.update("user_carinfo", cv, where, new String[] { id });
    }
    /**
     * 更新车的所属城市
     * @param traffic
     * @param car
     */
    public void updateCarOfTraffic(String traffic,UserCarInfo car,String trafficEng){
        String where = "mCarLoc" + " = ? and "+ 
                "mCarNumber" +" = ?";
        // Rows are matched by the car's current mCarLoc and mCarNumber, so the whole car is
        // rewritten in place.
        String[] whereArgs = new String[] { String.valueOf(car.mCarLoc), String.valueOf(car.mCarNumber) };
        ContentValues cv = new ContentValues();
        cv = car.getContentValues();
        cv.put("mCarTraff", traffic);
        cv.put("mCarTraffEng", trafficEng);
        // Resetting syncflag to 0 makes queryNotUploadCarInfo return the car again.
        cv.put("syncflag", 0);
        init();
        dbHandler.update("user_carinfo", cv, where, whereArgs);
        
    }
    /**
     * 消息提醒  开启未开启
     * @param loc
     * @param carNum
     */
    public void setWeiZhangNotice(String loc,String carNum,boolean isChecked){
        String where = "mCarLoc" + " = ? and "+
                "mCarNumber" +" = ?";
        String[] selection_args = new String[] { loc,carNum };
        ContentValues cv = new ContentValues();
        // Android stores a Boolean ContentValues entry as 1 or 0, which getWeiZhangNotice reads
        // back with getInt.
        cv.put("remind", isChecked);
        init();
        dbHandler.update("user_carinfo", cv, where, selection_args);
    }
    
    
    /**
     * 消息提醒  是否开启
     * @param loc
     * @param carNum
     */
    public int getWeiZhangNotice(String loc,String carNum){
        String selection = "mCarLoc" + " = ? and "+
                "mCarNumber" +" = ?";
        String[] selection_args = new String[] { loc,carNum };
        init();
        Cursor cursor = dbHandler.query(false, "user_carinfo",
                null, selection, selection_args, null, null, null, null);
        // Defaults to 1 when no row matches; with several matching rows the last one's remind
        // value is returned.
        int flag = 1;
        while (cursor.moveToNext()) {
            flag = cursor.getInt(cursor.getColumnIndex("remind"));
        }
        cursor.close();
        return flag;
    }
}
