package com.netease.nim.uikit.custom.session.tips;

/**
 * Payload of a text card: partnerContent is the line shown to the doctor.
 */
public class TipsInfo {

    public String partnerContent;

    public String getPartnerContent() {
        return partnerContent;
    }
}
