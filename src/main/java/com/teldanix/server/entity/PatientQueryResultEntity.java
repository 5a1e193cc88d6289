/*
 * One page of patient query results: paging counters in pageInfo and the patient rows in pageData.
 */
package com.teldanix.server.entity;

import java.util.List;

public class PatientQueryResultEntity {
    public static class PageInfoEntity {
        public int num;
        public int currentPage;
        public int totalPage;
    }
    public PageInfoEntity pageInfo;
    public List<PatientGroupListEntity> pageData;
}
