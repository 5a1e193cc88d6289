package com.netease.nim.uikit.custom.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 *  工作团队信息
 */

@Parcelize
data class WorkTeamInfo(var name:String="", var icon:String="", var id: Int
):Parcelable
