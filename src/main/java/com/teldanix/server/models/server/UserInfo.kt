/*
 * Data holder for a user's id, which defaults to empty.
 */
package com.teldanix.server.models.server

data class UserInfo(
    var id: String = ""
)
