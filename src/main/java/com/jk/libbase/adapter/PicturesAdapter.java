/*
 * Pages through pictures, one full-page ImageView per entry, each loaded by Glide from the string
 * at its position. When closeOnTap is set, tapping a picture finishes the hosting activity. Each
 * page view is also its key: isViewFromObject compares by identity, and destroyItem removes that
 * same view.
 */
package com.jk.libbase.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 大图浏览的分页：每页一张图（网络地址或本地路径）。closeOnTap 为 true 时点图关闭页面。
 */
public class PicturesAdapter extends PagerAdapter {

    private final Activity activity;
    private final List<String> pics;
    private final boolean closeOnTap;

    public PicturesAdapter(Activity activity, List<String> pics, boolean closeOnTap) {
        this.activity = activity;
        this.pics = pics;
        this.closeOnTap = closeOnTap;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so instantiateItem is never called and pics.get is
        // never reached.
        return pics == null ? 0 : pics.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(activity);
        // FIT_CENTER scales the whole picture to fit the page and keeps its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (closeOnTap) {
            imageView.setOnClickListener(v -> activity.finish());
        }
        // Glide is tied to the activity, so loads follow that activity's lifecycle.
        Glide.with(activity).load(pics.get(position)).into(imageView);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
