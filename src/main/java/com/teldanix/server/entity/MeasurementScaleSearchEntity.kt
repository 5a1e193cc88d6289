/*
 * Carries a paper's numeric id, its paperNo string and a text value as one immutable record.
 */
package com.teldanix.server.entity

data class MeasurementScaleSearchEntity(
    val paperId: Int,
    val paperNo: String,
    val text: String
)
