/*
 * Basic team record; every field is nullable and null unless passed in.
 */
package com.teldanix.server.entity

/**
 * Left open for TeamDetailEntity; only teamDesc and teamName can be reassigned.
 */
open class TeamBasicEntity(
    val id: String? = null,
    val createTime: String? = null,
    val createUserId: String? = null,
    val hasDiseaseCenter: Int? = null,
    val hasServicePrice: Int? = null,
    val hasTeamPartner : Int? = null,
    val incomeDesc: String? = null,
    var teamDesc: String? = null,
    var teamName : String? = null,
    val teamLogo : String? = null,
    val teamStatus: Int? = null,
    val updateTime: String? = null,
    val updateUserId: String? = null
)
