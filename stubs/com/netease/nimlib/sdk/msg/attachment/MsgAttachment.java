// Stand-in for the NIM IM SDK (not served by any registry): the payload of a non-text message, written as JSON.
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachment {
    String toJson(boolean send);
}
