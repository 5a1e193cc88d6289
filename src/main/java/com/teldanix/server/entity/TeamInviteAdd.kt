/*
 * Invite request with inviter partner id, team id and a reassignable invitee list.
 */
package com.teldanix.server.entity

data class TeamInviteAdd(
    val inviterPartnerId: String? = null,
    val teamId: String? = null,
    var inviteePartners : List<TeamInviteAddPartner>? = null)
