/*
 * Read-only bean for a disease with its id, code, name and list of stage strings.
 * DiseaseEntity.PageDataBean extends it unchanged to form the rows of the search results.
 */
package com.teldanix.server.entity;

import java.util.List;

/**
 * A commonly chosen disease with its stages.
 */
public class SicknessCommonEntity {
    private Long id;
    private String diseaseCode;
    private String diseaseName;
    private List<String> periods;

    public Long getId() {
        return id;
    }

    public String getDiseaseCode() {
        return diseaseCode;
    }

    public String getDiseaseName() {
        return diseaseName;
    }

    public List<String> getPeriods() {
        return periods;
    }
}
