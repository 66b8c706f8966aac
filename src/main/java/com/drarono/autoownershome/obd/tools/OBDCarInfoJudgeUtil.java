/*
 * Static validators for OBD car-info input fields. Each one rejects null or empty input first,
 * then compiles its regular expression on every call and matches the whole value.
 */
package com.drarono.autoownershome.obd.tools;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 用于OBD相关输入框的判断
 * 
 * 
 */
public class OBDCarInfoJudgeUtil {
	/** 车牌号的正则表达式 */
	private static final String PALTE_NUM_REXP = "^[\u4e00-\u9fa5]{1}[A-Z]{1}[A-Z_0-9]{5}$";

	/** 电话号码的正则表达式 */
	private static final String PHONE_NUM_REXP = "^[1][3-8]+\\d{9}";

	/** 底盘号的正则表达式 */
	private static final String CAR_DIPAN_NUM_REXP = "";
	/** 发动机号的正则表达式 */
	private static final String CAR_ENGINE_NUM_REXP = "";

	/**
	 * 判定车牌号
	 * 
	 * @param value
	 * @return
	 */
	public static boolean isPlateNum(String value) {
		if (value == null || "".equals(value)) {
			return false;
		}
		Pattern p = Pattern.compile(PALTE_NUM_REXP);
		Matcher matcher = p.matcher(value);
		return matcher.matches();
	}

	/**
	 * 判定是否手机号
	 * 
	 * @param value
	 * @return
	 */
	public static boolean isPhoneNum(String value) {
		if (value == null || "".equals(value)) {
			return false;
		}
		Pattern p = Pattern.compile(PHONE_NUM_REXP);
		Matcher matcher = p.matcher(value);
		System.out.println("isPhoneNum:" + matcher.matches());
		return matcher.matches();
	}
}
