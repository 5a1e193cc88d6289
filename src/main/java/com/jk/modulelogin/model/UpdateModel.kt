/*
 * Carries four update fields; its toString prints three of them and leaves out description.
 */
package com.jk.modulelogin.model

data class UpdateModel(
    val isUpdate: Int,
    val appUrl: String,
    val currentVersion: String,
    val description: String
) {

    override fun toString(): String {
        return "UpdateModel(isUpdate=$isUpdate, appUrl='$appUrl', currentVersion='$currentVersion')"
    }

}
