/*
 * Shows a summary card as a middle item with no head image and with bubble handling left to the
 * base class. bindContentView takes the CommonContentEntity from the message's SummaryAttachment.
 * It writes the title and four text sections under fixed heading labels, then posts a fixed event
 * string on the default EventBus. The nine TextViews are looked up once in inflateContentView and
 * reused on every later bind of this recycled holder.
 */
package com.netease.nim.uikit.custom.session.summary;

import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

import org.greenrobot.eventbus.EventBus;

public class SummaryViewHolder extends MsgViewHolderBase {
    TextView summaryTitleTv;
    TextView summaryComplaintTitleTv;
    TextView summaryComplaintContentTv;
    TextView summarySymptomTitleTv;
    TextView summarySymptomContentTv;
    TextView summaryDiagnosisTitleTv;
    TextView summaryDiagnosisContentTv;
    TextView summaryMedicalOrderTitleTv;
    TextView summaryMedicalOrderContentTv;

    public SummaryViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
        return R.layout.custom_summary_view;
    }

    @Override
    public void inflateContentView() {
        // Each id must exist in custom_summary_view. Otherwise findViewById leaves the field null
        // and the first setText in bindContentView throws.
        summaryTitleTv = findViewById(R.id.summaryTitleTv);
        summaryComplaintTitleTv = findViewById(R.id.summaryComplaintTitleTv);
        summaryComplaintContentTv = findViewById(R.id.summaryComplaintContentTv);
        summarySymptomTitleTv = findViewById(R.id.summarySymptomTitleTv);
        summarySymptomContentTv = findViewById(R.id.summarySymptomContentTv);
        summaryDiagnosisTitleTv = findViewById(R.id.summaryDiagnosisTitleTv);
        summaryDiagnosisContentTv = findViewById(R.id.summaryDiagnosisContentTv);
        summaryMedicalOrderTitleTv = findViewById(R.id.summaryMedicalOrderTitleTv);
        summaryMedicalOrderContentTv = findViewById(R.id.summaryMedicalOrderContentTv);
    }

    @Override
    public void bindContentView() {

        // The cast requires a SummaryAttachment, and summaryInfo and its common content must be
        // non-null, because nothing here checks them.
        SummaryAttachment info = (SummaryAttachment) message.getAttachment();
        CommonContentEntity entity = info.summaryInfo.getCommonContent();
        summaryTitleTv.setText(entity.getTitle());

        // The heading labels are fixed strings written on every bind; only the content texts
        // change from one message to the next.
        summaryComplaintTitleTv.setText("主  诉");
        summaryComplaintContentTv.setText(entity.getIllnessState());

        summarySymptomTitleTv.setText("症  状");
        summarySymptomContentTv.setText(entity.getSymptom());

        summaryDiagnosisTitleTv.setText("诊断建议");
        summaryDiagnosisContentTv.setText(entity.getDiagnosisMessage());

        summaryMedicalOrderTitleTv.setText("医嘱建议");
        summaryMedicalOrderContentTv.setText(entity.getMedicalOrder());
        // This is posted once per bind after all texts are set, so subscribers receive it again
        // whenever the row is bound again.
        EventBus.getDefault().post("event_receiver_summary");
    }

    /**
     * Bubble handling is unchanged from MsgViewHolderBase; only the middle-item and head-image
     * flags are overridden below.
     */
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
