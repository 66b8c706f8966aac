package com.drarono.autoownershome.widget;

import java.util.Date;

/**
 * onDateChange carries output and display strings plus an id; onDateSet carries the chosen Date.
 */
public interface OnDateSetListener {

	/**
	 * 
	 * @param theDate 输出日期
	 * @param showdate 显示日期
	 * @param id 设置的日期ID
	 */
	void onDateChange(String theDate, String showdate, int id);

	/**
	 * 选择时间事件
	 * 
	 * @param theDate
	 */
	void onDateSet(Date theDate);

}
