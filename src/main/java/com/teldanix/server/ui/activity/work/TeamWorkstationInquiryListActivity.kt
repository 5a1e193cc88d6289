/*
 * Shows the team workstation's online inquiry list under a titled header, with isShowLine enabled.
 * initView reads workstationGroupId from the intent, defaulting to -1. It passes that id, with a
 * fixed onlineInquiryType of 2, to a new OnlineInquiryListFragment placed into fl_content.
 */
package com.teldanix.server.ui.activity.work

import android.os.Bundle

import com.blankj.utilcode.util.FragmentUtils
import com.teldanix.server.R
import com.teldanix.server.ui.fragments.workstation.OnlineInquiryListFragment
import com.jk.libbase.ui.activity.HealthBaseActivity

class TeamWorkstationInquiryListActivity : HealthBaseActivity() {


    override fun getContentLayoutId() = R.layout.activity_team_workstation_inquiry_list

    override fun initView() {
        showMessageListFragment()
    }

    override fun setDataToView() {
    }

    override fun getHeaderTitle() = R.string.inquiryConsult

    override fun isShowLine() = true

    private fun showMessageListFragment() {
        val workstationGroupId = intent.getIntExtra("workstationGroupId",-1)
        val bundle = Bundle()
        bundle.putInt("workstationGroupId",workstationGroupId)
        bundle.putInt("onlineInquiryType", 2)
        val fragment = OnlineInquiryListFragment()
        fragment.arguments = bundle

        // Replaces whatever fragment already sits in fl_content instead of stacking on top of it.
        FragmentUtils.replace(supportFragmentManager, fragment, R.id.fl_content)
    }
}
