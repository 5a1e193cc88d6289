/*
 * Holds three member lists and optional tip text; tipStatus defaults to 1, not null.
 */
package com.teldanix.server.entity

data class TeamCreateBindEntity(
    val list: List<TeamMemberCommonEntity>? = null,
    val tips : String? = null,
    val doctors : List<TeamMemberCommonEntity>? = null,
    val pharmacists : List<TeamMemberCommonEntity>? = null,
    val tipStatus: Int = 1
)
