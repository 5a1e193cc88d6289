package com.teldanix.server.entity

/**
 * 团队tab-主数据实体，详情和列表数据
 */
data class TeamTabMainEntity(
    /*建团审核数据*/
    val doctorTeamCreateVerifyResp: DoctorTeamCreateVerifyResp? = DoctorTeamCreateVerifyResp(),
    /*集团列表*/
    val doctorTeamRespList: List<TeamBasicEntity>? = mutableListOf()
)
