// Stand-in for the NIM IM SDK (not served by any registry): the online status of the logged-in account.
package com.netease.nimlib.sdk;

public enum StatusCode {
    UNLOGIN(1, "not logged in"),
    LOGINED(5, "logged in"),
    KICKOUT(6, "kicked out"),
    FORBIDDEN(7, "account forbidden"),
    PWD_ERROR(8, "wrong account or token");

    private final int value;
    private final String desc;

    StatusCode(int value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    public int getValue() {
        return value;
    }

    public String getDesc() {
        return desc;
    }

    /** True for the states after which the client must log in again by hand. */
    public boolean wontAutoLogin() {
        return this == KICKOUT || this == FORBIDDEN || this == PWD_ERROR;
    }
}
