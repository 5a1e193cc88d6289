/*
 * Pairs a session ID with an order ID as template parameters.
 */
package com.teldanix.server.entity

data class TemplateParamsEntity(
    val sessionId: String,
    val orderId: String,
)
