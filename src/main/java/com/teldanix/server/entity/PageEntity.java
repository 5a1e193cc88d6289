/*
 * Paging counters for a list response; each is a plain int that defaults to 0.
 */
package com.teldanix.server.entity;

/**
 * 页面
 */

public class PageEntity {
    public int currentPage;
    public int pageSize;
    public int totalNumber;
    public int totalPage;
}
