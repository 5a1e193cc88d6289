package com.teldanix.server.entity;

import java.util.List;

/**
 * The first (rational drug use) check of an online prescription: the overall action and a message per drug.
 */
public class PrescriptionOnlineCheckFirstRes {
    private String actionMsg;
    private List<MsgsBean> msgs;

    public String getActionMsg() {
        return actionMsg;
    }

    public List<MsgsBean> getMsgs() {
        return msgs;
    }

    /**
     * The check's message on one drug; actionCode A to D grades it.
     */
    public static class MsgsBean {
        private String productName;
        private String drugSpec;
        private String drugFactory;
        private String ruleMsgText;
        private String actionCode;

        public String getProductName() {
            return productName;
        }

        public String getDrugSpec() {
            return drugSpec;
        }

        public String getDrugFactory() {
            return drugFactory;
        }

        public String getRuleMsgText() {
            return ruleMsgText;
        }

        public String getActionCode() {
            return actionCode;
        }
    }
}
