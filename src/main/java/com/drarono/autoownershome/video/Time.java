/*
 * Converts between date strings, epoch milliseconds and Date objects, and builds relative labels
 * such as minutes ago or yesterday for display. Every parser and formatter works in the device's
 * default time zone except durationFormat, which uses GMT so that a millisecond count prints as
 * elapsed time. Parse failures are printed and turn into an empty string, 0 or null, depending on
 * the method. GetTimeGap reads the current clock itself, so its result depends on when it is
 * called.
 */
package com.drarono.autoownershome.video;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 此类用于日期计算及日期的格式化
 * 
 */
public class Time {
    /**
     * Shared by every GetTime2String call rather than built per call; the pattern has no zone
     * letter, so output is local time.
     */
    private static SimpleDateFormat FULL_DATE_FORMATTER = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Same approach as the formatter above, but without year and seconds; only
     * GetTimeNoSecond2String uses it.
     */
    private static SimpleDateFormat FULL_DATE_FORMATTER_NO_SECOND = new SimpleDateFormat("MM-dd HH:mm");

    /**
     * 获取当前时间戳
     * 
     * @return long
     */
    public static long GetCurrentTime() {
        return System.currentTimeMillis();
    }

    /**
     * 获取当前时区下的时间字符串 形式 MM-dd HH:mm 例如：01-11 20:41
     * 
     * @param utctime
     *            时间字符串 形式 yyyy-MM-dd'T'HH:mm:ss
     * @return 字符串 形式 MM-dd HH:mm 例如：01-11 20:41
     */
    public static String GetUTCTimeString(String utctime) {
        // The 'T' is matched as a literal and no zone is parsed, so the text is read as local time
        // and only reformatted, not shifted between zones.
        SimpleDateFormat formatString = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        // Stays empty when the input does not match the pattern.
        String gettime = "";
        try {
            Date testDate = formatString.parse(utctime);

            SimpleDateFormat mFormat = new SimpleDateFormat("MM-dd HH:mm");
            gettime = mFormat.format(testDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return gettime;
    }

    /**
     * 获取当前当前时区下的毫秒变量
     * 
     * @param utctime
     *            时间字符串 形式 yyyy-MM-dd'T'HH:mm:ss
     * @return 毫秒long
     */
    public static long GetStardardTimeString(String utctime) {
        SimpleDateFormat formatString = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        // Returned as 0 when parsing fails.
        long gettime = 0;
        try {
            Date testDate = formatString.parse(utctime);

            // Formatting to a compact pattern and parsing it back with the same formatter gives
            // the same local instant to the second, which is then returned as epoch milliseconds.
            SimpleDateFormat mFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            String mtemp = mFormat.format(testDate);

            Date date = mFormat.parse(mtemp);
            gettime = date.getTime();

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return gettime;
    }

    /**
     * 将时间字符串转换为毫秒时间戳，精确到秒
     * 
     * @param utctime
     *            时间字符串 形式 yyyy-MM-dd HH:mm:ss
     * @return 时间戳
     */
    public static long GetMessageStardardTimeString(String utctime) {
        SimpleDateFormat formatString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long gettime = 0;
        try {
            Date testDate = formatString.parse(utctime);

            // Same round trip as GetStardardTimeString, but the input uses a space instead of 'T'
            // between date and time.
            SimpleDateFormat mFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            String mtemp = mFormat.format(testDate);

            Date date = mFormat.parse(mtemp);
            gettime = date.getTime();

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return gettime;
    }

    /**
     * 获取当前时区月日的时间字符串 形式 MM/dd 例如：01/11
     * 
     * @param utctime
     *            时间字符串 形式 yyyy-MM-dd'T'HH:mm:ss
     * @return 字符串 形式 MM/dd 例如：01/11
     */
    public static String GetUTCTimeDateString(String utctime) {
        SimpleDateFormat formatString = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        String gettime = "";
        try {
            Date testDate = formatString.parse(utctime);

            // Only month and day are kept, with zero padding, so 1 March gives 03/01.
            SimpleDateFormat mFormat = new SimpleDateFormat("MM/dd");
            gettime = mFormat.format(testDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return gettime;
    }

    /**
     * 获取完整的日期时间格式串
     * 
     * @param mDate
     *            long 时间戳
     * @return String 完整的日期时间格式串 yyyy-MM-dd HH:mm:ss
     */
    public static String GetTime2String(long mDate) {
        // DateFormat.format accepts the autoboxed Long as epoch milliseconds.
        return FULL_DATE_FORMATTER.format(mDate);
    }

    /**
     * 完整日期显示无秒
     * 
     * @param mDate
     *            long 时间戳
     * @return MM-dd HH:mm
     */
    public static String GetTimeNoSecond2String(long mDate) {
        return FULL_DATE_FORMATTER_NO_SECOND.format(mDate);
    }

    /**
     * 获取当前时区标准date
     * 
     * @param mDate
     *            时间字符串 形式 yyyy-MM-dd HH:mm:ss
     * @return Date 解析失败时为 null
     */
    public static Date GetTime2Date(String mDate) {
        Date mtemp = null;
        SimpleDateFormat mFormat;
        try {
            mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            mtemp = mFormat.parse(mDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return mtemp;
    }

    /**
     * Wraps the epoch milliseconds directly, with nothing to parse.
     */
    public static Date GetTime2Date(long mDate) {
        return new Date(mDate);
    }

    /**
     * 获取当前时区时间和当前系统时间差 单位：X分钟前、X小时前
     * 
     * @param tartime
     *            目标时间
     * @return 相差时间
     */
    public static String GetTimeGap(Date tartime) {

        // Both calendars use the default time zone, so their day, hour and minute fields are
        // local.
        Calendar mParameter = Calendar.getInstance();
        // 获取当前时间
        int mNowHourPublish = mParameter.get(Calendar.HOUR_OF_DAY);
        mParameter.get(Calendar.MINUTE);
        int mNowTodayPublish = mParameter.get(Calendar.DAY_OF_MONTH);
        int mNowMonthPublish = mParameter.get(Calendar.MONTH) + 1;
        int mNowYearPublish = mParameter.get(Calendar.YEAR);

        Calendar parameter2 = Calendar.getInstance();
        parameter2.setTime(tartime);
        // 帖子发布时间
        int mPostHourPublish = parameter2.get(Calendar.HOUR_OF_DAY);
        int mPostMinutePublish = parameter2.get(Calendar.MINUTE);
        int mPostTodayPublish = parameter2.get(Calendar.DAY_OF_MONTH);
        int mPostMonthPublish = parameter2.get(Calendar.MONTH) + 1;
        int mPostYearPublish = parameter2.get(Calendar.YEAR);

        // Positive when the target lies in the past; a future target gives a negative gap.
        long zgap = mParameter.getTime().getTime() - tartime.getTime(); // 时间戳的差值
        // Each side is whole hours since the epoch minus the local hour of day, which is the hour
        // count at that day's start, so 24 means the previous calendar day. Example: now at 10:00
        // and a target at 20:00 the day before are 14 hours apart; now gives N-10, the target
        // gives (N-14)-20, and the difference is 24.
        long diffhour = mParameter.getTime().getTime() / 3600000 - mNowHourPublish
                - (tartime.getTime() / 3600000 - mPostHourPublish); // 两个日期当天零点之间相差的小时数

        String mFormatStr = null;
        // Gaps under 60 seconds, and every negative gap, become 刚刚. The branches below run in
        // order with integer division, so a gap of 119 minutes reads 1小时前 even when it crosses
        // midnight.
        if (zgap >= 0 && zgap / 1000 >= 60) {
            // 60分以内
            if (zgap / 60000 < 60) {
                mFormatStr = zgap / 60000 + "分钟前";
            } else if (zgap / 3600000 < 12) { // 12小时以内
                mFormatStr = zgap / 3600000 + "小时前";
            } else if (zgap / 3600000 >= 12 && mNowYearPublish == mPostYearPublish
                    && mNowMonthPublish == mPostMonthPublish && mNowTodayPublish == mPostTodayPublish) {
                // Reached only for gaps of 12 hours or more that still fall on the same local
                // date.
                mFormatStr = "今天 " + formatInt(mPostHourPublish) + ":" + formatInt(mPostMinutePublish);
            } else if (diffhour == 24) {
                // 昨天
                mFormatStr = "昨天 " + formatInt(mPostHourPublish) + ":" + formatInt(mPostMinutePublish);
            } else if (diffhour == 48) {
                // A diffhour of exactly 48 means two calendar days back; the 24 case above labels
                // yesterday the same way, with the post's hour and minute.
                mFormatStr = "前天 " + formatInt(mPostHourPublish) + ":" + formatInt(mPostMinutePublish);
            } else if (mNowYearPublish == mPostYearPublish && diffhour > 48) {
                // Older posts from the current year show the unpadded month and day, then the
                // padded time with no space, e.g. 3月5日08:07.
                mFormatStr = mPostMonthPublish + "月" + mPostTodayPublish + "日" + formatInt(mPostHourPublish) + ":"
                        + formatInt(mPostMinutePublish);
            } else if (mNowYearPublish != mPostYearPublish) {
                // Posts from another year show only year/month/day, without zero padding or time.
                mFormatStr = mPostYearPublish + "/" + mPostMonthPublish + "/" + mPostTodayPublish;
            }
        } else {
            mFormatStr = "刚刚";
        }
        return mFormatStr;
    }

    /**
     * 在int左侧填充0 在0-12输出 00-12
     * 
     * @param number
     *            int 0
     * @return String 00
     */
    private static String formatInt(int number) {
        // Pads only single digits: 7 gives 07, while 12 stays 12.
        String str = "";
        if (number < 10) {
            str = "0";
        }
        str = str + number;
        return str;
    }

    /**
     * 毫秒时间换算成规定的时间格式
     * 
     * @param time
     * @return HH:mm:ss
     */
    public static String durationFormat(long time) {
        String tempString = null;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
            // GMT keeps the zone offset out, so 3,725,000 ms prints 01:02:05. HH is the hour of
            // day, so 90,000,000 ms (25 hours) prints 01:00:00.
            TimeZone timeZone = TimeZone.getTimeZone("GMT+00:00");
            formatter.setTimeZone(timeZone);
            Date date = new Date(time);
            tempString = formatter.format(date);
        } catch (Exception e) {
        }
        return tempString;
    }

}
