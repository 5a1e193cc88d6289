/*
 * Holds the data of a scheduled reminder or scale card: shared content, plus separate texts for
 * the customer side and the partner side. The scale view holders show the partner-side text.
 */
package com.netease.nim.uikit.custom.session.remind;

public class ScheduleRemindInfo {

    public CommonContent commonContent;
    public String customerContent;
    public String partnerContent;

    public static class CommonContent 
    {
        public String title;
        public String content;
        public String sendItemId;
        public String suggestMsg;
        public int paperSendItemId;
        public String paperId;
        public String paperUserAnswerId;
        public String paperScore;
        public String conditionLevel;
        public long evaluationTime;
        public String date;
        public String time;
    }
}
