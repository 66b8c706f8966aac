/*
 * Carries one expense record in the shape exchanged with a server, extending Status. Fields marked
 * @Expose take part when Gson is set to honour that annotation; syncFlag, PrimaryKeyID and uid
 * carry no @Expose and are then left out.
 */
package com.drarono.autoownershome.model;

import com.google.gson.annotations.Expose;
import com.drarono.autoownershome.db.model.Status;

public class SyncUserExpense extends Status {
	/** 车牌号 */
	@Expose
	public String carno;
	/** 记录日期 */
	@Expose
	public String c_date;
	/** 哪个月份 */
	@Expose
	public String m;
	/**
	 * Not documented here; feeid is a String while f_type and o_type are ints.
	 */
	@Expose
	public String feeid;
	/** 记账类型 */
	@Expose
	public int f_type;
	@Expose
	public int o_type;
	/** 备注 */
	@Expose
	public String note;
	/** 同步标记 */
	public int syncFlag;
	/** 更新时间 */
	@Expose
	public String u_date;
	/** 唯一标识符 */
	public String PrimaryKeyID;
	// 用户Uid
	public String uid;

	@Override
	public String toString() {
		// The field note is printed under the label remarks, so log lines use a different word
		// from the field.
		return "SyncUserExpense [carno=" + carno + ", c_date=" + c_date
				+ ", m=" + m + ", feeid=" + feeid + ", f_type=" + f_type
				+ ", o_type=" + o_type + ", remarks=" + note + ", syncFlag="
				+ syncFlag + ", u_date=" + u_date + ", PrimaryKeyID="
				+ PrimaryKeyID + ", uid=" + uid + "]";
	}

}
