/*
 * Loads a picker item's image into an ImageView with Glide, preferring the item's path over its
 * Uri.
 */
package com.jk.libbase.utils.custom;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.presenter.IPickerPresenter;

/**
 * 选图器的图片加载：用 Glide 把选中的图片（本地路径，没有时用 Uri）显示到格子或大图上。
 */
public class CustomImgPickerPresenter implements IPickerPresenter {

    @Override
    public void displayImage(View view, ImageItem item, int size, boolean fullScreen) {
        // Views that are not ImageViews are left untouched.
        if (!(view instanceof ImageView)) {
            return;
        }
        Object source = item.getPath() != null ? item.getPath() : item.getUri();
        if (fullScreen || size <= 0) {
            // 全屏预览按原图显示；格子尚未测量（size 为 0）时交给 Glide 按控件尺寸加载
            Glide.with(view).load(source).into((ImageView) view);
        } else {
            // A thumbnail is decoded at the cell's size and centre-cropped, so it fills the square
            // cell.
            Glide.with(view).load(source).override(size, size).centerCrop().into((ImageView) view);
        }
    }
}
