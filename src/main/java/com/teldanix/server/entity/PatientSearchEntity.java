/*
 * Patient search request with keyword, page and page size.
 */
package com.teldanix.server.entity;

public class PatientSearchEntity {
    public String keyword;
    public int page;
    public int size;

    /**
     * Defaults to the first page, numbered 0, with size 100.
     */
    public PatientSearchEntity(String keyword) {
        this.keyword = keyword;
        this.page = 0;
        this.size = 100;
    }

    public PatientSearchEntity(int current, String keyword, int size) {
        this.page = current;
        this.keyword = keyword;
        this.size = size;
    }
}
