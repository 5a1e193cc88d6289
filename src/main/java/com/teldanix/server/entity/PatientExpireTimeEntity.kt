/*
 * Immutable record holding a day count, a Long expire time and a service status.
 */
package com.teldanix.server.entity

data class PatientExpireTimeEntity(
    val dayCount: Int,
    val expireTime:Long,
    val serviceStatus:Int
)
