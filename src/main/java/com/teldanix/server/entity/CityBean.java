/*
 * Holds one city for a picker: name, numeric code, parent id and its list of child areas.
 * getName/getAreaName and setName/setAreaName share the areaName field, and getId/setId read and
 * write areaCode.
 */
package com.teldanix.server.entity;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class CityBean implements IPickerViewData {
    private String areaName;
    private int parentId;
    private List<AreaBean> childArea;

    private long areaCode;

    public String getName() {
        return areaName;
    }

    /**
     * Returns areaCode; the class has no separate id field.
     */
    public long getId() {
        return areaCode;
    }

    public void setId(long areaId) {
        this.areaCode = areaId;
    }

    public void setName(String areaName) {
        this.areaName = areaName;
    }

    public List<AreaBean> getArea() {
        return childArea;
    }

    /**
     * The picker label is areaName, the same text getName returns.
     */
    @Override
    public String getPickerViewText() {
        return areaName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setArea(List<AreaBean> childArea) {
        this.childArea = childArea;
    }
}
