/*
 * Shows a follow-up plan card in a chat session with its title, task, partner and start-to-end
 * time. inflateContentView finds the views and sets the outer width. bindContentView reads
 * FollowPlanAttachment.followPlanInfo.commonContent. Only when the session's team info has a
 * patient does the card get a click action, which sends the patient id and plan id to a browser
 * activity loaded by class name.
 */
package com.netease.nim.uikit.custom.session.followplan;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldanix.lib.utils.NotNull;
import com.jk.libbase.utils.CommonUrlConstants;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

public class FollowPlanViewHolder extends MsgViewHolderBase {

    TextView tvTitle, tvName, tvDoctor, tvTime, tvMsg, tvMsgDecs;
    LinearLayout remindCustomerView;

    public FollowPlanViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
        return R.layout.follow_plan;
    }

    @Override
    public void inflateContentView() {
        tvTitle = findViewById(R.id.tv_title);
        tvName = findViewById(R.id.tv_name);
        tvDoctor = findViewById(R.id.tv_doctor);
        tvTime = findViewById(R.id.tv_time);
        tvMsg = findViewById(R.id.tv_msg_content);
        tvMsgDecs = findViewById(R.id.tv_msg_decs);
        remindCustomerView = findViewById(R.id.remindCustomerView);

        LinearLayout llAll = findViewById(R.id.ll_all);
        // The outer layout is the screen width minus a fixed 140, so a screenWidth of 1080 gives
        // 940, with wrapped height.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ScreenUtil.screenWidth - 140 , ViewGroup.LayoutParams.WRAP_CONTENT);
        llAll.setLayoutParams(layoutParams);

    }

    /**
     * This override only delegates to the base class, so bubble behaviour is unchanged.
     */
    @Override
    protected boolean isShowBubble() {
        return super.isShowBubble();
    }

    @Override
    public void bindContentView() {
        final FollowPlanAttachment attachment = (FollowPlanAttachment) message.getAttachment();
        // The holder is reused across messages, so the listener is cleared and both message lines
        // are shown again before binding. Without this, a message with no patient would keep the
        // previous card's click action and hidden lines.
        remindCustomerView.setOnClickListener(null);
        tvMsg.setVisibility(View.VISIBLE);
        tvMsgDecs.setVisibility(View.VISIBLE);
        // Every text and the click action come from commonContent. When it is null, only the reset
        // above applies.
        if (NotNull.isNotNull(attachment.followPlanInfo.commonContent)) {


            tvTitle.setText(attachment.followPlanInfo.commonContent.title);

            tvName.setText(attachment.followPlanInfo.commonContent.task);
            tvDoctor.setText(attachment.followPlanInfo.commonContent.partner);
            // The two times are joined as they are, with no date formatting, around the literal
            // separator.
            tvTime.setText(attachment.followPlanInfo.commonContent.startTime + " 到 " + attachment.followPlanInfo.commonContent.endTime);


            //点击之后，跳转到随访计划详情
            if (NotNull.isNotNull(getTeamInfo(message.getSessionId()).getPatient()) ) {

                // The team info is looked up a second time here. The patient id is read at bind
                // time and captured, not re-read on click.
                final int patientId = getTeamInfo(message.getSessionId()).getPatient().getId();
                remindCustomerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try {
                            // The activity class is found by name at runtime. If it is missing,
                            // the exception is printed and the click does nothing.
                            Intent intent = new Intent(context, Class.forName("com.teldanix.server.ui.activity.BrowserActivity"));
                            intent.putExtra("url", CommonUrlConstants.FOLLOW_UP_PLAN + "/#/followUpPlan/IMToPlanDetail");
                            // Both ids are sent as strings through "" + concatenation, so patient
                            // id 57 becomes "57".
                            intent.putExtra("patientId", "" + patientId);
                            intent.putExtra("TemplateId", "" + attachment.followPlanInfo.commonContent.planId);
                            context.startActivity(intent);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }


                    }
                });

                // The message lines are hidden only when a patient exists. Otherwise they
                // stay visible.
                tvMsg.setVisibility(View.GONE);
                tvMsgDecs.setVisibility(View.GONE);
            }
        }


    }
    /**
     * The card is marked as a middle item, and the base class is told not to show a head image.
     */
    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    @Override
    protected boolean isShowHeadImage() {
        return false;
    }
}
