/*
 * Maps one row of the user_behavior table to a Java object and back. The Cursor constructor fills
 * every field from the current row by column name, and getContentValues turns the fields back into
 * ContentValues through CV, which adds an updateTime entry and filters each value. The string
 * constants name the columns. The same constants feed both the @Column annotations and the read
 * and write code, so renaming a column means changing only its constant.
 */
package com.drarono.autoownershome.db.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarono.autoownershome.annotation.Column;
import com.drarono.autoownershome.annotation.Table;

/**
 * User action behavior model
 * 
 * @file BehaviorModel.java
 * 
 */
@Table(BehaviorModel.TABLE_NAME)
public class BehaviorModel extends CachedModel {
    public static final String TABLE_NAME = "user_behavior";

    public static final String USERID = "UserId";
    public static final String DEVICETOKEN = "DeviceToken";
    public static final String BUSINESSTYPE = "BusinessType";
    public static final String ACTIONTYPE = "ActionType";
    public static final String DATAKEY = "DataKey";
    public static final String CREATETIME = "CreateTime";

    @Column(USERID)
    private int UserId;
    @Column(DEVICETOKEN)
    private String DeviceToken;
    @Column(BUSINESSTYPE)
    private int BusinessType;
    @Column(ACTIONTYPE)
    private int ActionType;
    @Column(DATAKEY)
    private String DataKey;
    @Column(CREATETIME)
    private String CreateTime;

    /**
     * The cursor must already be positioned on a row. Columns are looked up by name, so the order
     * of columns in the query does not matter.
     */
    public BehaviorModel(Cursor cursor) {
        super(cursor);
        this.UserId = cursor.getInt(cursor.getColumnIndex(USERID));
        this.DeviceToken = cursor.getString(cursor.getColumnIndex(DEVICETOKEN));
        this.BusinessType = cursor.getInt(cursor.getColumnIndex(BUSINESSTYPE));
        this.ActionType = cursor.getInt(cursor.getColumnIndex(ACTIONTYPE));
        this.DataKey = cursor.getString(cursor.getColumnIndex(DATAKEY));
        this.CreateTime = cursor.getString(cursor.getColumnIndex(CREATETIME));
    }

    /**
     * The int fields autobox into CV's Integer overload, and each put is kept only if
     * Judge.IsEffectiveCollection accepts the value.
     */
    @Override
    public ContentValues getContentValues() {
        CV cv = new CV();
        cv.put(USERID, UserId);
        cv.put(DEVICETOKEN, DeviceToken);
        cv.put(BUSINESSTYPE, BusinessType);
        cv.put(ACTIONTYPE, ActionType);
        cv.put(DATAKEY, DataKey);
        cv.put(CREATETIME, CreateTime);
        return cv.get();
    }

    /**
     * The empty constructor leaves the ints at 0 and the strings null until setters fill them
     * before a write.
     */
    public BehaviorModel() {
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int UserId) {
        this.UserId = UserId;
    }

    public String getDeviceToken() {
        return DeviceToken;
    }

    public void setDeviceToken(String DeviceToken) {
        this.DeviceToken = DeviceToken;
    }

    public int getBusinessType() {
        return BusinessType;
    }

    public void setBusinessType(int BusinessType) {
        this.BusinessType = BusinessType;
    }

    public int getActionType() {
        return ActionType;
    }

    public void setActionType(int ActionType) {
        this.ActionType = ActionType;
    }

    public String getDataKey() {
        return DataKey;
    }

    public void setDataKey(String DataKey) {
        this.DataKey = DataKey;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }
}
