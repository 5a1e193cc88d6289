/*
 * Shows a disease-management plan card using the same plan layout as the finish and review
 * holders. Its comment row and status icon are hidden once, at inflate time. bindContentView reads
 * DiseaseManagerPlanAttachment.diseaseManagerPlanInfo.commonContent for the name, content and
 * start and end times. A tap opens the plan detail URL with the content's id in a browser activity
 * found by class name.
 */
package com.netease.nim.uikit.custom.session.pathology;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jk.libbase.utils.CommonUrlConstants;
import com.jk.libbase.utils.DateUtil;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

public class DiseaseManagerPlanViewHolder extends MsgViewHolderBase {

    TextView tvMsgContent, tvTitle, tvPeriod, tvTask;
    ImageView ivState;
    private FrameLayout llAll;
    public DiseaseManagerPlanViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
        return R.layout.pathology_plan_view;
    }

    @Override
    public void inflateContentView() {
        // These views are hidden at inflate, and bind never touches them, so they stay hidden for
        // every message this holder shows.
        findViewById(R.id.ll_comment).setVisibility(View.GONE);
        findViewById(R.id.iv_state).setVisibility(View.GONE);
        tvMsgContent = findViewById(R.id.tv_msg_content);
        tvTitle = findViewById(R.id.tv_title);
        tvPeriod = findViewById(R.id.tv_period);
        tvTask = findViewById(R.id.tv_task);
        llAll = findViewById(R.id.ll_all);
    }

    @Override
    public void bindContentView() {
        DiseaseManagerPlanAttachment attachment = (DiseaseManagerPlanAttachment) message.getAttachment();
        // No null check is made here, unlike the finish and review holders, so
        // diseaseManagerPlanInfo and its commonContent must be present.
        final DiseaseManagerPlanInfo.InfoContent model = attachment.diseaseManagerPlanInfo.commonContent;
        tvMsgContent.setText(attachment.diseaseManagerPlanInfo.partnerContent);
        tvTitle.setText(model.name);
        tvTask.setText(model.content);
        String beginTime = DateUtil.getChineseByDateTimeStr(model.planStartTime);
        String endTime = DateUtil.getChineseByDateTimeStr(model.planEndTime);
        tvPeriod.setText(beginTime + " - " + endTime);

        // The listener is replaced on each bind. Unlike the other plan holders, it appends
        // model.id rather than a planId.
        llAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String planUrl = CommonUrlConstants.DISEASE_PLAN_DETAIL_SEVER;
                    // If the class name cannot be resolved, the exception is printed and the tap
                    // has no effect.
                    Intent intent = new Intent(context, Class.forName("com.teldanix.server.ui.activity.BrowserActivity"));
                    intent.putExtra("url", planUrl+model.id);
                    context.startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * This only delegates to the base class, leaving bubble behaviour unchanged.
     */
    @Override
    protected boolean isShowBubble() {
        return super.isShowBubble();
    }

    /**
     * The card is a middle item without a head image.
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
