package com.netease.nim.uikit.custom.session.pathology;

/**
 * Payload of the plan review cards (sent for review, review finished). Times are epoch milliseconds; planStatus 0 new,
 * 1 running, 2 finished, 3 stopped.
 */
public class DiseaseManagerInfo {

    public String partnerContent;
    public InfoContent commonContent;

    public static class InfoContent {
        public long planId;
        public String title;
        public String planContent;
        public long planStartTime;
        public long planEndTime;
        public int planStatus;
        public String comment;
    }
}
