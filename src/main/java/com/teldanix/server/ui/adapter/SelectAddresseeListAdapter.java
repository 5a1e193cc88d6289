/*
 * Shows patient groups as an expandable tree. Group nodes carry a select-all check and an arrow,
 * and under them patient nodes show name, gender, avatar, age and first chronic disease.
 * getItemType maps group nodes to type 1 and patient nodes to type 2, and each provider returns
 * the same number from getItemViewType. Tapping a group header expands or collapses it with a
 * payload, so the arrow animates through the partial convert. The group's check icon is worked out
 * from its patients' isChecked flags while binding and written back to isCheckedAll.
 */
package com.teldanix.server.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teldanix.server.R;
import com.teldanix.server.entity.PatientGroupList;
import com.teldanix.server.entity.PatientGroupListEntity;
import com.jk.libbase.utils.DateUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * @description: 选择患者分组列表
 */
public class SelectAddresseeListAdapter extends BaseNodeAdapter {

    /**
     * Payload sent with expand/collapse so the partial convert can tell an arrow-only refresh from
     * other payloads.
     */
    public final static int EXPAND_COLLAPSE_PAYLOAD = 110;

    public SelectAddresseeListAdapter() {
        super();
        addNodeProvider(new GroupNameProvider());
        addNodeProvider(new GroupMemberItemProvider());
    }

    @Override
    protected int getItemType(@NotNull List<? extends BaseNode> data, int position) {
        BaseNode node = data.get(position);
        if (node instanceof PatientGroupList) {
            return 1;
        } else if (node instanceof PatientGroupListEntity) {
            return 2;
        }
        // Any other node class returns -1, which matches neither provider.
        return -1;
    }


    public class GroupNameProvider extends BaseNodeProvider {

        public GroupNameProvider() {
            super();
            // Taps on the group check icon go to the adapter's child-click listener; taps
            // elsewhere on the header reach onClick below.
            addChildClickViewIds(R.id.iv_check_group);
        }

        @Override
        public void convert(@NotNull BaseViewHolder helper, BaseNode data, @NotNull List<?> payloads) {
            // Only payloads equal to EXPAND_COLLAPSE_PAYLOAD do work here; the other views keep
            // what the last full bind set.
            for (Object payload : payloads) {
                if (payload instanceof Integer && (int) payload == EXPAND_COLLAPSE_PAYLOAD) {
                    // 增量刷新，使用动画变化箭头
                    setArrowSpin(helper, data, true);
                }
            }
        }

        @Override
        public void convert(@NotNull BaseViewHolder helper, BaseNode data) {
            PatientGroupList entity = (PatientGroupList) data;

            helper.setText(R.id.tv_group_name, entity.name + "  (" + entity.num + ")");
            //判断是否全选
            boolean isCheckAll = true;
            // A group with patients counts as all checked only if every patient is checked. The
            // result is stored back on the group so other code reading isCheckedAll sees the same
            // state.
            if (entity.patientList != null && entity.patientList.size() > 0) {
                for (PatientGroupListEntity patientGroupListEntity : entity.patientList) {
                    if (!patientGroupListEntity.isChecked) {
                        isCheckAll = false;
                        break;
                    }
                }
                entity.isCheckedAll = isCheckAll;
            } else {
                // A group with no loaded patients keeps its own isCheckedAll flag, so its check
                // state survives rebinding.
                isCheckAll = entity.isCheckedAll;
            }

            helper.setImageResource(R.id.iv_check_group, isCheckAll ? R.drawable.uikit_icon_item_select : R.drawable.uikit_icon_item_unselected);
            // 非增量刷新，直接改变箭头方向
            setArrowSpin(helper, data, false);
        }

        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_select_group_name;
        }

        @Override
        public void onClick(@NotNull BaseViewHolder helper, @NotNull View view, BaseNode data, int position) {
            // Expands or collapses the tapped group and passes the payload, so the header is
            // refreshed through the partial convert and the arrow rotates instead of jumping.
            getAdapter().expandOrCollapse(position, true, true, EXPAND_COLLAPSE_PAYLOAD);
        }


        /**
         * 设置箭头方向，增量刷新时使用动画
         *
         * @param helper
         * @param data
         * @param isAnimate 是否使用增量刷新
         */
        private void setArrowSpin(BaseViewHolder helper, BaseNode data, boolean isAnimate) {
            PatientGroupList entity = (PatientGroupList) data;
            ImageView imageView = helper.getView(R.id.iv_arrow);
            // Expanded groups turn the arrow to 90 degrees and collapsed ones to 0. The animated
            // path turns it from its current angle over 200 ms, and full binds set it at once.
            if (entity.isExpanded()) {
                if (isAnimate) {
                    ViewCompat.animate(imageView)
                            .setDuration(200)
                            .setInterpolator(new DecelerateInterpolator())
                            .rotation(90f)
                            .start();
                } else {
                    imageView.setRotation(90f);
                }
            } else {
                if (isAnimate) {
                    ViewCompat.animate(imageView)
                            .setDuration(200)
                            .setInterpolator(new DecelerateInterpolator())
                            .rotation(0f)
                            .start();
                } else {
                    imageView.setRotation(0f);
                }
            }
        }
    }

    /**
     * Binds patient rows of type 2 and registers no child-click ids.
     */
    public class GroupMemberItemProvider extends BaseNodeProvider {

        @Override
        public int getItemViewType() {
            return 2;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_select_group_members;
        }

        @Override
        public void convert(@NotNull BaseViewHolder helper, BaseNode data) {
            PatientGroupListEntity entity = (PatientGroupListEntity) data;
            // Only the first chronic disease is shown; without one the line is just the age
            // description.
            if (entity.chronicDiseases != null && entity.chronicDiseases.size() > 0) {
                PatientGroupListEntity.ChronicDiseasesBean disease = entity.chronicDiseases.get(0);
                // Example: age 45岁, disease Hypertension, diagnosed two years back gives 45岁
                // Hypertension 2年. An empty disease name leaves two spaces between age and years,
                // and a diagnosis time of 0 leaves out the years.
                helper.setText(R.id.tv_age_disease, entity.ageDesc + " " + (TextUtils.isEmpty(disease.diseaseName) ? "" : disease.diseaseName) + (disease.diagnosisTime > 0 ? (" " + DateUtil.getAgeFromBirthTime(disease.diagnosisTime) + "年") : ""));
            } else {
                helper.setText(R.id.tv_age_disease, entity.ageDesc);
            }
            helper.setText(R.id.tv_member_name, entity.name);
            helper.setImageResource(R.id.iv_check_member, entity.isChecked ? R.drawable.uikit_icon_item_select : R.drawable.uikit_icon_item_unselected);
            // Gender 0 shows the male icon; any other value shows the female icon.
            helper.setImageResource(R.id.iv_gender, entity.gender == 0 ? R.drawable.icon_man_small : R.drawable.icon_woman_small);
            // The avatar is cropped to a circle, with a default head image when loading fails.
            Glide.with(getContext()).load(entity.avatar).apply(new RequestOptions().circleCrop()).error(R.drawable.icon_header_default).into((ImageView) helper.getView(R.id.iv_head));
        }
    }
}
