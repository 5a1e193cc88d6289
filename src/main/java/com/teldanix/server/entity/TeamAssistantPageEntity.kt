package com.teldanix.server.entity

/**
 * 我的团队包含的团队助手、药师等人员信息
 * [teamAssistantList] 团队助理集合
 * [teamPartnerList] 团队伙伴集合
 * [doctors] 医生集合
 * [pharmacists] 药师集合
 */
data class TeamAssistantPageEntity(
    val platformAssistantList: ArrayList<TeamMemberCommonEntity>? = null,
    val teamAssistantList: ArrayList<TeamMemberCommonEntity>? = null,
    val teamPartnerList: ArrayList<TeamMemberCommonEntity>? = null,
    val doctors: ArrayList<TeamMemberCommonEntity>? = null,
    val pharmacists: ArrayList<TeamMemberCommonEntity>? = null
)
