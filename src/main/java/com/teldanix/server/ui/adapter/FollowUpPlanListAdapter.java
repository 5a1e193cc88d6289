/*
 * Renders a sectioned list of follow-up plans with three row kinds: section headers, plan rows and
 * "more" rows. The constructor binds each kind to its own layout. convert switches on the holder's
 * view type and casts the item to the matching entity class, so each item's item type must agree
 * with its class or the cast fails. Plan rows show the patient's name, status, age and gender, the
 * plan name with its date range, and a round avatar.
 */
package com.teldanix.server.ui.adapter;

import android.text.TextUtils;
import android.text.format.DateFormat;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teldanix.server.R;
import com.teldanix.server.entity.FollowUpMoreTypeEntity;
import com.teldanix.server.entity.FollowUpPlanItemEntity;
import com.teldanix.server.entity.FollowUpTitleTypeEntity;

import org.jetbrains.annotations.NotNull;

public class FollowUpPlanListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * These values are the item types reported by the list entities. They pick both the layout and
     * the branch taken in convert.
     */
    public interface FollowUpPlanListItemType {
        int TYPE_HEADER = 0;
        int TYPE_ITEM_CONTENT = 1;
        int TYPE_MORE = 2;
    }

    public FollowUpPlanListAdapter() {
        addItemType(FollowUpPlanListItemType.TYPE_HEADER, R.layout.item_follow_up_type_header);
        addItemType(FollowUpPlanListItemType.TYPE_ITEM_CONTENT, R.layout.item_follow_up_plan_list);
        addItemType(FollowUpPlanListItemType.TYPE_MORE, R.layout.item_follow_up_type_more);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case FollowUpPlanListItemType.TYPE_HEADER:
                helper.setText(R.id.tv_type_name, ((FollowUpTitleTypeEntity) item).text);
                break;
            case FollowUpPlanListItemType.TYPE_ITEM_CONTENT:
                FollowUpPlanItemEntity followUpPlanItemEntity = (FollowUpPlanItemEntity) item;
                helper.setText(com.jk.personal.R.id.tv_name, followUpPlanItemEntity.patientName);
                // Status 3 (in follow-up) is shown in green, while 4 (completed) and all other
                // statuses are grey. In the fallback branch, 1, 2 and 5 map to pending, confirmed
                // and expired labels. Any other value leaves the status text empty.
                if (followUpPlanItemEntity.followStatus == 3) {
                    helper.setText(R.id.tv_status, "随访中");
                    helper.setTextColorRes(R.id.tv_status, R.color.c_44CC77);
                } else if (followUpPlanItemEntity.followStatus == 4) {
                    helper.setText(R.id.tv_status, "已完成");
                    helper.setTextColorRes(R.id.tv_status, R.color.color_ADADAD);
                } else {
                    String status = "";
                    switch (followUpPlanItemEntity.followStatus) {
                        case 1:
                            status = "待确认";
                            break;
                        case 2:
                            status = "已确认";
                            break;
                        case 5:
                            status = "已失效";
                            break;
                    }
                    helper.setText(R.id.tv_status, status);
                    helper.setTextColorRes(R.id.tv_status, R.color.color_ADADAD);
                }
                // The age is followed by a space only when present, then comes the gender word.
                // Age "45" with gender 1 gives "45 女", and an empty age with gender 0 gives just
                // "男". Gender 0 means male and any other value female, the same rule the gender
                // icon uses below.
                String patientAge;
                if (TextUtils.isEmpty(followUpPlanItemEntity.patientAge)) {
                    patientAge = "";
                } else {
                    patientAge = followUpPlanItemEntity.patientAge + " ";
                }
                patientAge = patientAge + (followUpPlanItemEntity.patientGender == 0 ? "男" : "女");
                helper.setText(R.id.tv_ege_gender, patientAge);
                // Builds the plan name, a space, then the start and end times each formatted as
                // yyyy.MM.dd and joined by a hyphen.
                String dateTime = followUpPlanItemEntity.followName + " "
                        + DateFormat.format("yyyy.MM.dd", followUpPlanItemEntity.startTime)
                        + "-"
                        + DateFormat.format("yyyy.MM.dd", followUpPlanItemEntity.endTime);
                helper.setText(R.id.tv_symptom_date_time, dateTime);
                helper.setImageResource(R.id.iv_gender, followUpPlanItemEntity.patientGender == 0 ? R.drawable.icon_man_small : R.drawable.icon_woman_small);
                //头像
                Glide.with(getContext()).load(followUpPlanItemEntity.patientAvatar).apply(new RequestOptions().circleCrop()).error(R.drawable.icon_header_default).into((ImageView) helper.getView(R.id.iv_head_portrait));
                break;
            case FollowUpPlanListItemType.TYPE_MORE:
                helper.setText(R.id.tv_more_fold, ((FollowUpMoreTypeEntity) item).text);
                break;
            default:
                break;
        }
    }
}
