/*
 * Formats a message time relative to now, using the default time zone and locale.
 */
package com.netease.nim.uikit.common.util.sys;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 消息时间的显示：今天只显示时分，昨天显示“昨天”，今年显示月日，更早显示年月日。
 */
public class TimeUtil {

    /**
     * Today always gives HH:mm alone; otherwise abbreviate drops the time, so a time yesterday at
     * 09:05 gives "昨天" or "昨天 09:05".
     */
    public static String getTimeShowString(long milliseconds, boolean abbreviate) {
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(milliseconds);
        Date date = time.getTime();
        String hm = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
        Calendar yesterday = (Calendar) now.clone();
        // add rolls across the year boundary, so on January 1 yesterday is December 31 of the
        // previous year.
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        String day;
        if (sameDay(now, time)) {
            return hm;
        } else if (sameDay(yesterday, time)) {
            day = "昨天";
        } else if (now.get(Calendar.YEAR) == time.get(Calendar.YEAR)) {
            day = new SimpleDateFormat("M月d日", Locale.getDefault()).format(date);
        } else {
            // Any other year, earlier or later, gets the year prefix.
            day = new SimpleDateFormat("yyyy年M月d日", Locale.getDefault()).format(date);
        }
        return abbreviate ? day : day + " " + hm;
    }

    /**
     * Year is compared too because DAY_OF_YEAR repeats every year.
     */
    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
