/*
 * Wraps a user profile and recent contact from the NetEase NIM SDK as one multi-type message list
 * item.
 */
package com.teldanix.server.entity

import com.netease.nimlib.sdk.msg.model.RecentContact
import com.netease.nimlib.sdk.uinfo.model.UserInfo

class DoctorP2PMessageEntity(val info: UserInfo, val rec: RecentContact):MessageMultiItemEntity {

    /**
     * Time comes from the recent contact, not the user info.
     */
    override fun getTime(): Long {
        return rec.time
    }
    /**
     * Every instance reports the fixed item type 100.
     */
    override val itemType: Int get() {

        return 100
    }
}
