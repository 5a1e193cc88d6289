/*
 * Wraps team extension data, optional user info and a recent contact as one message list item, and
 * takes its time from the contact.
 */
package com.teldanix.server.entity

import com.netease.nim.uikit.custom.model.TeamExtModel
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.netease.nimlib.sdk.uinfo.model.UserInfo

class DoctorTeamMessageEntity(
    val teamExtModel: TeamExtModel,
    val userInfo: UserInfo?,
    val rec: RecentContact
) : MessageMultiItemEntity {
    override fun getTime(): Long {
        return rec.time
    }

    /**
     * The fixed value 200 identifies this kind of item.
     */
    override val itemType: Int get() {
        return 200
    }
}
