package com.teldanix.server.ui.fragments;

import android.content.Intent;

import com.teldanix.server.R;
import com.jk.libbase.ui.activity.HealthBaseFragment;

/**
 * The Message tab of the main screen: one entry per message screen (platform notices, order reminders, social
 * messages, the doctor address book, team work chats, online inquiries). The screens are named by class, so that
 * this tab does not wait for each of them to be built.
 */
public class NewMessageFragment extends HealthBaseFragment {

    private static final String MESSAGE = "com.teldanix.server.ui.activity.message.";

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_new_message;
    }

    @Override
    public void initView() {
        entry(R.id.ll_platform_message, "PlatformMessageActivity");
        entry(R.id.ll_order_remind, "OrderRemindMessageActivity");
        entry(R.id.ll_social_message, "MessageSocialContactListActivity");
        entry(R.id.ll_mail_list, "MessageMailListActivity");
        entry(R.id.ll_team_work, "MessageTeamWorkListActivity");
        entry(R.id.ll_online_inquiry, "OnlineInquiryListActivity");
    }

    private void entry(int viewId, String activity) {
        rootView.findViewById(viewId).setOnClickListener(v ->
                startActivity(new Intent().setClassName(v.getContext(), MESSAGE + activity)));
    }

    @Override
    public void setDataToView() {

    }
}
