/*
 * Renders a consultation-request chat message as a centred card with no avatar and no read
 * receipt. It uses the same layout as the result card. `bindContentView` takes the title, the
 * suggestion text and the partner text from the attachment's `ScheduleRemindInfo`. It attaches no
 * click handling.
 */
package com.netease.nim.uikit.custom.session.consultation;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.custom.session.remind.ScheduleRemindInfo;

public class ConsultationViewHolder extends MsgViewHolderBase {

    TextView tvName;
    TextView tvContent;
    TextView tvMsgContent;
    TextView tvMsgContentClient;
    ImageView ivReport;
    LinearLayout remindCustomerView;
    int partnerId;
    String partnerName;
    int state;

    public ConsultationViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
        return R.layout.evaluation_scale;
    }

    @Override
    public void inflateContentView() {
        tvName = findViewById(R.id.tv_name);
        tvContent = findViewById(R.id.tv_content);
        tvMsgContent = findViewById(R.id.tv_msg_content);
        tvMsgContentClient = findViewById(R.id.tv_msg_content_client);
        ivReport = findViewById(R.id.iv_report);
        remindCustomerView = findViewById(R.id.remindCustomerView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindContentView() {
        // The consultation-list icon marks this card as a request, unlike the green tick used by
        // the result holder.
        ivReport.setImageResource(R.drawable.icon_consultation_list);
        // The cast requires the attachment to be a `ConsultationAttachment`.
        ScheduleRemindInfo info = ((ConsultationAttachment) message.getAttachment()).scheduleRemindInfo;

        tvName.setText(info.commonContent.title);

        tvContent.setText(info.commonContent.suggestMsg);
        // The client text line is hidden and the partner line shown on every bind. This resets
        // both views' visibility each time, whatever message the holder showed before.
        tvMsgContentClient.setVisibility(View.GONE);
        tvMsgContent.setVisibility(View.VISIBLE);
        // Shown as plain text, with none of the colouring the result holder applies to the last
        // four characters.
        tvMsgContent.setText(info.partnerContent);
    }

    @Override
    protected boolean isShowHeadImage() {
        return false;
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    @Override
    protected boolean shouldDisplayReceipt() {
        return false;
    }
}
