/*
 * Holds the ut value and user id nested in the login response.
 */
package com.jk.modulelogin.model

data class OdyUserLoginInfo(
    val ut: String,
    val odyUserId: String
)
