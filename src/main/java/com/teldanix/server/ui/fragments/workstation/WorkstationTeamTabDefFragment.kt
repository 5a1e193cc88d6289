package com.teldanix.server.ui.fragments.workstation

import com.jk.libbase.ui.activity.HealthBaseFragment
import com.teldanix.server.R

/**
 * The team tab shown while the doctor has no team yet: a layout-only introduction. The create button lives in the
 * host (WorkstationNewFragment's rlBottom), which shows it when this page is current.
 */
class WorkstationTeamTabDefFragment : HealthBaseFragment() {

    override fun getContentLayoutId(): Int = R.layout.fragment_workstation_team_tab_def

    override fun initView() {}

    override fun setDataToView() {
    }
}
