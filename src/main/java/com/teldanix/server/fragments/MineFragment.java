/*
 * Supplies the fragment_mine layout to its base fragment, and initView and setDataToView do
 * nothing here.
 */
package com.teldanix.server.fragments;

import com.teldanix.server.R;
import com.jk.libbase.ui.activity.HealthBaseFragment;

public class MineFragment extends HealthBaseFragment {

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initView() {

    }

    @Override
    public void setDataToView() {

    }
}
