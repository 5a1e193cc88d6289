/*
 * Holds one contact's profile fields and acts as an expandable list item that has no children. Two
 * getDoctorMessage overloads build display text: one joins title and department with " | " and
 * shortens it to a width reduced by the argument, the other joins organisation and department
 * names.
 */
package com.teldanix.server.entity;

import com.teldanix.lib.utils.NotNull;
import com.jk.libbase.ui.adapter.expandablerecycleradapter.model.ExpandableListItem;

import java.util.List;

public class ConnectionEntity implements ExpandableListItem {
    public String friendId;//医生就是 imeraid
    public String avatar;
    public String fullName;
    public String titleId;
    public String titleName;
    public String deptId;
    public String deptName;
    public String orgId; //就是hospitalId
    public String orgName;

    public String partnerId;
    public String imAccId;
    /**
     * Expansion state lives only on this object and is printed by toString.
     */
    private boolean mIsExpanded;

    public String gender;

    public String ageDesc;

    /**
     * New instances start selected.
     */
    public boolean isSelect = true;

    /**
     * 添加好友的style
     */
    public int style;
    public int friendStatus;

    @Override
    public String toString() {
        return "ConnectionEntity{" +
                "friendId='" + friendId + '\'' +
                ", avatar='" + avatar + '\'' +
                ", fullName='" + fullName + '\'' +
                ", titleId='" + titleId + '\'' +
                ", titleName='" + titleName + '\'' +
                ", deptId='" + deptId + '\'' +
                ", deptName='" + deptName + '\'' +
                ", orgId='" + orgId + '\'' +
                ", orgName='" + orgName + '\'' +
                ", partnerId='" + partnerId + '\'' +
                ", imAccId='" + imAccId + '\'' +
                ", mIsExpanded=" + mIsExpanded +
                ", isSelect=" + isSelect +
                ", style=" + style +
                ", friendStatus=" + friendStatus +
                '}';
    }

    @Override
    public boolean isExpanded() {
        return mIsExpanded;
    }

    @Override
    public void setExpanded(boolean expanded) {
        mIsExpanded = expanded;
    }

    /**
     * Returns null, so this item never expands into child rows.
     */
    @Override
    public List<?> getChildItemList() {
        return null;
    }



    /**
     * Title comes first, then department; if only one is present it is used alone. Text longer
     * than 14 - mport characters is cut to its first 13 - mport characters plus "...". Example:
     * mport 2 and 15 characters of text exceed 12, so 11 characters and "..." remain.
     */
    public String getDoctorMessage(int mport) {
        String doctorMessage = "";
        if (NotNull.isNotNull(titleName)) {
            doctorMessage = titleName;
        }
        if (NotNull.isNotNull(deptName)) {
            // With nothing before it, the "%s%s" pattern keeps a leading " | " out of the result.
            doctorMessage = String.format(NotNull.isNotNull(doctorMessage) ? "%s | %s" : "%s%s", doctorMessage, deptName);

        }
        if (NotNull.isNotNull(doctorMessage) && doctorMessage.length() > 14 - mport) {
            doctorMessage = doctorMessage.substring(0, 13-mport) + "...";
        }
        return doctorMessage;
    }

    /**
     * 医院名称与科室名称拼接
     */
    public String getDoctorMessage() {
        String doctorMessage = "";
        if (NotNull.isNotNull(orgName)) {
            doctorMessage = orgName;
        }
        if (NotNull.isNotNull(deptName)) {
            // "%2s" right-aligns deptName in a width of 2, so a one-character department gets one
            // space before it ("A" and "B" give "A B") while longer names follow orgName directly.
            doctorMessage = String.format(NotNull.isNotNull(doctorMessage) ? "%s%2s" : "%s%s", doctorMessage, deptName);
        }
        return doctorMessage;
    }
}
