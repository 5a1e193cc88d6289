/*
 * Pairs an IM account id with its token as two plain strings.
 */
package com.jk.modulelogin.model

data class ImAccountModel(
    val imAccid: String,
    val imToken: String
)
