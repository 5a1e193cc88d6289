/*
 * Groups a nullable member list under a group name and id, each defaulting to null.
 */
package com.teldanix.server.entity

data class ContactResp(
    val contactListRespList: List<TeamMemberCommonEntity>? = null,
    val groupName: String? = null,
    val groupId: String? = null
)
