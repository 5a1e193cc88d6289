/*
 * Groups health-check values under a time label, and can flatten a list of such groups into one
 * list for display.
 */
package com.teldanix.server.entity;

import com.teldanix.lib.utils.NotNull;

import java.util.ArrayList;
import java.util.List;

public class HealthAllEntity {

    private String time;
    public int totalNumber;

    private List<TrackCheckValuesEntity> trackCheckValues;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<TrackCheckValuesEntity> getTrackCheckValues() {
        return trackCheckValues;
    }

    public void setTrackCheckValues(List<TrackCheckValuesEntity> trackCheckValues) {
        this.trackCheckValues = trackCheckValues;
    }

    /**
     * 获取指标时间数据
     */
    public static List<TrackCheckValuesEntity> getTrackCheckData(List<HealthAllEntity> list) {
        List<TrackCheckValuesEntity> listTrack = new ArrayList<>();
        // If this check rejects the input, the method returns the new empty list and never throws.
        if (NotNull.isNotNull(list)) {
            for (HealthAllEntity item : list) {
                // Adds a header entry for each group: type 1, not selected, with the group's time
                // as its label. It is followed by that group's own values.
                TrackCheckValuesEntity trackCheckValuesEntity = new TrackCheckValuesEntity();
                trackCheckValuesEntity.type = 1;
                trackCheckValuesEntity.isSelect = false;
                trackCheckValuesEntity.setShowName(item.time);
                listTrack.add(trackCheckValuesEntity);

                // ArrayList.addAll throws on a null collection, so every item must have non-null
                // trackCheckValues. Example: groups with 3 and 2 values give 7 entries, laid out
                // as header, 3 values, header, 2 values.
                listTrack.addAll(item.getTrackCheckValues());
            }
        }

        return listTrack;
    }
}
