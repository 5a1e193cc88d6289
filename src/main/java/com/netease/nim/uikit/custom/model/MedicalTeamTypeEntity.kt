/*
 * Pairs a required string id with an integer type; neither has a default.
 */
package com.netease.nim.uikit.custom.model

data class MedicalTeamTypeEntity(
    var id: String,
    var type: Int
) {
    override fun toString(): String {
        return "MedicalTeamTypeEntity(id=$id, type=$type)"
    }
}
