/*
 * Shows a bitmap through one Matrix that maps picture pixels to view coordinates. Drags post
 * translations and pinches post scales onto it, and after each change keepWindowCovered pulls the
 * picture back so it still covers the square window. onSizeChanged fixes the window at 80% of the
 * shorter side and refits the picture, so a bitmap set before layout is only placed once the view
 * has a size. clip() inverts the same matrix to turn the window back into picture pixels, and
 * onDraw dims everything outside the window.
 */
package com.teldanix.lib.comm.cropbitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Avatar cropping: a picture the user drags and pinches under a fixed square window in the middle
 * of the view; clip() cuts out what the window shows.
 */
public class LikeQQCropView extends View {

    /**
     * Picture-to-view transform; every fit, gesture and crop goes through it, and clip() needs it
     * invertible.
     */
    private final Matrix matrix = new Matrix();
    /**
     * The crop square in view coordinates; empty until the first onSizeChanged.
     */
    private final RectF window = new RectF();
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector scaleDetector;
    private Bitmap bitmap;
    /**
     * Last pointer position, for turning each move into a delta.
     */
    private float lastX, lastY;

    public LikeQQCropView(Context context) {
        this(context, null);
    }

    public LikeQQCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ARGB colour with alpha 0x99, about 60% opaque black, for dimming outside the window.
        maskPaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        // Two density-independent pixels: on a density-3 screen the frame is 6 px wide.
        framePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scaling about the fingers' focus keeps the point under them fixed; each factor
                // is relative to the previous scale event, so it is compounded onto the matrix.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                keepWindowCovered();
                invalidate();
                return true;
            }
        });
    }

    /**
     * Shows the picture at path, decoded at no more than about width pixels across.
     */
    public void setBitmapForWidth(String path, int width) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (width > 0 && options.outWidth / (sample * 2) >= width) sample *= 2;
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        // Second pass decodes the pixels; decodeFile returns null when the file cannot be decoded,
        // leaving the view without a picture.
        bitmap = BitmapFactory.decodeFile(path, options);
        reset();
    }

    /**
     * Back to the starting fit: the picture just covers the window, centred.
     */
    public void reset() {
        matrix.reset();
        // Before layout the window is empty, so the matrix stays identity here and onSizeChanged
        // calls reset again once there is a size.
        if (bitmap != null && getWidth() > 0) {
            // The larger ratio makes the shorter side fill the window: a 2000×1000 picture in an
            // 800 window scales by max(0.4, 0.8) = 0.8 to 1600×800.
            float scale = Math.max(window.width() / bitmap.getWidth(), window.height() / bitmap.getHeight());
            matrix.postScale(scale, scale);
            matrix.postTranslate(window.centerX() - bitmap.getWidth() * scale / 2, window.centerY() - bitmap.getHeight() * scale / 2);
        }
        invalidate();
    }

    /**
     * What the window shows, at the picture's own resolution; null without a picture.
     */
    public Bitmap clip() {
        if (bitmap == null || window.isEmpty()) return null;
        Matrix inverse = new Matrix();
        // A matrix that cannot be inverted has no way back to picture pixels, so no crop is made.
        if (!matrix.invert(inverse)) return null;
        RectF src = new RectF(window);
        // Maps the window into bitmap pixels; with the 0.8 fit above, the 800 window becomes a
        // 1000-pixel square of the picture.
        inverse.mapRect(src);
        // Rounding can step a pixel past an edge, so the rectangle is clamped to the bitmap;
        // createBitmap throws if it leaves the bitmap.
        int left = Math.max(0, Math.round(src.left));
        int top = Math.max(0, Math.round(src.top));
        int w = Math.min(bitmap.getWidth() - left, Math.round(src.width()));
        int h = Math.min(bitmap.getHeight() - top, Math.round(src.height()));
        if (w <= 0 || h <= 0) return null;
        return Bitmap.createBitmap(bitmap, left, top, w, h);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Window side is 80% of the shorter view side: a 1080×1920 view gets an 864-pixel square
        // from (108, 528) to (972, 1392).
        float side = Math.min(w, h) * 0.8f;
        window.set((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
        reset();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event first, so pinches are tracked while the switch below
        // handles drags.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Pans only with one finger and no pinch in progress, so a pinch does not also
                // drag.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    keepWindowCovered();
                    invalidate();
                }
                // Updated even when no pan happened, so the first move after a pinch does not
                // jump.
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When a finger lifts, continue from one that stays down: index 1 if the first
                // left, else index 0, so the next delta is not taken from the lifted finger.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                break;
            default:
                break;
        }
        // Consuming every event, starting with ACTION_DOWN, keeps the rest of the gesture coming
        // to this view.
        return true;
    }

    /**
     * Scales up and moves back so that the picture always fills the window.
     */
    private void keepWindowCovered() {
        if (bitmap == null) return;
        RectF shown = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(shown);
        // First grow about the window centre by the larger shortfall ratio if either side is
        // smaller than the window, then re-map the bounds.
        if (shown.width() < window.width() || shown.height() < window.height()) {
            float scale = Math.max(window.width() / shown.width(), window.height() / shown.height());
            matrix.postScale(scale, scale, window.centerX(), window.centerY());
            shown.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            matrix.mapRect(shown);
        }
        float dx = 0, dy = 0;
        // Then shift any edge that lies inside the window out to the window's edge; once the
        // picture is at least window-sized, only one edge of each pair can need it.
        if (shown.left > window.left) dx = window.left - shown.left;
        if (shown.right < window.right) dx = window.right - shown.right;
        if (shown.top > window.top) dy = window.top - shown.top;
        if (shown.bottom < window.bottom) dy = window.bottom - shown.bottom;
        matrix.postTranslate(dx, dy);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) canvas.drawBitmap(bitmap, matrix, null);
        Path mask = new Path();
        // Even-odd fill with the window inside the full rectangle paints only the area outside the
        // window, leaving the crop square undimmed.
        mask.setFillType(Path.FillType.EVEN_ODD);
        mask.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        mask.addRect(window, Path.Direction.CW);
        canvas.drawPath(mask, maskPaint);
        canvas.drawRect(window, framePaint);
    }
}
