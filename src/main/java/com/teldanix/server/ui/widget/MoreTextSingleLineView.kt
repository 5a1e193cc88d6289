/*
 * Builds one horizontal row of rounded text labels that is trimmed to fit the view's width.
 * addTextView clears the row and adds labels one at a time, and after each one childOverstep adds
 * up the children's widths and gaps. When a label overflows, or the index reaches maxCount, a more
 * icon goes at the end. If the icon itself overflows, the label before it is removed.
 */
package com.teldanix.server.ui.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.SizeUtils
import com.teldanix.server.R

class MoreTextSingleLineView : LinearLayoutCompat {
    /**
     * Labels at index maxCount or later are never added. Reaching index 3 appends the more icon
     * instead and stops the loop.
     */
    private var maxCount = 3;
    private var space = SizeUtils.dp2px(4f)

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        init();
    }

    private fun init() {
        orientation = HORIZONTAL

    }

    fun addTextView(texts: MutableList<String>) {
        removeAllViews()
        // The same 2dp radius fills all eight cornerRadii values, which are an x and y pair for
        // each corner.
        val rect = SizeUtils.dp2px(2f).toFloat()
        for (i in texts.indices) {
            if (i >= maxCount) {
                val imageView = ImageView(context)
                imageView.setImageResource(R.drawable.icon_more_yellow)
                addView(imageView)
                (imageView.layoutParams as LayoutParams).marginStart = space
                //需要再移除item显示不全的
                if (childOverstep()) {
                    // The icon was just appended as the last child, so childCount - 2 is the label
                    // right before it.
                    removeViewAt(childCount - 2)
                }
                break
            } else {
                val drawable = GradientDrawable()
                drawable.setColor(ContextCompat.getColor(context, R.color.c_F8F2EA))
                drawable.cornerRadii = floatArrayOf(rect, rect, rect, rect, rect, rect, rect, rect)
                val textView = TextView(context)
                textView.setTextSize(12f)
                textView.background = drawable
                textView.text = texts[i]
                textView.setTextColor(ContextCompat.getColor(context, R.color.c_CFA972))
                textView.setPadding(
                    SizeUtils.dp2px(4f),
                    0,
                    SizeUtils.dp2px(4f),
                    0
                )
                addView(textView)
                // Only labels after the first get a start margin. This matches the space *
                // (childCount - 1) gap total that childOverstep counts.
                if (i > 0) {
                    (textView.layoutParams as LayoutParams).marginStart = space
                }
                if (childOverstep()) {
                    removeView(textView)
                    val imageView = ImageView(context)
                    imageView.setImageResource(R.drawable.icon_more_yellow)
                    addView(imageView)
                    (imageView.layoutParams as LayoutParams).marginStart = space
                    //需要再移除item显示不全的
                    if (childOverstep()) {
                        removeViewAt(childCount - 2)
                    }
                    break
                }
            }
        }
    }

    /***
     * 如果子控件超限了，就返回true
     */
    private fun childOverstep(): Boolean {
        var totalWidth = 0;
        for (i in 0 until childCount) {
            totalWidth += SizeUtils.getMeasuredWidth(getChildAt(i))
        }
        // Example: children 30, 40 and 20 px wide plus two 4 px gaps total 98, so this returns
        // true for any width below 98. While width is 0, before layout, nothing is ever trimmed.
        if (width > 0 && (totalWidth + space * (childCount - 1)) > width) {
            return true;
        } else {
            return false;
        }
    }
}
