/*
 * Holds background settings and two per-message hooks that session screens can override by
 * subclassing. Being Serializable, it can travel as an Intent extra.
 */
package com.netease.nim.uikit.api.model.session;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.Serializable;

/**
 * 会话页面的定制：聊天背景、消息摘要和是否允许发送。
 */
public class SessionCustomization implements Serializable {
    /** 聊天背景图片的 uri，null 表示不用图片 */
    public String backgroundUri;
    /** 聊天背景颜色，0 表示不设置 */
    public int backgroundColor;

    /** 回复时显示的被回复消息摘要 */
    public String getMessageDigest(IMMessage message) {
        return message.getContent() == null ? "" : message.getContent();
    }

    public boolean isAllowSendMessage(IMMessage message) {
        // By default every message may be sent; subclasses can return false.
        return true;
    }
}
