/*
 * One patient row in an expandable list: profile fields, chronic diseases, and a private expanded
 * flag reached only through the ExpandableListItem methods.
 */
package com.teldanix.server.entity;

import com.jk.libbase.ui.adapter.expandablerecycleradapter.model.ExpandableListItem;

import java.util.List;

public class PatientBookEntity implements ExpandableListItem {

    public String avatar;
    public long birthday;
    public String gender;
    public String name;
    public List<DiseaseInfo> chronicDiseases;
    private boolean mExpanded;
    public String teamId;
    public String patientId;


    public String ageDesc;


    /**
     * Leaves out ageDesc but prints the private mExpanded flag.
     */
    @Override
    public String toString() {
        return "PatientBookEntity{" +
                "avatar='" + avatar + '\'' +
                ", birthday=" + birthday +
                ", gender='" + gender + '\'' +
                ", name='" + name + '\'' +
                ", chronicDiseases=" + chronicDiseases +
                ", mExpanded=" + mExpanded +
                ", teamId='" + teamId + '\'' +
                ", patientId='" + patientId + '\'' +
                '}';
    }

    /**
     * Always returns null, so this item supplies no child rows; chronicDiseases is not offered as
     * children.
     */
    @Override
    public List<?> getChildItemList() {
        return null;
    }

    @Override
    public boolean isExpanded() {
        return mExpanded;
    }

    @Override
    public void setExpanded(boolean expanded) {
        mExpanded = expanded;
    }

}
