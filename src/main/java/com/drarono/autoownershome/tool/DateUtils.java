/*
 * Static helpers, mostly for dates: they decide whether cached list data is stale by comparing a
 * stored millisecond timestamp with the clock (a 24-hour rule and a same-month rule), parse server
 * date strings into millis or into relative Chinese labels, and return calendar values such as the
 * current month or weekday. A few UI helpers sit alongside: opening a URL in a browser, showing or
 * dismissing a dialog only while its activity is not finishing, the screen scale factor, and a
 * network-error toast. The date methods build their own Calendar or SimpleDateFormat on each call,
 * so they share no state.
 */
package com.drarono.autoownershome.tool;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.db.model.CachedModel;
import com.drarono.autoownershome.db.model.UserQuestModel;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DateUtils {
	
	/**
	 * 列表是否过期
	 *
	 * @param list
	 * @return
	 */
	public static boolean isListDepreCatedToDay(List<UserQuestModel> list) {
		// An empty list counts as expired; otherwise only the first item's update time decides for
		// the whole list.
		if (ListUtils.isEmpty(list)) {
			return true;
		} else {
			String mills = list.get(0).getUpdateTime();
			return isDepreCatedToDay(mills);
		}
	}
	/**
	 * 判断是否是当天数据，24小时过期
	 *
	 * @param timeMills
	 *            数据存入数据库时的时间
	 * @return 如果当前时间距离timeMills在24小时以内返回false; 否则返回true;
	 */
	public static boolean isDepreCatedToDay(String timeMills) {
		// Starts as expired, so an empty or non-numeric timestamp (NumberFormatException is
		// swallowed) reports stale data.
		boolean result = true;

		if (!TextUtils.isEmpty(timeMills)) {
			try {
				Long mills = Long.valueOf(timeMills);
				// Stored 1,000 and now 86,400,999 gives a difference of 86,399,999, under one day,
				// so false; one millisecond later it is true. A timestamp in the future gives a
				// negative difference and so false.
				result = System.currentTimeMillis() - mills < 24 * 60 * 60 * 1000 ? false
						: true;
			} catch (NumberFormatException e) {
			}
		}
		return result;
	}
	/**
	 * 服务器传过来的时间
	 *
	 * @return
	 */
	public static String getDateTime(String datetime, boolean isNormal) {
		// 由于服务器可能发布两个空格的情况，所以在这里去除多余空格
		datetime = datetime.replaceAll("  +", " ").replaceAll("\u00A0", " "); // 把多个空格转成单个空格并把不能被split的不间断空格(id=160)转为普通空格
		// A null datetime already failed above, outside the try. The parser is chosen only by
		// length: 19 characters means seconds are present, 16 means minutes only, e.g. "2013-05-01
		// 08:30". Any other length leaves sdf null, and the exception is caught, so "" is
		// returned.
		String mFormatStr = "";
		String mFormatS="yyyy-MM-dd HH:mm:ss";
		String mFormat="yyyy-MM-dd HH:mm";
		SimpleDateFormat sdf = null;
		if (datetime.length() == mFormatS.length()) {
			sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.getDefault());
		}
		if (datetime.length() == mFormat.length()) {
			sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm",Locale.getDefault());
		}
		try {
			// The label may still be null if getFormattedDate finds no matching branch.
			Date mPushplishTime = sdf.parse(datetime);
			// 日期格式化
			mFormatStr = getFormattedDate(mPushplishTime, isNormal);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mFormatStr;
	}

	/**
	 * @param today
	 */
	private static int getYear(Date today) {
		Calendar curnet = Calendar.getInstance();
		curnet.setTime(today);
		return curnet.get(Calendar.YEAR);
	}

	/**
	 * 服务器传过来的时间,转成毫秒数
	 *
	 */
	public static long getDateMills(String datetime) {
		// 由于服务器可能发布两个空格的情况，所以在这里去除多余空格
		datetime = datetime.replaceAll("  +", " ").replaceAll("\u00A0", " "); // 把多个空格转成单个空格并把不能被split的不间断空格(id=160)转为普通空格

		String mFormatS="yyyy-MM-dd HH:mm:ss";
		String mFormat="yyyy-MM-dd HH:mm";
		SimpleDateFormat sdf = null;
		if (datetime.length() == mFormatS.length()) {
			sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.getDefault());
		}
		if (datetime.length() == mFormat.length()) {
			sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm",Locale.getDefault());
		}
		try {
			Date mPushplishTime = sdf.parse(datetime);
			return mPushplishTime.getTime();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// -1 marks a length or parse failure, the same way getDateTime returns "".
		return -1;
	}

	private static String getFormattedDate(Date pushplishTime, boolean isNormal) {
		Calendar nowCalendar = Calendar.getInstance();
		int mNowHourPublish = nowCalendar.get(Calendar.HOUR_OF_DAY);
		int mNowMinutePublish = nowCalendar.get(Calendar.MINUTE);
		int mNowTodayPublish = nowCalendar.get(Calendar.DATE);
		int mNowMonthPublish = nowCalendar.get(Calendar.MONTH) + 1;
		int mNowYearPublish = nowCalendar.get(Calendar.YEAR);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(pushplishTime);
		int mPostHourPublish = calendar.get(Calendar.HOUR_OF_DAY);
		int mPostMinutePublish = calendar.get(Calendar.MINUTE);
		int mPostTodayPublish = calendar.get(Calendar.DATE);
		int mPostMonthPublish = calendar.get(Calendar.MONTH) + 1;
		int mPostYearPublish = calendar.get(Calendar.YEAR);
		long time = nowCalendar.getTime().getTime()
				- pushplishTime.getTime();
		// Subtracting each hour-of-day from its hours-since-epoch count gives the start hour of
		// each local day, so the difference is 24 for yesterday and 48 for the day before. For
		// example, now 05-03 10:00 and post 05-02 20:00 give time 14 h and zeroTime 24, so the
		// label is "昨天 20:00".
		long zeroTime = nowCalendar.getTime().getTime() / 3600000
				- mNowHourPublish
				- (pushplishTime.getTime() / 3600000 - mPostHourPublish);

		String mFormatStr = null;
		// Future times and anything under 60 seconds both read as "刚刚". Under 12 hours, a relative
		// hour count is used even across midnight: post 23:00, now 01:00 gives "2小时前".
		if (time < 0 || time / 1000 < 60) {
			// 一分钟以内都是 刚刚
			mFormatStr = ("刚刚");
		} else {
			if ((time / 60000) < 60) {// 一小时以内发布
				mFormatStr = (time / 60000) + "分钟前";
			} else if ((time / 3600000) < 12) {// 12小时以内发布
				mFormatStr = (time / 3600000) + "小时前";
			} else if (((time / 3600000) >= 12)
					&& (mNowYearPublish == mPostYearPublish)
					&& (mNowMonthPublish == mPostMonthPublish)
					&& (mNowTodayPublish == mPostTodayPublish)) {// 今天发布
				mFormatStr = "今天 " + formatInt(mPostHourPublish) + ":"
						+ formatInt(mPostMinutePublish);
			}else if (zeroTime == 24) {// 昨天发布
				mFormatStr = "昨天 " + formatInt(mPostHourPublish) + ":"
						+ formatInt(mPostMinutePublish);
			} else if (zeroTime == 48) {// 前天发布
				mFormatStr = "前天 " + formatInt(mPostHourPublish) + ":"
						+ formatInt(mPostMinutePublish);
			} else if ((mNowYearPublish == mPostYearPublish) && (zeroTime > 48)) {// 同年发布
				mFormatStr = (mPostMonthPublish) + "月" + (mPostTodayPublish) + "日  " + formatInt(mPostHourPublish) + ":"
						+ formatInt(mPostMinutePublish);
			} else if (mNowYearPublish != mPostYearPublish) {// 不同年发布
				mFormatStr = mPostYearPublish + "/" + (mPostMonthPublish) + "/"
						+ (mPostTodayPublish);
			}
		}
		return mFormatStr;
	}

	/**
	 * Pads to two digits, e.g. 7 becomes "07" and 12 stays "12".
	 */
	private static String formatInt(int value) {
		return (value < 10 ? "0" : "") + value;
	}

	/**
	 * @param today
	 */
	private static long getToday(Date today) {
		// Builds local midnight of the current date by resetting hour, minute and second on a
		// fresh Calendar.
		Calendar current = Calendar.getInstance();
		current.set(current.get(Calendar.YEAR), current.get(Calendar.MONTH),
				current.get(Calendar.DATE), 0, 0, 0);
		return current.getTimeInMillis();
	}

	/**
	 * @param today
	 */
	private static long getYesterToday(Date today) {
		// Today's midnight minus 86,400,000 ms.
		Calendar current = Calendar.getInstance();
		current.set(current.get(Calendar.YEAR), current.get(Calendar.MONTH),
				current.get(Calendar.DATE), 0, 0, 0);
		return current.getTimeInMillis() - 24 * 60 * 60 * 1000;
	}

	/**
	 * @param today
	 */
	private static long getBeforeYesterToday(Date today) {
		Calendar current = Calendar.getInstance();
		current.set(current.get(Calendar.YEAR), current.get(Calendar.MONTH),
				current.get(Calendar.DATE), 0, 0, 0);
		return current.getTimeInMillis() - 2 * 24 * 60 * 60 * 1000;
	}

	/**
	 * 启动浏览器
	 *
	 * @param context
	 * @param url
	 */
	public static void getBrowser(Context context, String url) {
		try {
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			Uri content_url = Uri.parse(url);
			intent.setData(content_url);
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void dismissDialog(Activity activity,Dialog dialog) {
	    // Checking isFinishing keeps the window call away from an activity that is going away.
	    if (dialog != null && dialog.isShowing() && !activity.isFinishing()) {
	        dialog.dismiss();
	    }
	}

	public static void showDialog(Activity activity,Dialog dialog) {
	    if (dialog != null && !dialog.isShowing() && !activity.isFinishing()) {
	        dialog.show();
	    }
	}

	public static float getScale(Context context) {
	    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
	    // densityDpi relative to the 160 dpi baseline, so 320 dpi gives 2.0.
	    return metrics.densityDpi/160.0f;
	}

    public static long getDayTime(){
    	
    	// 86,400,000 ms; getDifferenceDate uses it as the one-day window.
    	return 24 * 60 * 60 * 1000;
    }

	public static void getDataExceptionToast(Context context) {
		Toast.makeText(context.getApplicationContext(),
				R.string.comm_net_error,
				Toast.LENGTH_LONG).show();
	}
	/**
	 * 数据申请月
	 * @return
	 */
	public static String getApplyMonth(){
		Calendar calendar = Calendar.getInstance();

		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;

		// Produces yyyyMM, e.g. year 2013 and month 5 give "201305", while month 11 gives
		// "201311".
		if(month < 10){
			return year + "0" + month;
		}
		else{
			return "" + year + month;
		}
	}

	/**
	 * 第几周，星期日是第0周
	 * @return
	 */
	public static  int getWeek(){
		Calendar calendar = Calendar.getInstance();
		// DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so the result is 0 to 6.
		return calendar.get(Calendar.DAY_OF_WEEK) - 1;
	}
	/**
	 * 获取系统时间
	 */
	public static String getDate() {
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm",Locale.getDefault());
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		return formatter.format(curDate);

	}

	/**
	 * Yields local midnight of the given yyyy-MM-dd date, or 0 when it does not parse.
	 */
	public static long getDate(String sdate) {
		long millSec = 0;
		SimpleDateFormat sdf;
		try {
			sdf = new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
			Date date = sdf.parse(sdate);
			millSec = date.getTime();
			return millSec;
		} catch (ParseException e) {
			e.printStackTrace();
			return 0;
		}
	}
	
	public static Date getFormateDate(String sdate) {
		SimpleDateFormat sdf;
		try {
			sdf = new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
			return sdf.parse(sdate);
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** 
	 * 和今天时间比较，返回日期差
	 * @param time yyyy-MM-dd
	 * @return
	 */
	public static long getDifferenceDate(String time) {
		// A date that does not parse makes endTimeDate null, so the next line throws
		// NullPointerException.
		Date endTimeDate = DateUtils.getFormateDate(time);		
		long nowtime=endTimeDate.getTime() - System.currentTimeMillis();
		// Day is whole days remaining, truncated toward zero. End date tomorrow with now at today
		// 10:00 gives 14 h, so day 0 and the result 2. End date today at 10:00 gives -10 h, inside
		// the one-day window, so the result is 1. Anything older, or exactly zero, gives -1.
		long day=nowtime/1000/60/60/24;
		if(nowtime > 0){
			return 2+day;
		}else if( -DateUtils.getDayTime() < nowtime && nowtime < 0){// 处于活动日期
			return 1+day;
		}
		return -1;
	}

	/* 
	 * 日期格式化
	 * 参数，服务器传入的时间
	 * 返回：格式化后的时间
	 * */
	public static String getFormatDate(String date) {
		if (date == null || date.equals(""))
			return date;
		// Input is expected as y/m/d; fewer than three parts, or null and empty input, come back
		// unchanged. The output uses the parsed ints, so "2013/05/07" becomes "2013-5-7".
		// Non-numeric parts throw NumberFormatException.
		String[] dateArr = date.split("/");
		if (dateArr == null || dateArr.length <= 2)
			return date;
		String monthStr = dateArr[1];
		String dayStr = dateArr[2];
		int month = Integer.parseInt(monthStr);
		int day = Integer.parseInt(dayStr);
		if (month < 10) {
			monthStr = "0" + monthStr;
		}
		if (day < 10) {
			dayStr = "0" + dayStr;
		}
		return dateArr[0] + "-" + month + "-" + day;
	} 
	
	/**
	 * 返回月份
	 */
	public static String getMonth() {
		Calendar calendar = Calendar.getInstance();
		// Calendar.MONTH is zero-based, so May gives "4", unlike getCurrentMonth, which adds one.
		return calendar.get(Calendar.MONTH) + "";
	}

    public static  int getCurrentMonth() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.MONTH) + 1;
    }

    public static boolean isCurrentTimeBeforeConfigedUpdateTime() {
        Calendar now = Calendar.getInstance();
        Calendar maxDate = Calendar.getInstance();
        // The deadline is 12:00:00 on the 26th of the current month, with milliseconds left from
        // now, so the result is true before that point.
        maxDate.set(Calendar.HOUR_OF_DAY, 12);
        maxDate.set(Calendar.MINUTE, 0);
        maxDate.set(Calendar.SECOND, 0);
        maxDate.set(Calendar.DAY_OF_MONTH, 26);
        return now.before(maxDate);
    }
    
    /**
     * 判断是否是本月数据，不同月份即过期
     *
     * @param timeMills
     *            数据存入数据库时的时间
     * @return 如果timeMills与当前时间在同年同月返回false; 否则返回true;
     */
    private static boolean isDepreCated4Month(String timeMills) {
        boolean result = true;

        if (!TextUtils.isEmpty(timeMills)) {
            try {
                Long mills = Long.valueOf(timeMills);
                // Date.getYear counts from 1900 and getMonth from 0, both in local time. Comparing
                // both fields means the same month in another year still counts as expired.
                int currentMonth = (new Date(System.currentTimeMillis())).getMonth();
                int currentYear = (new Date(System.currentTimeMillis())).getYear();
                int lastUpdateMonth = (new Date(mills)).getMonth();
                int lastUpdateYear = (new Date(mills)).getYear();
                if (currentMonth == lastUpdateMonth && currentYear == lastUpdateYear) {
                   return false;
                }else {
                   return true;
                }
            } catch (NumberFormatException e) {
                result = true;
            }
        }
        return result;
    }
    
    /**
     * 列表是否过期
     *
     * @param list
     * @return
     */
    public static boolean isListDepreCated4Month(List<? extends CachedModel> list) {
        boolean result = true;

        // As with the 24-hour check, an empty list is expired and only the first item's update
        // time is read.
        if (!ListUtils.isEmpty(list)) {
            String mills = list.get(0).getUpdateTime();
            result = isDepreCated4Month(mills);
        } else {
            result = true;
        }
        return result;
    }

    /**
     * 日期格式转换
     * @param fromTime "yyyy-MM-dd hh:mm:ss"
     * @param toTime   "yyyy/MM/dd"
     * @return
     */
    public static String StrToDate(String fromTime,String toTime,String time) {
    	if(TextUtils.isEmpty(fromTime) || TextUtils.isEmpty(toTime) || TextUtils.isEmpty(time)){
    		return null;
    	}
    	// Both patterns use the default locale. An invalid pattern throws
    	// IllegalArgumentException, while a parse failure returns the input time unchanged.
    	DateFormat d1 = new SimpleDateFormat(fromTime);
    	DateFormat d2 = new SimpleDateFormat(toTime);    	
    	try {    		
    		Date date = d1.parse(time);
    		time= d2.format(date);
    		// One leading zero is dropped after formatting, e.g. a "MM/dd" result of "05/07"
    		// becomes "5/07".
    		if (time.length() > 0 && "0".equals(time.substring(0, 1))) {
				time = time.substring(1, time.length());
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time;
    }

}
