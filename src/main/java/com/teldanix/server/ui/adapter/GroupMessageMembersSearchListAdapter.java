/*
 * Binds patients in a group-member search list. Each row shows the name, a selection tick, a
 * gender icon, a round avatar, and a line combining the age description with the first chronic
 * disease. The caller supplies the layout id.
 */
package com.teldanix.server.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teldanix.server.R;
import com.teldanix.server.entity.PatientGroupListEntity;
import com.jk.libbase.utils.DateUtil;

import org.jetbrains.annotations.NotNull;

/**
 * 群患者搜索列表
 */
public class GroupMessageMembersSearchListAdapter extends BaseQuickAdapter<PatientGroupListEntity, BaseViewHolder> {

    public GroupMessageMembersSearchListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, PatientGroupListEntity item) {
        // Only the first chronic disease is shown. Its name is left out when empty. The diagnosis
        // span is appended only when diagnosisTime is positive, as the value from
        // DateUtil.getAgeFromBirthTime followed by 年. With no diseases, the line is the age
        // description alone.
        if (item.chronicDiseases != null && item.chronicDiseases.size() > 0) {
            PatientGroupListEntity.ChronicDiseasesBean chronicDiseasesBean = item.chronicDiseases.get(0);
            helper.setText(R.id.tv_age_disease, item.ageDesc
                    + " "
                    + (TextUtils.isEmpty(chronicDiseasesBean.diseaseName) ? "" : chronicDiseasesBean.diseaseName)
                    + (chronicDiseasesBean.diagnosisTime > 0 ? " " + DateUtil.getAgeFromBirthTime(chronicDiseasesBean.diagnosisTime) + "年" : ""));
        } else {
            helper.setText(R.id.tv_age_disease, item.ageDesc);
        }
        helper.setText(R.id.tv_member_name, item.name);
        // The tick mirrors isChecked on the entity, so changing the selection means updating that
        // flag and rebinding the row.
        helper.setImageResource(R.id.iv_check_member, item.isChecked ? R.drawable.uikit_icon_item_select : R.drawable.uikit_icon_item_unselected);
        helper.setImageResource(R.id.iv_gender, item.gender == 0 ? R.drawable.icon_man_small : R.drawable.icon_woman_small);
        Glide.with(getContext()).load(item.avatar).apply(new RequestOptions().circleCrop()).error(R.drawable.icon_header_default).into((ImageView) helper.getView(R.id.iv_head));
    }
}
