/*
 * Shows a single screen whose bt_open button launches MyServiceActivity; initView and
 * setDataToView are empty, so the click listener bound in onViewCreated is its only behavior.
 */
package com.teldanix.server.ui.fragments.workstation

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.blankj.utilcode.util.ActivityUtils
import com.teldanix.server.R
import com.teldanix.server.ui.activity.work.MyServiceActivity
import com.jk.libbase.ui.activity.HealthBaseFragment

class WorkStationOpenOnlineInquiryFragment : HealthBaseFragment() {

    override fun getContentLayoutId(): Int = R.layout.fragment_work_station_open_online_inquiry

    override fun initView() {}

    override fun setDataToView() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<TextView>(R.id.bt_open).setOnClickListener {
            ActivityUtils.startActivity(MyServiceActivity::class.java)
        }
    }
}
