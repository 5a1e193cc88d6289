// Stand-in for the NIM IM SDK (not served by any registry): a command sent to a session that is not stored as a message (e.g. "typing").
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;

public class CustomNotification implements Serializable {
    private String sessionId;
    private SessionTypeEnum sessionType;
    private String content;
    private CustomNotificationConfig config;

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSessionType(SessionTypeEnum sessionType) {
        this.sessionType = sessionType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setConfig(CustomNotificationConfig config) {
        this.config = config;
    }
}
