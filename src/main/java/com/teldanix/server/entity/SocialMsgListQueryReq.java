package com.teldanix.server.entity;

/**
 * Body of the query for the social message list, page by page.
 */
public class SocialMsgListQueryReq {
    private int current;
    private int page;
    private int size;

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
