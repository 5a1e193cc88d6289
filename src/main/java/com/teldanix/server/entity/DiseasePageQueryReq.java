package com.teldanix.server.entity;

/**
 * Body of the disease search by name, page by page.
 */
public class DiseasePageQueryReq {
    private String diseaseName;
    private int size;

    public void setDiseaseName(String diseaseName) {
        this.diseaseName = diseaseName;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
