/*
 * Serializable response whose fields are all nullable with defaults, so an instance still
 * constructs when any value is absent.
 */
package com.teldanix.server.entity

import java.io.Serializable

data class DoctorTeamCreateVerifyResp(
    val isJoin: Boolean? = false,
    val message: String? = null,
    val finalStatus: Int? = null,
    val isCreatedTeam: Boolean? = false,
    val isDiseaseCenterOpen: Boolean? = false,
    val tid: String? = null
) : Serializable
