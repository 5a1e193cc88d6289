/*
 * Carries the page number, follow-up status filter and page size that are sent to request a list
 * of follow-up plans.
 */
package com.teldanix.server.entity;

public class FollowUpPlanListRequestBody {
    public int page, followStatus, size;

    public FollowUpPlanListRequestBody(int page, int followStatus, int size) {
        this.page = page;
        this.followStatus = followStatus;
        this.size = size;
    }
}
