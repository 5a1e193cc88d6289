/*
 * Carries one address-book doctor as read-only strings: the partner id, the IM account id, the
 * avatar, name, title, department and organization. The class has getters only and no setters or
 * constructor, so each field stays null unless it is filled from outside the class.
 */
package com.teldanix.server.entity;

/**
 * A doctor in the address book.
 */
public class PartnerContactFriendsEntity {
    private String partnerId;
    /**
     * The IM account id is kept apart from partnerId, so the chat identity and the partner
     * identity are separate values.
     */
    private String imAccId;
    private String avatar;
    private String fullName;
    private String titleName;
    private String deptName;
    private String orgName;

    public String getPartnerId() {
        return partnerId;
    }

    public String getImAccId() {
        return imAccId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getFullName() {
        return fullName;
    }

    public String getTitleName() {
        return titleName;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getOrgName() {
        return orgName;
    }
}
