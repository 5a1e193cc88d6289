/*
 * Holds one paper option item; order, reminder values and checked stay mutable, and checked
 * defaults to false.
 */
package com.teldanix.server.entity

data class PaperEntity(
    var order: Int,
    val paperCode: String,
    val paperId: Int,
    val paperName: String,
    var reminderNumber: Int,
    var reminderUnit: Int,
    var checked: Boolean = false
) : OptionItemEntity {
    /**
     * Always 5, whatever the field values.
     */
    override val optionType get() = 5
}
