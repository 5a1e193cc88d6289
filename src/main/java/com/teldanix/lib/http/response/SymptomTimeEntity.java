package com.teldanix.lib.http.response;

import com.teldanix.lib.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A day of a symptom record chart, as DateUtil.getDateTimeStrByDay writes it (yyyy-MM-dd).
 */
public class SymptomTimeEntity {

    /** The days a symptom chart covers: this week, ending today. */
    private static final int DAYS = 7;
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    public String day;
    /** A moment of that day. */
    public long time;

    public SymptomTimeEntity(String day, long time) {
        this.day = day;
        this.time = time;
    }

    /**
     * The last DAYS days, oldest first, today last.
     */
    public static List<SymptomTimeEntity> getSymptomTimeList() {
        List<SymptomTimeEntity> list = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (int i = DAYS - 1; i >= 0; i--) {
            long time = now - i * DAY_MILLIS;
            list.add(new SymptomTimeEntity(DateUtil.getDateTimeStrByDay(time), time));
        }
        return list;
    }
}
