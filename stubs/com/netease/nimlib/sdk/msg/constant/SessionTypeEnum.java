// Stand-in for the NIM IM SDK (not served by any registry): the kind of a session: one-to-one, team, chat room.
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    None, P2P, Team, System, ChatRoom
}
