/*
 * Shows picked images, loaded from their file paths with Glide, in a list that implements the
 * library's drag module so rows can be reordered.
 */
package com.teldanix.server.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teldanix.server.R;
import com.ypx.imagepicker.bean.ImageItem;

import org.jetbrains.annotations.NotNull;

public class ImagesSelectListAdapter extends BaseQuickAdapter<ImageItem, BaseViewHolder> implements DraggableModule {

    public ImagesSelectListAdapter(int layoutResId) {
        super(layoutResId);
        // Registers the delete icon for child clicks, so taps on it reach the host's child click
        // listener instead of the item click listener.
        addChildClickViewIds(R.id.iv_del);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, ImageItem item) {
        Glide.with(getContext()).load(item.path).into((ImageView) helper.getView(R.id.iv_select_image));
    }

}
