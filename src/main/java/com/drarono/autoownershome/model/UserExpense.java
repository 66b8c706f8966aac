/*
 * Stores one expense record in the user_carinfo_expense table and also serves as its JSON form.
 * The constants name the table columns; the Cursor constructor reads a row through them and
 * getContentValues writes the same columns back, so a new column needs a constant, a read and a
 * write to round-trip. Gson uses @Expose fields, with car_number named carno and type named
 * f_type. The local id comes from _id and is never written back, so inserts and updates leave the
 * key to the database.
 */
package com.drarono.autoownershome.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.drarono.autoownershome.annotation.Table;
import com.drarono.autoownershome.db.model.CV;
import com.drarono.autoownershome.db.model.CachedModel;

import java.io.Serializable;

/**
 * 每笔记账的实体信息
 * 
 */
@Table(UserExpense.TABLE_NAME)
public class UserExpense extends CachedModel implements Serializable {

	/** 数据库表名 */
	public static final String TABLE_NAME = "user_carinfo_expense";

	/** 车牌号 */
	public static final String CAR_NUMBER = "car_number";

	/** 记录日期 */
	public static final String DATE = "date";

	/** 保养 */
	public static final String BAOYANG = "baoyang";

	/** 维修 */
	public static final String MAINTAIN = "maintain";

	/** 保险 */
	public static final String INSURANCE = "insurance";

	/** 停车 */
	public static final String PARK = "park";

	/** 洗车 */
	public static final String CARWASH = "carwash";

	/** 违章 */
	public static final String WEIZHANG = "weizhang";

	/** 加油 */
	public static final String OIL = "oil";

	/** 其他 */
	public static final String OTHER = "other";

	/** 唯一标记，到底是哪一笔记账 */
	public static final String USERID = "user_id";

	/**
	 * 记账类型
	 */
	public static final String TYPE = "type";

	/**
	 * 记账月份
	 */
	public static final String MONTH = "month";

	/**
	 * 年份
	 */
	public static final String YEAR = "year";

	/**
	 * 同步标记
	 */
	public static final String SYNCFLAG = "syncflag";

	/**
	 * 备注
	 */
	public static final String REMARKS = "remarks";

	/**
	 * 更新时间
	 */
	public static final String U_DATE = "u_date";

	/**
	 * Fixed so that serialized objects still load after fields are added; changing it makes
	 * earlier serialized data unreadable.
	 */
	private static final long serialVersionUID = -6318235579315383444L;

	/** 车牌号 */
	@Expose
	@SerializedName("carno")
	public String car_number;

	/** 记录日期 */
	@Expose
	public String date;

	/** 保养 */
	@Expose
	public String baoyang;

	/** 维修 */
	@Expose
	public String maintain;

	/** 保险 */
	@Expose
	public String insurance;

	/** 停车 */
	@Expose
	public String park;

	/** 洗车 */
	@Expose
	public String carwash;

	/** 违章 */
	@Expose
	public String weizhang;

	/** 其他 */
	@Expose
	public String other;

	/** 加油 */
	@Expose
	public String oil;

	/**
	 * month
	 */
	@Expose
	public String month;

	/**
	 * year
	 */
	@Expose
	public String year;

	/**
	 * user_id
	 */
	@Expose
	public String feeid;

	/**
	 * type
	 */
	@Expose
	@SerializedName("f_type")
	public int type;

	/**
	 * Filled only from the _id column and left out of JSON and of getContentValues.
	 */
	public int id;

	/**
	 * 备注
	 */
	@Expose
	public String remarks;

	/** 同步 */
	public int syncFlag;

	/** 更新时间 */
	@Expose
	public String u_date;

	public UserExpense() {

	}

	/**
	 * super(c) runs first so CachedModel reads its own columns before the ones here. Every column
	 * named below must be in the cursor's projection, because a missing one gives index -1 to the
	 * getter.
	 */
	public UserExpense(Cursor c) {
		super(c);
		car_number = c.getString(c.getColumnIndex(CAR_NUMBER));
		date = c.getString(c.getColumnIndex(DATE));
		baoyang = c.getString(c.getColumnIndex(BAOYANG));
		carwash = c.getString(c.getColumnIndex(CARWASH));
		maintain = c.getString(c.getColumnIndex(MAINTAIN));
		insurance = c.getString(c.getColumnIndex(INSURANCE));
		park = c.getString(c.getColumnIndex(PARK));
		weizhang = c.getString(c.getColumnIndex(WEIZHANG));
		other = c.getString(c.getColumnIndex(OTHER));
		oil = c.getString(c.getColumnIndex(OIL));
		month = c.getString(c.getColumnIndex(MONTH));
		// type and syncFlag are read as ints; a null in either column comes back as 0 from getInt.
		type = c.getInt(c.getColumnIndex(TYPE));
		year = c.getString(c.getColumnIndex(YEAR));
		id = c.getInt(c.getColumnIndex("_id"));
		// feeid is stored in the column named user_id, the USERID constant.
		feeid = c.getString(c.getColumnIndex(USERID));
		syncFlag = c.getInt(c.getColumnIndex(SYNCFLAG));
		remarks = c.getString(c.getColumnIndex(REMARKS));
		u_date = c.getString(c.getColumnIndex(U_DATE));
	}

	@Override
	public ContentValues getContentValues() {
		// The values go through CV, and cv.get() at the end returns the ContentValues it has
		// built.
		CV cv = new CV();
		cv.put(CAR_NUMBER, this.car_number);
		cv.put(DATE, this.date);
		cv.put(BAOYANG, this.baoyang);
		cv.put(MAINTAIN, this.maintain);
		cv.put(INSURANCE, this.insurance);
		cv.put(PARK, this.park);
		cv.put(CARWASH, this.carwash);
		cv.put(WEIZHANG, this.weizhang);
		cv.put(OIL, this.oil);
		cv.put(OTHER, this.other);
		// The int fields are boxed before being put, so 0 is written as a real 0 and not as a
		// missing value.
		cv.put(TYPE, Integer.valueOf(this.type));
		cv.put(MONTH, this.month);
		cv.put(YEAR, this.year);
		cv.put(USERID, this.feeid);

		cv.put(SYNCFLAG, Integer.valueOf(this.syncFlag));
		cv.put(REMARKS, this.remarks);
		// u_date is written but toString below does not print it.
		cv.put(U_DATE, this.u_date);
		return cv.get();
	}

	@Override
	public String toString() {
		return "UserExpense [car_number=" + car_number + ", date=" + date + ", baoyang=" + baoyang + ", maintain=" + maintain + ", insurance="
		        + insurance + ", park=" + park + ", carwash=" + carwash + ", weizhang=" + weizhang + ", other=" + other + ", oil=" + oil + ", month="
		        + month + ", year=" + year + ", feeid=" + feeid + ", type=" + type + ", id=" + id + ", syncFlag=" + syncFlag + ", remarks=" + remarks + "]";
	}

}
