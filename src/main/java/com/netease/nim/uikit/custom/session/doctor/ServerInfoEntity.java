package com.netease.nim.uikit.custom.session.doctor;

/**
 * One service a doctor offers: name and price are shown, value identifies it to the server.
 */
public class ServerInfoEntity {

    public String name;
    public String price;
    public long value;
}
