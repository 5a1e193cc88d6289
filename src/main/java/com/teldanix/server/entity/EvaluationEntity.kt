/*
 * Medicine option with SKU and reminder fields, reported as option type 4.
 */
package com.teldanix.server.entity

data class EvaluationEntity(
    var order: Int,
    val medicineId: Int,
    val medicineName: String,
    val skuId: String,
    var reminderNumber: Int,
    var reminderUnit: Int
) : OptionItemEntity {
    override val optionType get() = 4
}
