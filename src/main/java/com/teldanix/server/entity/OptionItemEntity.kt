/*
 * Declares one read-only Int optionType that every implementing item must supply.
 */
package com.teldanix.server.entity

interface OptionItemEntity {
    val optionType: Int
}
