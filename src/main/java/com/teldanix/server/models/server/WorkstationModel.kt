package com.teldanix.server.models.server

/**
 * Both flags are non-null Ints with no defaults, so callers must supply both.
 */
data class WorkstationModel(
    val isCertAllCommit: Int,
    val isConsultationServiceOpen: Int
)
