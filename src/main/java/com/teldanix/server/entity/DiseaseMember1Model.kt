/*
 * Mutable holder for one disease center of a team, with its patient members nested as
 * DiseaseMember2Model entries.
 */
package com.teldanix.server.entity

import java.util.ArrayList

/**
 * validNum and totalNum are held as nullable strings, not numbers.
 */
data class DiseaseMember1Model(
        var teamDiseaseCenterId: String?,
        var diseaseCenterName: String?,
        var teamId: String?,
        var validNum: String?,
        var totalNum: String?,
        var teamPatientMembers: ArrayList<DiseaseMember2Model>
)
