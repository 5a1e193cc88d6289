/*
 * Order id, amount as a string and a native flag defaulting to "1"; @Parcelize generates the
 * parcel code from these constructor properties.
 */
package com.netease.nim.uikit.custom.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PayInfo(
    var orderId: String = "",
    var paymentAmountActual: String = "",
    var native: String = "1"
) : Parcelable {
    override fun toString(): String {
        return "PayInfo(orderId=$orderId, paymentAmountActual=$paymentAmountActual, native=$native)"
    }
}
