/*
 * Binds contact entries to rows of item_message_mail_list, showing avatar, full name, a job line
 * and organization. The avatar and the whole row get separate click listeners. A tap on the avatar
 * opens that partner's personal-info page in BrowserActivity, and a tap elsewhere on the row
 * starts a private NIM chat. Both listeners also log the click to Sensors Data.
 */
package com.teldanix.server.ui.adapter.message;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teldanix.server.R;
import com.teldanix.server.entity.PartnerContactFriendsEntity;
import com.teldanix.server.ui.activity.BrowserActivity;
import com.jk.libbase.utils.CommonUrlConstants;
import com.jk.libbase.utils.GlideUtil;
import com.netease.nim.uikit.api.NimUIKit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * des : 通讯录
 **/
public class MailListAdapter extends BaseQuickAdapter<PartnerContactFriendsEntity, BaseViewHolder> {
    /**
     * The list may be null; it is passed straight to BaseQuickAdapter together with the row
     * layout.
     */
    public MailListAdapter(@Nullable List<PartnerContactFriendsEntity> data) {
        super(R.layout.item_message_mail_list, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, PartnerContactFriendsEntity endInfo) {
        GlideUtil.loadImage(getContext(),endInfo.getAvatar(),(ImageView) helper.getView(R.id.head), R.drawable.icon_doctor_preson_default,R.drawable.icon_doctor_preson_default);
        helper.setText(R.id.name,endInfo.getFullName());
        // With a department, the job line reads title｜department, e.g. "Chief｜Cardiology". With an
        // empty department only the title is shown, so no trailing separator appears.
        if(!endInfo.getDeptName().isEmpty()){
            helper.setText(R.id.job,endInfo.getTitleName()+"｜"+endInfo.getDeptName());
        }else{
            helper.setText(R.id.job,endInfo.getTitleName());
        }
        helper.setText(R.id.hospital,endInfo.getOrgName());

        helper.getView(R.id.head).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The partner id becomes the doctorId extra, turned into a string by concatenation
                // with an empty string.
                pushBrowserActivity(endInfo.getPartnerId()+"");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        helper.getView(com.jk.personal.R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The chat is keyed by the entry's IM account id, not by its partner id.
                NimUIKit.startPrivateSession(getContext(), endInfo.getImAccId());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

    }


    /**
     * 跳转到个人详情页
     */
    private void pushBrowserActivity(String doctorId) {
        // The doctor to show travels as a separate doctorId extra; the URL is the same for every
        // partner.
        Intent intent = new Intent(getContext(), BrowserActivity.class);
        intent.putExtra("url", CommonUrlConstants.PERSONAL_INFO+ "/#/personalInfo");
        intent.putExtra("doctorId", doctorId);
        getContext().startActivity(intent);
    }

}
