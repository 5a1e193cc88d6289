/*
 * A Glide transformation that centre-crops the image to the target size, then repaints it through
 * a bitmap shader clipped to a rounded rectangle. The corner radius is derived from dp, and the
 * radius is part of the disk cache key.
 */
package com.jk.libbase.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

public class GlideRoundTransform extends BitmapTransformation {

    /**
     * Corner radius in pixels.
     */
    private float radius = 0f;

    public GlideRoundTransform(Context context) {
        this(context, 8);
    }

    public GlideRoundTransform(Context context, int dp) {
        // Uses the system display density, not the passed context. At density 3, the default of 8
        // dp gives 24 px.
        radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The centre crop comes first so the rounded result is exactly outWidth×outHeight.
        return roundCrop(pool, TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight));
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) {
            return null;
        }

        // Reuses a same-size ARGB_8888 bitmap from Glide's pool when one is available.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            //池中没有可复用的就新建一个同尺寸的bitmap
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);//画布
        Paint paint = new Paint(); //画笔
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));//用原图作为着色器，边缘以拉伸方式填充
        paint.setAntiAlias(true); //抗锯齿
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        // Only the area inside the rounded rectangle is painted, which produces the corner shape.
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The key includes the rounded radius, so transforms with different radii are cached
        // separately. Radii that round to the same integer share a key.
        messageDigest.update(getId().getBytes(CHARSET));
    }

    public String getId() {
        return getClass().getName()+Math.round(radius);
    }
}
