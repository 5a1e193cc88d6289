/*
 * Carries one page of contact results with its paging info, match count, a found flag and a
 * refresh flag.
 */
package com.teldanix.server.entity;

import java.util.List;

public class ConnectionListEntity {
    public List<ConnectionEntity> pageData;     //医生集合
    public PageEntity pageInfo;
    public int num;//满足查询的医生数量
    public boolean hasInfo;//是否查询到符合的医生
    /**
     * 用于刷新数据
     * */
    public boolean isRefresh;
}
