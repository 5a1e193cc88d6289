/*
 * Binds a patient group member row: the avatar loaded by Glide with a circular crop, the name, and
 * a selected or unselected icon chosen from the item's isChecked flag, which this adapter only
 * reads.
 */
package com.teldanix.server.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teldanix.server.R;
import com.teldanix.server.entity.PatientGroupListEntity;

import org.jetbrains.annotations.NotNull;

public class MembersSearchListAdapter extends BaseQuickAdapter<PatientGroupListEntity, BaseViewHolder> {

    public MembersSearchListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, PatientGroupListEntity item) {
        Glide.with(getContext())
                .load(item.avatar)
                .apply(new RequestOptions().circleCrop())
                .into((ImageView) helper.getView(R.id.iv_head));
        helper.setText(com.jk.personal.R.id.tv_name, item.name);
        helper.setImageResource(com.jk.personal.R.id.iv_check, item.isChecked ? R.drawable.uikit_icon_item_select : R.drawable.uikit_icon_item_unselected);
    }
}
