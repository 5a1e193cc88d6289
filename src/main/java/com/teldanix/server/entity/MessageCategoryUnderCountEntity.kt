/*
 * Pairs a count with a desc label and an integer type code.
 */
package com.teldanix.server.entity

data class MessageCategoryUnderCountEntity(val count: Int, val desc:String, val type: Int)
