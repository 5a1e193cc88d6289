/*
 * Static helpers that start Glide loads into an ImageView. Each load uses error and placeholder
 * resources and caches all data on disk. The image can be plain, rounded with a 300 px radius,
 * rounded at 8 dp through GlideRoundTransform, or circle-cropped. The @GlideModule annotation
 * marks the class as the app module for Glide's annotation processing.
 */
package com.jk.libbase.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;
import com.teldanix.lib.comm.GlideApp;

@GlideModule
public class GlideUtil extends AppGlideModule {
    /**
     * url is an Object so it can take anything Glide's load() accepts; the request is tied to the
     * given context's lifecycle.
     */
    public static void loadImage(Context context, Object url, ImageView view, int error, int placeholder){
        GlideApp.with(context).load(url).error(error).placeholder(placeholder).diskCacheStrategy(DiskCacheStrategy.ALL).into(view);
    }

    /**
     * The RequestOptions calls are not chained; each one changes the same object in place, and
     * their return values are ignored, which the lint check flags.
     */
    @SuppressLint("CheckResult")
    public static void loadRoundImage(Context context, Object url, ImageView view, int error, int placeholder){
        RequestOptions requestOptions=new RequestOptions();
        requestOptions.placeholder(placeholder);
        // The radius here is 300 pixels, not dp, unlike loadRoundImage8.
        requestOptions.transform(new RoundedCorners(300));//绘制圆角图片
        requestOptions.error(error);//错误默认图片
        GlideApp.with(context).load(url).apply(requestOptions).diskCacheStrategy(DiskCacheStrategy.ALL).into(view);
    }

    @SuppressLint("CheckResult")
    public static void loadRoundImage8(Context context, Object url, ImageView view, int error, int placeholder){
        RequestOptions requestOptions=new RequestOptions();
        requestOptions.placeholder(placeholder);
        requestOptions.transform(new GlideRoundTransform(context));//绘制圆角图片
        requestOptions.error(error);//错误默认图片
        GlideApp.with(context).load(url).apply(requestOptions).diskCacheStrategy(DiskCacheStrategy.ALL).into(view);
    }



    /**
     * Unlike the other helpers, it accepts only a String source.
     */
    public static void loadCircleImage(Context context, String url, ImageView view, int error, int placeholder){
       GlideApp.with(context).load(url).error(error).placeholder(placeholder).circleCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(view);
    }
}
