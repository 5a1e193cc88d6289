package com.teldanix.server.models;

/**
 * A profession a partner can be certified in; checkStatus 1 means he already is.
 */
public class PartnerProfessionEntity {
    private String code;
    private String name;
    private int checkStatus;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public int getCheckStatus() {
        return checkStatus;
    }
}
