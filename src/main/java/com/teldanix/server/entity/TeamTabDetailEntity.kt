package com.teldanix.server.entity

import java.math.BigDecimal

/**
 * 团队tab-详情数据实体
 */
data class TeamTabDetailEntity(
    /*运营医生团队数*/
    val activeDiseaseCenterCount: Int? = 0,
    /*活跃医生数*/
    val activeMemberCount: Int? = 0,
    /*总营收*/
    val totalRevenue: BigDecimal? = null,
    /*0:无入团申请  1：审核中  2:通过  3:拒绝*/
    val doctorTeamProcess: Int? = 0,
    /*集团合作单位数量*/
    val doctorTeamPartnerCount: Int? = 0,
    /*合作单位-认证数据*/
    val doctorTeamPartnerResp: DoctorTeamPartner? = null,
    /*主账号数据*/
    val partnerUserDoctorInfoResp: TeamMemberCommonEntity? = null,
    /*团队-基础数据*/
    val doctorTeamResp: TeamBasicEntity? = null
) {
    /**总营收*/
    val totalRevenueShow: String
        get() = if (totalRevenue == null) "0" else totalRevenue.toString()
}
