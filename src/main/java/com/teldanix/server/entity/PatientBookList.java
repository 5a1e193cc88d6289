/*
 * A named group of patients in the same expandable list. patientList is returned as the group's
 * children, and the expanded flag starts false because booleans default to false.
 */
package com.teldanix.server.entity;

import com.jk.libbase.ui.adapter.expandablerecycleradapter.model.ExpandableListItem;

import java.util.List;

public class PatientBookList implements ExpandableListItem {

    /**
     * Sets only name; id, num and patientList stay null until assigned, so getChildItemList
     * returns null until patientList is set.
     */
    public PatientBookList(String name) {
        this.name = name;
    }

    private boolean mExpanded;

    public String id;
    public String name;
    public String num;
    public List<PatientBookEntity> patientList;

    /**
     * Returns the stored list itself, not a copy, so edits to the result change the group.
     */
    @Override
    public List<PatientBookEntity> getChildItemList() {
        return patientList;
    }

    @Override
    public boolean isExpanded() {
        return mExpanded;
    }

    @Override
    public void setExpanded(boolean expanded) {
        mExpanded = expanded;
    }
    @Override
    public String toString() {
        return "PatientBookList{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", num='" + num + '\'' +
                ", patientList=" + patientList +
                '}';
    }

}
