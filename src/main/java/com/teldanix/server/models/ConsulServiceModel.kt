/*
 * Mutable record of a partner's consultation service; every field has a default, so an empty
 * instance can be filled in later.
 */
package com.teldanix.server.models

data class ConsulServiceModel(
    var consultationCount: String = "",
    var consultationType: Int = 0,
    var endTime: String = "",
    var id: Int = 0,
    var partnerId: String = "",
    var serviceName: String = "",
    var servicePrice: String = "",
    var serviceStatus: Int = 0,
    var startTime: String = ""
)
