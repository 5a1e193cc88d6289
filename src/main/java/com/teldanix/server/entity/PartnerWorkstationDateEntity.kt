/*
 * Parcelable record of partner workstation data; @Parcelize generates the parceling code, so every
 * property type, including Profession, must itself be parcelable.
 */
package com.teldanix.server.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PartnerWorkstationDateEntity(
    val adDesc: String,
    val fullName: String,
    val isRepeatAccount: Int,
    val isRepeatAccountCardMsg: String,
    val isRepeatAccountMsg: String,
    val isShowNoPassTip: Int,
    var passProfessionNameList: List<String>,
    val professionList: List<Profession>,
    var realAuthStatus: Int
) : Parcelable
