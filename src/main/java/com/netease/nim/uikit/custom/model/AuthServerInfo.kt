/*
 * Holds an operation type and two integer fields, both of which default to -1.
 */
package com.netease.nim.uikit.custom.model

data class AuthServerInfo(
    var operate_type: Int = 0,
    var responValue: Int = -1,
    var sessionId: Int = -1
) {
    override fun toString(): String {
        return "AuthServerInfo(operate_type=$operate_type, responValue=$responValue, sessionId=$sessionId)"
    }
}
