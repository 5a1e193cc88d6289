/*
 * Bundles a team extension model, an optional NIM user info and a recent contact into one holder.
 * The references cannot be reassigned, and it is a plain class with no generated equality.
 */
package com.teldanix.server.entity

import com.netease.nim.uikit.custom.model.TeamExtModel
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo

class OnlineInquiryMessageEntity(
    val teamExtModel: TeamExtModel,
    val userInfo: NimUserInfo?,
    val rec: RecentContact)
