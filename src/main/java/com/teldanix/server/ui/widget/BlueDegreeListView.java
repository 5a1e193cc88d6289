/*
 * Shows a five-segment progress bar: a left end cap, three middle blocks and a right end cap,
 * inflated from one layout and added as a single child. setShowNum picks how many segments are
 * visible (3 to 5) by hiding middle blocks from the right. setDegree colors segments blue from the
 * left and the rest gray. Both setters work on the views found in init, so they can be called in
 * either order after construction.
 */
package com.teldanix.server.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.teldanix.server.R;

public class BlueDegreeListView extends LinearLayout {
    /**
     * The two end caps are never hidden and have their own end-cap drawables in both colors.
     */
    private View leftBlock, rightBlock;
    private View block1;
    private View block2;
    private View block3;

    public BlueDegreeListView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Every constructor calls init, so setShowNum and setDegree work whichever one built the view.
     */
    public BlueDegreeListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BlueDegreeListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public BlueDegreeListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }
    /**
     * Each constructor calls this once; calling it again would add a second bar and rebind the
     * fields to the new one.
     */
    private void init(Context mContext){
        // Inflated with no parent, so the root's layout_ attributes from XML are dropped and
        // addView below gives it this LinearLayout's default params instead.
        View v = LayoutInflater.from(mContext).inflate(R.layout.blue_degree_list_view_layout, null);
        leftBlock = v.findViewById(R.id.blue_degree_list_view_layout_0);
        block1 = v.findViewById(R.id.blue_degree_list_view_layout_1);
        block2 = v.findViewById(R.id.blue_degree_list_view_layout_2);
        block3 = v.findViewById(R.id.blue_degree_list_view_layout_3);
        rightBlock = v.findViewById(R.id.blue_degree_list_view_layout_4);
        addView(v);
    }

    /**
     * The count includes the end caps: 3 shows left, block1 and right; 4 adds block2; 5 adds
     * block3. Any other value leaves visibility as it was, and a null showNum throws when the
     * switch unboxes it.
     */
    public void setShowNum(Integer showNum){
        switch (showNum){
            case 3:
                block1.setVisibility(VISIBLE);
                block2.setVisibility(GONE);
                block3.setVisibility(GONE);
                break;
            case 4:
                block1.setVisibility(VISIBLE);
                block2.setVisibility(VISIBLE);
                block3.setVisibility(GONE);
                break;
            case 5:
                block1.setVisibility(VISIBLE);
                block2.setVisibility(VISIBLE);
                block3.setVisibility(VISIBLE);
                break;
        }
    }
    /**
     * Degree n turns the first n of the five segments blue, in the order left, block1, block2,
     * block3, right; for example 3 gives blue left, block1 and block2 and gray block3 and right.
     * The count runs over all five segments, including ones setShowNum hid, and values outside 0
     * to 5 leave the colors unchanged.
     */
    public void setDegree(int degree){
        switch (degree){
            case 0:
                leftBlock.setBackgroundResource(R.drawable.gray_process_block_left);
                block1.setBackgroundResource(R.drawable.gray_process_block);
                block2.setBackgroundResource(R.drawable.gray_process_block);
                block3.setBackgroundResource(R.drawable.gray_process_block);
                rightBlock.setBackgroundResource(R.drawable.gray_process_block_right);
                break;
            case 1:
                leftBlock.setBackgroundResource(R.drawable.blue_process_block_left);
                block1.setBackgroundResource(R.drawable.gray_process_block);
                block2.setBackgroundResource(R.drawable.gray_process_block);
                block3.setBackgroundResource(R.drawable.gray_process_block);
                rightBlock.setBackgroundResource(R.drawable.gray_process_block_right);
                break;
            case 2:
                leftBlock.setBackgroundResource(R.drawable.blue_process_block_left);
                block1.setBackgroundResource(R.drawable.blue_process_block);
                block2.setBackgroundResource(R.drawable.gray_process_block);
                block3.setBackgroundResource(R.drawable.gray_process_block);
                rightBlock.setBackgroundResource(R.drawable.gray_process_block_right);
                break;
            case 3:
                leftBlock.setBackgroundResource(R.drawable.blue_process_block_left);
                block1.setBackgroundResource(R.drawable.blue_process_block);
                block2.setBackgroundResource(R.drawable.blue_process_block);
                block3.setBackgroundResource(R.drawable.gray_process_block);
                rightBlock.setBackgroundResource(R.drawable.gray_process_block_right);
                break;
            case 4:
                leftBlock.setBackgroundResource(R.drawable.blue_process_block_left);
                block1.setBackgroundResource(R.drawable.blue_process_block);
                block2.setBackgroundResource(R.drawable.blue_process_block);
                block3.setBackgroundResource(R.drawable.blue_process_block);
                rightBlock.setBackgroundResource(R.drawable.gray_process_block_right);
                break;
            case 5:
                leftBlock.setBackgroundResource(R.drawable.blue_process_block_left);
                block1.setBackgroundResource(R.drawable.blue_process_block);
                block2.setBackgroundResource(R.drawable.blue_process_block);
                block3.setBackgroundResource(R.drawable.blue_process_block);
                rightBlock.setBackgroundResource(R.drawable.blue_process_block_right);
                break;
        }
    }
}
