/*
 * Decides whether the signed-in user may sign in again on the current calendar day. keepSignIn
 * stores a sign-in time in the private "signin" file, keyed by the user id read from
 * PreferenceTool's "uid" entry. isCanSignIn reads that time back and compares its year, month and
 * day-of-month with the device clock, and clear wipes the file. countLoginUser applies the same
 * comparison to the "user_login_time" value held in PreferenceTool.
 */
package com.drarono.autoownershome.utils.preferencetool;

import android.content.Context;
import android.content.SharedPreferences;

import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.PreferenceTool;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SignInUtil {
	private static final String PREFERENCES_NAME = "signin";
	
	
	/**
	 * @param context
	 * @param currTime 
	 */
	public static void keepSignIn(Context context,String currTime){
		 SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		
		// Entries are keyed per user, so each uid keeps its own last sign-in time in the same
		// file.
		String id = PreferenceTool.get("uid");
		// The device time is the value kept when currTime is null or does not parse.
		long time = System.currentTimeMillis();
		try {
			// A failed parse makes strToDateLong throw, which lands in the catch and leaves time
			// at the device clock.
			time = strToDateLong(currTime);
			Logger.i("signin", "parse date succees  is currTime="+currTime);
		}catch (Exception e){
			Logger.e("signin", "parse date fail currTime="+currTime);
			e.printStackTrace();
		}
		SharedPreferences.Editor editor = pref.edit();
		editor.putLong(id, time);
		editor.commit();
	}

	private static long strToDateLong(String strDate) {
		// The pattern expects a no-break space (U+00A0) between the date and the time.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd\u00a0HH:mm:ss");
		ParsePosition pos = new ParsePosition(0);
		Date strtodate = formatter.parse(strDate, pos);
		// parse returns null instead of throwing when the text does not match, so getTime throws
		// NullPointerException here, and keepSignIn catches it. Parsing starts at index 0, and any
		// text after the match is ignored.
		return strtodate.getTime();
	}
	
	/**
	 * @param context
	 * @return
	 */
	public static boolean isCanSignIn(Context context) {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		String id = PreferenceTool.get("uid");
		
		// A missing entry reads as 0, the epoch, so a user with no stored sign-in falls in an
		// earlier year and gets true.
		long signInTime = pref.getLong(id, 0);
		Logger.i("signin", "sign in=="+signInTime);
		
		Calendar currCalendar = Calendar.getInstance();

		currCalendar.setTimeInMillis(System.currentTimeMillis());
		
		Calendar signInCalendar = Calendar.getInstance();
		signInCalendar.setTimeInMillis(signInTime);

		// 年
		int signInYear = signInCalendar.get(Calendar.YEAR);
		// 月
		int signInMonth = signInCalendar.get(Calendar.MONTH);
		// 日
		int signInDay = signInCalendar.get(Calendar.DAY_OF_MONTH);
		
		int currYear = currCalendar.get(Calendar.YEAR);
		// 月
		int currMonth = currCalendar.get(Calendar.MONTH);
		// 日
		int currDay = currCalendar.get(Calendar.DAY_OF_MONTH);
		
		Logger.i("signin", "sign in year =="+signInYear+" signInMonth="+signInMonth+" signInDay=="+signInDay);
		Logger.i("signin", "curt in year =="+currYear+" signInMonth="+currMonth+" signInDay=="+currDay);
		
		// The check tests the year, then the month, then the day, each only for being smaller. A
		// later field is reached only when the earlier one is not smaller. Example: with the same
		// year and month index 5 on both sides, a stored day of 9 against a current day of 10
		// gives true, and equal days give false.
		return signInYear<currYear?true:signInMonth<currMonth?true:signInDay<currDay;
	}
	
	public static void clear(Context context) {
		Logger.i("signin", "clear sign in");
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.clear();
        editor.commit();
	}
	
	/**
	 * 同上  单独给计数使用
	 * @param context
	 * @return
	 */
	public static boolean countLoginUser(Context context) {
		// A default of 0, the epoch, makes a login that was never recorded read as an earlier year
		// and return true; nothing in this class writes this key.
		long countLogin = PreferenceTool.get("user_login_time", 0L);
		
		Calendar currCalendar = Calendar.getInstance();

		currCalendar.setTimeInMillis(System.currentTimeMillis());
		
		Calendar signInCalendar = Calendar.getInstance();
		signInCalendar.setTimeInMillis(countLogin);

		// 年
		int signInYear = signInCalendar.get(Calendar.YEAR);
		// 月
		int signInMonth = signInCalendar.get(Calendar.MONTH);
		// 日
		int signInDay = signInCalendar.get(Calendar.DAY_OF_MONTH);
		
		int currYear = currCalendar.get(Calendar.YEAR);
		// 月
		int currMonth = currCalendar.get(Calendar.MONTH);
		// 日
		int currDay = currCalendar.get(Calendar.DAY_OF_MONTH);
		return signInYear<currYear?true:signInMonth<currMonth?true:signInDay<currDay;
	}
}
