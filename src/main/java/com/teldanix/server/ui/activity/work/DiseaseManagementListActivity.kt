/*
 * Hosts a disease management box list fragment on a screen with the base header turned off and its
 * own back icon. initView first wires that back icon to finish the activity. It then passes the
 * workstation group id from the launching intent, plus a fixed diseaseManagementType of 2, to a
 * new DiseaseManagementBoxFragment placed into fl_content.
 */
package com.teldanix.server.ui.activity.work

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import com.blankj.utilcode.util.FragmentUtils
import com.teldanix.server.R
import com.teldanix.server.ui.fragments.workstation.DiseaseManagementBoxFragment
import com.jk.libbase.ui.activity.HealthBaseActivity

/**
 * 疾病管理盒子列表
 * */
class DiseaseManagementListActivity : HealthBaseActivity() {

    override fun initView() {
        initBack()
        showMessageListFragment()
    }

    private fun initBack() {
        findViewById<ImageView>(R.id.back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
    }

    override fun getHeaderTitle(): Int {
        return -1
    }

    override fun isShowLine(): Boolean {
        return true
    }

    override fun isNeedHeader(): Boolean {
        return false
    }

    override fun setDataToView() {
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_team_workstation_disease_management_list
    }

    private fun showMessageListFragment() {
        // When the intent carries no such extra this is -1, and the fragment receives -1
        // unchanged.
        val workstationGroupId = intent.getIntExtra("workstationGroupId",-1)
        val bundle = Bundle()
        bundle.putInt("workstationGroupId",workstationGroupId)
        bundle.putInt("diseaseManagementType", 2)
        val fragment = DiseaseManagementBoxFragment()
        fragment.arguments = bundle

        // Replace rather than add, so whatever already sits in fl_content is swapped out instead
        // of stacked under the new fragment.
        FragmentUtils.replace(supportFragmentManager, fragment, R.id.fl_content)
    }

}
