/*
 * Binds ongoing follow-up plans into rows through a custom holder that looks up its views once at
 * creation. convert only fills in values: name, a fixed status text, age and gender, the plan name
 * with its date range, a gender icon and a circular avatar. The layout id comes from the caller,
 * so that layout must contain every view id the holder looks up.
 */
package com.teldanix.server.ui.adapter;

import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teldanix.server.R;
import com.teldanix.server.entity.FollowUpPlanItemEntity;

import org.jetbrains.annotations.NotNull;

public class WorkStationFollowUpPlanUnderwayListAdapter extends BaseQuickAdapter<FollowUpPlanItemEntity, WorkStationFollowUpPlanUnderwayListAdapter.FollowUpPlanUnderwayViewHolder> {
    public WorkStationFollowUpPlanUnderwayListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NotNull FollowUpPlanUnderwayViewHolder holder, FollowUpPlanItemEntity item) {
        holder.tvName.setText(item.patientName);
        // The status text is the same for every row.
        holder.tvStatus.setText("随访中");
        // The age is followed by a space when present and omitted when empty. A patientGender of 0
        // gives the male label, and any other value gives the female one.
        holder.tvEgeGender.setText((TextUtils.isEmpty(item.patientAge) ? "" : item.patientAge + " ")
                + (item.patientGender == 0 ? "男" : "女"));
        // The plan name is followed by the start and end dates, each formatted as yyyy.MM.dd and
        // joined by "-".
        holder.tvSymptomDateTime.setText(item.followName + " " +
                DateFormat.format("yyyy.MM.dd", item.startTime)
                + "-" + DateFormat.format("yyyy.MM.dd", item.endTime));
        // Uses the same rule as the text: 0 gives the male icon, and anything else the female
        // icon.
        holder.ivGender.setImageResource(item.patientGender == 0 ? R.drawable.icon_man_small : R.drawable.icon_woman_small);
        // The avatar is circle-cropped, and icon_header_default is shown if loading fails.
        Glide.with(getContext()).load(item.patientAvatar)
                .apply(new RequestOptions().circleCrop())
                .error(R.drawable.icon_header_default)
                .into(holder.ivHeadPortrait);
    }

    /**
     * Caches each child view at creation, so convert can set values without repeated lookups.
     */
    public class FollowUpPlanUnderwayViewHolder extends BaseViewHolder {
        ImageView ivHeadPortrait;
        ImageView ivGender;
        TextView tvName;
        TextView tvStatus;
        TextView tvEgeGender;
        TextView tvSymptomDateTime;

        public FollowUpPlanUnderwayViewHolder(@NotNull View view) {
            super(view);
            ivHeadPortrait = view.findViewById(R.id.iv_head_portrait);
            ivGender = view.findViewById(R.id.iv_gender);
            tvName = view.findViewById(com.jk.personal.R.id.tv_name);
            tvEgeGender = view.findViewById(R.id.tv_ege_gender);
            tvStatus = view.findViewById(R.id.tv_status);
            tvSymptomDateTime = view.findViewById(R.id.tv_symptom_date_time);
        }
    }
}
