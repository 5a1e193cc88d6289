/*
 * First-level expandable node in a node tree: a disease center with its name, id, valid and total
 * counts kept as strings, and its child nodes. The tree asks getChildNode for the rows shown when
 * it is expanded.
 */
package com.teldanix.server.entity;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class DiseaseMember1stModel extends BaseExpandNode {
    public List<BaseNode> childModel;

    public String diseaseCenterName;

    public String teamDiseaseCenterId;

    public String validNum;
    public String totalNum;



    public DiseaseMember1stModel(List<BaseNode> childModel, String diseaseCenterName, String teamDiseaseCenterId, String validNum, String totalNum) {
        this.childModel = childModel;
        this.diseaseCenterName = diseaseCenterName;
        this.teamDiseaseCenterId = teamDiseaseCenterId;
        this.validNum = validNum;
        this.totalNum = totalNum;
        // Starts collapsed, so children stay hidden until expanded.
        setExpanded(false);
    }

    /**
     * Returns the list given to the constructor as is, which may be null.
     */
    @Nullable
    @Override
    public List<BaseNode> getChildNode() {
        return this.childModel;
    }
}
