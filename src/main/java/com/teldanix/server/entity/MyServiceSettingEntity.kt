/*
 * Groups two nullable setting sections, which can be reassigned, with a read-only Int flag.
 */
package com.teldanix.server.entity

data class MyServiceSettingEntity(
    var consultationServiceResp: ConsultationServiceEntity?,
    var partnerStopworkResp: PartnerStopWorkEntity?,
    val isDoctorPass: Int
)
