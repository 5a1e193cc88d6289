/*
 * Plain bean for a partner user's profile: ids, partner type, contact and display fields, service
 * counters and honors. Each field has one setter and one getter, with no checks or conversion.
 */
package com.teldanix.server.entity;

import java.util.List;

public class PartnerUserQueryResp {

    /**
     * Primitive ints default to 0 when never set, so a 0 here cannot be told apart from a missing
     * value.
     */
    private int id;
    private int loginUserId;
    private int partnerType;
    private String phone;
    private String fullName;
    private String avatar;
    private String description;
    private String honor;
    /**
     * isCheck is an int, not a boolean, and the code gives its values no meaning.
     */
    private int isCheck;
    /**
     * virtualServiceNum is an int while serviceNum is a String; they are stored independently, and
     * nothing here adds or compares them.
     */
    private int virtualServiceNum;
    private String recommendedStar;
    private String serviceNum;
    /**
     * honorList and the single honor string are separate fields; setting one does not update the
     * other.
     */
    private List<String> honorList;

    public void setId(int id) {
        this.id = id;
    }
    public int getId() {
        return id;
    }

    public void setLoginUserId(int loginUserId) {
        this.loginUserId = loginUserId;
    }
    public int getLoginUserId() {
        return loginUserId;
    }

    public void setPartnerType(int partnerType) {
        this.partnerType = partnerType;
    }
    public int getPartnerType() {
        return partnerType;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
    public String getPhone() {
        return phone;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }
    public String getFullName() {
        return fullName;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
    public String getAvatar() {
        return avatar;
    }

    public void setDescription(String description) {
        this.description = description;
    }
    public String getDescription() {
        return description;
    }

    public void setHonor(String honor) {
        this.honor = honor;
    }
    public String getHonor() {
        return honor;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }
    public int getIsCheck() {
        return isCheck;
    }

    public void setVirtualServiceNum(int virtualServiceNum) {
        this.virtualServiceNum = virtualServiceNum;
    }
    public int getVirtualServiceNum() {
        return virtualServiceNum;
    }

    public void setRecommendedStar(String recommendedStar) {
        this.recommendedStar = recommendedStar;
    }
    public String getRecommendedStar() {
        return recommendedStar;
    }

    public void setServiceNum(String serviceNum) {
        this.serviceNum = serviceNum;
    }
    public String getServiceNum() {
        return serviceNum;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show up here.
     */
    public void setHonorList(List<String> honorList) {
        this.honorList = honorList;
    }
    public List<String> getHonorList() {
        return honorList;
    }


}
