/*
 * Holds one order reminder's id, text, send time, template fields and title. The lightIndex list
 * is mutable, so its holders can change it in place.
 */
package com.teldanix.server.entity

data class OrderRemindMessageItemEntity(
    val id: Long,
    val message: String,
    val sendTime: Long,
    val templateCode: String,
    val templateParams: TemplateParamsEntity,
    val templateType: Int,
    val title: String,
    val lightIndex:MutableList<Int>
) {
}
