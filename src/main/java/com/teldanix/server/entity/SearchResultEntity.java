/*
 * One page of search results: paging info plus the matching entries.
 */
package com.teldanix.server.entity;

import java.util.List;

public class SearchResultEntity {
    public PageEntity pageInfo;
    public List<PatientBookEntity> pageData;
}
