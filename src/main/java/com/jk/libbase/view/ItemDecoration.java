package com.jk.libbase.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces the rows of a list and draws a divider of the given colour in the gap.
 * In a grid the margin also goes between the columns.
 */
public class ItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int margin;
    private final int height;
    private boolean onlySetItemOffsetsButNoDraw;

    /**
     * @param color    the divider colour
     * @param marginDp the divider's inset from both sides of the list, or the gap between grid
     *                 columns, in dp; negative for none
     * @param heightDp the gap below each row, in dp
     */
    public ItemDecoration(Context context, int color, float marginDp, float heightDp) {
        float density = context.getResources().getDisplayMetrics().density;
        paint.setColor(color);
        margin = (int) (Math.max(0, marginDp) * density);
        height = Math.max(1, (int) (heightDp * density));
    }

    /**
     * With true, only the gaps are kept and nothing is drawn in them.
     */
    public void setOnlySetItemOffsetsButNoDraw(boolean onlySetItemOffsetsButNoDraw) {
        this.onlySetItemOffsetsButNoDraw = onlySetItemOffsetsButNoDraw;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        outRect.set(0, 0, 0, height);
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            int spans = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
            int column = parent.getChildAdapterPosition(view) % spans;
            // each column gives up the same width, so the columns stay equally wide
            outRect.left = column * margin / spans;
            outRect.right = margin - (column + 1) * margin / spans;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (onlySetItemOffsetsButNoDraw || parent.getLayoutManager() instanceof GridLayoutManager) {
            return;
        }
        int left = parent.getPaddingLeft() + margin;
        int right = parent.getWidth() - parent.getPaddingRight() - margin;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            c.drawRect(left, top, right, top + height, paint);
        }
    }
}
