/*
 * Shows a list of image strings as items of the item_img layout and loads each one into its
 * ImageView with Glide. Every item gets a 16 end margin except the last, and taps on the image are
 * reported through the adapter's child-click callback.
 */
package com.netease.nim.uikit.common.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.netease.nim.uikit.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PatientContainerLlAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public PatientContainerLlAdapter(@Nullable List<String> data) {
        super(R.layout.item_img, data);
        // Registering R.id.img makes taps on the image reach the adapter's child-click listener
        // rather than only the item click.
        addChildClickViewIds(R.id.img);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, String s) {
        ImageView iv = holder.getView(R.id.img);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv.getLayoutParams();
        // setMarginEnd takes pixels, so the 16 gap is not scaled to screen density.
        params.setMarginEnd(16);

        // Items other than the last keep the end margin and the last clears it; setLayoutParams
        // is what requests a new layout.
        if (holder.getAbsoluteAdapterPosition() != getData().size() - 1) {
            iv.setLayoutParams(params);
        } else {
            params.setMarginEnd(0);
            iv.setLayoutParams(params);
        }
        // Glide is tied to the adapter's context, so loads follow that context's lifecycle.
        Glide.with(getContext()).load(s).into(iv);

    }
}
