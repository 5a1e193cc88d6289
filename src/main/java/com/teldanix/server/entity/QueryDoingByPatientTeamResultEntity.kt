/*
 * Carries a query result that pairs an Int isExistDoing flag with a planId.
 */
package com.teldanix.server.entity

data class QueryDoingByPatientTeamResultEntity(
    val isExistDoing: Int,
    val planId: Int,
)
