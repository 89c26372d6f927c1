/*
 * Static helpers that convert between year-month-day strings, epoch milliseconds and display text
 * in the device's default time zone. String inputs go through the private parseDate, which builds
 * a new SimpleDateFormat on each call, so no formatter instance is shared between callers. Fields
 * are then read back with the deprecated Date getters, which is why month and year offsets are
 * corrected by hand. Output goes through Android DateFormat or String.format. formatDuration works
 * on its own, building clock-style text from a count of seconds.
 */
package com.fenrirex.mergelife.util;

import android.text.format.DateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateUtils {
    /**
     * Android DateFormat gives "kk" as hours 0-23, the same as "HH", so midnight prints as 00.
     */
    private static String dateTimePattern = "yyyy-MM-dd kk:mm:ss";

    public static int getDayOfMonth(String dateYmd) {
        // Date.getDate is already 1-based, so a string ending in -07 gives 7 with no offset.
        return parseDate(dateYmd, "yyyy-MM-dd").getDate();
    }

    /**
     * 吧日期型转化为milleseconds
     */
    public static long dateToMillis(int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is 1-based here because it is written into the MM field of the text before
        // parsing; the result is local midnight of that day in the default time zone.
        return parseToMillis(formatYmd(year, monthOfYear, dayOfMonth), "yyyy-MM-dd");
    }

    /**
     * 把字符串型日期转化为毫秒型
     */
    public static long parseToMillis(String dateval, String pattern) {
        Date date = parseDate(dateval, pattern);
        // parseDate returns null when parsing fails, and this method maps that to 0 instead of
        // throwing.
        return date == null ? 0 : date.getTime();
    }

    /**
     * 转为格式时间 <br/>
     * 00:00:00 <br/>
     * 时:分:秒
     */
    public static String formatDuration(int s) {
        // Zero and negative counts both give the all-zero string.
        if (s <= 0) {
            return "00:00:00";
        }
        int m = s / 60;
        // Under an hour the hour field stays at 00; e.g. s = 125 gives m = 2 and ss = 5, printed
        // as 00:02:05.
        if (m < 60) {
            int ss = s % 60;
            return "00:" + padZero(m) + ":" + padZero(ss);
        }
        int h = m / 60;
        // h exceeds 99 only when s is at least 360000, so the hour field never needs more than two
        // digits.
        if (h > 99) {
            return "99:59:59";
        } else {
            m = m % 60;
            // Worked example: s = 3725 gives m = 62 and h = 1, then m = 2 after the modulo and sm
            // = 3725 - 3600 - 120 = 5, so the result is 01:02:05.
            int sm = s - h * 3600 - m * 60;
            return "" + padZero(h) + ":" + padZero(m) + ":" + padZero(sm);
        }
    }

    /**
     * 格式化时间为 年-月-日 时:分:秒 格式
     */
    public static String formatDateTime(long date) {
        // Formats in the default time zone with the 24-hour pattern held in dateTimePattern.
        return DateFormat.format(dateTimePattern, date).toString();
    }

    public static String formatDate(long date, String pattern) {
        // pattern is read by Android DateFormat, in the default time zone, just as in
        // formatDateTime.
        return DateFormat.format(pattern, date).toString();
    }

    /**
     * 是不是相同分钟
     */
    @SuppressWarnings({"deprecation"})
    public static boolean isSameMinute(long date, long other) {
        Date dt1 = new Date(date);
        Date dt2 = new Date(other);

        // The same minute field less than a minute apart, so two times an hour apart differ.
        return dt1.getMinutes() == dt2.getMinutes() && Math.abs(date - other) < 60000;
    }

    /**
     * 加一的原因是因为date的month从0开始
     */
    @SuppressWarnings({"deprecation"})
    public static int getMonthOfYear(String dateYmd) {
        return parseDate(dateYmd, "yyyy-MM-dd").getMonth() + 1;
    }

    private static String padZero(int num) {
        final int DOUBLEDIGIT = 10;
        // Only 0 to 9 get a leading zero; negatives and values of 10 or more are printed
        // unchanged.
        if (num >= 0 && num < DOUBLEDIGIT) {
            return "0" + Integer.toString(num);
        } else {
            return "" + num;
        }
    }

    /**
     * 格式化为 2013-12-18 格式
     */
    public static String formatYmd(int year, int monthOfYear, int dayOfMonth) {
        // %02d pads month and day to two digits, so (y, 3, 8) becomes y-03-08, the shape the
        // yyyy-MM-dd parsers expect.
        return String.format("%d-%02d-%02d", year, monthOfYear, dayOfMonth);
    }

    /**
     * 把时间字符串转换为时间对象
     *
     * @param dateYmd 时间字符串格式为： 2012-12-21
     */
    private static Date parseDate(String dateYmd, String pattern) {

        // A fresh formatter each call, since SimpleDateFormat keeps mutable state while parsing;
        // it uses the default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat(pattern);

        Date date = null;
        try {
            date = format.parse(dateYmd);
        } catch (ParseException e) {
            // On failure the stack trace is printed and null is returned; parseToMillis turns that
            // null into 0.
            e.printStackTrace();
        }

        return date;
    }

    /**
     * 是不是同一天.因为milliseconds表示时间,而不是日期 所以我们要分别比较年月日
     */
    @SuppressWarnings({"deprecation"})
    public static boolean isSameDay(long date) {
        // Fields are compared in the default time zone, so 00:01 and 23:59 of the same local day
        // match, while 23:59 and 00:01 of the next day do not.
        long now = System.currentTimeMillis();
        Date dt1 = new Date(date);
        Date dt2 = new Date(now);

        return dt1.getYear() == dt2.getYear()
                && dt1.getMonth() == dt2.getMonth()
                && dt1.getDate() == dt2.getDate();
    }

    /**
     * 加1900是因为date默认从1900开始算年数 e.g:2013 - 1900 = 113, 加上1900后变成2013
     */
    @SuppressWarnings({"deprecation"})
    public static int getYearOfDate(String dateYmd) {
        return parseDate(dateYmd, "yyyy-MM-dd").getYear() + 1900;
    }

    /**
     * yyyy年m月d日 e.g:2014年2月25日
     */
    public static String formatChineseDate(int year, int month, int day) {
        return new StringBuilder(String.valueOf(year)).append("年")
                .append(month).append("月").append(day).append("日").toString();
    }

    /**
     * 得到一个时间是属于一天里面的什么时段
     */
    @SuppressWarnings({"deprecation"})
    public static String getDayPeriod(long date) {
        int hour = new Date(date).getHours();
        // Buckets by local hour: 0-5 first label, 6-10 second, 11-12 third, 13-17 fourth, 18-23
        // last; e.g. hour 12 lands in the third because 12 < 13.
        return hour < 6 ? "凌晨" : hour < 11 ? "上午" : hour < 13 ? "中午" : hour < 18 ? "下午" : "晚上";
    }

    /**
     * yyyy-MM-dd -> yyyy年m月d日
     */
    @SuppressWarnings("deprecation")
    public static String toChineseDate(String dateYmd) {
        Date date = parseDate(dateYmd, "yyyy-MM-dd");
        // Undoes the Date getter offsets: years count from 1900 and months from 0.
        return formatChineseDate(date.getYear() + 1900, date.getMonth() + 1,
                date.getDate());
    }

    /**
     * 计算到现在为止的年数差(只比较年份)
     */
    @SuppressWarnings({"deprecation"})
    public static int getYearsUntilNow(String dateYmd) {
        Date dt1 = parseDate(dateYmd, "yyyy-MM-dd");

        // Today's date comes from formatting now with the full date-time pattern and parsing it
        // back with yyyy-MM-dd; the parser reads from the start of the text and ignores the
        // trailing time.
        Date dtNow = parseDate(DateFormat.format(dateTimePattern, System.currentTimeMillis())
                .toString(), "yyyy-MM-dd");

        // Only year fields are subtracted, and their 1900 offsets cancel, so a date late in the
        // previous year gives 1 even if it was yesterday.
        return dtNow.getYear() - dt1.getYear();
    }
}
