/*
 * Examination option with reminder fields and a mutable checked flag that defaults to false,
 * reported as option type 3.
 */
package com.teldanix.server.entity

data class ExaminationEntity(
    val examinationCode: String,
    val examinationName: String,
    var order: Int,
    var reminderNumber: Int,
    var reminderUnit: Int,
    var checked: Boolean = false
) : OptionItemEntity {
    override val optionType get() = 3
}
