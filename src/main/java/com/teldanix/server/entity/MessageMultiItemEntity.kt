/*
 * Extends the adapter library's multi-item contract, so each item also reports a Long time.
 */
package com.teldanix.server.entity

import com.chad.library.adapter.base.entity.MultiItemEntity

interface MessageMultiItemEntity: MultiItemEntity {
    fun getTime(): Long
}
