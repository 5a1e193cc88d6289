// Stand-in for the NIM IM SDK (not served by any registry): which side of an anchor message a history query reads.
package com.netease.nimlib.sdk.msg.constant;

public enum QueryDirectionEnum {
    QUERY_OLD, QUERY_NEW
}
