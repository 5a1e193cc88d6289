/*
 * Renders a pathology-report chat message as a centred card without an avatar, filling its text
 * from the message's PathologyAttachment. inflateContentView finds the views once and installs a
 * click handler, and bindContentView fills them for each message. A click passes the summary
 * fields from commonContent as String extras to SummaryConsultationDetailActivity.
 */
package com.netease.nim.uikit.custom.session.pathology;

import android.content.Intent;
import android.widget.TextView;

import com.teldanix.lib.utils.NotNull;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 病理报告自定义消息
 */
public class PathologyViewHolder extends MsgViewHolderBase {

    TextView tvMsgContent;
    TextView tvSummaryTitle;
    TextView tvSummaryContent;

    public PathologyViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
        return R.layout.pathology_view;
    }

    @Override
    public void inflateContentView() {
        tvMsgContent = findViewById(R.id.tv_msg_content);
        tvSummaryTitle = findViewById(R.id.tv_summary_title);
        tvSummaryContent = findViewById(R.id.tv_summary_content);
        // The listener is set only once, but it reads message at click time, so it uses the
        // message most recently bound to this holder.
        findViewById(R.id.ll_content).setOnClickListener(v -> {
            initToDetail((PathologyAttachment) message.getAttachment());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void bindContentView() {
        PathologyAttachment pathologyAttachment = (PathologyAttachment) message.getAttachment();
        // Returns before touching any view when the info or its commonContent fails the NotNull
        // check, so the field reads below never reach a missing object.
        if (!NotNull.isNotNull(pathologyAttachment.pathologyInfo) || !NotNull.isNotNull(pathologyAttachment.pathologyInfo.commonContent)) {
            return;
        }
        PathologyInfo.InfoContent commonContent = pathologyAttachment.pathologyInfo.commonContent;
        // The top text comes from partnerContent on the info itself, while the summary body comes
        // from commonContent.
        tvMsgContent.setText(pathologyAttachment.pathologyInfo.partnerContent);
        tvSummaryContent.setText(commonContent.content);
    }

    //摘要详情
    private void initToDetail(PathologyAttachment pathologyAttachment) {
        Intent intent = new Intent(this.context, SummaryConsultationDetailActivity.class);
        // When the attachment, its info or commonContent is null, no activity is started and the
        // click does nothing.
        if (pathologyAttachment != null && pathologyAttachment.pathologyInfo != null) {
            PathologyInfo pathologyInfo = pathologyAttachment.pathologyInfo;
            if (pathologyInfo != null && pathologyInfo.commonContent != null) {
                PathologyInfo.InfoContent commonContent = pathologyInfo.commonContent;
                // Concatenating with "" turns each field into a String, whatever its declared
                // type, to match the getStringExtra reads in the detail activity.
                intent.putExtra("name", "" + commonContent.name);
                intent.putExtra("age", "" + commonContent.age);
                intent.putExtra("gender", "" + commonContent.gender);
                intent.putExtra("diseaseName", "" + commonContent.diseaseName);
                intent.putExtra("content", "" + commonContent.content);
                context.startActivity(intent);
            }
        }
    }
    @Override
    protected boolean isShowBubble() {
        return super.isShowBubble();
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    @Override
    protected boolean isShowHeadImage() {
        return false;
    }

}
