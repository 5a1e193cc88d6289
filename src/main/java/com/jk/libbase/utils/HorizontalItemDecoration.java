/*
 * Spaces RecyclerView items apart horizontally. Inner items get half the spacing on each side, so
 * neighbours end up a full space apart, while the outer edges of the first and last items get
 * none.
 */
package com.jk.libbase.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class HorizontalItemDecoration extends RecyclerView.ItemDecoration{
    private int space;

    public HorizontalItemDecoration(int space,Context context){
        // Stores the argument converted from dp to pixels, not the raw argument.
        this.space=PXUtil.dpToPx(space);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // During item removal this can be NO_POSITION (-1), which falls through to the inner-item
        // branch. The adapter must be set, because getItemCount() is called on it.
        int position = parent.getChildAdapterPosition(view);
        int count=parent.getAdapter().getItemCount();
        //首项左侧、末项右侧不留间隔，其余左右各留一半间隔
        if(position == 0){
            outRect.left = 0;
            outRect.right = space/2;
        }else if(position==(count-1)){
            outRect.left = space/2;
            outRect.right = 0;
        }else{
            outRect.left = space/2;
            outRect.right = space/2;
        }
    }
}
