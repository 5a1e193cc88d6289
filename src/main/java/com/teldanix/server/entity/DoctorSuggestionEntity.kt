/*
 * Doctor suggestion text with a sort order and a reminder count and unit, reported as option type
 * 6.
 */
package com.teldanix.server.entity

data class DoctorSuggestionEntity(
    var order: Int,
    var reminderNumber: Int,
    var reminderUnit: Int,
    val suggestion: String
) : OptionItemEntity {
    override val optionType get() = 6
}
