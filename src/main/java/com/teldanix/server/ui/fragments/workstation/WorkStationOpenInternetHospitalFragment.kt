/*
 * Wires the open button to a confirmation dialog whose sure callback starts the opening flow.
 */
package com.teldanix.server.ui.fragments.workstation

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.jk.libbase.listener.MsgListener
import com.jk.libbase.ui.activity.HealthBaseFragment
import com.netease.nim.uikit.common.fragment.OpeningDialogFragment
import com.teldanix.server.R
import com.teldanix.server.entity.InformationStepEnum
import com.teldanix.server.ui.activity.work.OpenHospitalActivity

/**
 * Internet-hospital card for a doctor who has not opened it yet: the button explains the service
 * (OpeningDialogFragment) and, once confirmed, starts OpenHospitalActivity at the certificate upload step.
 */
class WorkStationOpenInternetHospitalFragment : HealthBaseFragment() {

    override fun getContentLayoutId(): Int = R.layout.fragment_work_station_open_internet_hospital

    override fun initView() {}

    override fun setDataToView() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<TextView>(R.id.bt_open).setOnClickListener {
            // A new dialog is built on each tap, and its listener is set before show so the
            // confirmation is never lost.
            val dialog = OpeningDialogFragment()
            dialog.setOnSureListener(object : MsgListener.NullMsgListener {
                override fun onMsg() {
                    val intent = Intent(mContext, OpenHospitalActivity::class.java)
                    // type carries the step number of UPLOADFACE, which OpenHospitalActivity
                    // receives under the key type.
                    intent.putExtra("type", InformationStepEnum.UPLOADFACE.stepNum)
                    startActivity(intent)
                }
            })
            // The dialog is shown through the child fragment manager, so it belongs to this
            // fragment rather than to the activity.
            dialog.show(childFragmentManager, "OpeningDialogFragment", true)
        }
    }
}
