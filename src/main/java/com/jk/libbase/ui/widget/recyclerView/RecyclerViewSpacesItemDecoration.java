/*
 * Adds fixed spacing around every item of a RecyclerView; sizes are given in dp and converted to
 * pixels each time offsets are requested. Each construction also writes its values into the public
 * static fields, so those hold the spacing of the most recently built decoration, shared by all
 * instances.
 */
package com.jk.libbase.ui.widget.recyclerView;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jk.libbase.utils.PXUtil;

public class RecyclerViewSpacesItemDecoration extends RecyclerView.ItemDecoration {
    public static int TOP_DECORATION;
    public static int BOTTOM_DECORATION;
    public static int LEFT_DECORATION;
    public static int RIGHT_DECORATION;

    private final Context mContext;
    private final int mTop;
    private final int mBottom;
    private final int mLeft;
    private final int mRight;

    /**
     * Arguments run top, right, bottom, left, clockwise, which differs from the order the fields
     * are declared in.
     */
    public RecyclerViewSpacesItemDecoration(Context context, int top, int right, int bottom, int left) {
        mContext = context;
        TOP_DECORATION = top;
        BOTTOM_DECORATION = bottom;
        LEFT_DECORATION = left;
        RIGHT_DECORATION = right;
        mTop = top;
        mBottom = bottom;
        mLeft = left;
        mRight = right;
    }

    /**
     * Uses the same spacing on all four sides.
     */
    public RecyclerViewSpacesItemDecoration(Context context,int space) {
        mContext = context;
        TOP_DECORATION = space;
        BOTTOM_DECORATION = space;
        LEFT_DECORATION = space;
        RIGHT_DECORATION = space;
        mTop = space;
        mBottom = space;
        mLeft = space;
        mRight = space;
    }

    /**
     * Every item gets the same offsets whatever its position, so neighbouring items are separated
     * by bottom plus top, or right plus left: a space of 8 gives 16 dp between rows.
     */
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int pxValue;
        pxValue = PXUtil.dpToPx(mTop);
        outRect.top = pxValue;
        pxValue = PXUtil.dpToPx(mLeft);
        outRect.left = pxValue;
        pxValue = PXUtil.dpToPx(mRight);
        outRect.right = pxValue;
        pxValue = PXUtil.dpToPx(mBottom);
        outRect.bottom = pxValue;
    }
}
