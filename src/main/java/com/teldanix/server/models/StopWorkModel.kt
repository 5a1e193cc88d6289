/*
 * Mutable work-status record for a partner between startTime and endTime; all fields have
 * defaults.
 */
package com.teldanix.server.models

data class StopWorkModel(
        var endTime: String = "",
        var id: Int = 0,
        var partnerId: String = "",
        var startTime: String = "",
        var workStatus: Int = 0
)
