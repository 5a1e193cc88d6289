/*
 * Pairs a team id with its list of assistant assignments.
 */
package com.teldanix.server.entity

data class TeamSetAssistantEntity(
    val teamId: String? = null,
    val assistantSettingList: ArrayList<TeamSetAssistant>? = null
)
