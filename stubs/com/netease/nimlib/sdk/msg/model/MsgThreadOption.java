// Stand-in for the NIM IM SDK (not served by any registry): the thread a reply belongs to.
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public class MsgThreadOption implements Serializable {
    private String threadMsgIdClient = "";

    /** Client uuid of the first message of the thread. */
    public String getThreadMsgIdClient() {
        return threadMsgIdClient;
    }

    void set(String thread) {
        threadMsgIdClient = thread;
    }
}
