/*
 * Shows the disease management list screen; it only supplies the activity_disease_management
 * layout, turns off the base header and binds no data or listeners.
 */
package com.teldanix.server.ui.activity.team

import com.teldanix.server.R
import com.jk.libbase.ui.activity.HealthBaseActivity

//疾病管理清单
class DiseaseManagementActivity : HealthBaseActivity() {
    override fun isNeedHeader(): Boolean {
        return false;
    }

    override fun getHeaderTitle(): Int {
        return -1
    }

    override fun setDataToView() {
    }

    override fun initView() {
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_disease_management
    }
}
