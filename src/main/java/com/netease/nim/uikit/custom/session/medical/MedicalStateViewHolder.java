/*
 * Shows a medical state message as a single tip line. bindContentView puts the MedicalAttachment's
 * partnerContent into the text view that inflateContentView found. The item has no head image and
 * no read receipt.
 */
package com.netease.nim.uikit.custom.session.medical;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

public class MedicalStateViewHolder extends MsgViewHolderBase {
    FrameLayout customTipsFl;
    TextView customTipsTv;

    public MedicalStateViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
        return R.layout.custom_tips_view;
    }

    @Override
    public void inflateContentView() {
        customTipsFl = findViewById(R.id.customTipsFl);
        customTipsTv = findViewById(R.id.customTipsTv);
    }

    @Override
    public void bindContentView() {
        MedicalAttachment attachment = (MedicalAttachment) message.getAttachment();
        MedicalStateEntity info = attachment.medicalStateEntity;
        // Only partnerContent is shown. The entity is read without a null check, so the attachment
        // must carry a medicalStateEntity.
        customTipsTv.setText(info.partnerContent);
    }

    /**
     * These flags mark the tip as a middle item and turn off the receipt and head image.
     */
    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    @Override
    protected boolean shouldDisplayReceipt() {
        return false;
    }

    @Override
    protected boolean isShowHeadImage() {
        return false;
    }

}
