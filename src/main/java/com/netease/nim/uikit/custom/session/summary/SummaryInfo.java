package com.netease.nim.uikit.custom.session.summary;

/**
 * Payload of a consultation summary card.
 */
public class SummaryInfo {

    public CommonContentEntity commonContent;

    public CommonContentEntity getCommonContent() {
        return commonContent;
    }
}
