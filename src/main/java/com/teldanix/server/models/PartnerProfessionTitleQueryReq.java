/*
 * Wraps a single package-private professionCode string with a getter and setter and no other data.
 */
package com.teldanix.server.models;

import java.io.Serializable;

public class PartnerProfessionTitleQueryReq implements Serializable {
    String professionCode;

    public String getProfessionCode() {
        return professionCode;
    }

    public void setProfessionCode(String professionCode) {
        this.professionCode = professionCode;
    }
}
