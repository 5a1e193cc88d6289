/*
 * Read-only tree node for professional titles. Each title has a code and a name, and childRenList
 * holds nested titles of the same type. The list stays null when it was never filled.
 */
package com.teldanix.server.models;

import java.util.List;

/**
 * A professional title, with the titles under it.
 */
public class PartnerProfessionTitleEntity {
    private String code;
    private String name;
    private List<PartnerProfessionTitleEntity> childRenList;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public List<PartnerProfessionTitleEntity> getChildRenList() {
        return childRenList;
    }
}
