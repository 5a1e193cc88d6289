/*
 * Holds one consultation service's fields: only serviceStatus can change, while id, partnerId and
 * showOrLight may be null.
 */
package com.teldanix.server.entity

data class ConsultationServiceEntity(
    val consultationCount: Int,
    val consultationType: Int,
    val id: Int?,
    val partnerId: Int?,
    val serviceName: String,
    val servicePrice: Double,
    var serviceStatus: Int,
    val showOrLight: Int?,

)
