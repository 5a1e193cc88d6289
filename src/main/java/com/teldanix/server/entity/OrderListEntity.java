/*
 * One page of orders: pageData holds the rows and pageInfo the paging counters. toString prints
 * both through their own toString methods.
 */
package com.teldanix.server.entity;

import java.util.List;

/**
 * 订单
 */

public class OrderListEntity {

    public List<OrderEntity> pageData;
    public PageEntity pageInfo;


    @Override
    public String toString() {
        return "OrderListEntity{" +
                "pageData=" + pageData +
                ", pageInfo=" + pageInfo +
                '}';
    }
}
