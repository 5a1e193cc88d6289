package com.teldanix.server.entity;

/**
 * A disease the doctor is good at, as his information reports it.
 */
public class AdeptDiseaseQueryRespList {
    private Long diseasesId;
    private String diseaseName;

    public Long getDiseasesId() {
        return diseasesId;
    }

    public String getDiseaseName() {
        return diseaseName;
    }
}
