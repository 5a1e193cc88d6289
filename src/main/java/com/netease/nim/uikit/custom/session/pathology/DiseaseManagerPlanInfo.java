package com.netease.nim.uikit.custom.session.pathology;

/**
 * Payload of a disease-management plan card. Times are epoch milliseconds.
 */
public class DiseaseManagerPlanInfo {

    public String partnerContent;
    public InfoContent commonContent;

    public static class InfoContent {
        public long id;
        public String name;
        public String content;
        public long planStartTime;
        public long planEndTime;
    }
}
