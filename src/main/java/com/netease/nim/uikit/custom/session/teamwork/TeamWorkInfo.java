package com.netease.nim.uikit.custom.session.teamwork;

/**
 * Payload of a team invitation card; invitationId is the code the team screen joins with.
 */
public class TeamWorkInfo {

    public CommonContent commonContent;

    public static class CommonContent {
        public String title;
        public String msg;
        public String avatar;
        public String invitationId;
    }
}
