/*
 * Describes one selectable symptom, whose checked flag starts as false.
 */
package com.teldanix.server.entity

data class SymptomsEntity(
    var order: Int,
    var reminderNumber: Int,
    var reminderUnit: Int,
    val symptomCode: String,
    val symptomName: String,
    // 选中标识
    var checked: Boolean = false,
) : OptionItemEntity {
    /**
     * Always reports option type 1, computed on each read rather than stored.
     */
    override val optionType: Int
        get() = 1
}
