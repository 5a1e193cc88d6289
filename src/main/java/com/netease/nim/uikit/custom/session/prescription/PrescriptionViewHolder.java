/*
 * Binds a prescription chat message to a PrescriptionView card with no avatar. On bind it passes
 * the attachment's PrescriptionInfo to the view and sets a listener. The listener's card and
 * update callbacks open PrescriptionDetailActivity with an is_show_prescription flag, which
 * isShowPrescription computes from the session's team type and the sender. A successful
 * cancellation edits the message's attachment in place to status "5" and createTime "0".
 */
package com.netease.nim.uikit.custom.session.prescription;

import android.content.Intent;
import android.view.View;

import com.teldanix.lib.utils.NotNull;
import com.jk.libbase.activity.PrescriptionDetailActivity;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.business.team.helper.TeamHelper;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.custom.model.TeamExtModel;

public class PrescriptionViewHolder extends MsgViewHolderBase {

    public PrescriptionView prescriptionView;

    public PrescriptionViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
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

    /**
     * Returns false only when the session id names a team whose info has group type 3 and the
     * message was sent by another account. Every other case returns true, including missing team
     * info or a missing group type.
     */
    private boolean isShowPrescription() {
        String teamId = message.getSessionId();
        if (NotNull.isNotNull(teamId)) {
            TeamExtModel model = TeamHelper.getTeamInfo(teamId);
            if (NotNull.isNotNull(model) && NotNull.isNotNull(model.getGroupType())) {
                if (model.getGroupType() == 3) {
                    return message.getFromAccount().equals(NimUIKit.getAccount());
                }
            }
        }
        return true;
    }

    @Override
    public void bindContentView() {
        PrescriptionAttachment attachment = (PrescriptionAttachment) message.getAttachment();
        // When the attachment or its info is null, setData is skipped and the card is hidden so a
        // recycled card does not show the previous message's content.
        if (attachment != null && attachment.prescriptionInfo != null) {
            prescriptionView.setVisibility(View.VISIBLE);
            prescriptionView.setData(context, attachment.prescriptionInfo);
        } else {
            prescriptionView.setVisibility(View.GONE);
        }


        // Replaced on each bind; the callbacks read message at click time, so they act on the
        // message this holder shows when tapped.
        prescriptionView.setClick(new PrescriptionView.PrescriptionViewListener() {
            @Override
            public void onCardClick(String prescriptionCode) {
                Intent intent = new Intent();
                intent.putExtra("PrescriptionOnlineId", prescriptionCode);
                intent.putExtra("prescriptionOnlineCode", prescriptionCode);
                intent.putExtra("PrescriptionType", "PrescriptionDetail");
                // Computed at click time, so team info that becomes available after binding is
                // taken into account.
                intent.putExtra("is_show_prescription", isShowPrescription());
                intent.setClassName(context, PrescriptionDetailActivity.class.getName());
                context.startActivity(intent);
            }

            @Override
            public void onUpdate(String prescriptionCode) {
                Intent intent = new Intent();
                intent.putExtra("PrescriptionOnlineId", prescriptionCode);
                intent.putExtra("prescriptionOnlineCode", prescriptionCode);
                intent.putExtra("PrescriptionType", "PrescriptionUpdate");
                intent.setClassName(context, PrescriptionDetailActivity.class.getName());
                intent.putExtra("is_show_prescription", isShowPrescription());
                context.startActivity(intent);
            }

            @Override
            public void onCancel(String prescriptionCode) {
                // Edits the attachment object held by the message, so a later bind of the same
                // message reads status "5" and createTime "0"; no view is redrawn here.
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
