/*
 * Adds role, price and service text, status and partners on top of TeamBasicEntity.
 */
package com.teldanix.server.entity

/**
 * The superclass gets no arguments, so inherited fields stay null, and equals and copy skip them.
 */
data class TeamDetailEntity(
    val currentPartnerRole: Int? = null, // 当前登录人角色
    val priceDesc: String? = null,
    val serviceDesc: String? = null,
    val status: Int? = null, // 当前团队状态
    val partnerInfos: List<TeamMemberCommonEntity>? = null
) : TeamBasicEntity()
