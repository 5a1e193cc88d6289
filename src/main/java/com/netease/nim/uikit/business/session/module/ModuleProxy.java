/*
 * The callbacks a chat page implements for its message list and input panel. InputPanel calls
 * sendMessage and clears its text only when the call returns true.
 */
package com.netease.nim.uikit.business.session.module;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 会话页面对消息列表和输入面板提供的操作。
 */
public interface ModuleProxy {
    /** 发送消息，返回是否已交给发送 */
    boolean sendMessage(IMMessage msg);

    void onInputPanelExpand();

    void shouldCollapseInputPanel();

    void onItemFooterClick(IMMessage message);

    void onReplyMessage(IMMessage replyMessage);

    /** 条目发给页面的自定义事件 */
    void onCustomMessage(int what, String content);

    boolean isLongClickEnabled();
}
