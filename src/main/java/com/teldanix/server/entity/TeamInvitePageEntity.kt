/*
 * Invite page data: contacts plus partner count and limit, both defaulting to 0.
 */
package com.teldanix.server.entity

data class TeamInvitePageEntity(
    val contacts : List<TeamMemberCommonEntity>? = null,
    val teamPartnerCount: Int = 0,
    val teamPartnerLimit: Int = 0,
    )
