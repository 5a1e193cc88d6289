/*
 * Shows DoctorEntity items as rows from item_recommend_doctor. Each binding builds a new
 * DoctorCardView from the entity's fields and puts it into the row's FrameLayout, replacing the
 * card from any earlier binding. The container is sized per binding: 340dp wide with wrap-content
 * height, plus an edge margin that depends on whether the row is first or last.
 */
package com.netease.nim.uikit.business.session.module.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.jk.libbase.ui.adapter.HealthBaseAdapter;
import com.jk.libbase.ui.adapter.HealthBaseVH;
import com.jk.libbase.utils.ExtKt;
import com.jk.libbase.utils.PXUtil;
import com.jk.libbase.weiget.social.DoctorCardView;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.custom.session.doctor.DoctorEntity;

import java.util.List;

public class RecommendDoctorAdapter extends HealthBaseAdapter<DoctorEntity> {
    public RecommendDoctorAdapter(Context ctx, List<DoctorEntity> list) {
        super(ctx, list);
    }

    @Override
    public HealthBaseVH<DoctorEntity> getVH(ViewGroup parent) {
        return new VH(inflater.inflate(R.layout.item_recommend_doctor, parent, false), ctx);
    }

    public class VH extends HealthBaseVH<DoctorEntity> {
        FrameLayout flContent;

        public VH(View itemView, Context cxt) {
            super(itemView, cxt);
            flContent = itemView.findViewById(R.id.rl_doctor_content);
        }

        @Override
        protected void setDataToView() {

            // The adapter position decides which edge margin applies, so each bind reads it again
            // rather than caching it.
            int position = getAdapterPosition();
            // New params are made on every bind, so margins never carry over. For example, a
            // holder first bound at position 0 and then reused for a middle row ends up with no
            // margins.
            RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(
                    PXUtil.dpToPx(340), ViewGroup.LayoutParams.WRAP_CONTENT);
            // With a single item, position 0 is also size - 1, but this branch is checked first.
            // That row gets only the 10dp left margin.
            if (position == 0) {
                contentLayoutParams.setMargins(PXUtil.dpToPx(10), 0, 0, 0);
            } else if (position == getDatas().size() - 1) {
                contentLayoutParams.setMargins(0, 0, PXUtil.dpToPx(12), 0);
            }
            flContent.setLayoutParams(contentLayoutParams);
            // The card is created per bind, not kept in the holder, so each binding starts from a
            // card that holds only this entity's values.
            DoctorCardView cardView = new DoctorCardView(ctx);
            // The count is capped for display by ExtKt.getMaxNum before it is passed as a string.
            // The id is also passed as a string.
            cardView.setDataToView(data.title, data.avatar, data.name, data.hospital,
                    data.dept, data.getServiceDoctorEntity(), data.stars, ExtKt.getMaxNum(String.valueOf(data.count)), String.valueOf(data.id),
                    data.getGoodSuperior(), data.couponTag, data.couponTag, data.appointmentTag, false);
            // the holder may be reused, so drop the card of a previous binding first
            flContent.removeAllViews();
            flContent.addView(cardView);
        }
    }
}
