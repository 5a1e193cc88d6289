/*
 * Holds one page of follow-up plan items together with paging counters (total items, total pages,
 * current page, page size) for the list.
 */
package com.teldanix.server.entity;

import java.util.List;

public class FollowUpPlanListEntity {

    public PageInfoEntity pageInfo;

    public List<FollowUpPlanItemEntity> pageData;

    public static class PageInfoEntity {
        public int totalNumber;
        public int totalPage;
        public int currentPage;
        public int pageSize;
    }
}
