/*
 * Holds four read-only numeric ids plus an Int state, compared by value.
 */
package com.netease.nim.uikit.custom.model

data class SessionExtModel(
    val customerId: Long,
    val id: Int,
    val partnerId: Int,
    val patientId: Int,
    val state: Int
)
