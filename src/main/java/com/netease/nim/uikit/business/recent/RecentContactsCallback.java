/*
 * Implemented by the host of RecentContactsFragment, which calls it after each reload, on row taps
 * and while binding custom or tip messages.
 */
package com.netease.nim.uikit.business.recent;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.RecentContact;

/**
 * 最近会话列表的回调：载入完成、未读数变化、点击，以及自定义消息和提示消息的摘要。
 */
public interface RecentContactsCallback {
    void onRecentContactsLoaded();

    void onUnreadCountChange(int unreadCount);

    void onItemClick(RecentContact recent);

    /** 自定义附件的摘要，null 时用默认文字 */
    String getDigestOfAttachment(RecentContact recent, MsgAttachment attachment);

    /** 提示消息的摘要，null 时用消息内容 */
    String getDigestOfTipMsg(RecentContact recent);
}
