/*
 * Derives display state from a nullable partner role: only roles 0, 1 and 2 count as managers, get
 * a tag drawable and are shown; null or any other role gives 0 and GONE.
 */
package com.teldanix.server.entity

import android.view.View
import com.teldanix.server.R

data class DoctorTeamPartner(
    val partnerRole: Int? = null
) {
    val isManager: Boolean get() {
        return partnerRole == 0 || partnerRole == 1 || partnerRole == 2
    }

    val partnerRoleImg: Int get() {
        return when (partnerRole) {
            0 -> R.drawable.tag_team_lxzj
            1 -> R.drawable.tag_team_tdzl
            2 -> R.drawable.tag_team_jkgw
            else -> 0
        }
    }

    val partnerRoleVisible: Int get() {
        return when (partnerRole) {
            0, 1, 2 -> View.VISIBLE
            else -> View.GONE
        }
    }
}
