package com.teldanix.server.models.server

/**
 * Both flags are non-null Ints with no defaults, so callers must supply both.
 */
data class WorkstationModel(
    @get:JvmName("certAllCommit") val isCertAllCommit: Int,
    @get:JvmName("consultationServiceOpen") val isConsultationServiceOpen: Int
) {
    // the workstation screens read both flags as calls
    fun isCertAllCommit() = isCertAllCommit
    fun isConsultationServiceOpen() = isConsultationServiceOpen
}
