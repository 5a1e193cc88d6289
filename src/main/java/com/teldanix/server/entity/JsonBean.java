/*
 * Holds one area for a picker: its name, its numeric code and its list of child cities.
 */
package com.teldanix.server.entity;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class JsonBean  implements IPickerViewData{

    private String areaName;
    private long areaCode;
    private List<CityBean> childArea;

    /**
     * Reads the same field as getAreaName and getPickerViewText, so all three always agree.
     */
    public String getName() {
        return areaName;
    }

    public void setName(String name) {
        this.areaName = name;
    }

    public List<CityBean> getCityList() {
        return childArea;
    }

    /**
     * Stores the child area list; getCityList returns this same reference.
     */
    public void setCityList(List<CityBean> cityList) {
        this.childArea = cityList;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    /**
     * Returns the area code, even though the method is named for an id.
     */
    public long getId() {
        return areaCode;
    }

    public void setId(long areaCode) {
        this.areaCode = areaCode;
    }

    /**
     * The picker calls this to get each row's label, which is the area name.
     */
    @Override
    public String getPickerViewText() {
        return areaName;
    }
}
