package com.teldanix.server.entity;

import java.util.List;

/**
 * A page of the disease search.
 */
public class DiseaseEntity {
    private List<PageDataBean> pageData;

    public List<PageDataBean> getPageData() {
        return pageData;
    }

    /**
     * One disease with its stages.
     */
    public static class PageDataBean extends SicknessCommonEntity {
    }
}
