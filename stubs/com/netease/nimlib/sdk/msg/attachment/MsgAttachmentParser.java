// Stand-in for the NIM IM SDK (not served by any registry): turns the JSON of a custom message's attachment back into an attachment.
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachmentParser {
    MsgAttachment parse(String attach);
}
