/*
 * One invitee entry in TeamInviteAdd's list, given by partner id and name.
 */
package com.teldanix.server.entity

data class TeamInviteAddPartner(
    val inviteePartnerId : String? = null,
    val inviteePartnerName : String? = null)
