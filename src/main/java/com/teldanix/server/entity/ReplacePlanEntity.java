package com.teldanix.server.entity;

/**
 * A medicine that replaces a stopped one.
 */
public class ReplacePlanEntity {
    private String genericName;

    public String getGenericName() {
        return genericName;
    }
}
