/*
 * Holds one user's car record and moves it between a database row and an object. The record covers
 * the plate, model ids and names, insurance contact, owner and login fields, and reminder and sync
 * flags. The Cursor constructor reads each column by the name constants below, and
 * getContentValues puts the same fields back under the same keys. A field added to one of them
 * needs a matching constant and a matching line in the other. The _id column is read into id but
 * not put back, and o_type takes part in neither direction.
 */
package com.drarono.autoownershome.db.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.annotations.Expose;
import com.drarono.autoownershome.annotation.Table;

import java.io.Serializable;

/**
 * 用户车型对象
 */
@Table(UserCarInfo.TABLE_NAME)
public class UserCarInfo extends CachedModel
			implements Serializable {

	/**
	 * Version stamp for Java serialization; changing it makes instances serialized with the old
	 * value fail to deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	public static final String TABLE_NAME = "user_carinfo";

	/**
	 * These values are the column keys used by both the Cursor constructor and getContentValues.
	 * Each must match a column present in the cursor, since getColumnIndex returns -1 for a name
	 * the cursor lacks.
	 */
	public static final String MCARID = "mCarId";
	public static final String SERIALNAME = "serialName";
	public static final String MCARLOC = "mCarLoc";
	public static final String MCARNAME = "mCarName";
	public static final String MSERIALID = "mSerialId";
	public static final String MWEIZHANGCOUNT = "mWeizhangCount";


	public static final String MASTERID = "mMasterId";
	public static final String MCARTRAFF = "mCarTraff";
	public static final String MCARINSURANCETEL = "mCarInsuranceTel";
	public static final String MCARINSURANCETXT = "mCarInsuranceTxt";
	public static final String MCARTYPE = "mCarType";

	public static final String MCARTRAFFENG = "mCarTraffEng";

	public static final String MCARNUMBER = "mCarNumber";
	public static final String MEXPENSE = "mExpense";
	public static final String MUSERCARTYPE = "mUserCarType";
	public static final String ECODE = "ecode";
	public static final String VCODE = "vcode";
	public static final String OWNER = "owner";
	public static final String IDNUM = "idnum";
	public static final String REGCERTCODE = "regcertcode";
	public static final String UNAME = "uname";
	public static final String PWD = "pwd";
	public static final String JINANUNAME = "jinanuname";
	public static final String JINANPWD = "jinanpwd";
	public static final String REMIND = "remind";
	/**
	 * The constant name differs in spelling from its value "tianjinguname"; only the value is used
	 * as the key on both the read and the write side.
	 */
	public static final String TIANJINGUAME = "tianjinguname";
	public static final String TIANJINGPWD = "tianjingpwd";
	/**
	 * The key is all lower case while the field is syncFlag; only the string value matters to the
	 * cursor lookup and the content values.
	 */
	public static final String SYNCFLAG = "syncflag";
	public static final String UDATE = "u_date";
	public static final String NEEDCAP = "needcap";

	/**汽车车牌**/
	@Expose
	public String mCarNumber;
	@Expose
	public String mCarLoc;
	
	@Expose
	public String mCarId;
	
	@Expose
	public String mCarName;
	
	@Expose
	public String mSerialId;
	

	@Expose
	public String mMasterId;
	@Expose
	public String mCarInsuranceTxt;
	@Expose
	public String mCarInsuranceTel;
	@Expose
	public String mCarTraff;
	
	public String mCarTraffEng;
	@Expose
	public String mCarType;
	/**违章数量**/
	public String mWeizhangCount;
	public String getSerialName() {
		return serialName;
	}
	public void setSerialName(String serialName) {
		this.serialName = serialName;
	}

	/**系列名**/
	public String serialName;
	/**是否开启提醒功能**/
	@Expose
	public int remind;
	/**数据同步标示**/
	public int syncFlag = 0;

	/**
	 * o_type is marked for Gson and printed by toString, but neither the Cursor constructor nor
	 * getContentValues handles it, so it is lost on a round trip through the table.
	 */
	@Expose
	public int o_type;
	
	public int getRemind() {
		return remind;
	}
	public void setRemind(int remind) {
		this.remind = remind;
	}
	public int getSyncFlag() {
		return syncFlag;
	}
	public void setSyncFlag(int syncFlag) {
		this.syncFlag = syncFlag;
	}
	public int getO_type() {
		return o_type;
	}
	public void setO_type(int o_type) {
		this.o_type = o_type;
	}
	public String getmCarNumber() {
		return mCarNumber;
	}
	public void setmCarNumber(String mCarNumber) {
		this.mCarNumber = mCarNumber;
	}
	public String getmCarType() {
		return mCarType;
	}
	public void setmCarType(String mCarType) {
		this.mCarType = mCarType;
	}
	public String getmCarLoc() {
		return mCarLoc;
	}
	public void setmCarLoc(String mCarLoc) {
		this.mCarLoc = mCarLoc;
	}
	public String getmCarId() {
		return mCarId;
	}
	public void setmCarId(String mCarId) {
		this.mCarId = mCarId;
	}
	public String getmCarName() {
		return mCarName;
	}
	public void setmCarName(String mCarName) {
		this.mCarName = mCarName;
	}
	public String getmSerialId() {
		return mSerialId;
	}
	public void setmSerialId(String mSerialId) {
		this.mSerialId = mSerialId;
	}

	public String getmMasterId() {
		return mMasterId;
	}
	public void setmMasterId(String mMasterId) {
		this.mMasterId = mMasterId;
	}

	public String getmCarInsuranceTxt() {
		return mCarInsuranceTxt;
	}

	public void setmCarInsuranceTxt(String mCarInsuranceTxt) {
		this.mCarInsuranceTxt = mCarInsuranceTxt;
	}
	
	public String getmCarInsuranceTel() {
		return mCarInsuranceTel;
	}
	public void setmCarInsuranceTel(String mCarInsuranceTel) {
		this.mCarInsuranceTel = mCarInsuranceTel;
	}

	public String getmCarTraff() {
		return mCarTraff;
	}
	public void setmCarTraff(String mCarTraff) {
		this.mCarTraff = mCarTraff;
	}
	public String getmCarTraffEng() {
		return mCarTraffEng;
	}
	public void setmCarTraffEng(String mCarTraffEng) {
		this.mCarTraffEng = mCarTraffEng;
	}
	public String getmWeizhangCount() {
		return mWeizhangCount;
	}
	public void setmWeizhangCount(String mWeizhangCount) {
		this.mWeizhangCount = mWeizhangCount;
	}
	public String getmExpense() {
		return mExpense;
	}
	public void setmExpense(String mExpense) {
		this.mExpense = mExpense;
	}
	public String getmUserCarType() {
		return mUserCarType;
	}
	public void setmUserCarType(String mUserCarType) {
		this.mUserCarType = mUserCarType;
	}

	public String getTianjinguname() {
		return tianjinguname;
	}
	public void setTianjinguname(String tianjinguname) {
		this.tianjinguname = tianjinguname;
	}
	public String getTianjingpwd() {
		return tianjingpwd;
	}
	public void setTianjingpwd(String tianjingpwd) {
		this.tianjingpwd = tianjingpwd;
	}
	public String getEcode() {
		return ecode;
	}
	public void setEcode(String ecode) {
		this.ecode = ecode;
	}
	public String getVcode() {
		return vcode;
	}
	public void setVcode(String vcode) {
		this.vcode = vcode;
	}
	public String getOwner() {
		return owner;
	}
	public void setOwner(String owner) {
		this.owner = owner;
	}
	public String getIdnum() {
		return idnum;
	}
	public void setIdnum(String idnum) {
		this.idnum = idnum;
	}
	public String getRegcertcode() {
		return regcertcode;
	}
	public void setRegcertcode(String regcertcode) {
		this.regcertcode = regcertcode;
	}
	public String getUname() {
		return uname;
	}
	public void setUname(String uname) {
		this.uname = uname;
	}
	public String getPwd() {
		return pwd;
	}
	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getJinanuname() {
		return jinanuname;
	}

	public void setJinanuname(String jinanuname) {
		this.jinanuname = jinanuname;
	}

	public String getJinanpwd() {
		return jinanpwd;
	}

	public void setJinanpwd(String jinanpwd) {
		this.jinanpwd = jinanpwd;
	}

	/**
	 * Declared after the accessors but handled like the other String columns in both the
	 * constructor and getContentValues.
	 */
	public String mExpense;
	@Expose
	public String mUserCarType;

	@Expose
	public String ecode;
	@Expose
	public String vcode;
	@Expose
	public String owner;
	@Expose
	public String idnum;
	@Expose
	public String regcertcode;
	@Expose
	public String uname;
	@Expose
	public String pwd;
	@Expose
	public String jinanuname;

	@Expose
	public String jinanpwd;

	@Expose
	public String tianjinguname;

	@Expose
	public String tianjingpwd;

	/**
	 * Row id read from the "_id" column. getContentValues never puts it, so it is only set from a
	 * cursor or through setId.
	 */
	public String id;
	
	/**
	 * Written and read under the UDATE key "u_date" as a plain String, with no date parsing here.
	 */
	@Expose
	public String u_date;

	/**
	 * Leaves this class's String fields null and its int fields 0 until setters or direct
	 * assignment fill them.
	 */
	public UserCarInfo(){}
	public UserCarInfo(Cursor cursor)
	{
		// The parent constructor runs first with the same cursor. The cursor must already be
		// positioned on the row to read, and this constructor neither moves nor closes it.
		super(cursor);
		mCarNumber = cursor.getString(cursor.getColumnIndex(MCARNUMBER));
		mCarLoc = cursor.getString(cursor.getColumnIndex(MCARLOC));
		mCarId = cursor.getString(cursor.getColumnIndex(MCARID));
		mCarName = cursor.getString(cursor.getColumnIndex(MCARNAME));
		mSerialId = cursor.getString(cursor.getColumnIndex(MSERIALID));
		mMasterId = cursor.getString(cursor.getColumnIndex(MASTERID));
		serialName = cursor.getString(cursor.getColumnIndex(SERIALNAME));
		mCarInsuranceTel = cursor.getString(cursor.getColumnIndex(MCARINSURANCETEL));
		mCarInsuranceTxt = cursor.getString(cursor.getColumnIndex(MCARINSURANCETXT));
		mCarTraff = cursor.getString(cursor.getColumnIndex(MCARTRAFF));
		mCarTraffEng = cursor.getString(cursor.getColumnIndex(MCARTRAFFENG));
		mWeizhangCount = cursor.getString(cursor.getColumnIndex(MWEIZHANGCOUNT));
		mCarType = cursor.getString(cursor.getColumnIndex(MCARTYPE));

		mExpense = cursor.getString(cursor.getColumnIndex(MEXPENSE));
		mUserCarType = cursor.getString(cursor.getColumnIndex(MUSERCARTYPE));
		ecode = cursor.getString(cursor.getColumnIndex(ECODE));
		vcode = cursor.getString(cursor.getColumnIndex(VCODE));
		owner = cursor.getString(cursor.getColumnIndex(OWNER));
		idnum = cursor.getString(cursor.getColumnIndex(IDNUM));
		regcertcode = cursor.getString(cursor.getColumnIndex(REGCERTCODE));
		uname = cursor.getString(cursor.getColumnIndex(UNAME));
		pwd = cursor.getString(cursor.getColumnIndex(PWD));

		tianjinguname = cursor.getString(cursor.getColumnIndex(TIANJINGUAME));
		tianjingpwd = cursor.getString(cursor.getColumnIndex(TIANJINGPWD));

		jinanuname = cursor.getString(cursor.getColumnIndex(JINANUNAME));
		jinanpwd = cursor.getString(cursor.getColumnIndex(JINANPWD));

		// The row id is looked up by the literal "_id" rather than a constant, and it is the only
		// column read here that getContentValues leaves out.
		id = cursor.getString(cursor.getColumnIndex("_id"));
		// remind and syncFlag are the only columns read as ints; every other one, including
		// mWeizhangCount and mExpense, is read as a String.
		remind = cursor.getInt(cursor.getColumnIndex(REMIND));
		syncFlag = cursor.getInt(cursor.getColumnIndex(SYNCFLAG));
		u_date= cursor.getString(cursor.getColumnIndex(UDATE));
	}
	
	@Override
	public String getId() 
	{
		// Returns the "_id" value read by the Cursor constructor, or whatever setId stored last.
		return id;
	}

	@Override
	public void setId(String id) 
	{
		this.id = id;
	}
	
	@Override
	public ContentValues getContentValues()
	{
		// Puts the same keys the Cursor constructor reads, except "_id". Values written here can
		// therefore be read back by that constructor into the same fields.
		CV cv = new CV();
		cv.put(MCARNUMBER, mCarNumber);
		cv.put(MCARLOC,mCarLoc);
		cv.put(MCARID, mCarId);
		cv.put(MCARNAME, mCarName);
		cv.put(MSERIALID, mSerialId);
		cv.put(MASTERID, mMasterId);
		cv.put(SERIALNAME,serialName);
		cv.put(MCARINSURANCETEL, mCarInsuranceTel);
		cv.put(MCARINSURANCETXT, mCarInsuranceTxt);
		cv.put(MCARTRAFF, mCarTraff);
		cv.put(MCARTYPE, mCarType);
		cv.put(MCARTRAFFENG, mCarTraffEng);
		cv.put(MWEIZHANGCOUNT, mWeizhangCount);
		cv.put(MEXPENSE, mExpense);
		cv.put(MUSERCARTYPE, mUserCarType);
		cv.put(ECODE, ecode);
		cv.put(VCODE, vcode);
		cv.put(OWNER, owner);
		cv.put(JINANUNAME, jinanuname);
		cv.put(JINANPWD, jinanpwd);
		cv.put(IDNUM, idnum);
		cv.put(UNAME, uname);
		cv.put(PWD, pwd);
		cv.put(REGCERTCODE, regcertcode);
		cv.put(TIANJINGUAME, tianjinguname);
		cv.put(TIANJINGPWD, tianjingpwd);
		// The int fields are boxed explicitly, so a remind or syncFlag of 0 is still put as a
		// value.
		cv.put(REMIND, Integer.valueOf(remind));
		cv.put(SYNCFLAG, Integer.valueOf(syncFlag));
		cv.put(UDATE, u_date);
		return cv.get();
	}

	/**
	 * Hashes the plate (location and number) and the two insurance fields, matching equals.
	 */
	@Override
	public int hashCode()
	{
		final int prime = 31;
		// Worked example with all four fields null: the steps give 31, 961, 29791 and finally
		// 923521. The order of fields changes the hash value but not equality.
		int result = prime + ((mCarInsuranceTel == null) ? 0 : mCarInsuranceTel
				.hashCode());
		result = prime * result
				+ (mCarInsuranceTxt == null ? 0 : mCarInsuranceTxt.hashCode());
		result = prime * result + (mCarLoc == null ? 0 : mCarLoc.hashCode());
		result = prime * result + (mCarNumber == null ? 0 : mCarNumber.hashCode());
		return result;
	}

	/**
	 * Equal cars have the same plate (location and number, the key CarSettingActivity checks) and the
	 * same insurance phone and text, so cars with different plates never compare equal.
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class comparison means an instance of a subclass never equals a plain UserCarInfo,
		// even with the same plate and insurance fields.
		if (getClass() != obj.getClass())
			return false;
		UserCarInfo other = (UserCarInfo) obj;
		// A null field matches only a null field in the other object. Ids, names, login fields and
		// flags take no part in the comparison.
		if (mCarInsuranceTel == null)
		{
			if (other.mCarInsuranceTel != null)
				return false;
		}
		else if (!mCarInsuranceTel.equals(other.mCarInsuranceTel))
			return false;
		if (mCarInsuranceTxt == null)
		{
			if (other.mCarInsuranceTxt != null)
				return false;
		}
		else if (!mCarInsuranceTxt.equals(other.mCarInsuranceTxt))
			return false;
		if (mCarLoc == null ? other.mCarLoc != null : !mCarLoc.equals(other.mCarLoc))
			return false;
		if (mCarNumber == null ? other.mCarNumber != null : !mCarNumber.equals(other.mCarNumber))
			return false;
		return true;
	}
	@Override
	public String toString() {
		// Lists every field of this class, including id and o_type, neither of which
		// getContentValues writes.
		return "UserCarInfo [mCarNumber=" + mCarNumber + ", mCarType="
				+ mCarType + ", mCarLoc=" + mCarLoc + ", mCarId=" + mCarId
				+ ", mCarName=" + mCarName + ", mSerialId=" + mSerialId
				+ ", mMasterId=" + mMasterId + ", serialName=" + serialName
				+ ", mCarInsuranceTxt=" + mCarInsuranceTxt
				+ ", mCarInsuranceTel=" + mCarInsuranceTel + ", mCarTraff="
				+ mCarTraff + ", mCarTraffEng=" + mCarTraffEng
				+ ", mWeizhangCount=" + mWeizhangCount + ", mExpense="
				+ mExpense + ", mUserCarType=" + mUserCarType + ", ecode="
				+ ecode + ", vcode=" + vcode + ", owner=" + owner + ", idnum="
				+ idnum + ", regcertcode=" + regcertcode + ", uname=" + uname
				+ ", pwd=" + pwd + ", jinanuname=" + jinanuname
				+ ", jinanpwd=" + jinanpwd + ", tianjinguname=" + tianjinguname
				+ ", tianjingpwd=" + tianjingpwd + ", id=" + id + ", remind="
				+ remind + ", syncFlag=" + syncFlag + ", o_type=" + o_type
				+ ", u_date=" + u_date + "]";
	}

}
