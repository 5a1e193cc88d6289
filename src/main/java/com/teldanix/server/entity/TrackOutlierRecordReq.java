package com.teldanix.server.entity;

/**
 * Body of the query for a team's abnormal health records, page by page.
 */
public class TrackOutlierRecordReq {
    private Integer teamId;
    private int page;

    public Integer getTeamId() {
        return teamId;
    }

    public void setTeamId(Integer teamId) {
        this.teamId = teamId;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
