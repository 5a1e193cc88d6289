// Stand-in for the NIM IM SDK (not served by any registry): the peer has read a session's messages; the in-process IM has no peer that sends one.
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public class MessageReceipt implements Serializable {
}
