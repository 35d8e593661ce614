/*
 * Formats millisecond timestamps and converts date strings between SimpleDateFormat patterns. The
 * two relative formatters share one ladder: just now, then minutes, then hours on the same
 * calendar day, then an absolute pattern. isSameDay decides the hours step by comparing day
 * indexes in the default time zone. Parse and format failures are printed and replaced by "" or
 * null rather than thrown.
 */
package com.fenvolin.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtils {

    public static String formatRelativeTime(long time) {
        // 当前时间的毫秒数
        long currentTime = System.currentTimeMillis();

        // 时间差的毫秒数
        long timeDiff = currentTime - time;

        // 时间差在0到1分钟之间
        if (timeDiff >= 0 && timeDiff < 60 * 1000) {
            return "刚刚";
        }
        // 时间差在1到60分钟之间
        else if (timeDiff < 60 * 60 * 1000) {
            // Integer division truncates, so a difference of 150000 ms gives "2分钟前".
            return String.valueOf(timeDiff / (60 * 1000)) + "分钟前";
        }
        // 时间差在1到24小时之间，并且是同一天
        else if (timeDiff < 24 * 60 * 60 * 1000 && TimeUtils.isSameDay(time, currentTime, TimeZone.getDefault())) {
            return String.valueOf(timeDiff / (60 * 60 * 1000)) + "小时前";
        }
        // 其他情况，以"MM-dd HH:mm"的形式格式化时间
        else {
            // Anything a day or more old, or from an earlier calendar day, ends here.
            return TimeUtils.formatDate(time, "MM-dd HH:mm");
        }
    }

    public static String formatRelativeDate(long time) {
        // 当前时间的毫秒数
        long currentTime = System.currentTimeMillis();

        // 时间差的毫秒数
        long timeDiff = currentTime - time;

        // 时间差在0到1分钟之间
        if (timeDiff >= 0 && timeDiff < 60 * 1000) {
            return "刚刚";
        }
        // 时间差在1到60分钟之间
        else if (timeDiff < 60 * 60 * 1000) {
            return String.valueOf(timeDiff / (60 * 1000)) + "分钟前";
        }
        // 时间差在1到24小时之间，并且是同一天
        else if (timeDiff < 24 * 60 * 60 * 1000 && TimeUtils.isSameDay(time, currentTime, TimeZone.getDefault())) {
            return String.valueOf(timeDiff / (60 * 60 * 1000)) + "小时前";
        }
        // 其他情况，以"yyyy-MM-dd"的形式格式化时间
        else {
            // Unlike formatRelativeTime, this fallback drops the time of day and keeps the year.
            return TimeUtils.formatDate(time, "yyyy-MM-dd");
        }
    }

    public static String convertDateFormat(String s, String sourcePattern, String targetPattern) {
        // Both formats use Locale.CHINA for parsing and printing, whereas formatDate and
        // reformatDate use the default locale.
        SimpleDateFormat sourceFormat = new SimpleDateFormat(sourcePattern, Locale.CHINA);
        SimpleDateFormat targetFormat = new SimpleDateFormat(targetPattern, Locale.CHINA);
        String r = "";
        try {
            Date date = sourceFormat.parse(s);
            r = targetFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A string that does not match sourcePattern yields "" instead of a date.
        return r;
    }

    /**
     * The full date and time, "yyyy-MM-dd HH:mm".
     */
    public static String formatTime(long time) {
        return formatDate(time, "yyyy-MM-dd HH:mm");
    }

    public static String formatDate(long time, String pattern) {
        String result = null;
        try {
            // An invalid pattern throws IllegalArgumentException here, and the catch turns it into
            // a null result.
            SimpleDateFormat sdf = new SimpleDateFormat(pattern);
            result = sdf.format(new Date(time));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String reformatDate(String dateString, String currentPattern, String targetPattern) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(currentPattern);
        Date date = null;

        try {
            date = dateFormat.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (date != null) {
            dateFormat = new SimpleDateFormat(targetPattern);
            return dateFormat.format(date);
        }

        // Returned when dateString did not match currentPattern.
        return "";
    }

    public static boolean isSameDay(long timestamp1, long timestamp2, TimeZone timeZone) {

        long interval = timestamp1 - timestamp2;

        // The 24-hour bound is a quick reject: instants a full day or more apart are never the
        // same day, so only closer pairs reach the day-index comparison.
        return interval < 86400000L && interval > -86400000L
                && getDayIndex(timestamp1, timeZone) == getDayIndex(timestamp2, timeZone);

    }

    private static long getDayIndex(long timestamp, TimeZone timeZone) {
        //毫秒为单位
        //加上时区偏差
        long daySteap = 86400000L;
        // getOffset at this instant includes daylight saving. For example, in UTC+8, 20:00 UTC on
        // day 0 is 72000000 ms; adding 28800000 gives 100800000, which divides to day index 1, the
        // local date.
        long l = timestamp + timeZone.getOffset(timestamp);
        return l / daySteap;
    }
}
