package com.teldanix.lib.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads pictures into image views through Glide: create(context[, config]).load(source).into(view).
 */
public class ImageLoader {

    private final Context context;
    private final RequestOptions config;
    private Object source;

    private ImageLoader(Context context, RequestOptions config) {
        this.context = context;
        this.config = config;
    }

    public static ImageLoader create(Context context) {
        return new ImageLoader(context, new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL));
    }

    public static ImageLoader create(Context context, RequestOptions config) {
        return new ImageLoader(context, config);
    }

    /**
     * For posted pictures: centre-cropped, cached.
     */
    public static RequestOptions getSocialConfig() {
        return new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    /**
     * For avatars: cut to a circle, cached.
     */
    public static RequestOptions getIconConfig() {
        return new RequestOptions().circleCrop().diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    /**
     * A url or path, a File, a Uri or a drawable resource id.
     */
    public ImageLoader load(Object source) {
        this.source = source;
        return this;
    }

    public void into(ImageView view) {
        RequestBuilder<Drawable> request = source instanceof Integer
                ? Glide.with(context).load((Integer) source) : Glide.with(context).load(source);
        if (config != null) request = request.apply(config);
        request.into(view);
    }

    public static void pause(Context context) {
        Glide.with(context).pauseRequests();
    }

    public static void resume(Context context) {
        Glide.with(context).resumeRequests();
    }
}
