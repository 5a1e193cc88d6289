/*
 * Keeps Intent extra keys as private constants behind static getters, so the sender and the
 * receiver of an extra share one spelling.
 */
package com.jk.libbase.utils;

/**
 * 页面间传值使用的 Intent extra 名称。
 */
public class Constants {

    public static class Login {
        /** 网页地址，BrowserActivity 等读取 "url" */
        private static final String URL = "url";
        private static final String DOCTOR_DATA = "doctor_data";
        private static final String ORDER_DATA = "order_data";
        private static final String PHONE_NUM_PARAMS = "phone_num";

        /**
         * Each getter returns its fixed key unchanged, and the values never change at runtime.
         */
        public static String getURL() {
            return URL;
        }

        public static String getDOCTOR_DATA() {
            return DOCTOR_DATA;
        }

        public static String getORDER_DATA() {
            return ORDER_DATA;
        }

        public static String getPHONE_NUM_PARAMS() {
            return PHONE_NUM_PARAMS;
        }
    }
}
