/*
 * Summarizes one plan template; @Parcelize generates its Parcelable code, so it can pass through
 * Intents or Bundles.
 */
package com.teldanix.server.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ManagePlanTemplateEntity(val createTime: Long, val creatorName: String, val id: Long, val interviewCount: Int, val templateName: String, val templateType: Int ) : Parcelable {

}
