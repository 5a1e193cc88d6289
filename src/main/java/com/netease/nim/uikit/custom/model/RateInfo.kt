package com.netease.nim.uikit.custom.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 评价信息
 */
@Parcelize
data class RateInfo(
    var partnerId:String="",
    var partnerName: String="",
    var sessionId :String="",
): Parcelable
