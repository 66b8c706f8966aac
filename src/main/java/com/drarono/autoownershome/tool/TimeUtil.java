/*
 * Parses, formats and ages timestamps for display and for deciding when cached data needs a
 * refresh. Post dates given as text are cleaned of repeated and non-breaking spaces, matched to a
 * SimpleDateFormat pattern by their length, parsed, and handed to the relative formatters. Those
 * formatters compare the post's local calendar fields and day offset with the current time to
 * choose labels such as 今天, 昨天 or x分钟前. Cached lists are judged only by the update time string of
 * their first CachedModel, read as epoch milliseconds and compared with the clock against spans of
 * minutes, hours, a day or a calendar month. Two static formatters are shared by every caller.
 */
package com.drarono.autoownershome.tool;

import android.text.TextUtils;

import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.db.model.CachedModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 时间的工具类
 *
 */
public class TimeUtil {

    private static final String TAG = TimeUtil.class.getSimpleName();

    /**
     * Spans in milliseconds used by the expiry checks; the L suffixes keep each product in long
     * arithmetic, e.g. one week is 604,800,000.
     */
    public static final long FIVE_MINUTES_MILLS = 5 * 60L * 1000L;// 5分钟
    public static final long TWO_HOUR_MILLS = 2L * 60L * 60L * 1000L;// 2小时
    public static final long DAY_MILLS = 24L * 60L * 60L * 1000L;// 24小时
    public static final long WEEK_MILLS = 7L * 24L * 60L * 60L * 1000L;// 1周

    /**
     * One instance shared by every formatShortly call, using the default locale and time zone.
     */
    private static final SimpleDateFormat SHORT_DATE_FORMATTER = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Created on the first format call and reused by every later call.
     */
    private static SimpleDateFormat FULL_DATE_FORMATTER = null;

    /**
     * 获取 yyyy-MM-dd HH:mm:ss
     *
     * @param date
     * @return
     */
    public static String format(long date) {

        if (FULL_DATE_FORMATTER == null) {
            FULL_DATE_FORMATTER = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }
        return FULL_DATE_FORMATTER.format(date);

    }

    /**
     * 获取 yyyy-MM-dd
     *
     * @param date
     * @return
     */
    public static String formatShortly(long date) {
        // Stays empty if formatting throws.
        String result = "";
        try {
            result = SHORT_DATE_FORMATTER.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 【Method】发布内容时间处理，显示"今天"、"昨天"或 年-月-日
     *
     * @param datetime
     * @return
     */
    public static String getDateTime(String datetime) {
        if (datetime == null) {
            return "";
        }
        // Collapses each run of two or more spaces into one, then turns non-breaking spaces into
        // plain ones, so a yyyy-MM-dd HH:mm value typed with a double space shrinks to the 16
        // characters the length checks expect.
        String result = datetime.replaceAll("  +", " ").replaceAll("\u00a0", " ");
        // 去掉多余的空格
        String mFormatShort = "yyyy-MM-dd";
        String mFormat = "yyyy-MM-dd HH:mm";
        String mFormatFull = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = null;

        // The pattern is chosen by exact length: 19 characters means with seconds, 16 without
        // seconds, 10 date only. Any other length leaves sdf null, the parse then throws inside
        // the try, and the cleaned input is returned unchanged.
        if (result.length() == mFormatFull.length()) {
            sdf = new SimpleDateFormat(mFormatFull);
        } else if (result.length() == mFormat.length()) {
            sdf = new SimpleDateFormat(mFormat);
        } else if (result.length() == mFormatShort.length()) {
            sdf = new SimpleDateFormat(mFormatShort);
        }

        try {
            Date mPushplishTime = sdf.parse(result);
            // Only the day label or the y-M-d text is kept; the time of day is dropped.
            result = getToFormattedDate(mPushplishTime);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 【Method】发布内容时间处理，显示"今天 HH:mm"、"昨天 HH:mm"或 年-月-日
     *
     * @param datetime
     * @return
     */
    public static String getDateTimeBBS(String datetime) {
        // Same cleanup as getDateTime, but only 19- and 16-character inputs get a pattern;
        // anything else ends in the catch, and an empty string is returned rather than the input.
        String result = datetime.replaceAll("  +", " ").replaceAll("\u00a0", " ");
        // 去掉多余的空格
        String mFormatFull = "yyyy-MM-dd HH:mm:ss";
        String mFormat = "yyyy-MM-dd HH:mm";
        SimpleDateFormat sdf = null;
        String mFormatStr = "";

        if (result.length() == mFormatFull.length()) {
            sdf = new SimpleDateFormat(mFormatFull, Locale.getDefault());
        }

        if (result.length() == mFormat.length()) {
            sdf = new SimpleDateFormat(mFormat, Locale.getDefault());
        }

        try {
            Date mPushplishTime = sdf.parse(result);
            mFormatStr = getToFormattedDateBBS(mPushplishTime);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mFormatStr;
    }

    /**
     * 【Method】发布内容时间处理 年-月-日 时:分
     *
     * @param datetime
     * @return
     */
    public static String getDateTimeNoS(String datetime) {
        if (datetime == null) {
            return "";
        }
        String result = datetime.replaceAll("  +", " ");// 去掉多余的空格

        // The input must include seconds; it is reparsed and printed without them. On a parse
        // failure the space-collapsed input comes back as is, and non-breaking spaces are not
        // replaced here.
        SimpleDateFormat sdfr1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date mPushplishTime = sdfr1.parse(result);
            result = sdf.format(mPushplishTime);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 1分钟之内 显示"刚刚"
     * <p/>
     * 1分钟-1小时之内 显示"x分钟前"
     * <p/>
     * 1小时-12小时 显示"x小时前"
     * <p/>
     * 12小时以上且在同一天 显示"今天 HH:mm"
     * <p/>
     * 前一天 显示"昨天 HH:mm"
     * <p/>
     * 前两天 显示"前天 HH:mm"
     * <p/>
     * 同一年内更早 显示"x月x日HH:mm"
     * <p/>
     * 不同年份 显示"xxxx/x/x"
     *
     * @param pushplishTime
     * @return
     */
    public static String getFormattedDate(Date pushplishTime) {

        // Calendar fields for now and for the post are read in the default time zone; months are
        // shifted to 1-based for display.
        Calendar now = Calendar.getInstance();
        int mNowHourPublish = now.get(Calendar.HOUR_OF_DAY);
        int mNowMinutePublish = now.get(Calendar.MINUTE);
        int mNowTodayPublish = now.get(Calendar.DAY_OF_MONTH);
        int mNowMonthPublish = now.get(Calendar.MONTH) + 1;
        int mNowYearPublish = now.get(Calendar.YEAR);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(pushplishTime);
        int mPostHourPublish = calendar.get(Calendar.HOUR_OF_DAY);
        int mPostMinutePublish = calendar.get(Calendar.MINUTE);
        int mPostTodayPublish = calendar.get(Calendar.DAY_OF_MONTH);
        int mPostMonthPublish = calendar.get(Calendar.MONTH) + 1;
        int mPostYearPublish = calendar.get(Calendar.YEAR);

        String mFormatStr = null;

        long diffMillis = now.getTime().getTime() - pushplishTime.getTime();// 发布时间距离当前时间的时间差（毫秒）
        // Hours since the epoch minus the hour of day gives the hour index of each side's
        // midnight, so the difference is 24 times the number of days between the two calendar
        // days. Example: now is 10:30 in epoch hour N, so today's midnight is N-10; a post at
        // 20:15 the day before lies in hour N-14, so its midnight is N-34; the difference is 24.
        long zeroTime = now.getTime().getTime() / 1000 / 60 / 60 - mNowHourPublish
                - (pushplishTime.getTime() / 1000 / 60 / 60 - mPostHourPublish);

        // 如果某些特殊原因，发布时间晚于当前时间，则显示"刚刚"
        if (diffMillis < 0 || diffMillis / 1000L < 60L) {
            mFormatStr = "刚刚";
        } else {

            // 1分钟-1小时之内 显示"x分钟前"
            if (diffMillis / 60000L < 60L) {
                mFormatStr = diffMillis / 60000L + "分钟前";
            } else

                // 1小时-12小时 显示"x小时前"
                if (diffMillis / 3600000L < 12L) {
                    mFormatStr = diffMillis / 3600000L + "小时前";
                } else

                    // 12小时以上且在同一天 显示"今天"
                    if (diffMillis / 3600000L >= 12L && mNowYearPublish == mPostYearPublish
                            && mNowMonthPublish == mPostMonthPublish && mNowTodayPublish == mPostTodayPublish) {
                        mFormatStr = "今天 " + formatInt(mPostHourPublish) + ":" + formatInt(mPostMinutePublish);

                    } else

                        // 前一天 显示"昨天"
                        if (zeroTime == 24) {
                            mFormatStr = "昨天 " + formatInt(mPostHourPublish) + ":" + formatInt(mPostMinutePublish);
                        } else

                            // 前两天 显示"前天"
                            if (zeroTime == 48) {
                                mFormatStr = "前天 " + formatInt(mPostHourPublish) + ":" + formatInt(mPostMinutePublish);

                            } else

                                // 同一年内更早 显示"x月x日HH:mm"
                                if (mNowYearPublish == mPostYearPublish && zeroTime > 48) {
                                    mFormatStr = mPostMonthPublish + "月" + mPostTodayPublish + "日"
                                            + formatInt(mPostHourPublish) + ":" + formatInt(mPostMinutePublish);
                                } else

                                    // 不同年份 显示"xxxx/x/x"
                                    if (mNowYearPublish != mPostYearPublish) {
                                        mFormatStr = mPostYearPublish + "/" + mPostMonthPublish + "/"
                                                + mPostTodayPublish;
                                    }
        }

        // Stays null only when none of the branches above matched.
        return mFormatStr;
    }

    /**
     * Parses only yyyy-MM-dd HH:mm:ss text; on failure the space-collapsed input is returned
     * instead of a label.
     */
    public static String getToFormattedDateBBS(String datetime) {
        if (datetime == null) {
            return "";
        }
        String result = datetime.replaceAll("  +", " ");// 去掉多余的空格

        SimpleDateFormat sdfr1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date mPushplishTime = sdfr1.parse(result);
            result = getToFormattedDateBBS(mPushplishTime);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 今天 显示"今天 HH:mm"
     * <p/>
     * 昨天 显示"昨天 HH:mm"
     * <p/>
     * 其他，格式为：xxxx-xx-xx
     *
     * @param pushplishTime
     * @return
     */
    public static String getToFormattedDateBBS(Date pushplishTime) {

        Calendar now = Calendar.getInstance();
        int mNowHourPublish = now.get(Calendar.HOUR_OF_DAY);
        int mNowMinutePublish = now.get(Calendar.MINUTE);
        int mNowTodayPublish = now.get(Calendar.DAY_OF_MONTH);
        int mNowMonthPublish = now.get(Calendar.MONTH) + 1;
        int mNowYearPublish = now.get(Calendar.YEAR);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(pushplishTime);
        int mPostHourPublish = calendar.get(Calendar.HOUR_OF_DAY);
        int mPostMinutePublish = calendar.get(Calendar.MINUTE);
        int mPostTodayPublish = calendar.get(Calendar.DAY_OF_MONTH);
        int mPostMonthPublish = calendar.get(Calendar.MONTH) + 1;
        int mPostYearPublish = calendar.get(Calendar.YEAR);

        String mFormatStr = null;

        long diffMillis = now.getTime().getTime() - pushplishTime.getTime();// 发布时间距离当前时间的时间差（毫秒）
        // Computed as in getFormattedDate: 24 times the number of days between the post's calendar
        // day and today.
        long zeroTime = now.getTime().getTime() / 1000 / 60 / 60 - mNowHourPublish
                - (pushplishTime.getTime() / 1000 / 60 / 60 - mPostHourPublish);

        // 今天
        if (zeroTime < 24 && mNowYearPublish == mPostYearPublish && mNowMonthPublish == mPostMonthPublish
                && mNowTodayPublish == mPostTodayPublish) {
            mFormatStr = "今天 " + formatTimeWithZero(mPostHourPublish) + ":" + formatTimeWithZero(mPostMinutePublish);

        } else
        // 昨天
        if (zeroTime >= 24 && zeroTime < 48) {
            mFormatStr = "昨天 " + formatTimeWithZero(mPostHourPublish) + ":" + formatTimeWithZero(mPostMinutePublish);
        } else {
            // 格式为：xxxx-xx-xx
            mFormatStr = mPostYearPublish + "-" + formatTimeWithZero(mPostMonthPublish) + "-"
                    + formatTimeWithZero(mPostTodayPublish);
        }
        return mFormatStr;
    }

    /**
     * 【Method】转为自定义的日期数据类型
     *
     * @param pushplishTime
     * @return
     */
    public static String getToFormattedDate(Date pushplishTime) {

        // Uses the same day test as getToFormattedDateBBS, but the labels carry no time and end
        // with a trailing space, and older dates print without zero padding, e.g. year-3-5.
        Calendar now = Calendar.getInstance();
        int mNowHourPublish = now.get(Calendar.HOUR_OF_DAY);
        int mNowMinutePublish = now.get(Calendar.MINUTE);
        int mNowTodayPublish = now.get(Calendar.DAY_OF_MONTH);
        int mNowMonthPublish = now.get(Calendar.MONTH) + 1;
        int mNowYearPublish = now.get(Calendar.YEAR);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(pushplishTime);
        int mPostHourPublish = calendar.get(Calendar.HOUR_OF_DAY);
        int mPostMinutePublish = calendar.get(Calendar.MINUTE);
        int mPostTodayPublish = calendar.get(Calendar.DAY_OF_MONTH);
        int mPostMonthPublish = calendar.get(Calendar.MONTH) + 1;
        int mPostYearPublish = calendar.get(Calendar.YEAR);

        String mFormatStr = null;

        long diffMillis = now.getTime().getTime() - pushplishTime.getTime();// 发布时间距离当前时间的时间差（毫秒）
        long zeroTime = now.getTime().getTime() / 1000 / 60 / 60 - mNowHourPublish
                - (pushplishTime.getTime() / 1000 / 60 / 60 - mPostHourPublish);

        // 今天
        if (zeroTime < 24 && mNowYearPublish == mPostYearPublish && mNowMonthPublish == mPostMonthPublish
                && mNowTodayPublish == mPostTodayPublish) {
            mFormatStr = "今天 "; 
        } else
        // 昨天
        if (zeroTime >= 24 && zeroTime < 48) {
            mFormatStr = "昨天 "; 
        } else {
            mFormatStr = mPostYearPublish + "-" + mPostMonthPublish + "-" + mPostTodayPublish;
        }
        return mFormatStr;
    }

    /**
     * 【Method】时间转换
     *
     * @param time
     * @return
     */
    public static String time2timeFormation(String time) {
        if (time == null) {
            return "";
        }
        String result = time.replaceAll("  +", " ").replaceAll("\u00a0", " ");
        // 去掉多余的空格
        String mFormatShort = "yyyy.MM.dd";
        SimpleDateFormat sdf = null;

        if (result.length() == mFormatShort.length()) {
            sdf = new SimpleDateFormat(mFormatShort);
        }

        return null;
    }

    // 格式化月和日（例如：1日 变为 01日）
    private static String formatTimeWithZero(int time) {
        // Values 0 to 9 get a leading zero; 10 and above are returned unchanged.
        return time < 10 ? "0" + time : time + "";
    }

    // 格式化时和分（例如：1：2 变为 01：02）
    private static String formatInt(int value) {
        // Same padding rule as formatTimeWithZero, used for hours and minutes.
        return (value < 10 ? "0" : "") + value;
    }

    /*
     * * 格式化日期，不足两位，前面补零 * @param date：2012/6/3变成2012-06-03
     */
    public static String getFormatDate(String date) {
        // Null or empty input is returned as is.
        if (null == date || date.equals(""))
            return date;
        String[] dateArr = date.split("/");
        // Input with fewer than three slash-separated parts is also returned unchanged.
        if (null == dateArr || dateArr.length <= 2)
            return date;

        String monthStr = dateArr[1];
        String dayStr = dateArr[2];
        // The parsed numbers only decide the padding; the original digit strings are kept. A
        // non-numeric month or day makes parseInt throw NumberFormatException to the caller.
        int month = Integer.parseInt(monthStr);
        int day = Integer.parseInt(dayStr);
        if (month < 10)
            monthStr = "0" + monthStr;
        if (day < 10)
            dayStr = "0" + dayStr;

        // Parts after the third are ignored; e.g. y/12/7 becomes y-12-07.
        date = dateArr[0] + "-" + monthStr + "-" + dayStr;
        return date;

    }

    /**
     * Returns null when the text does not parse as yyyy-MM-dd; otherwise returns local midnight of
     * that day.
     */
    public static Date getFormateDate(String sdate) {

        Date date = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            date = sdf.parse(sdate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;

    }

    /**
     * Returns null when the text does not parse as yyyy-MM-dd HH:mm:ss.
     */
    public static Date getFormateDateAll(String sdate) {

        Date date = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            date = sdf.parse(sdate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;

    }

    public static long getDayTime() {
        // 86,400,000 fits in int arithmetic before being widened to long.
        return 24 * 60 * 60 * 1000;
    }

    /**
     * Counts days until a yyyy-MM-dd date, treating that date as its local midnight. Example: at
     * 15:00, tomorrow's midnight is 9 hours away, so day is 0 and the result is 2.
     */
    public static long getDifferenceDate(String time) {
        Date endTimeDate = getFormateDate(time);
        long nowtime = endTimeDate.getTime() - System.currentTimeMillis();
        long day = nowtime / 1000 / 60 / 60 / 24;
        if (nowtime > 0) {
            return day + 2;
        } else if (-getDayTime() < nowtime && nowtime < 0) {
            return day + 1;
        } else {
            return -1;
        }

    }

    /**
     * The argument is ignored: the current clock's date is taken, with hour, minute and second set
     * to zero in the default time zone.
     */
    public static long getToday(Date today) {
        Calendar current = Calendar.getInstance();
        current.set(current.get(Calendar.YEAR), current.get(Calendar.MONTH), current.get(Calendar.DATE), 0, 0, 0);
        return current.getTimeInMillis();
    }

    /**
     * Year of the given date in the default time zone.
     */
    private static int getYear(Date today) {
        Calendar curnet = Calendar.getInstance();
        curnet.setTime(today);

        return curnet.get(Calendar.YEAR);
    }

    public static String getMonth() {
        Calendar calendar = Calendar.getInstance();
        // Calendar months are zero-based, so January yields "0".
        int month = calendar.get(Calendar.MONTH);

        return month + "";
    }

    /**
     * The argument is ignored; returns today's midnight from the current clock minus 24 hours.
     */
    private static long getYesterToday(Date today) {
        Calendar current = Calendar.getInstance();
        current.set(current.get(Calendar.YEAR), current.get(Calendar.MONTH), current.get(Calendar.DATE), 0, 0, 0);
        return current.getTimeInMillis() - 24 * 60 * 60 * 1000;
    }

    public static String getFirstItemUpdateMills(List<? extends CachedModel> list) {

        // Returns "0" when CollectionsWrapper reports the list empty; otherwise returns the first
        // item's update time string.
        return CollectionsWrapper.isEmpty(list) ? "0" : list.get(0).getUpdateTime();
    }

    /**
     * Falls back to 无 when the string is empty or not a number. Otherwise the relative label from
     * getFormattedDate is inserted into the last-refresh string resource.
     */
    public static String getFormattedLastRefreshTime(String stringMillis) {
        String time = "无";
        if (!TextUtils.isEmpty(stringMillis)) {

            try {
                long mills = Long.parseLong(stringMillis);
                time = getFormattedDate(new Date(mills));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        return AutoOwnersHomeApplication.getInstance().getString(R.string.xlistview_header_last_time_param, time);
    }

    public static String getFormattedLastRefreshTime(long timeMillis) {
        String time = getFormattedDate(new Date(timeMillis));
        return AutoOwnersHomeApplication.getInstance().getString(R.string.xlistview_header_last_time_param, time);
    }

    /**
     * An empty list yields the bare 无 without the resource wrapper; otherwise the first item's
     * update time goes through the String overload.
     */
    public static String getFormattedLastRefreshTime(List<? extends CachedModel> list) {
        String result = "无";

        if (CollectionsWrapper.isEmpty(list)) {
            result = "无";
        } else {
            String timeMillis = list.get(0).getUpdateTime();
            result = getFormattedLastRefreshTime(timeMillis);
        }

        return result;
    }

    /**
     * 小助手: 获取list中，第一个数据的更新时间（只需要list中含有
     * {@link com.drarono.autoownershome.db.model.CachedModel}）
     *
     * @return 更新时间
     */
    public static String getFirstItemUpdateMillsProm(List<? extends CachedModel> list) {
        // Same as getFirstItemUpdateMills except that an empty list gives an empty string instead
        // of "0".
        return CollectionsWrapper.isEmpty(list) ? "" : list.get(0).getUpdateTime();
    }

    // 扩展: 是否是deprecated

    /**
     *
     * @param timeMills     某个时间戳
     * @param timeSpan      过期的时长
     * @return              该时间戳是否已过期
     */
    private static boolean isDeprecatedForTimeSpan(String timeMills, long timeSpan) {
        // Empty or non-numeric timestamps count as expired, so callers refresh.
        boolean result = true;
        if (!TextUtils.isEmpty(timeMills)) {
            try {
                Long mills = Long.valueOf(timeMills);
                result = isDeprecatedForTimeSpan(mills, timeSpan);
            } catch (NumberFormatException e) {
            }
        }
        return result;
    }

    private static boolean isDeprecatedForTimeSpan(long timeMills, long timeSpan) {
        // Expired once the elapsed time reaches the span. With TWO_HOUR_MILLS, a stamp exactly
        // 7,200,000 ms old is expired; a future stamp gives a negative elapsed time and is not.
        return System.currentTimeMillis() - timeMills >= timeSpan;
    }

    public static boolean isDeprecatedFor2Hours(long timeMills) {
        return isDeprecatedForTimeSpan(timeMills, TWO_HOUR_MILLS);
    }

    public static boolean isDeprecated4Day(String timeMills) {
        return isDeprecatedForTimeSpan(timeMills, DAY_MILLS);
    }

    /**
     * 小助手：是否是要刷新资讯页面的数据
     * <p/>
     * 如果list中没有数据，或者list的第一条数据过期了，就要刷新
     *
     * @return
     */
    public static boolean isListDeprecated4News(List<? extends CachedModel> list) {
        // True for an empty list; otherwise only the first item's update time is checked, against
        // two hours.
        boolean result = true;
        if (!CollectionsWrapper.isEmpty(list)) {
            String mills = list.get(0).getUpdateTime();
            result = isDeprecatedForTimeSpan(mills, TWO_HOUR_MILLS);
        }
        return result;
    }

    public static boolean isListDeprecatedFor5Min(List<? extends CachedModel> list) {
        // Same rule as isListDeprecated4News, with a five-minute span.
        boolean result = true;
        if (!CollectionsWrapper.isEmpty(list)) {
            String mills = list.get(0).getUpdateTime();
            result = isDeprecatedForTimeSpan(mills, FIVE_MINUTES_MILLS);
        }
        return result;
    }

    public static boolean isDeprecated4Month(String timeMills) {
        // Empty or non-numeric timestamps count as expired.
        boolean result = true;
        if (!TextUtils.isEmpty(timeMills)) {
            try {
                Long mills = Long.valueOf(timeMills);
                Calendar old = Calendar.getInstance();
                old.setTimeInMillis(mills);
                // Adds one calendar month rather than a fixed span; Calendar.add clamps the day,
                // so a stamp on the 31st of a month followed by a 30-day month expires at the same
                // time on the 30th.
                old.add(Calendar.MONTH, 1);

                Calendar curr = Calendar.getInstance();
                curr.setTimeInMillis(System.currentTimeMillis());
                // compareTo returns 1 when old lies after curr, meaning less than a month has
                // passed; equal instants count as expired.
                if (old.compareTo(curr) == 1) {// after
                    result = false;
                }
            } catch (NumberFormatException e) {
            }
        }
        return result;
    }

    public static boolean isListDeprecated4Month(List<? extends CachedModel> list) {
        // True for an empty list; otherwise the first item's update time is checked against one
        // calendar month.
        boolean result = true;
        if (!CollectionsWrapper.isEmpty(list)) {
            String mills = list.get(0).getUpdateTime();
            result = isDeprecated4Month(mills);
        }
        return result;
    }

    public static boolean isListDeprecated4Day(List<? extends CachedModel> list) {
        // True for an empty list; otherwise the first item's update time is checked against one
        // day.
        boolean result = true;
        if (!CollectionsWrapper.isEmpty(list)) {
            String mills = list.get(0).getUpdateTime();
            result = isDeprecated4Day(mills);
        }
        return result;
    }

    /**
     * 获取一周前的时间戳
     *
     * @return 上一周的那个时间
     */
    public static String lastWeekMills() {
        // 7*24*60*60*1000 is 604,800,000, which stays within int before the long subtraction.
        long lastWeek = System.currentTimeMillis() - 7 * 24 * 60 * 60 * 1000;
        return lastWeek + "";
    }

    /**
     * 获取当前时间，格式为 yyyy-MM-dd HH:mm:ss
     *
     * @return 当前时间字符串
     */
    public static String getDate() {
        // A new formatter is built on each call, using the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date());
    }

    /**
     * 列表头部显示的时间：刚刚、x分钟前、x小时前，否则返回去掉首尾空白的原字符串
     *
     * @param datetime 字符串日期
     * @return 显示的时间
     */
    public static String getListviewHeaderDate(String datetime) {
        String postdate;
        try {
            postdate = datetime.trim();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Only yyyy-MM-dd HH:mm:ss text parses; surrounding whitespace has already been
            // trimmed.
            long postdatetime = sdf.parse(postdate).getTime();

            long now = System.currentTimeMillis();
            long time = now - postdatetime;
            Date date = new Date();
            long today = getToday(date);
            long yesterToday = getYesterToday(date);

            // A future post gives a negative elapsed time and shows 刚刚. Hour labels run up to 59
            // hours, so a post 50 hours old shows 50小时前.
            if (time / 1000 < 60) {
                postdate = "刚刚";
            } else if ((time / 1000) / 60 < 60) {
                postdate = ((time / 1000) / 60) + "分钟前"; // 分钟前

            } else if ((time / 1000) / 60 / 60 < 60) {

                postdate = ((time / 1000) / 60 / 60) + "小时前"; // 小时前
            } else {
                postdate.substring(0, postdate.length() - 3);
            }
        } catch (ParseException e) {
            // Text that does not parse yields an empty string.
            postdate = "";
            e.printStackTrace();
        }

        return postdate;
    }

    /**
     * 判断当前时间是否在2014年4月20日至4月28日之间，不能直接判断日，因为可能月份不一样
     *
     * @return
     */
    public static boolean isCurrTimeBetween420And428() {
        // Compares the current instant with a fixed window running from the start of its first day
        // to 23:59:59 of its last day, in the default time zone; both ends are exclusive.
        Calendar beginTime = Calendar.getInstance();
        beginTime.set(2014, Calendar.APRIL, 20, 0, 0, 0);

        Calendar endTime = Calendar.getInstance();
        endTime.set(2014, Calendar.APRIL, 28, 23, 59, 59);

        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(System.currentTimeMillis());
        return now.after(beginTime) && now.before(endTime);// 在开始时间的后面，并且在终点时间的前面

    }

    /**
     * Logs midnight for each month index 0 to 11 and each day 1 to 31 of a fixed year. The lenient
     * Calendar rolls days past a month's end into the next month, so day 31 of a 30-day month
     * prints as the 1st of the following month.
     */
    public static void test() {
        String mFormatFull = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat formatter = new SimpleDateFormat(mFormatFull, Locale.CHINA);
        Calendar testTime = Calendar.getInstance();
        for (int m = 0; m < 12; m++) {
            for (int d = 1; d <= 31; d++) {
                testTime.set(2014, m, d, 0, 0);
                Logger.i(TAG, formatter.format(testTime.getTime()) + "   ");
            }
        }
    }

    /**
     * 【Method】发布时间字符串转为时间戳，解析失败返回-1
     * @param datetime
     * @return
     */
    public static long getDateMills(String datetime) {
        // Only 19- and 16-character inputs get a pattern. Any other length leaves sdf null, the
        // parse throws inside the try, and -1 is returned, just as for unparsable text.
        String result = datetime.replaceAll("  +", " ").replaceAll("\u00a0", " ");
        // 去掉多余的空格
        String mFormatFull = "yyyy-MM-dd HH:mm:ss";
        String mFormat = "yyyy-MM-dd HH:mm";
        SimpleDateFormat sdf = null;

        if (result.length() == mFormatFull.length()) {
            sdf = new SimpleDateFormat(mFormatFull, Locale.getDefault());
        }

        if (result.length() == mFormat.length()) {
            sdf = new SimpleDateFormat(mFormat, Locale.getDefault());
        }

        try {
            Date mPushplishTime = sdf.parse(result);
            return mPushplishTime.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

}
