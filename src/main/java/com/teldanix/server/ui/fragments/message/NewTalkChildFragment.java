/*
 * Places the IM kit's recent-contacts fragment into fl_talk_content.
 */
package com.teldanix.server.ui.fragments.message;

import com.jk.libbase.ui.activity.HealthBaseFragment;
import com.netease.nim.uikit.business.recent.RecentContactsFragment;
import com.teldanix.server.R;

/**
 * The conversations page of the Message tab: the IM kit's recent-contacts list.
 */
public class NewTalkChildFragment extends HealthBaseFragment {

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_new_talk_child;
    }

    @Override
    public void initView() {
        // A re-created fragment already gets its restored child back from the child manager, so
        // the check stops a second copy; commitAllowingStateLoss lets the commit go through even
        // after state was saved.
        if (getChildFragmentManager().findFragmentById(R.id.fl_talk_content) == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.fl_talk_content, new RecentContactsFragment())
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void setDataToView() {
    }
}
