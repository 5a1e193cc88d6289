/*
 * Shows each patient group entry as a name plus a center-cropped avatar, falling back to a default
 * header drawable when the image fails to load. The row layout id comes from the caller.
 */
package com.teldanix.server.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teldanix.server.entity.PatientGroupListEntity;
import com.jk.personal.R;

import org.jetbrains.annotations.NotNull;

public class AddPatientGroupListAdapter extends BaseQuickAdapter<PatientGroupListEntity, BaseViewHolder> {

    public AddPatientGroupListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, PatientGroupListEntity item) {
        helper.setText(R.id.tv_name, item.name);
        // Resource ids come from two R classes: tv_name from the imported one, and iv_head plus
        // the fallback drawable from the app's own.
        Glide.with(getContext()).load(item.avatar).apply(RequestOptions.centerCropTransform()).error(com.teldanix.server.R.drawable.icon_header_default).into((ImageView) helper.getView(com.teldanix.server.R.id.iv_head));

    }

}
