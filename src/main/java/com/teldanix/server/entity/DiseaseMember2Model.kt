/*
 * Mutable holder for one patient under a disease center, stored in
 * DiseaseMember1Model.teamPatientMembers.
 */
package com.teldanix.server.entity

import java.util.ArrayList

/**
 * Only the chronicDiseases list is non-null; every other field may be null.
 */
data class DiseaseMember2Model(
        var customerUserId: String?,
        var patientId: String?,
        var patientName: String?,
        var serviceStatus: String?,
        var expireTime: String?,
        var gender: String?,
        var avatar: String?,
        var chronicDiseases: ArrayList<PatientGroupListEntity.ChronicDiseasesBean>,
        var ageDesc: String?,
        var imId: String?
)
