/*
 * Reads the shared _id and updateTime columns from a cursor, and builds saved values by reflection
 * over a subclass's @Column fields.
 */
package com.drarono.autoownershome.db.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarono.autoownershome.annotation.Column;

import java.lang.reflect.Field;

/**
 * 缓存到本地表的 model 的基类。每张表都有 _id 和 updateTime 两列（见 DBOpenHelper.createTable、
 * AutoClubBaseDao.GetCreateTableHead），这里读写这两列；子类读写自己的列。
 */
public abstract class CachedModel {

	public static final String ID = "_id";
	public static final String UPDATETIME = "updateTime";

	/** transient：Gson（车辆同步上传）只写子类自己声明的 id，如 UserCarInfo */
	protected transient String id;
	protected String updateTime;

	public CachedModel() {
	}

	/**
	 * 从游标当前行读出 _id 和 updateTime（查询结果里没有的列跳过）
	 */
	public CachedModel(Cursor cursor) {
		// getColumnIndex returns -1 for a column the query did not select, so id and updateTime
		// then stay null.
		int index = cursor.getColumnIndex(ID);
		if (index >= 0) {
			id = cursor.getString(index);
		}
		index = cursor.getColumnIndex(UPDATETIME);
		if (index >= 0) {
			updateTime = cursor.getString(index);
		}
	}

	/**
	 * 要写入表的值：带 @Column 注解的字段按列名写入（空值不写），另加 updateTime（见 CV）。
	 * 子类可自行覆盖。
	 */
	public ContentValues getContentValues() {
		CV cv = new CV();
		// getDeclaredFields sees only the fields declared by the runtime class itself, so @Column
		// fields of an intermediate superclass are not written.
		for (Field field : getClass().getDeclaredFields()) {
			Column column = field.getAnnotation(Column.class);
			if (column != null) {
				try {
					// Needed because the annotated fields are private.
					field.setAccessible(true);
					Object value = field.get(this);
					// Skipping null means an update leaves that column's stored value as it was.
					if (value != null) {
						// Every value is stored as text; an Integer 5, for example, becomes 5 as a
						// string.
						cv.put(column.value(), String.valueOf(value));
					}
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}
		return cv.get();
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
}
