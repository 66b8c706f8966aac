/*
 * Converts between server timestamp strings, epoch milliseconds, Date objects and display strings.
 * Parsing and formatting use SimpleDateFormat with the device's default time zone and locale, so
 * timestamp strings are read as local time. Text after the parsed seconds, such as a fraction, is
 * ignored, because parse(String) need not consume the whole input. The two GetTimeGap overloads
 * build relative labels. They compare the target's calendar fields with the current time and use
 * the hour gap between the two days' midnights.
 */
package com.drarono.autoownershome.autoclub.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间工具类
 * 
 * 
 */
public class Time {
	/**
	 * Shared static formatters used by GetTime2String and GetTimeNoSecond2String. The other
	 * methods create a fresh SimpleDateFormat on each call.
	 */
	private static SimpleDateFormat FULL_DATE_FORMATTER = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	private static SimpleDateFormat FULL_DATE_FORMATTER_NO_SECOND = new SimpleDateFormat(

			"MM-dd HH:mm");
	/**
	 * Wall-clock time in epoch milliseconds.
	 */
	public static long GetCurrentTime()
	{
		return System.currentTimeMillis();
	}
	 
	/**
	 * 将UTC时间字符串转换为"MM-dd HH:mm"格式的字符串
	 * 
	 * @param key
	 * @return
	 */
	public static String GetUTCTimeString(String key) {
		String time = "";

		// A parse failure is only logged, leaving the empty string as the result. Example:
		// "2014-05-06T08:30:00" becomes "05-06 08:30".
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		try {
			Date date = sdf.parse(key);
			sdf = new SimpleDateFormat("MM-dd HH:mm");
			time = sdf.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return time;

	}

	/**
	 * 将UTC时间字符串转换为毫秒数
	 * 
	 * @param key
	 * @return
	 */
	public static long GetStardardTimeString(String key) {
		long time = 0;

		// Returns 0 when parsing fails. The round trip through yyyyMMddHHmmss keeps whole seconds,
		// so the result equals the parsed date's milliseconds.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		try {
			Date date = sdf.parse(key);
			sdf = new SimpleDateFormat("yyyyMMddHHmmss");

			String time_str = sdf.format(date);

			time = sdf.parse(time_str).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return time;

	}

	/**
	 * 将"yyyy-MM-dd HH:mm:ss"格式的时间字符串转换为毫秒数
	 * 
	 * @param key
	 * @return
	 */
	public static long GetMessageStardardTimeString(String key) {
		long time = 0;

		// Same round trip as GetStardardTimeString, but the input has a space instead of 'T'
		// between the date and the time.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date date = sdf.parse(key);
			sdf = new SimpleDateFormat("yyyyMMddHHmmss");

			String time_str = sdf.format(date);

			time = sdf.parse(time_str).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return time;

	}

	/**
	 * 将UTC时间字符串转换为"MM/dd"格式的字符串
	 * 
	 * @param key
	 * @return
	 */
	public static String GetUTCTimeDateString(String key) {
		String time = "";

		// Example: "2014-05-06T08:30:00" gives "05/06". Input that cannot be parsed gives the
		// empty string.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		try {
			Date date = sdf.parse(key);
			sdf = new SimpleDateFormat("MM/dd");
			time = sdf.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return time;

	}

	/**
	 * 把毫秒数转换成时间字符串
	 * 
	 * @param date
	 * @return
	 */
	public static String GetTime2String(long date) {
		String time_str = "";

		// DateFormat.format(Object) accepts a Number and treats it as epoch milliseconds, so the
		// long is boxed and formatted directly.
		time_str = FULL_DATE_FORMATTER.format(date);

		return time_str;

	}

	/**
	 * 把毫秒数转换成时间字符串,没有秒
	 * 
	 * @param date
	 * @return
	 */
	public static String GetTimeNoSecond2String(long date) {
		String time_str = "";

		// Same as above but shows only month, day, hours and minutes, e.g. "05-06 08:30".
		time_str = FULL_DATE_FORMATTER_NO_SECOND.format(date);

		return time_str;

	}

	/**
	 * 把时间字符串转换成时间
	 * 
	 * @param date
	 * @return
	 */
	public static Date GetTime2Date(String date) {
		// Returns null when the string does not match the pattern.
		Date time = null;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			time = sdf.parse(date);

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time;

	}
	
	/**
	 * 把毫秒数转换成时间
	 * 
	 * @param date
	 * @return
	 */
	public static Date GetTime2Date(long date) {
		return new  Date(date);

	}

	/**
	 * 计算时间差
	 * 
	 * @param key
	 * @return
	 */
	public static String GetTimeGap(String key) {
		String t_new = key;
		// Input without 'T' must hold the date in its first 10 characters and have at least 11
		// characters. The character at index 10 is replaced, so "2014-05-06 08:30:00" becomes
		// "2014-05-06T08:30:00".
		if(key.indexOf("T") == -1)
		{
			int start = key.indexOf(".");
			String date = key.substring(0, 10);
			String time = key.substring(11, key.length());
			
			t_new = date + "T" + time;
		}
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

		String mFormatStr = "";

		try {

			Date date = sdf.parse(t_new);

			Calendar nowCalendar = Calendar.getInstance();

			int mNowHourPublish = nowCalendar.get(Calendar.HOUR_OF_DAY);
			int mNowMinutePublish = nowCalendar.get(Calendar.MINUTE);
			int mNowTodayPublish = nowCalendar.get(Calendar.DAY_OF_MONTH);
			int mNowMonthPublish = nowCalendar.get(Calendar.MONTH) + 1;
			int mNowYearPublish = nowCalendar.get(Calendar.YEAR);

			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			int mPostHourPublish = calendar.get(Calendar.HOUR_OF_DAY);
			int mPostMinutePublish = calendar.get(Calendar.MINUTE);
			int mPostTodayPublish = calendar.get(Calendar.DAY_OF_MONTH);
			int mPostMonthPublish = calendar.get(Calendar.MONTH) + 1;
			int mPostYearPublish = calendar.get(Calendar.YEAR);

			long time = nowCalendar.getTime().getTime() - date.getTime();

			// 两个时间各自所在日零点之间相差的小时数
			long zerotime = nowCalendar.getTime().getTime()
					/ (1000 * 60 * 60)
					- mNowHourPublish
					- (date.getTime() / (1000 * 60 * 60) - mPostHourPublish);

			// A time on the same calendar day gives "HH:mm". Midnights exactly 24 hours apart give
			// the yesterday label plus the time. Other dates in the same year give unpadded "M-d",
			// other years "yyyy-M-d", and a parse failure gives the empty string.
			if (mNowYearPublish == mPostYearPublish
					&& mNowMonthPublish == mPostMonthPublish
					&& mNowTodayPublish == mPostTodayPublish)

			{

				mFormatStr = formatInt(mPostHourPublish) + ":"
						+ formatInt(mPostMinutePublish)
						+ "";

			} else {

				// Example: now is 09:00 on the 7th and the post is 22:00 on the 6th, 11 epoch
				// hours earlier. zerotime = (N-9) - (N-11-22) = 24, so the label is yesterday.
				if (zerotime == 24) {
					mFormatStr = "昨天 " + formatInt(mPostHourPublish) + ":"
							+ formatInt(mPostMinutePublish)
							+ "";

				} else if (mNowYearPublish == mPostYearPublish) {

					mFormatStr = mPostMonthPublish + "-" + mPostTodayPublish
							+ "";
				} else if (mNowYearPublish != mPostYearPublish) {

					mFormatStr = mPostYearPublish + "-" + mPostMonthPublish
							+ "-" + mPostTodayPublish + "";
				}

			}

		} catch (ParseException e) {
			e.printStackTrace();
		}

		return mFormatStr;
	}

	/**
	 * 计算时间差
	 * 
	 * @param tartime
	 * @return
	 */
	public static String GetTimeGap(Date tartime) {
		String mFormatStr = null;

		// Tests run in order. Under a minute old or in the future gives the just-now label, under
		// an hour gives whole minutes, and under 12 hours gives whole hours. Next come the same
		// date, then midnights 24 or 48 hours apart. Last come older dates this year with month,
		// day and time, and other years as y/M/d.
		Calendar nowCalendar = Calendar.getInstance();

		int mNowHourPublish = nowCalendar.get(Calendar.HOUR_OF_DAY);
		int mNowMinutePublish = nowCalendar.get(Calendar.MINUTE);
		int mNowTodayPublish = nowCalendar.get(Calendar.DAY_OF_MONTH);
		int mNowMonthPublish = nowCalendar.get(Calendar.MONTH) + 1;
		int mNowYearPublish = nowCalendar.get(Calendar.YEAR);

		Calendar calendar = Calendar.getInstance();
		calendar.setTime(tartime);
		int mPostHourPublish = calendar.get(Calendar.HOUR_OF_DAY);
		int mPostMinutePublish = calendar.get(Calendar.MINUTE);
		int mPostTodayPublish = calendar.get(Calendar.DAY_OF_MONTH);
		int mPostMonthPublish = calendar.get(Calendar.MONTH) + 1;
		int mPostYearPublish = calendar.get(Calendar.YEAR);

		long time = nowCalendar.getTime().getTime() - tartime.getTime();
		// 两个时间各自所在日零点之间相差的小时数
		long zerotime = nowCalendar.getTime().getTime()
				/ (1000 * 60 * 60)
				- mNowHourPublish
				- (tartime.getTime() / (1000 * 60 * 60) - mPostHourPublish);
		// Example: 150 minutes old gives 9000000/3600000 = 2, so the hours label shows 2, because
		// integer division truncates.
		if (time >= 0 && (time / 1000) >= 60) {
			if (time / (1000 * 60) < 60) {
				mFormatStr = time / (1000 * 60) + "分钟前";
			} else if (time / (1000 * 60 * 60) < 12) {
				mFormatStr = time / (1000 * 60 * 60) + "小时前";
			} else if (time / (1000 * 60 * 60) >= 12
					&& mNowYearPublish == mPostYearPublish
					&& mNowMonthPublish == mPostMonthPublish
					&& mNowTodayPublish == mPostTodayPublish) {
				mFormatStr = "今天 " + formatInt(mPostHourPublish) + ":"
						+ formatInt(mPostMinutePublish);
			} else if (zerotime == 24) {
				mFormatStr = "昨天 " + formatInt(mPostHourPublish) + ":"
						+ formatInt(mPostMinutePublish);
			} else if (zerotime == 48) {
				mFormatStr = "前天 " + formatInt(mPostHourPublish) + ":"
						+ formatInt(mPostMinutePublish);
			} else if (mNowYearPublish == mPostYearPublish && zerotime > 48) {
				mFormatStr = mPostMonthPublish + "月" + mPostTodayPublish + "日"
						+ formatInt(mPostHourPublish) + ":"
						+ formatInt(mPostMinutePublish);

			} else if (mNowYearPublish != mPostYearPublish) {
				mFormatStr = mPostYearPublish + "/" + mPostMonthPublish + "/"
						+ mPostTodayPublish;
			}
		} else {
			mFormatStr = "刚刚";
		}
		return mFormatStr;
	}

	/**
	 * Pads to two digits for clock display: 7 gives "07" and 12 stays "12".
	 */
	private static String formatInt(int num) {
		return (num < 10 ? "0" : "") + num;
	}

}
