// Stand-in for the NIM IM SDK (not served by any registry): the transfer state of a message's attachment file.
package com.netease.nimlib.sdk.msg.constant;

public enum AttachStatusEnum {
    def, transferring, transferred, fail
}
