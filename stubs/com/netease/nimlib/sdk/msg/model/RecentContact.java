// Stand-in for the NIM IM SDK (not served by any registry): a session's entry in the recent list: its latest message and unread count.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class RecentContact {
    private final IMMessage latest;
    private final int unreadCount;

    public RecentContact(IMMessage latest, int unreadCount) {
        this.latest = latest;
        this.unreadCount = unreadCount;
    }

    /** The peer's account for P2P sessions, the team id for team sessions. */
    public String getContactId() {
        return latest.getSessionId();
    }

    public SessionTypeEnum getSessionType() {
        return latest.getSessionType();
    }

    public String getFromAccount() {
        return latest.getFromAccount();
    }

    public String getRecentMessageId() {
        return latest.getUuid();
    }

    public MsgTypeEnum getMsgType() {
        return latest.getMsgType();
    }

    public String getContent() {
        return latest.getContent();
    }

    public MsgAttachment getAttachment() {
        return latest.getAttachment();
    }

    public long getTime() {
        return latest.getTime();
    }

    public int getUnreadCount() {
        return unreadCount;
    }
}
