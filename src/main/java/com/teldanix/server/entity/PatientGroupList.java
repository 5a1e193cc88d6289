/*
 * Group node for a node-based expandable adapter, holding patients and a select-all flag; it
 * starts collapsed.
 */
package com.teldanix.server.entity;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class PatientGroupList extends BaseExpandNode {

    public int id;
    public String name;
    public String num;
    public List<PatientGroupListEntity> patientList;

    public boolean isCheckedAll;


    public PatientGroupList() {
        setExpanded(false);
    }

    /**
     * Copies patientList into a new list because a List of PatientGroupListEntity cannot be
     * returned as a List of BaseNode. A null patientList gives null, and edits to the copy leave
     * patientList unchanged.
     */
    @Nullable
    @Override
    public List<BaseNode> getChildNode() {
        if (patientList == null) {
            return null;
        }
        return new ArrayList<>(patientList);
    }
}
