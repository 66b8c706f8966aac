package com.drarono.autoownershome.model;

/**
 * Description ： 获取参与中签统计（按城市）
 */

public class ApplyNumberCity {
	public String CityID; // 城市ID
	public String CityName; // 城市名称
	public long Total; // 申请人数
	public long HitCount; // 中签人数
	public String Uptime; // 更新时间
	/**
	 * Kept as float, while Total and HitCount are long counts.
	 */
	public float HitRate; // 倍率
	public String NumberID;
	// 号码ID
	public int NumberIdLength;// 号码ID长度
}
