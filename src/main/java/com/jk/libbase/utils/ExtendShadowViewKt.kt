/*
 * Switches an RRelativeLayout between two looks. Selected means a shadow, no border, smaller
 * corners and a 100x44 dp size with a 16 dp right margin. Unselected means a 1 dp border, no
 * shadow, 20 dp corners and a 92x36 dp size with a 20 dp right margin. Every call rewrites both
 * the drawable helper settings and the layout params, so toggling back fully restores the other
 * look.
 */
package com.jk.libbase.utils

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.SizeUtils
import com.jk.libbase.R
import com.ruffian.library.widget.RRelativeLayout

/**
 * 按选中状态联动阴影变化
 */
fun RRelativeLayout.setFollowShadow(mSelect: Boolean) {
    this.helper
        .setShadowColor(if (mSelect) Color.parseColor("#4444CC77") else 0)
        .setShadowRadius(if (mSelect) SizeUtils.dp2px(4f) else 0)
        .setBorderColorNormal(if (mSelect) 0 else Color.parseColor("#1a333333"))
        .setBorderWidthNormal(if (!mSelect) SizeUtils.dp2px(1f) else 0)
        .setBackgroundColorNormalArray((if (mSelect) resources.getIntArray(R.array.array_l_r) else resources.getIntArray(R.array.array_nrl)))
        .setCornerRadius(
            if (mSelect) SizeUtils.dp2px(18f) else SizeUtils.dp2px(20f),
            if (mSelect) SizeUtils.dp2px(16f) else SizeUtils.dp2px(20f),
            if (mSelect) SizeUtils.dp2px(16f) else SizeUtils.dp2px(20f),
            if (mSelect) SizeUtils.dp2px(16f) else SizeUtils.dp2px(20f)
        )
        .setGradientOrientation(GradientDrawable.Orientation.TOP_BOTTOM)
    // The cast throws unless the view's params are ConstraintLayout params.
    val params = (this.layoutParams as ConstraintLayout.LayoutParams)
    params.apply {
        if (mSelect) {
            width = SizeUtils.dp2px(100f)
            height = SizeUtils.dp2px(44f)
            rightMargin = SizeUtils.dp2px(16f)
        } else {
            width = SizeUtils.dp2px(92f)
            height = SizeUtils.dp2px(36f)
            rightMargin = SizeUtils.dp2px(20f)
        }
    }
    // Assigning the params back makes the new size and margin take effect.
    this.layoutParams = params
}
