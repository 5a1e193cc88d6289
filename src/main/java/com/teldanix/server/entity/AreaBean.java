package com.teldanix.server.entity;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * A district in the province/city/district picker data: its code and name.
 */
public class AreaBean implements IPickerViewData {
    private String areaName;
    private long areaCode;

    public String getAreaName() {
        return areaName;
    }

    /**
     * Like CityBean, the id is the area code.
     */
    public long getId() {
        return areaCode;
    }

    @Override
    public String getPickerViewText() {
        return areaName;
    }
}
