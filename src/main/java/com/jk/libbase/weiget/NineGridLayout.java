/*
 * Concrete grid that loads images through an image loader and forwards clicks to an optional
 * listener. For a single URL it fetches the bitmap first, scales its size to fit the available
 * width, and passes that size to setOneImageLayoutParams. Grid cells are loaded straight into
 * their views.
 */
package com.jk.libbase.weiget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.teldanix.lib.utils.ImageLoader;
import com.jk.libbase.R;
import com.jk.libbase.global.AppGlobals;

import java.util.ArrayList;

public class NineGridLayout extends NineGridBaseLayout {


    protected static final int MAX_W_H_RATIO = 3;

    /**
     * Optional; clicks are dropped while it is null.
     */
    private OnImageClick onImageClick;

    public NineGridLayout(Context context) {
        super(context);
    }

    public NineGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public void setImageClick(OnImageClick onImageClick) {
        this.onImageClick = onImageClick;
    }

    /**
     * 如果只有一张图片的情况，需要调整图片的大小，否则会很丑
     *
     * @param iv
     * @param url
     * @return
     */
    @SuppressLint("CheckResult")
    @Override
    protected boolean displayOneImage(RoundImageView iv, String url, int mTotalWidth) {

        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.ic_placeholder_square);

        // The bitmap is fetched at its own size, so its width and height can drive the layout
        // before anything is shown.
        Glide.with(AppGlobals.getApplication())
                .asBitmap()
                .load(url)
                .error(R.mipmap.ic_placeholder_square)
                .placeholder(R.mipmap.ic_placeholder_square)
                .fallback(R.mipmap.ic_placeholder_square)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        int width = resource.getWidth();
                        int height = resource.getHeight();

                        int newW = width;
                        int newH = height;
                        // 宽图或宽度超出父布局时，宽度设为父布局宽度并等比缩放高度
                        if (width > height || width > mTotalWidth) {
                            newW = mTotalWidth;
                            // Multiplying before dividing keeps integer precision: 800 * 300 /
                            // 1200 = 200.
                            newH = height * newW / width;
                        }

                        // Loads the URL again into the view at the computed size and sets this
                        // layout's height to newH.
                        setOneImageLayoutParams(iv, newW, newH, url);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // On failure the view shows the vertical placeholder instead.
                        ImageLoader.create(AppGlobals.getApplication(), ImageLoader.getSocialConfig())
                                .load(R.mipmap.ic_placeholder_vertical)
                                .into(iv);
                    }
                });

        // Always false, so the base layout only adds the view and leaves sizing and loading to the
        // callback above.
        return false;
    }


    @Override
    protected void displayImage(RoundImageView imageView, String url) {
        // Grid cells use the social configuration of the image loader.
        ImageLoader.create(AppGlobals.getApplication(), ImageLoader.getSocialConfig())
                .load(url)
                .into(imageView);
    }

    @Override
    protected void onClickImage(int position, String url, ArrayList<String> urlList) {
        if (onImageClick != null) {
            onImageClick.imageCallBack(position, url, urlList);
        }

    }


    /**
     * Receives the cell index, its URL and the full URL list on each click.
     */
    public interface OnImageClick {

        void imageCallBack(int postion, String url, ArrayList<String> urlist);
    }
}
