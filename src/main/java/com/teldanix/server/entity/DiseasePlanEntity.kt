/*
 * Immutable record of a disease management plan for one patient and doctor team, linked to a
 * condition summary.
 */
package com.teldanix.server.entity

/**
 * Only diseaseManagerPlanTemplateId is nullable; every other property must be supplied at
 * construction.
 */
data class DiseasePlanEntity (val diseaseManagerPlanTemplateId: Long? ,
                              val doctorTeamId: Int ,
                              val endTime: Long ,
                              val manageTarget: String ,
                              val patientConditionSummaryId: Long ,
                              val patientId: Int ,
                              val planName: String )
