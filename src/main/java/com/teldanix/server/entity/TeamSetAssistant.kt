/*
 * One assistant assignment, made of member id, name, role code and profession code, listed inside
 * TeamSetAssistantEntity.
 */
package com.teldanix.server.entity

data class TeamSetAssistant(
    /**
     * 助手id
     */
    val partnerId: String? = null,
    /**
     * 成员姓名
     */
    val partnerName: String? = null,
    /**
     * //角色：0-联席专家；1-特定助理；2-健康管家
     */
    val partnerRole: Int? = null,
    val professionCode: String? = null
)
