package com.netease.nim.uikit.custom.session.pathology;

/**
 * Payload of a condition summary card; gender is "1" (male) or "2" (female).
 */
public class PathologyInfo {

    public String partnerContent;
    public InfoContent commonContent;

    public static class InfoContent {
        public String name;
        public String age;
        public String gender;
        public String diseaseName;
        public String content;
    }
}
