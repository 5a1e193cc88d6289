/*
 * Holds one practitioner certification record: review feedback, failure reason, status, Int flags
 * for consultation and online hospital, pass time, and profession code, name and type.
 */
package com.teldanix.server.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Profession(
    /**
     * 审核反馈
     */
    val checkDesc: String,
    /**
     * 未通过原因
     */
    val checkFailReason: String,
    /**
     * 执业认证状态
     */
    val checkStatus: Int,

    val isCanConsultation: Int,

    val isCanOnlineHospital: Int,
    /**
     * 是否开启在线问诊
     */
    val isOpenConsultation: Int,

    val isOpenOnlineHospital: Int,

    val passTime: Long,

    val professionCode: String,
    /**
     * 职业称号
     */
    val professionName: String,
    /**
     * 职业类型
     */
    val professionType: Int,

    ):Parcelable {
}
