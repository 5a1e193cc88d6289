/*
 * Formatting and parsing helpers that build a new SimpleDateFormat with the Chinese locale and the
 * default time zone. Parsers report failure as null, 0 or the unchanged input, depending on the
 * method, instead of throwing.
 */
package com.jk.libbase.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期与时间的格式化、解析。时间戳均为毫秒。
 * 服务端的停诊时间格式为 "yyyy-MM-dd HH"，界面上显示为 "yyyy-MM-dd HH时"。
 */
public class DateUtil {

    private static final String DAY = "yyyy-MM-dd";
    private static final String SERVER_HOUR = "yyyy-MM-dd HH";
    private static final String SHOW_HOUR = "yyyy-MM-dd HH时";

    public static long getTimeMillis() {
        return System.currentTimeMillis();
    }

    private static String format(long time, String pattern) {
        // A new formatter is made per call because SimpleDateFormat is not thread-safe, so it is
        // never shared.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /** yyyy-MM-dd */
    public static String getDateTimeStrByDay(long time) {
        return format(time, DAY);
    }

    /** HH:mm */
    public static String getDateTimeStrByHour(long time) {
        return format(time, "HH:mm");
    }

    /** 月中的日，两位：05 */
    public static String getDateTimeOnlyDay(long time) {
        return format(time, "dd");
    }

    /** yyyy-MM-dd HH:mm */
    public static String getDateTimeStr(long time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    /** yyyy-MM-dd HH:mm:ss */
    public static String getFuDateTimeStr(long time) {
        return format(time, "yyyy-MM-dd HH:mm:ss");
    }

    /** yyyy年MM月dd日 */
    public static String getChineseByDateTimeStr(long time) {
        return format(time, "yyyy年MM月dd日");
    }

    /** yyyy年MM月dd日 HH:mm */
    public static String getChineseDateTimeStr(long time) {
        return format(time, "yyyy年MM月dd日 HH:mm");
    }

    /** 今天，yyyy-MM-dd */
    public static String getNowDataTime() {
        return format(System.currentTimeMillis(), DAY);
    }

    /**
     * The caller's formatter brings its own pattern, locale and time zone. It must not be used by
     * two threads at once.
     */
    public static String getTimeFormat(long time, SimpleDateFormat format) {
        return format.format(new Date(time));
    }

    public static String formatToString(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * 解析 yyyy-MM-dd；不是这个格式时返回 null。
     */
    public static Date parseStringToDate(String dateStr) {
        try {
            // The parser is lenient and stops at the end of the pattern, so a month of 13 rolls
            // into the next year and trailing text is ignored.
            return new SimpleDateFormat(DAY, Locale.CHINA).parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 按 format 解析出毫秒时间戳；解析失败返回 0。
     */
    public static long getTimeLong(SimpleDateFormat format, String time) {
        try {
            // The string is read in the formatter's own time zone. A null time string is not
            // caught here.
            return format.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /** 提交给服务端的时间：yyyy-MM-dd HH */
    public static String getServerDate(Date date) {
        return new SimpleDateFormat(SERVER_HOUR, Locale.CHINA).format(date);
    }

    /** 界面显示的时间：yyyy-MM-dd HH时 */
    public static String getShowDate(Date date) {
        return new SimpleDateFormat(SHOW_HOUR, Locale.CHINA).format(date);
    }

    /**
     * 服务端时间（yyyy-MM-dd HH）转为显示格式；不是服务端格式时原样返回。
     */
    public static String getShowDate2(String serverDate) {
        try {
            // Because parsing ignores trailing text, a string with minutes after the hour still
            // parses, and the minutes are dropped from the result.
            return getShowDate(new SimpleDateFormat(SERVER_HOUR, Locale.CHINA).parse(serverDate));
        } catch (ParseException | NullPointerException e) {
            return serverDate;
        }
    }

    /**
     * 从 time 到现在经过的整年数（未到当年的周年日不算一年）。
     */
    public static int getAgeFromBirthTime(long time) {
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(time);
        Calendar now = Calendar.getInstance();
        // The fields are read in the default time zone. The year difference is lowered by one
        // while this year's month and day are still before the birth month and day.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int nowMonth = now.get(Calendar.MONTH);
        int birthMonth = birth.get(Calendar.MONTH);
        // For someone born on day 20 of a month, on day 10 of that same month the anniversary is
        // not yet reached, so one year is taken off.
        if (nowMonth < birthMonth
                || (nowMonth == birthMonth && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }

    /**
     * 时长（秒）显示为 mm:ss，满一小时为 H:mm:ss。
     */
    public static String formatTime(long seconds) {
        // 3725 seconds gives h=1, m=2 and s=5, shown as "1:02:05". 125 seconds gives "02:05".
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.CHINA, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.CHINA, "%02d:%02d", m, s);
    }
}
