package com.teldanix.server.entity.request

/**
 * 查询管理计划
 */
class QueryDoingByPatientTeamRequestEntity(
    val doctorTeamId:Int,
    val patientId:Int
)
