/*
 * Leaf node under a first-level disease node, holding one patient's ids, name, service status,
 * expiry, avatar, gender, age text, chronic disease list and IM account id, all set through its
 * single constructor. Status and gender are string codes, not numbers.
 */
package com.teldanix.server.entity;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class DiseaseMember2ndModel extends BaseNode {
    public String customerUserId;
    public String patientId;
    //患者姓名
    public String patientName;
    //1无效 2有效
    public String serviceStatus;
    public String expireTime;
    public String avatar;
    //1男 2女
    public String gender;
    public String ageDesc;
    /**
     * Reuses the nested bean type from PatientGroupListEntity, so both classes share one shape for
     * disease entries.
     */
    public List<PatientGroupListEntity.ChronicDiseasesBean> chronicDiseases;
    //用户的IM accid
    public String imId;

    public DiseaseMember2ndModel(String customerUserId, String patientId, String patientName, String serviceStatus, String expireTime, String avatar, String gender, String ageDesc, List<PatientGroupListEntity.ChronicDiseasesBean> chronicDiseases, String imId) {
        this.customerUserId = customerUserId;
        this.patientId = patientId;
        this.patientName = patientName;
        this.serviceStatus = serviceStatus;
        this.expireTime = expireTime;
        this.avatar = avatar;
        this.gender = gender;
        this.ageDesc = ageDesc;
        this.chronicDiseases = chronicDiseases;
        this.imId = imId;
    }

    /**
     * Returns null, so this node never has children and is always a leaf.
     */
    @Nullable
    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }
}
