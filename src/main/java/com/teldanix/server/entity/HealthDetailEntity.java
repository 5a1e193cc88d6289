package com.teldanix.server.entity;

import java.util.List;

/**
 * A patient's records of one health check item, with how each value is judged.
 */
public class HealthDetailEntity {
    private List<ItemExtentListEntity> itemExtentList;
    private List<TrackCheckValuesEntity> trackCheckRecords;

    public List<ItemExtentListEntity> getItemExtentList() {
        return itemExtentList;
    }

    public List<TrackCheckValuesEntity> getTrackCheckRecords() {
        return trackCheckRecords;
    }

    public String checkItemName;

    /**
     * Whether the item's data may be shown to the doctor.
     */
    public boolean isPublic;
}
