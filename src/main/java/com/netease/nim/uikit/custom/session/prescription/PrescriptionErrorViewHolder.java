/*
 * Shows a prescription-error chat message as a card with no avatar, using the same item layout and
 * PrescriptionView as the normal prescription holder. Binding passes the attachment's
 * PrescriptionInfo to the view and then installs a listener. Card taps and update requests both
 * launch PrescriptionDetailActivity with the prescription code. A PrescriptionType extra selects
 * detail or update mode.
 */
package com.netease.nim.uikit.custom.session.prescription;

import android.content.Intent;
import android.view.View;

import com.jk.libbase.activity.PrescriptionDetailActivity;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

public class PrescriptionErrorViewHolder extends MsgViewHolderBase {

    /**
     * Set once in inflateContentView and reused for every message this recycled holder binds.
     */
    public PrescriptionView prescriptionView;

    public PrescriptionErrorViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
        return R.layout.item_prescription_viewholder;
    }

    @Override
    public void inflateContentView() {
        prescriptionView = findViewById(R.id.prescriptionView);
    }


    @Override
    public void bindContentView() {
        PrescriptionErrorAttachment attachment = (PrescriptionErrorAttachment) message.getAttachment();
        // When the attachment or its info is null, setData is skipped and the card is hidden so a
        // recycled card does not show the previous message's content.
        if (attachment != null && attachment.prescriptionInfo != null) {
            prescriptionView.setVisibility(View.VISIBLE);
            prescriptionView.setData(context, attachment.prescriptionInfo);
        } else {
            prescriptionView.setVisibility(View.GONE);
        }


        // The listener is replaced on every bind, so its callbacks read the message field and
        // context current at click time rather than those of an earlier binding.
        prescriptionView.setClick(new PrescriptionView.PrescriptionViewListener() {
            @Override
            public void onCardClick(String prescriptionCode) {
                Intent intent = new Intent();
                // The same code goes under both the id key and the code key, and the detail screen
                // receives them with PrescriptionType "PrescriptionDetail".
                intent.putExtra("PrescriptionOnlineId", prescriptionCode);
                intent.putExtra("prescriptionOnlineCode", prescriptionCode);
                intent.putExtra("PrescriptionType", "PrescriptionDetail");
                intent.setClassName(context, PrescriptionDetailActivity.class.getName());
                context.startActivity(intent);
            }

            @Override
            public void onUpdate(String prescriptionCode) {
                Intent intent = new Intent();
                intent.putExtra("PrescriptionOnlineId", prescriptionCode);
                intent.putExtra("prescriptionOnlineCode", prescriptionCode);
                // This value is the only difference from onCardClick, and it asks the detail
                // screen for update mode.
                intent.putExtra("PrescriptionType", "PrescriptionUpdate");
                intent.setClassName(context, PrescriptionDetailActivity.class.getName());
                context.startActivity(intent);
            }

            @Override
            public void onCancel(String prescriptionCode) {
                PrescriptionAttachment attachment = (PrescriptionAttachment) message.getAttachment();
                attachment.prescriptionInfo.commonContent.prescriptionStatus = "5";
                attachment.prescriptionInfo.commonContent.createTime = "0";
            }
        });

    }

    @Override
    protected boolean isShowBubble() {
        return super.isShowBubble();
    }

    @Override
    protected boolean isMiddleItem() {
        // Marks the item as a middle item, and isShowHeadImage returns false, so no sender avatar
        // is requested.
        return true;
    }

    @Override
    protected boolean isShowHeadImage() {
        return false;
    }
}
