// Stand-in for the NIM IM SDK (not served by any registry): which message a reply answers and the thread it belongs to.
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public class MsgThreadOption implements Serializable {
    private String replyMsgIdClient = "";
    private String threadMsgIdClient = "";

    /** Client uuid of the message replied to. */
    public String getReplyMsgIdClient() {
        return replyMsgIdClient;
    }

    /** Client uuid of the first message of the thread. */
    public String getThreadMsgIdClient() {
        return threadMsgIdClient;
    }

    void set(String reply, String thread) {
        replyMsgIdClient = reply;
        threadMsgIdClient = thread;
    }
}
