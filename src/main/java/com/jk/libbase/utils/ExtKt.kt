/*
 * Collects small helpers for phone validation, click throttling, dp conversion, null-or-empty
 * branching, asset fonts on TextViews and count formatting with a 万 suffix. Both singleClick
 * overloads keep their last accepted click time in the same view tag through setLastClickTime and
 * getLastClickTime, so they throttle together when used on one view.
 */
@file:JvmName("ExtKt")

package com.jk.libbase.utils

import android.content.res.Resources
import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.regex.Pattern

/**
 * Matches the whole string: one of the listed three-digit prefixes followed by exactly eight
 * digits, so only 11-digit strings can pass.
 */
private val phone: Pattern =
    Pattern.compile("^((16[0-9])|(13[0-9])|(17[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}\$")
fun String.isPhoneNum():Boolean{
    if (isEmpty())return false
    return phone.matcher(this).matches()

}
/**
 * Runs block only if more than time ms have passed since the last accepted click; taps inside the
 * window do not extend it, because only accepted clicks store a new time.
 */
fun <T : View> T.singleClick(time: Long = 800, block: (T) -> Unit) {
    setOnClickListener(object : View.OnClickListener {
        @SensorsDataInstrumented
        override fun onClick(v: View?) {
            val currentTimeMillis = System.currentTimeMillis()
            // Checkable views always pass so their state stays in sync
            if (currentTimeMillis - getLastClickTime() > time || this@singleClick is Checkable) {
                setLastClickTime(currentTimeMillis)
                block(this@singleClick)
            }
            // Tracking runs on every tap, including the ones the throttle drops.
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    })
}
fun <T : View> T.singleClick(onClickListener: View.OnClickListener, time: Long = 800){
    setOnClickListener(object : View.OnClickListener {
        @SensorsDataInstrumented
        override fun onClick(v: View?) {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getLastClickTime() > time || this@singleClick is Checkable) {
                setLastClickTime(currentTimeMillis)
                onClickListener.onClick(this@singleClick)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    })
}

fun <T : View> T.setLastClickTime(value: Long) {
    setTag(1766613352 , value)
}

/**
 * With no stored time it returns 0, so the first click on a view always passes.
 */
fun <T : View> T.getLastClickTime(): Long {
   return (getTag(1766613352) as? Long)?: 0
}

/**
 * Adds 0.5 but keeps the fraction: density 3 and 10f give 30.5f.
 */
fun Float.dp2pxF(): Float =
    (Resources.getSystem().displayMetrics.density * this + 0.5f)

/**
 * TextUtils.isEmpty treats null as empty, so the !! below cannot throw.
 */
fun String?.isEmptyFun(inString: (String) -> Unit, outString: () -> Unit) {
    if (!TextUtils.isEmpty(this))
        inString(this!!)
    else outString()
}

fun String?.isAppendEmpty(): String {
    if (!TextUtils.isEmpty(this)){
        return "$this "
    }
    return ""
}

/**
 * Loads the typeface from assets again on every call; a null view is ignored.
 */
fun TextView?.setLightText(value: String) {
    if (this == null) return
    val mt = Typeface.createFromAsset(this?.context?.assets, "fonnts/Alibaba-PuHuiTi-Light.ttf")
    this?.typeface = mt
    this?.text = value
}

fun TextView?.setRegularText(value: String) {
    if (this == null) return
    val mt = Typeface.createFromAsset(this?.context?.assets, "fonnts/Alibaba-PuHuiTi-Regular.ttf")
    this?.typeface = mt
    this?.text = value
}

fun TextView?.setText(value: String){
    if (this == null) return
    val mt = Typeface.createFromAsset(this?.context?.assets, "fonnts/Alibaba-PuHuiTi-Medium.ttf")
    this?.typeface = mt
    this?.text = value
}

/**
 * Non-numeric text other than "null" makes toLong throw. 12345 gives "1.2万", and anything above
 * 999000 gives "99万+".
 */
fun String.getMaxNum():String{
    return if (this == "0"||TextUtils.isEmpty(this) ||"null" == this) "0" else {
        val num = this.toLong()
        if (num > 9999){
            if (num > 999000){
                "99万+"
            }else{
                String.format("%.1f万", num / 10000.0)
            }
        }else{
            num.toString()
        }
    }

}

/*
* 数字个数转换
* */
fun Int.parseShowCount(): String{
   // RoundingMode.DOWN truncates instead of rounding: 12999 gives "1.2万" and 10000 gives "1.0万";
   // 990000 and above give "99万+".
   return when{
        this < 10000 ->{
            "$this"
        }
        this < 990000 ->{
            val decimalFormat = DecimalFormat("#.0")
            decimalFormat.roundingMode = RoundingMode.DOWN
            decimalFormat.format(BigDecimal(this).divide(BigDecimal(10000))).toString() + "万"
        }
        else ->{
            "99万+"
        }
    }
}
