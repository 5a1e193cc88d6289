/*
 * Shows the consult screen: the base activity supplies its layout and header title, with nothing
 * bound here.
 */
package com.teldanix.server.ui.activity.work

import com.teldanix.server.R
import com.jk.libbase.ui.activity.HealthBaseActivity

class ConsultActivity : HealthBaseActivity() {

    override fun getContentLayoutId() = R.layout.activity_consult
    
    override fun initView() {

    }

    override fun setDataToView() {
    }

    override fun getHeaderTitle() = R.string.title_consult


}
