/*
 * Static helpers that convert between date strings, Date objects and epoch milliseconds, mostly in
 * the "yyyy-MM-dd" and "yyyy-MM-dd HH:mm:ss" patterns, and that build display texts relative to
 * the current clock. Formatters and calendars are created inside each call and never stored in
 * fields, so calls share no formatter state. A failed SimpleDateFormat.parse is printed and turned
 * into null, 0, false or an empty string, depending on the method, instead of being thrown.
 * getDifferenceDate builds on getFormateDate and getDayTime, getListviewHeaderDate feeds
 * getPostTimeShow and then parseInterval, and getSimpleDate compares against the midnight values
 * from getToday and getYesterToday.
 */
package com.drarono.autoownershome.tool.util;

import android.text.TextUtils;

import com.drarono.autoownershome.tool.ToolBox;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * @Desc: 处理时间的工具类
 */
public class DateUtil {

    /**
     * 当时间中含有T时处理数据
     *
     * @param date
     * @return
     */
    public static String String2Date(String date) {
        // Takes the text before the first "T" as the date and the text between that "T" and the
        // first "." as the time, so "yyyy-MM-ddTHH:mm:ss.SSS" becomes "yyyy-MM-dd HH:mm:ss" and
        // the fraction is dropped; input without "T" is returned unchanged.
        if (date.indexOf("T") != -1) {
            String left = date.substring(0,
                    date.indexOf("T"));
            String right = date.substring(
                    date.indexOf("T") + 1,
                    date.indexOf("."));
            date = left + " " + right;
        }
        return date;
    }

    /**
     * 把一个字符串按照一定格式转为Date
     *
     * @param strDate
     * @param format
     * @return
     */
    public static Date getDateByFormat(String strDate, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // Stays null when parsing fails, so callers get null rather than an exception.
        Date date = null;
        try {
            date = sdf.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static int getWeek() {
        Calendar c = Calendar.getInstance();
        // Calendar numbers Sunday as 1 through Saturday as 7, so the result runs from 0 for Sunday
        // to 6 for Saturday.
        return c.get(Calendar.DAY_OF_WEEK) - 1;
    }

    public static String getDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date());
    }

    public static String getOnlyDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(new Date());
    }

    public static long getDate(String sdate) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date date = sdf.parse(sdate);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A parse failure yields 0 here and in getDateTime below.
        return 0;
    }

    public static long getDateTime(String sdate) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = sdf.parse(sdate);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * @param time 截止日期
     * @return 获取截止日期减当前日期差（日）
     * @Description: 获取当前日期与截止日期的差值（天）
     */
    public static long getDifferenceDate(String time) {
        Date endTimeDate = DateUtil.getFormateDate(time);
        // Positive when the end date's midnight is still ahead of now, negative once it has
        // passed.
        long nowtime = endTimeDate.getTime() - System.currentTimeMillis();
        // Integer division truncates toward zero, so any gap shorter than a full day in either
        // direction gives 0.
        long day = nowtime / 1000 / 60 / 60 / 24;
        // Example: an end date whose midnight is 36 hours ahead gives day = 1, so the result is 3.
        if (nowtime > 0) {
            return (2 + day);
        } else if (-DateUtil.getDayTime() < nowtime && nowtime < 0) {
            return (1 + day);
        } else {
            return -1;
        }
    }

    public static String getFormatDate(String date) {
        if (date == null || date.equals("")) {
            return date;
        }

        String[] dateArr = date.split("/");

        // Fewer than three "/"-separated parts means there is no month and day to pad, so the
        // input comes back as is.
        if (dateArr == null || dateArr.length <= 2) {
            return date;
        }

        String month = dateArr[1];
        String day = dateArr[2];

        // Non-numeric month or day parts throw NumberFormatException from here.
        int monthInt = Integer.parseInt(month);
        int dayInt = Integer.parseInt(day);


        // Example: "year/3/5" becomes "year-03-05"; the separators change from "/" to "-".
        if (monthInt < 10) {
            month = "0" + month;
        }
        if (dayInt < 10) {
            day = "0" + day;
        }

        return dateArr[0] + "-" + month + "-" + day;
    }

    public static String getMonth() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so this string runs from "0" to "11", unlike
        // getCurrentMonth, which adds 1.
        return calendar.get(Calendar.MONTH) + "";

    }

    public static int getCurrentMonth() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.MONTH) + 1;
    }

    public static int getCurrentYear() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR);
    }

    public static String getApplyMonth() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        // Pads to a six-digit yyyyMM value, e.g. month 3 gives the year followed by "03".
        if (month < 10) {
            return year + "0" + month;
        }
        return "" + year + month;
    }

    public static String getMonthDate(String date) {
        String result = "";
        if (!ToolBox.isEmpty(date)) {
            String[] dates = date.split("-");
            // Takes the second and third "-"-separated parts, so "yyyy-MM-dd" gives "MM月dd日"; with
            // fewer parts the result stays empty.
            if (dates.length > 2) {
                result = dates[1] + "月" + dates[2] + "日";
            }
        }
        return result;
    }

    /**
     * 把"yyyy-MM-dd"格式的字符串转为Date，解析失败时返回null
     *
     * @param sdate
     * @return
     */
    public static Date getFormateDate(String sdate) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            return sdf.parse(sdate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 一天的毫秒数
     */
    public static long getDayTime() {
        // 3600000 * 24 is 86,400,000, which fits in an int, so the multiplication does not
        // overflow before boxing.
        return new Long(3600000 * 24);
    }

    /**
     * 判断当前时间是否在配置的更新时间前
     */
    public static boolean isCurrentTimeBeforeConfigedUpdateTime() {
        Calendar current = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();
        // Target is 12:00:00 on day 26 of the current month and year; milliseconds keep the
        // current value.
        calendar.set(Calendar.HOUR_OF_DAY, 12);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.DATE, 26);
        // On the 26th after noon, or on any later day of the month, the result is false.
        if (current.before(calendar)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 日期距今是否已超过三天
     *
     * @param datetime
     * @return
     */
    public static boolean isOverThreeDays(String datetime) {

        try {
            boolean result = false;
            String s = datetime.trim();


            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long now = System.currentTimeMillis();// 当前时间
            long lastDate = sdf.parse(s).getTime();
            // 3 * 24 * 60 * 60 * 1000 is 259,200,000 ms, within int range; exactly three days
            // counts as over.
            if (now - lastDate >= 3 * 24 * 60 * 60 * 1000) {
                result = true;
            }
            return result;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;

    }

    /**
     * 简易时间
     *
     * @param datetime
     * @return
     */
    public static String getSimpleDate(String datetime) {

        String result = "";
        try {
            String postdate = datetime.trim();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long postdatetime = sdf.parse(postdate).getTime();// 帖子时间

            long now = System.currentTimeMillis();// 当前时间

            long time = now - postdatetime;

            Date today = new Date();
            // Both midnights come from the current clock, not from the passed Date.
            long todaytime = getToday(today);
            long yestodaytime = getYesterToday(today);

            // A post less than a minute old, or one dated in the future (negative difference),
            // leaves the result empty.
            if (time / 1000 < 60) {
                // 不足一分钟时不显示
            } else if ((time / 1000 / 60) < 60) {
                // Example: 125 seconds ago gives 125 / 60 = 2, so "2分钟前".
                result = time / 1000 / 60 + "分钟前";
            } else if (postdatetime > todaytime) {
                // For "yyyy-MM-dd HH:mm:ss" the slice from length-8 to length-3 is "HH:mm", shown
                // after the today prefix.
                result = "今日 " + postdate.substring(postdate.length() - 8, postdate.length() - 3);
            } else if (postdatetime > yestodaytime && postdatetime < todaytime) {
                // A post stamped exactly at today's midnight matches neither this branch nor the
                // previous one and falls through to the date-only branch.
                result = "昨日 " + postdate.substring(postdate.length() - 8, postdate.length() - 3);
            } else {
                // Drops the ":ss" tail and keeps the part before the space, i.e. "yyyy-MM-dd".
                result = postdate.substring(0, postdate.length() - 3).split(" ")[0];
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return result;
    }


    /**
     * 获取一条主干列表的listHeadview中显示的时间
     *
     * @return
     */
    public static String getListviewHeaderDate(String datetime) {

        if (TextUtils.isEmpty(datetime)) {
            return "";
        }
        String result = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = sdf.parse(datetime.trim());
            result = getPostTimeShow(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 根据"yyyy-MM-dd HH:mm:ss"格式的时间字符串，转换为date对象
     *
     * @param date
     * @return
     */
    public static Date parseDate(String date) {
        // Strings shorter than 12 characters cannot hold the date plus any time part and yield
        // null.
        if (TextUtils.isEmpty(date) || date.length() < 12) {
            return null;
        }
        // Removes the character at index 10, the space between date and time, to match the pattern
        // below; SimpleDateFormat.parse(String) ignores trailing text, so seconds are dropped and
        // the result is truncated to the minute.
        String fmtDate = date.substring(0, 10) + date.substring(11, date.length());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-ddHH:mm");
        Date date1 = null;
        try {
            date1 = sdf.parse(fmtDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date1;
    }

    /**
     * 时间更新
     *
     * @return
     */
    public static String getPostTimeShow(Date date) {
        String result = "";
        if (date == null) {
            return result;
        }
        result = parseInterval(date);
        return result;
    }

    private static String parseInterval(Date date) {
        String result;
        Date today = new Date();
        long interval = today.getTime() - date.getTime();
        // A future date gives a negative interval and lands here as "刚刚".
        if (interval < 60 * 1000) {
            result = "刚刚";
        } else if (interval < 60 * 1000 * 60) {
            long min = interval / 1000 / 60;
            result = min + "分钟前";
        } else if (interval < 1000 * 60 * 60 * 24) {
            // Example: 150 minutes gives 150 / 60 = 2 hours, so "2小时前".
            result = interval / 1000 / 60 / 60 + "小时前";
        } else {
            // Date.getYear compares calendar years, so anything from an earlier year shows the
            // full date and anything older than a day in the current year shows month and day
            // only.
            if (today.getYear() > date.getYear()) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                result = sdf.format(date);
            } else {
                SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
                result = sdf.format(date);
            }
        }
        return result;
    }

    private static long getToday(Date today) {
        Calendar cal = Calendar.getInstance();
        // Sets the current day to 00:00:00; milliseconds are left from the current time.
        cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), 0, 0, 0);

        return cal.getTimeInMillis();
    }

    private static long getYesterToday(Date today) {
        Calendar cal = Calendar.getInstance();
        cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), 0, 0, 0);

        // Subtracts a fixed 86,400,000 ms from today's midnight.
        return cal.getTimeInMillis() - 3600 * 24 * 1000;
    }


    public static String getDateTimeString() {
        // Compact 14-digit timestamp of now, with no separators.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        return sdf.format(new Date());
    }

    /**
     * 获取一天的开始，结束时间
     */
    public static String[] getDateStartEndTime(String time) {
        String[] startEndArr = new String[2];
        // A parse failure returns null instead of a two-element array.
        Calendar currentDate = new GregorianCalendar();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date;
        try {
            date = format.parse(time);
        } catch (ParseException e1) {
            e1.printStackTrace();
            return null;
        }
        currentDate.setTime(date);
        currentDate.set(Calendar.HOUR_OF_DAY, 0);
        currentDate.set(Calendar.MINUTE, 0);
        currentDate.set(Calendar.SECOND, 0);
        // The start string is captured before the same calendar is moved to 23:59:59, so the order
        // of these steps matters; toLocaleString makes the format depend on the device locale.
        startEndArr[0] = currentDate.getTime().toLocaleString();//还原为日期（0点）
        currentDate.set(Calendar.HOUR_OF_DAY, 23);
        currentDate.set(Calendar.MINUTE, 59);
        currentDate.set(Calendar.SECOND, 59);
        startEndArr[1] = currentDate.getTime().toLocaleString();//还原为日期（23:59:59）

        return startEndArr;
    }

}
