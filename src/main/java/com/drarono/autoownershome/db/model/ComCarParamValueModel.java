/*
 * Links a car id to one parameter key in the comp_carparam table, one pair per row. Its column
 * names, carid and key, are the same strings CarParamData uses, so these rows line up with
 * parameter rows by those values.
 */
package com.drarono.autoownershome.db.model;

import com.drarono.autoownershome.annotation.Column;
import com.drarono.autoownershome.annotation.Table;

@Table(ComCarParamValueModel.TABLE_COM_CAR)
public class ComCarParamValueModel extends CachedModel
{

	public static final String TABLE_COM_CAR = "comp_carparam";
	public static final String CAR_COM_CARID = "carid";//车型id
	public static final String CAR_COM_KEY = "key";//车型对应的车型参数key

	@Column(CAR_COM_CARID)
	private String carid;
	//车型参数表的中 KEY 字段
	@Column(CAR_COM_KEY)
	private String key;


	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setCarid(String carid)
	{
		this.carid = carid;
	}

	public String getCarid()
	{
		return carid;
	}
}
