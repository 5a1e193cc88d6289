/*
 * Displays one workstation group tab: an inflated layout with a title TextView and a count
 * TextView, plus a teamId the caller can read or replace. Callers set the name, switch the
 * selected style with setTitleSize, and update the badge with setCount.
 */
package com.teldanix.server.ui.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.teldanix.server.R

/**
 * 工作台 分组tab
 */
class WorkstationTab @JvmOverloads constructor(
    private val mContext: Context,
    attrs: AttributeSet? = null,
    teamId: String? = null
) : ConstraintLayout(mContext, attrs) {

    /**
     * A null teamId becomes an empty string, so this property is never null.
     */
    var teamId: String = teamId ?: ""

    private val title: TextView
    private val count: TextView

    init {
        LayoutInflater.from(mContext).inflate(R.layout.layout_workstation_tab, this, true)
        title = findViewById(com.teldanix.lib.R.id.tv_title)
        count = findViewById(R.id.tv_count)

    }

    /**
     * 设置textView 的显示名字
     */
    fun setTabName(tabName: String?) {
        title.text = tabName
    }

    /**
     * 获取textView 的显示名字
     */
    val tabName: String get() {
        return title.text.toString()
    }

    /**
     * 设置是否选中该tab 来动态修改文字大小
     */
    fun setTitleSize(isSelect: Boolean) {
        // Selected tabs use 18sp bold text, and unselected tabs use 16sp normal text.
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (isSelect) 18F else 16F)
        title.typeface =  Typeface.defaultFromStyle(if (isSelect) Typeface.BOLD else Typeface.NORMAL)

    }

    /**
     * 设置textView 的显示数量
     */
    fun setCount(msgCount: Int) {
        // A zero or negative count hides the badge, but its text is still updated.
        count.visibility = if (msgCount > 0) VISIBLE else GONE
        count.text = msgCount.toString()

    }
}
