/*
 * Holds the uid and sid pair carried inside the login response.
 */
package com.jk.modulelogin.model

data class HysUserLoginInfo(
    val uid: String,
    val sid: String
)
