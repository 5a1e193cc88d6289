/*
 * Pairs a team id with the member rows to remove from that team.
 */
package com.teldanix.server.entity

data class TeamRemoveEntity(
    val teamId: String? = null,
    var teamPartners: ArrayList<TeamMemberCommonEntity>? = null
)
