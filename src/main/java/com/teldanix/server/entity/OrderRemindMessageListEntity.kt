/*
 * Couples one page's PageEntity info with the reminder items listed on it.
 */
package com.teldanix.server.entity

data class OrderRemindMessageListEntity(
    val pageInfo: PageEntity,
    val pageData: List<OrderRemindMessageItemEntity>
)
