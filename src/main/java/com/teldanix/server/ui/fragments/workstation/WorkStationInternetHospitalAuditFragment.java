/*
 * Shows a fixed audit layout, with no bound views, no arguments read and no data loaded.
 */
package com.teldanix.server.ui.fragments.workstation;

import com.teldanix.server.R;
import com.jk.libbase.ui.activity.HealthBaseFragment;

public class WorkStationInternetHospitalAuditFragment extends HealthBaseFragment {

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_work_station_internet_hospital_audit;
    }

    @Override
    public void initView() {

    }

    @Override
    public void setDataToView() {

    }
}
