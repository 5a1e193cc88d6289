/*
 * Hosts two child screens in fl_content, a message box and a statistics page, and shows one at a
 * time; tapping tv_details opens OnlineInquiryListActivity. The message box reports its count
 * through a listener, which switches screens and records the choice in isShowMessage. showFragment
 * does nothing while this fragment is detached or hidden, so onHiddenChanged shows the recorded
 * choice again once it becomes visible.
 */
package com.teldanix.server.ui.fragments.workstation

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.FragmentUtils
import com.teldanix.server.R
import com.teldanix.server.ui.activity.message.OnlineInquiryListActivity
import com.jk.libbase.ui.activity.HealthBaseFragment

class WorkStationOnlineInquiryFragment : HealthBaseFragment() {

    /**
     * Index 0 is the message box and index 1 the statistics page; showFragment relies on this
     * order.
     */
    private val fragmentList = mutableListOf<Fragment>()
    /**
     * Updated by the count listener even when showFragment returned early, so it can be ahead of
     * what is on screen.
     */
    private var isShowMessage: Boolean = true

    override fun getContentLayoutId(): Int = R.layout.fragment_work_station_online_inquiry

    override fun initView() {}

    override fun setDataToView() {
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Bring the shown child in line with the message state reached while hidden.
        if (!hidden) showFragment(if (isShowMessage) 0 else 1)
    }

    /**
     * initFragments must fill fragmentList before showFragment(0) indexes into it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        bindingViewEvent(view)
        initFragments()
        showFragment(0)
    }

    private fun bindingViewEvent(view: View) {
        view.findViewById<TextView>(R.id.tv_details).setOnClickListener {
            ActivityUtils.startActivity(OnlineInquiryListActivity::class.java)
        }
    }

    private fun initFragments() {
        val fragment = OnlineInquiryMessageBoxFragment()
        // Switch to the statistics page once no messages are left, and back when new ones arrive
        fragment.onMessageCountUpdateListener = (object : OnlineInquiryMessageBoxFragment.OnMessageCountUpdateListener {
            override fun messageUpdate(count: Int) {
                if (isShowMessage) {
                    if (count == 0) {
                        showFragment(1)
                        isShowMessage = false
                    }
                } else {
                    if (count > 0) {
                        showFragment(0)
                        isShowMessage = true
                    }
                }
            }
        })
        fragmentList.add(fragment)
        fragmentList.add(WorkStationInquiryStatisticsFragment())
    }

    /**
     * Each child is added to childFragmentManager on its first show, and showHide then hides the
     * others. For example, if the count drops to 0 while this fragment is hidden, nothing changes
     * on screen until onHiddenChanged(false) calls showFragment(1).
     */
    private fun showFragment(position: Int) {
        if (!isAdded || isHidden) return
        val fragment = fragmentList[position]
        if (!fragment.isAdded) {
            FragmentUtils.add(childFragmentManager, fragment, R.id.fl_content)
        }
        FragmentUtils.showHide(fragment, fragmentList)
    }
}
