/*
 * Filled by fastjson from a follow-up card's data and packed back from its public fields.
 */
package com.netease.nim.uikit.custom.session.followplan;

/**
 * Payload of a follow-up plan card.
 */
public class FollowPlanInfo {

    public CommonContent commonContent;

    public static class CommonContent {
        public String title;
        public String task;
        public String partner;
        /**
         * Start and end times stay as the strings received, while planId is numeric.
         */
        public String startTime;
        public String endTime;
        public long planId;
    }
}
