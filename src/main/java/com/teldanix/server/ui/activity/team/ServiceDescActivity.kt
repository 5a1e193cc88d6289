/*
 * Shows the health management team benefits page under a collapsing app bar. setDataToView
 * registers the activity as the bar's offset listener, and the activity swaps between an expanded
 * header and a collapsed header as the bar scrolls. Both back rows finish the activity.
 */
package com.teldanix.server.ui.activity.team

import android.view.View
import android.widget.RelativeLayout
import com.teldanix.server.R
import com.google.android.material.appbar.AppBarLayout
import com.jk.libbase.ui.activity.HealthBaseActivity

/**
 * description: 健管团队权益
 */
class ServiceDescActivity : HealthBaseActivity(), AppBarLayout.BaseOnOffsetChangedListener<AppBarLayout> {
    override fun isNeedHeader(): Boolean {
        return false;
    }

    override fun getHeaderTitle(): Int {
        return -1
    }

    override fun setDataToView() {
        findViewById<AppBarLayout>(R.id.appbar).addOnOffsetChangedListener(this)
        findViewById<View>(R.id.ll_back1).setOnClickListener {
            finish()
        }
        findViewById<View>(R.id.ll_back2).setOnClickListener {
            finish()
        }
    }

    override fun initView() {
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_service_description
    }

    /**
     * Taking the absolute value makes the test independent of the offset's sign. With a
     * totalScrollRange of 600 the threshold is 600 / 2 + 100 = 400, so offsets up to 400 keep
     * rl_open shown and anything larger switches to ll_collapse.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val offset = Math.abs(verticalOffset)
        if (offset <= appBarLayout.totalScrollRange / 2 + 100) {
            findViewById<RelativeLayout>(R.id.rl_open).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.ll_collapse).visibility = View.GONE
        } else {
            findViewById<RelativeLayout>(R.id.ll_collapse).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.rl_open).visibility = View.GONE
        }
    }
}
