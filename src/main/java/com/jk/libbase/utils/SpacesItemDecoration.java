/*
 * Gives every item the same four offsets, each converted from dp to px on every layout pass.
 */
package com.jk.libbase.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

/**
 * 每项的四周间距（dp），键为 top_decoration、bottom_decoration、left_decoration、right_decoration，
 * 未给出的一侧为 0。
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * The caller's map is held as given, so later changes to it apply on the next layout pass.
     */
    private final HashMap<String, Integer> spaces;

    public SpacesItemDecoration(HashMap<String, Integer> spaces) {
        this.spaces = spaces;
    }

    private int px(String key) {
        Integer dp = spaces.get(key);
        // A missing key gives 0 px on that side.
        return dp == null ? 0 : PXUtil.dpToPx(dp);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Every item gets both a top and a bottom offset, so the gap between neighbours is their
        // sum: 5 dp on each side gives 10 dp.
        outRect.top = px("top_decoration");
        outRect.bottom = px("bottom_decoration");
        outRect.left = px("left_decoration");
        outRect.right = px("right_decoration");
    }
}
