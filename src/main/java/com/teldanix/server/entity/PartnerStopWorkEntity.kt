/*
 * Immutable record of one partner work-status interval, with start and end kept as strings.
 */
package com.teldanix.server.entity

data class PartnerStopWorkEntity(
    val endTime: String,
    val id: Int,
    val partnerId: Int,
    val startTime: String,//开始时间
    val workStatus: Int
)
