/*
 * Pins the exact strings and numbers that DateUtil and StringUtil produce: timestamps in several
 * display patterns, the hour-only server format and its round trip, parsing, age in whole years,
 * play-time and duration text, masked phone numbers, cut nicknames, and money text checks and
 * trimming. Timestamps are built in local time by at(), so the expected strings do not depend on
 * the machine's time zone.
 */
package com.jk.libbase.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;

/** The date and text conversions the screens show and the server receives. */
@RunWith(RobolectricTestRunner.class)
public class DateUtilStringUtilTest {

    /**
     * Month is one-based here and converted for Calendar's zero-based field; clear() zeroes
     * seconds and milliseconds so formatted and parsed values match exactly.
     */
    private static long at(int year, int month, int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day, hour, minute);
        return c.getTimeInMillis();
    }

    @Test
    public void timestampsFormatForTheirScreens() {
        // Single-digit month, day, hour and minute check that every pattern pads to two digits.
        long t = at(2023, 3, 5, 9, 7);
        assertEquals("2023-03-05", DateUtil.getDateTimeStrByDay(t));
        assertEquals("09:07", DateUtil.getDateTimeStrByHour(t));
        assertEquals("05", DateUtil.getDateTimeOnlyDay(t));
        assertEquals("2023-03-05 09:07", DateUtil.getDateTimeStr(t));
        assertEquals("2023年03月05日", DateUtil.getChineseByDateTimeStr(t));
        assertEquals("2023年03月05日 09:07", DateUtil.getChineseDateTimeStr(t));
        assertEquals("2023-03-05 09:07:00", DateUtil.getTimeFormat(t, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));
    }

    @Test
    public void vacationTimesGoToTheServerByTheHourAndComeBackForDisplay() {
        java.util.Date date = new java.util.Date(at(2023, 12, 31, 14, 30));
        // The server format keeps only the hour; the 30 minutes are dropped.
        assertEquals("2023-12-31 14", DateUtil.getServerDate(date));
        assertEquals("2023-12-31 14时", DateUtil.getShowDate(date));
        // Round trip: the server string "2023-12-31 14" parses back into the same display text
        // that getShowDate gives.
        assertEquals("2023-12-31 14时", DateUtil.getShowDate2(DateUtil.getServerDate(date)));
        // text that is not in the server format is shown as it came
        assertEquals("明天", DateUtil.getShowDate2("明天"));
    }

    @Test
    public void parsingGivesTheTimeBackOrAnEmptyAnswer() {
        assertEquals(at(2030, 1, 1, 0, 0), DateUtil.parseStringToDate("2030-01-01").getTime());
        // A date with slashes does not match the dash pattern, and the parser answers null instead
        // of throwing.
        assertNull(DateUtil.parseStringToDate("2030/01/01"));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        assertEquals(at(2024, 2, 29, 8, 5), DateUtil.getTimeLong(format, "2024-02-29 08:05"));
        // Text that cannot be parsed yields 0 rather than an exception.
        assertEquals(0, DateUtil.getTimeLong(format, "null null"));
        assertEquals(DateUtil.getDateTimeStrByDay(System.currentTimeMillis()), DateUtil.getNowDataTime());
    }

    @Test
    public void ageCountsOnlyCompletedYears() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, -3);
        c.add(Calendar.DAY_OF_MONTH, -1);
        // Three years and one day ago is past the third birthday, so the age is 3.
        assertEquals(3, DateUtil.getAgeFromBirthTime(c.getTimeInMillis()));
        c.add(Calendar.DAY_OF_MONTH, 2);
        // Two days later puts the third birthday tomorrow, so only 2 whole years have passed.
        assertEquals(2, DateUtil.getAgeFromBirthTime(c.getTimeInMillis()));
    }

    @Test
    public void playTimeShowsHoursOnlyFromOneHour() {
        // 65 seconds shows as 01:05 in mm:ss; 3725 seconds is 1 h 2 min 5 s and shows as 1:02:05,
        // with the hour not padded.
        assertEquals("01:05", DateUtil.formatTime(65));
        assertEquals("1:02:05", DateUtil.formatTime(3725));
    }

    @Test
    public void stringUtilMasksCutsAndFormats() {
        // An 11-digit number keeps its first three and last three digits with five stars between;
        // the 7-digit number comes back unchanged.
        assertEquals("138*****678", StringUtil.getPhone("13812345678"));
        assertEquals("1381234", StringUtil.getPhone("1381234"));
        // getNickName keeps the first n characters and adds "..." only when it actually cut
        // something.
        assertEquals("abcd...", StringUtil.getNickName(4, "abcdefg"));
        assertEquals("abcd", StringUtil.getNickName(4, "abcd"));
        // cropString(5, "abcdefg") yields four characters; the test pins this exact result.
        assertEquals("abcd", StringUtil.cropString(5, "abcdefg"));
        assertEquals("a,b", StringUtil.join(Arrays.asList("a", "b"), ","));
        assertEquals("", StringUtil.join(Collections.emptyList(), ","));
        // "a" counts 1 and the Chinese character counts 2, giving 3.
        assertEquals(3, StringUtil.getAsciiLength("a中"));
    }

    @Test
    public void stringUtilDurationsAndMoney() {
        // Durations are in milliseconds: 3,725,000 ms is 1 h 2 min 5 s, and under an hour the
        // hours field is left out, as 65,000 ms shows.
        assertEquals("01:02:05", StringUtil.getDurationText(3_725_000));
        assertEquals("01:05", StringUtil.getDurationText(65_000));
        assertEquals("00:00", StringUtil.getDurationText(0));
        // isMoneyNumber accepts a non-negative number with at most two decimals and rejects a
        // trailing point.
        assertTrue(StringUtil.isMoneyNumber("12.50"));
        assertTrue(StringUtil.isMoneyNumber("0"));
        assertFalse(StringUtil.isMoneyNumber("12.345"));
        assertFalse(StringUtil.isMoneyNumber("-1"));
        assertFalse(StringUtil.isMoneyNumber("12."));
        // deleteRMBZero drops trailing zeros after the point, and the point itself when nothing
        // follows it, while integers such as 100 keep their zeros.
        assertEquals("12.5", StringUtil.deleteRMBZero("12.500"));
        assertEquals("10", StringUtil.deleteRMBZero("10.0"));
        assertEquals("12.5", StringUtil.deleteRMBZero("12.5"));
        assertEquals("100", StringUtil.deleteRMBZero("100"));
        assertEquals("0", StringUtil.deleteRMBZero("0"));
    }
}
