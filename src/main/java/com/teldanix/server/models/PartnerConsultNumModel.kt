/*
 * Immutable partner summary: count, ranking and star average as text, accumulated revenue, and
 * per-date amounts.
 */
package com.teldanix.server.models

data class PartnerConsultNumModel(
    val commentCount: String,
    val ranking: String,
    val starAvg: String,
    val totalRevenue:Double,//累积收入（元）
    val workStationDateAmountList: List<WorkStationDateAmount>
)
