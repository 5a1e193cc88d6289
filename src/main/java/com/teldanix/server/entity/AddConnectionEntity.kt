/*
 * Pairs a ConnectionEntity with an Int position, and both can be reassigned.
 */
package com.teldanix.server.entity

data class AddConnectionEntity(
    var data: ConnectionEntity,
    var position: Int
)
