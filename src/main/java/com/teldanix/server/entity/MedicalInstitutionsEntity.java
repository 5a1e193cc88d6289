/*
 * Holds a medical institution's id, name, type and address. Only the name and type are set by the
 * constructor.
 */
package com.teldanix.server.entity;

public class MedicalInstitutionsEntity {
    public int id;
    public String orgName;

    public String orgType;
    public String address;

    public MedicalInstitutionsEntity (String orgName,String orgType) {
        this.orgName = orgName;
        this.orgType = orgType;
    }

    /**
     * The output has no id. It shows address as null unless that field was assigned after
     * construction.
     */
    @Override
    public String toString() {
        return "MedicalInstitutionsEntity{" +
                "orgName='" + orgName + '\'' +
                ", orgType='" + orgType + '\'' +
                ", address='" + address + '\'' +
                '}';
    }
}
