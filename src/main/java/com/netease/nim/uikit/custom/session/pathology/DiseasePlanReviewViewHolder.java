/*
 * Renders a disease plan review card from DiseasePlanReviewAttachment, using the shared plan
 * layout with its comment row hidden. inflateContentView hides that row and finds the views.
 * bindContentView fills the partner text, title, date range and plan content, then maps planStatus
 * to the status label or icon. When the info or its content is missing, the texts are cleared
 * instead. A tap opens a browser activity with the detail URL followed by planId.
 */
package com.netease.nim.uikit.custom.session.pathology;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldanix.lib.utils.NotNull;
import com.jk.libbase.utils.CommonUrlConstants;
import com.jk.libbase.utils.DateUtil;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

public class DiseasePlanReviewViewHolder extends MsgViewHolderBase {

    TextView tvMsgContent, tvTitle, tvPeriod, tvTask, tvState;
    ImageView ivState;
    private FrameLayout llAll;
    public DiseasePlanReviewViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
        return R.layout.pathology_plan_view;
    }

    @Override
    public void inflateContentView() {
        // The comment row is hidden once here, and bind never shows it again, so review cards
        // never display a comment.
        findViewById(R.id.ll_comment).setVisibility(View.GONE);
        tvMsgContent = findViewById(R.id.tv_msg_content);
        tvTitle = findViewById(R.id.tv_title);
        tvPeriod = findViewById(R.id.tv_period);
        tvTask = findViewById(R.id.tv_task);
        ivState = findViewById(R.id.iv_state);
        tvState = findViewById(R.id.tv_state);
        llAll = findViewById(R.id.ll_all);
    }

    @Override
    public void bindContentView() {
        DiseasePlanReviewAttachment attachment = (DiseasePlanReviewAttachment) message.getAttachment();
        // Both diseaseManagerInfo and its commonContent must be present. Otherwise the texts are
        // cleared and no click listener is set.
        if (NotNull.isNotNull(attachment.diseaseManagerInfo) && NotNull.isNotNull(attachment.diseaseManagerInfo.commonContent)) {
            final DiseaseManagerInfo.InfoContent model = attachment.diseaseManagerInfo.commonContent;

            tvMsgContent.setText(attachment.diseaseManagerInfo.partnerContent);

            tvTitle.setText(model.title);
            String beginTime = DateUtil.getChineseByDateTimeStr(model.planStartTime);
            String endTime = DateUtil.getChineseByDateTimeStr(model.planEndTime);
            // Both ends go through the same DateUtil conversion and are joined with " - ".
            tvPeriod.setText(beginTime + " - " + endTime);
            tvTask.setText(model.planContent);

            //实体转显示
            switch (model.planStatus) {
                // Status 0 hides both markers, and 1 shows only the text label. Status 2 and 3
                // show only the icon, with the finish or stop drawable. Other values match no case
                // and leave both views as the previous bind left them.
                case 0:
                    tvState.setVisibility(View.GONE);
                    ivState.setVisibility(View.GONE);
                    break;
                case 1:
                    tvState.setVisibility(View.VISIBLE);
                    ivState.setVisibility(View.GONE);
                    break;
                case 2://已完成
                    tvState.setVisibility(View.GONE);
                    ivState.setVisibility(View.VISIBLE);
                    ivState.setImageResource(R.drawable.icon_pathology_finish);
                    break;
                case 3://已停止
                    tvState.setVisibility(View.GONE);
                    ivState.setVisibility(View.VISIBLE);
                    ivState.setImageResource(R.drawable.icon_pathology_stop);
                    break;
            }

            // The listener captures this bind's model, and planId is appended directly to
            // DISEASE_PLAN_DETAIL_SEVER. For example, planId 12 adds "12".
            llAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        String planUrl = CommonUrlConstants.DISEASE_PLAN_DETAIL_SEVER;
                        // The activity is looked up by name. A missing class is caught and
                        // printed, and nothing opens.
                        Intent intent = new Intent(context, Class.forName("com.teldanix.server.ui.activity.BrowserActivity"));
                        intent.putExtra("url", planUrl+model.planId);
                        context.startActivity(intent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // The status label and icon are not reset here, so they keep their previous
            // visibility.
            tvMsgContent.setText("");
            tvTitle.setText("");
            tvPeriod.setText("");
            tvTask.setText("");
            llAll.setOnClickListener(null);
        }
    }

    /**
     * This only delegates to the base class, so bubble behaviour is unchanged.
     */
    @Override
    protected boolean isShowBubble() {
        return super.isShowBubble();
    }

    /**
     * The card is a middle item with no head image.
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
