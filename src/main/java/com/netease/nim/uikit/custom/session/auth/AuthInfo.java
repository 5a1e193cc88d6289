package com.netease.nim.uikit.custom.session.auth;

/**
 * Payload of a text card: partnerContent is the line shown to the doctor.
 */
public class AuthInfo {

    public String partnerContent;

    public String getPartnerContent() {
        return partnerContent;
    }
}
