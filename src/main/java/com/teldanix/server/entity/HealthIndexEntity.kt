/*
 * Holds one check item record; only checked can change, starting false, and it counts in equals
 * and hashCode.
 */
package com.teldanix.server.entity

data class HealthIndexEntity(val checkItemCode: String, val checkItemName: String, val createTime: Long, val customerUserId: Long, val deleteStatus: Int, val id: Int, val isPublic: Boolean, val isRecommend: Boolean, val openStatus: Int, val patientId: Int, var checked:Boolean=false) {

}
