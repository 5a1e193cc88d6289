/*
 * Binds social-feedback messages to rows of item_team_message_social_contact, showing sender
 * avatar, name, message text and a formatted send time. A tap on the avatar opens the sender's
 * personal-info page with their doctor id. A tap elsewhere on the row opens the same page with no
 * id. When an item has no template params, both taps do nothing but log to Sensors Data.
 */
package com.teldanix.server.ui.adapter.message;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teldanix.server.R;
import com.teldanix.server.entity.SocialMsgListQueryResponse;
import com.teldanix.server.ui.activity.BrowserActivity;
import com.jk.libbase.utils.CommonUrlConstants;
import com.jk.libbase.utils.GlideUtil;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * des : 社交类反馈
 **/
public class MessageSocialContactListAdapter extends BaseQuickAdapter<SocialMsgListQueryResponse.PageDataBean, BaseViewHolder> {
    public MessageSocialContactListAdapter(@Nullable List<SocialMsgListQueryResponse.PageDataBean> data) {
        super(R.layout.item_team_message_social_contact, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, SocialMsgListQueryResponse.PageDataBean item) {
        GlideUtil.loadImage(getContext(),item.getAvatar(),(ImageView) helper.getView(R.id.head),R.drawable.icon_doctor_preson_default,R.drawable.icon_doctor_preson_default);
        helper.setText(R.id.name,item.getPartnerName());
        helper.setText(R.id.message,item.getMessage());
        // sendTime arrives as a string and is parsed to a long for NIM's TimeUtil. It must hold a
        // decimal number, otherwise Long.parseLong throws NumberFormatException while the row is
        // bound.
        helper.setText(R.id.time, TimeUtil.getTimeShowString(Long.parseLong(item.getSendTime()),false));
        helper.getView(R.id.head).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The doctor id lives inside the template params, so this check keeps a message
                // without them from throwing; the click is still tracked either way.
                if(item.getTemplateParams() != null){
                    pushBrowserActivity(item.getTemplateParams().getDoctorId());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        helper.getView(com.jk.personal.R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if(item.getTemplateParams() != null){
                    // Template params are only tested here; navigateToUser takes nothing from the
                    // item.
                    navigateToUser();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * 跳转到个人详情页
     */
    private void pushBrowserActivity(String doctorId) {
        Intent intent = new Intent(getContext(), BrowserActivity.class);
        intent.putExtra("url", CommonUrlConstants.PERSONAL_INFO+ "/#/personalInfo");
        intent.putExtra("doctorId", doctorId);
        getContext().startActivity(intent);
    }
    /**
     * 跳转到个人中心
     */
    private void navigateToUser(){
        // Unlike pushBrowserActivity, no doctorId extra is added, so BrowserActivity receives only
        // the URL.
        Intent intent = new Intent(getContext(), BrowserActivity.class);
        intent.putExtra("url", CommonUrlConstants.PERSONAL_INFO+ "/#/personalInfo");
        getContext().startActivity(intent);
    }
}
