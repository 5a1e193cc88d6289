/*
 * Immutable pair holding imAccid with its imToken; neither field has a default.
 */
package com.teldanix.server.models

data class ImAccountModel(
        val imAccid: String,
        val imToken: String)
