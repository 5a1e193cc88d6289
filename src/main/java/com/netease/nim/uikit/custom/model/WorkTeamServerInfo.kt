/*
 * Parcelable record of six mutable fields; expire, serviceId and teamdcId have no defaults, so
 * every constructor call must supply them.
 */
package com.netease.nim.uikit.custom.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class WorkTeamServerInfo(var orderId:String="",
                              var customerId:String="",var state:String="",
                              var expire:Long, var serviceId:String,
                              var teamdcId:String):Parcelable
