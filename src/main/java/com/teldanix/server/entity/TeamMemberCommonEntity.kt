/*
 * Holds one team member row, or an add-button placeholder, and derives its display values from the
 * raw fields. Computed getters turn partnerRole 0, 1 or 2 into a tag drawable and a visibility,
 * pick a name cut to five characters, and build the title and subtitle lines. isCheck is the
 * mutable selection flag, which can also be reached through check.
 */
package com.teldanix.server.entity

import android.view.View
import com.teldanix.server.R
import java.io.Serializable

class TeamMemberCommonEntity(
    val isAddBtn: Boolean = false,
    var fromPlatform: Boolean = false,
    val id: String? = null,
    val teamId: String? = null,
    val doctorId: String? = null,
    val avatar:String? = null,
    val doctorName: String? = null,
    val fullName: String? = null,
    val gender: Int? = null,
    val deptName: String? = null,
    val titleName: String? = null,
    private val unionId: String? = null,
    private val description: String? = null,
    val orgCode: String? = null,
    val orgName: String? = null,
    val partnerId: String? = null,
    val partnerName: String? = null,
    val partnerRole: Int? = null,
    val partnerRoleDesc: String? = null,
    val isTeamMember: Boolean? = false,
    var isCheck: Boolean = false,
    var professionCode: String? = null
) : Serializable{
    /** The same flag as isCheck, under the name the team screens also write. */
    var check: Boolean
        get() = isCheck
        /**
         * Renamed on the JVM because isCheck already compiles to a setCheck setter, and without
         * this the two setters would clash.
         */
        @JvmName("setCheckFlag") set(value) { isCheck = value }

    /**
     * A null role, or any role other than 0, 1 or 2, yields 0, which means no drawable.
     */
    val partnerRoleImg: Int
        get() = if (partnerRole != null && partnerRole == 0) {
            R.drawable.tag_team_lxzj
        } else if (partnerRole != null && partnerRole == 1) {
            R.drawable.tag_team_tdzl
        } else if (partnerRole != null && partnerRole == 2) {
            R.drawable.tag_team_jkgw
        } else {
            0
        }

    /**
     * Checks the same three roles as partnerRoleImg, so the tag is hidden exactly when no drawable
     * exists.
     */
    val partnerRoleVisible: Int
        get() = if (partnerRole != null && partnerRole == 0
            || partnerRole != null && partnerRole == 1
            || partnerRole != null && partnerRole == 2
        ) {
            View.VISIBLE
        } else {
            View.GONE
        }

    /**
     * A non-null fullName wins even when it is empty, and a 7-character name shows only its first
     * 5.
     */
    val showName: String
        get() = when {
            fullName!= null -> {
                subName(fullName)
            }
            doctorName != null -> {
                subName(doctorName)
            }
            else -> {
                ""
            }
        }

    val showUnionId: String
        get() = if (unionId != null) {
            "执业证编号：$unionId"
        } else {
            "执业证编号："
        }


    /**
     * An empty description falls through to the next case; role 2 then shows the license label,
     * and any other role shows the org name.
     */
    val showUnionIdOrOrdName: String
        get() = when {
            description != null && description.isNotEmpty() -> {
                description
            }
            partnerRole != null && partnerRole == 2 -> {
                showUnionId
            }
            else -> {
                orgName ?: ""
            }
        }

    /**
     * Profession code "240" shows the title alone; otherwise a title "T" with a null deptName
     * gives "T | ".
     */
    val showTitle: String
        get() = if ("240" == professionCode) {
            if (titleName != null && !titleName.isEmpty()) {
                titleName
            } else ""
        } else if (titleName != null && !titleName.isEmpty()) {
            titleName + " | " + (deptName ?: "")
        } else {
            ""
        }



    companion object {
        /**
         * Names of five characters or fewer come back unchanged.
         */
        private fun subName(name: String): String {
            return if (name.length > 5) {
                name.substring(0, 5)
            } else {
                name
            }
        }
    }


}
