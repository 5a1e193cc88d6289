/*
 * Wraps a nullable access token that defaults to an empty string.
 */
package com.jk.modulelogin.server.model

data class LoginTokenInfo(
    var accessToken: String? = ""
) {
    override fun toString(): String {
        return "LoginTokenInfo(accessToken=$accessToken)"
    }
}
