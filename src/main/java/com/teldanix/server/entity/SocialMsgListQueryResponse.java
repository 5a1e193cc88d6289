/*
 * Read-only bean for one page of social messages. pageInfo gives the current and total page
 * numbers. pageData holds the messages, each with the sender's avatar and name, the text, the send
 * time and a nested object naming the doctor the message is about.
 */
package com.teldanix.server.entity;

import java.util.List;

/**
 * A page of the social messages other doctors sent.
 */
public class SocialMsgListQueryResponse {
    private PageInfoBean pageInfo;
    private List<PageDataBean> pageData;

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    public List<PageDataBean> getPageData() {
        return pageData;
    }

    /**
     * Where this page stands.
     */
    public static class PageInfoBean {
        /**
         * Both page numbers are primitive ints, so a missing value reads 0. When a page is shown,
         * currentPage equal to totalPage means no later page exists.
         */
        private int currentPage;
        private int totalPage;

        public int getCurrentPage() {
            return currentPage;
        }

        public int getTotalPage() {
            return totalPage;
        }
    }

    /**
     * One message; sendTime holds epoch milliseconds.
     */
    public static class PageDataBean {
        private String avatar;
        private String partnerName;
        private String message;
        /**
         * The epoch milliseconds arrive as a String, so they must be parsed, for example with
         * Long.parseLong, before they can be used as a time value.
         */
        private String sendTime;
        /**
         * templateParams is a separate object and stays null if it was never filled, so check it
         * before calling getDoctorId.
         */
        private TemplateParamsBean templateParams;

        public String getAvatar() {
            return avatar;
        }

        public String getPartnerName() {
            return partnerName;
        }

        public String getMessage() {
            return message;
        }

        public String getSendTime() {
            return sendTime;
        }

        public TemplateParamsBean getTemplateParams() {
            return templateParams;
        }
    }

    /**
     * Who the message is about.
     */
    public static class TemplateParamsBean {
        private String doctorId;

        public String getDoctorId() {
            return doctorId;
        }
    }
}
