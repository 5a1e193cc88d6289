/*
 * Shows the static explanation page for disease service packages; the layout carries the content,
 * no base header is used, and the back row only finishes the activity.
 */
package com.teldanix.server.ui.activity.team

import android.view.View
import com.teldanix.server.R
import com.jk.libbase.ui.activity.HealthBaseActivity

/**
 * Description: 疾病服务包说明
 */
class DiseaseServicesDetailActivity : HealthBaseActivity() {
    override fun isNeedHeader(): Boolean {
        return false;
    }

    override fun getHeaderTitle(): Int {
        return 0
    }

    override fun setDataToView() {
        findViewById<View>(R.id.ll_back).setOnClickListener {
            finish()
        }
    }

    override fun initView() {
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_disease_service_detail
    }
}
