/*
 * Carries an optional full name and avatar, both nullable and read-only.
 */
package com.teldanix.server.entity

class LoginUploadRequestEntity(fullName: String?, avatar: String?) {
    val fullName = fullName
    val avatar = avatar
}
