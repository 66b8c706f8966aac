package com.drarono.autoownershome.autoclub.model.data;

import android.content.ContentValues;

import com.drarono.autoownershome.db.model.CV;

import java.io.Serializable;

/**
 * Holds no state. It gives a subclass Serializable, with no serialVersionUID declared, and the
 * getContentValues that the cached club models override with their own columns.
 */
public class AutoClubBaseModel implements Serializable{

	/**
	 * 写入表的值，基类只有 updateTime（见 CV）
	 */
	public ContentValues getContentValues() {
		return new CV().get();
	}
}
