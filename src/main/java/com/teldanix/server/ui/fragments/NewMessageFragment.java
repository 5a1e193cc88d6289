/*
 * Wires each entry row of the Message tab to open its screen; initView does all the wiring, and
 * the tab loads no data, since setDataToView is empty.
 */
package com.teldanix.server.ui.fragments;

import android.content.Intent;

import com.teldanix.server.R;
import com.teldanix.server.ui.activity.message.ConnectionActivity;
import com.teldanix.server.ui.activity.message.DoctorBookActivity;
import com.teldanix.server.ui.activity.message.MessageMailListActivity;
import com.teldanix.server.ui.activity.message.MessageSocialContactListActivity;
import com.teldanix.server.ui.activity.message.MessageTeamWorkListActivity;
import com.teldanix.server.ui.activity.message.OnlineInquiryListActivity;
import com.teldanix.server.ui.activity.message.OrderRemindMessageActivity;
import com.teldanix.server.ui.activity.message.PlatformMessageActivity;
import com.jk.libbase.ui.activity.HealthBaseFragment;

/**
 * The Message tab of the main screen: one entry per message screen (platform notices, order reminders, social
 * messages, the address book, team work chats, online inquiries, the doctor address book, connections).
 */
public class NewMessageFragment extends HealthBaseFragment {

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_new_message;
    }

    /**
     * rootView must already hold the inflated layout here, since entry reads each row from it.
     */
    @Override
    public void initView() {
        entry(R.id.ll_platform_message, PlatformMessageActivity.class);
        entry(R.id.ll_order_remind, OrderRemindMessageActivity.class);
        entry(R.id.ll_social_message, MessageSocialContactListActivity.class);
        entry(R.id.ll_mail_list, MessageMailListActivity.class);
        entry(R.id.ll_team_work, MessageTeamWorkListActivity.class);
        entry(R.id.ll_online_inquiry, OnlineInquiryListActivity.class);
        entry(R.id.ll_doctor_book, DoctorBookActivity.class);
        entry(R.id.ll_connection, ConnectionActivity.class);
    }

    /**
     * Each id must exist in fragment_new_message, or findViewById returns null and the
     * setOnClickListener call throws. Each tap starts the activity with a bare Intent built from
     * the tapped view's context, carrying no extras.
     */
    private void entry(int viewId, Class<?> activity) {
        rootView.findViewById(viewId).setOnClickListener(v -> startActivity(new Intent(v.getContext(), activity)));
    }

    @Override
    public void setDataToView() {

    }
}
