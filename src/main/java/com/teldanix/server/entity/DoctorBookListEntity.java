/*
 * One contact group acting as an expandable list item whose child rows are its ConnectionEntity
 * list; the group size is kept as a string.
 */
package com.teldanix.server.entity;

import com.jk.libbase.ui.adapter.expandablerecycleradapter.model.ExpandableListItem;

import java.util.List;

public class DoctorBookListEntity implements ExpandableListItem {
    public String groupName;
    public String groupId;
    public String number;
    public List<ConnectionEntity> contactListRespList;
    /**
     * Starts expanded, unlike ConnectionEntity, whose flag starts false.
     */
    private boolean mExpanded = true;

    @Override
    public List<ConnectionEntity> getChildItemList() {
        return contactListRespList;
    }

    @Override
    public boolean isExpanded() {
        return mExpanded;
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.mExpanded = expanded;
    }
}
