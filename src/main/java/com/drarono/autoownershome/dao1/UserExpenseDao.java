/*
 * Reads and writes expense rows in the user_carinfo_expense table, filtered by car number, year,
 * month, the user_id column or the _id column, with a syncflag column that tracks upload state.
 * Every public method calls init() before touching dbHandler. Each query turns every cursor row
 * into a UserExpense through its cursor constructor and closes the cursor before returning. Upload
 * tracking runs through the flag: queryNotUploadExpense finds rows whose syncflag is not 1, and
 * setSyncFlagByUUID or setAllSyncFlagSyncd change the flag afterwards.
 */
package com.drarono.autoownershome.dao1;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.drarono.autoownershome.model.UserExpense;
import com.drarono.autoownershome.tool.CollectionsWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class UserExpenseDao extends BaseDao{

    private static final String TAG = "UserExpenseDao";

    public UserExpenseDao(Context context) {
        setBaseDao(context);
    }

    /**
     * Inserts the expenses inside one transaction with a single commit at the end; when
     * CollectionsWrapper.isEmpty reports the list empty, nothing is opened or written. A lone
     * element's ContentValues are inserted as they are. With several elements, any element whose
     * getContentValues() returns null is skipped, so a list of three with one null mapping writes
     * two rows.
     */
    public void insert(List<UserExpense> messageList) {
        if (!CollectionsWrapper.isEmpty(messageList)) {
            init();
            dbHandler.beginTransaction();
            if (messageList.size() == 1) {
                UserExpense uim = messageList.get(0);
                dbHandler.insert("user_carinfo_expense", uim.getContentValues());
                dbHandler.commitTransaction();
                dbHandler.endTransaction();
            } else {
                List<ContentValues> sub = new Vector<ContentValues>();
                for (UserExpense item : messageList) {
                    ContentValues cv = item.getContentValues();
                    if (cv != null) {
                        dbHandler.insert("user_carinfo_expense", cv);
                    }
                }
                dbHandler.commitTransaction();
                dbHandler.endTransaction();
            }
        }
    }

    /**
     * Returns every expense of the car in table order, or an empty list when none match.
     */
    public List<UserExpense> queryByCarNumber(String carNumber) {
        String selection = "car_number = ?";
        // String.valueOf on a String argument resolves to valueOf(Object), so a null car number is
        // bound as the text "null" rather than failing; the other filters here behave the same
        // way.
        String[] selectionArgs = {String.valueOf(carNumber)};
        init();
        Cursor cursor = dbHandler.query(false, "user_carinfo_expense", null,
                selection, selectionArgs, null, null, null, null);
        ArrayList<UserExpense> cityList = new ArrayList<UserExpense>();
        while (cursor.moveToNext()) {
            UserExpense item = new UserExpense(cursor);
            cityList.add(item);
        }
        cursor.close();
        return cityList;
    }

    /**
     * Filters on car_number equal to car1 with no ordering and builds one UserExpense per row.
     */
    public List<UserExpense> queryByCarNumber(String car1, int carId) {
        ArrayList<UserExpense> cityList = new ArrayList<UserExpense>();
        String orderBy = null;
        String[] selectionArgs = {car1};
        init();
        Cursor cursor = dbHandler.query(false, "user_carinfo_expense", null, "car_number = ?", selectionArgs,
                null, null, orderBy, null);
        while (cursor.moveToNext()) {
            UserExpense item = new UserExpense(cursor);
            cityList.add(item);
        }
        cursor.close();
        return cityList;
    }

    /**
     * Binds car1 to car_number and the second argument, month, to the year column, so the result
     * is that car's rows for the given year.
     */
    public List<UserExpense> queryByCarNumberAndYear(String car1, String month) {
        String selection = "car_number = ? and year= ?";
        String selectionArgs[] = {String.valueOf(car1), String.valueOf(month)};
        init();
        Cursor cursor = dbHandler.query(false, "user_carinfo_expense", null,
                selection, selectionArgs, null, null, null, null);
        ArrayList<UserExpense> messageList = new ArrayList<UserExpense>();
        UserExpense item;
        while (cursor.moveToNext()) {
            item = new UserExpense(cursor);
            messageList.add(item);
        }
        cursor.close();
        return messageList;
    }

    /**
     * Matches on the user_id column. When several rows match, the loop keeps overwriting, so the
     * last row read is returned; when none match, the result is null.
     */
    public UserExpense queryByFeedId(String feedid) {
        String selection = "user_id = ?";
        String selectionArgs[] = {String.valueOf(feedid)};
        init();
        Cursor cursor = dbHandler.query(false, "user_carinfo_expense", null,
                selection, selectionArgs, null, null, null, null);
        UserExpense gasItem = null;
        while (cursor.moveToNext()) {
            gasItem = new UserExpense(cursor);
        }
        cursor.close();
        return gasItem;
    }

    /**
     * Applies values to every row whose user_id equals feedid; when no row matches, nothing
     * changes.
     */
    public void updateById(String feedid, ContentValues values) {
        String selection = "user_id = ?";
        String selectionArgs[] = {String.valueOf(feedid)};
        init();
        dbHandler.update("user_carinfo_expense", values, selection, selectionArgs);
    }

    /**
     * Requires car, month and year all to match and sorts by the date column. Rows whose syncFlag
     * is -1 stay stored but are left out of this list.
     */
    public List<UserExpense> queryByCarNumberAndDate(String carNumber, String month, String year) {
        ArrayList<UserExpense> cityList = new ArrayList<UserExpense>();
        String selection = "car_number = ? and month= ? and year= ?";
        String[] selectionArgs = {String.valueOf(carNumber), String.valueOf(month), String.valueOf(year)};
        init();
        Cursor cursor = dbHandler.query(false, "user_carinfo_expense", null,
                selection, selectionArgs, null, null, "date", null);
        while (cursor.moveToNext()) {
            UserExpense item = new UserExpense(cursor);
            if (item.syncFlag != -1)
                cityList.add(item);
        }
        cursor.close();
        return cityList;
    }

    public ArrayList<UserExpense> queryAll() {
        init();
        Cursor cursor = dbHandler.query(false, "user_carinfo_expense", null,
                null, null, null, null, null, null);
        ArrayList<UserExpense> userCarInfoVOList = new ArrayList<UserExpense>();
        while (cursor.moveToNext()) {
            UserExpense uim = new UserExpense(cursor);
            userCarInfoVOList.add(uim);
        }
        cursor.close();
        return userCarInfoVOList;
    }

    /**
     * Moves every row whose syncflag is 0 to 1 in one update; rows holding other flags, such as
     * -1, are left as they are.
     */
    public void setAllSyncFlagSyncd()
    {
        String selection = "syncflag ='0'";
        String[] selectionArgs = {"0"};
        ContentValues values = new ContentValues();
        values.put("syncflag", 1);
        init();
        dbHandler.update("user_carinfo_expense", values, selection, null);
    }

    /**
     * Sets syncflag to the given flag on each row whose user_id equals uuid.
     */
    public void setSyncFlagByUUID(String uuid, int flag)
    {
        ContentValues values = new ContentValues();
        values.put("syncflag", flag);
        String selection = "user_id = ?";
        String[] selectionArgs = {String.valueOf(uuid)};
        init();
        dbHandler.update("user_carinfo_expense", values, selection, selectionArgs);
    }

    /**
     * Follows the same last-match rule as queryByFeedId: it keys on user_id and returns null when
     * nothing matches.
     */
    public UserExpense  queryByUUID(String uuid)
    {
        String selection = "user_id = ?";
        String[] selectionArgs = {String.valueOf(uuid)};
        init();
        Cursor cursor = dbHandler.query(false, "user_carinfo_expense", null,
                selection, selectionArgs, null, null, null, null);
        UserExpense expendItem = null;
        while (cursor.moveToNext()) {
            expendItem = new UserExpense(cursor);
        }
        cursor.close();
        return expendItem;
    }


    /**
     * Applies values to every expense row of the car, so each column in values is rewritten on all
     * of that car's rows.
     */
    public void updateExpenseUUID(String carNumber, ContentValues values)
    {
        String selection = "car_number = ?";
        String[] selectionArgs = {String.valueOf(carNumber)};

        init() ;
        dbHandler.update("user_carinfo_expense", values,selection, selectionArgs);
    }

    /**
     * Deletes by the _id column, not by car or date, and returns the number of rows removed.
     */
    public int deleteByCarNumberAndDate(String id) {
        String selection = "_id= ?";
        String[] selectionArgs = {String.valueOf(id)};
        init();
        int total = dbHandler.delete("user_carinfo_expense", selection, selectionArgs);
        return total;
    }

    /**
     * Empties the table and returns how many rows were removed.
     */
    public int deleteAll() {
        init();
        int total = dbHandler.delete("user_carinfo_expense", null, null);
        return total;
    }

    /**
     * Returns rows whose syncflag is anything but 1 and whose feeid is non-empty. An unsent row
     * without a feeid therefore never appears here.
     */
    public ArrayList<UserExpense> queryNotUploadExpense() {
        String select = "syncflag != '1'";
        String[] selectionArgs = {"1"};
        init();
        Cursor cursor = dbHandler.query(false, "user_carinfo_expense",
                null, select, null, null, null, null, null);
        ArrayList<UserExpense> cityList = new ArrayList<UserExpense>();
        while (cursor.moveToNext()) {
            UserExpense item = new UserExpense(cursor);
            if (item != null && !TextUtils.isEmpty(item.feeid)) {
                cityList.add(item);
            }
        }
        cursor.close();
        return cityList;
    }

}
