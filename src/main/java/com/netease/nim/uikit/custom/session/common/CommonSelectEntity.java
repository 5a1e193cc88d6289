package com.netease.nim.uikit.custom.session.common;

/**
 * One choice of a robot card: name is shown and sent as the chat text, value goes to the server.
 */
public class CommonSelectEntity {

    public String name;
    public String value;
    public boolean isSelect;
}
