package com.netease.nim.uikit.custom.model

import java.io.Serializable

/**
 * 群的扩展信息（Team.getExtServer 的 JSON）：群类型、患者、医生团队、服务和当前会话，不是每种群都有。
 */
data class TeamExtModel(
    val groupType: Int?,
    val patient: Patient?,
    val wkInfo: WorkTeamInfo?,
    val wkService: WorkTeamServerInfo?,
    val currentSession: SessionExtModel?
) : Serializable {

    /** 群里的患者 */
    data class Patient(
        val id: Int,
        val name: String,
        val avatar: String?,
        val gender: Int,
        val birthday: Long?,
        val disease: String?,
        val stage: String?,
        val diagnose: Long?
    ) : Serializable
}
