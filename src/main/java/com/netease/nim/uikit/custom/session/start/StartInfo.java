package com.netease.nim.uikit.custom.session.start;

/**
 * Payload of a text card: partnerContent is the line shown to the doctor.
 */
public class StartInfo {

    public String partnerContent;

    public String getPartnerContent() {
        return partnerContent;
    }
}
