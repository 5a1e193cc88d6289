/*
 * One entry in PartnerConsultNumModel's per-date list, pairing an amount with its date.
 */
package com.teldanix.server.models

data class WorkStationDateAmount(
    val amount: Double,//收入总额（元）
    val date: Long//时间戳
)
