/*
 * Reserves and paints solid divider strips between the items of a RecyclerView laid out by a
 * LinearLayoutManager. The Builder gathers the settings and passes them to the private
 * constructor, which sets the paint color once. On each layout pass getItemOffsets reserves
 * dividerSpace before each item along the scroll axis, and also after the last item when the
 * footer rule is on. onDraw then fills those same gaps between the cross-axis margins. Both passes
 * read the orientation from the same layout manager and apply the same header and footer rules, so
 * the painted strips line up with the reserved space.
 */
package com.teldanix.server.common.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

// 为线性布局添加分割线
public class EasyLinerLayoutDecoration extends RecyclerView.ItemDecoration {

    // 布局样式 线性布局
    private LinearLayoutManager layoutManager;
    // 分割线的长度
    private int dividerSpace;
    // 分割线的颜色
    private int dividerColor;
    // 是否添加头分割规则
    private boolean headerDividerEnable;
    // 是否添加尾分割线规则
    private boolean footerDividerEnable;
    // 间隔的左边或者上边
    private int dividerMarginLeftOrTop;
    // 间隔的右边或者底部
    private int dividerMarginRightOrBottom;

    /**
     * Created once in initPaint with dividerColor; onDraw returns early while it is null.
     */
    private Paint mPaint;


    /**
     *
     * @param layoutManager RecyclerView.LayoutManager
     * @param dividerSpace 分割线大小
     * @param dividerColor 分割线颜色
     * @param headerDividerEnable 是否添加头分割规则
     * @param footerDividerEnable 是否添加尾分割线规则
     * @param dividerMarginLeftOrTop 分割线距离左边或者上边距离
     * @param dividerMarginRightOrBottom 分割线距离右边或者下边距离
     */
    private EasyLinerLayoutDecoration(LinearLayoutManager layoutManager,
                                         int dividerSpace,
                                         int dividerColor,
                                         boolean headerDividerEnable,
                                         boolean footerDividerEnable,
                                         int dividerMarginLeftOrTop,
                                         int dividerMarginRightOrBottom) {
        this.layoutManager = layoutManager;
        this.dividerSpace = dividerSpace;
        this.dividerColor = dividerColor;
        this.headerDividerEnable = headerDividerEnable;
        this.footerDividerEnable = footerDividerEnable;
        this.dividerMarginLeftOrTop = dividerMarginLeftOrTop;
        this.dividerMarginRightOrBottom = dividerMarginRightOrBottom;
        // The paint needs dividerColor, so it is set up only after the fields are assigned.
        initPaint();
    }

    private void initPaint() {
        // Paint's default fill style is kept, so drawRect paints solid strips.
        mPaint = new Paint();
        mPaint.setColor(dividerColor);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With no items there is nothing to space out, so the method returns before any offset is
        // set.
        if (state.getItemCount() == 0) return;
        // The orientation is read from the layout manager on each call rather than stored.
        int orientation = layoutManager.getOrientation();
        if (RecyclerView.VERTICAL == orientation) {
            verticalLayoutOffsets(outRect, view, parent, state);
        } else if (RecyclerView.HORIZONTAL == orientation) {
            horizontalLayoutOffsets(outRect, view, parent, state);
        }
    }

    /**
     * 水平布局设置间隙
     * @param outRect 矩形
     * @param view 视图
     * @param parent 父类
     * @param state 状态
     */
    private void horizontalLayoutOffsets(Rect outRect,
                                         View view,
                                         RecyclerView parent,
                                         RecyclerView.State state) {
        // Space goes on the left of each item, and also on the right of the last item when the
        // footer rule is on. Example with 3 items, space 10, header and footer on: positions 0 and
        // 1 get (10,0,0,0) and position 2 gets (10,0,10,0).
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        int totalCount = state.getItemCount();
        // First and last are decided by adapter position, not child index, so the last item is the
        // one equal to state.getItemCount() - 1.
        int position = params.getViewAdapterPosition();

        if (headerDividerEnable) {
            // 包含头尾分割规则
            if (!footerDividerEnable) {
                // 开启头规则，不开启尾规则
                outRect.set(dividerSpace, 0, 0, 0);
            } else {
                // 头尾规则都开启
                if (position != totalCount - 1) {
                    outRect.set(dividerSpace, 0, 0, 0);
                } else {
                    outRect.set(dividerSpace, 0, dividerSpace, 0);
                }
            }
        } else {
            // 不包含头部规则
            if (position == 0) return;
            // 第一个 和 最后一个由尾规则确定是否绘制
            if (!footerDividerEnable) {
                // 不画头规则，也不画尾规则
                outRect.set(dividerSpace, 0, 0, 0);
            } else {
                // Position 0 has already returned with no offset here. With header off, footer on,
                // 3 items and space 10: position 0 gets nothing, 1 gets (10,0,0,0) and 2 gets
                // (10,0,10,0).
                if (position != totalCount - 1) {
                    outRect.set(dividerSpace, 0, 0, 0);
                } else {
                    outRect.set(dividerSpace, 0, dividerSpace, 0);
                }
            }
        }
    }

    /**
     * 垂直布局设置间隙
     * @param outRect 矩形
     * @param view  视图
     * @param parent 父类
     * @param state 状态
     */
    private void verticalLayoutOffsets(Rect outRect,
                                       View view,
                                       RecyclerView parent,
                                       RecyclerView.State state) {
        // Works like horizontalLayoutOffsets with top and bottom in place of left and right: the
        // gap sits above each item, plus below the last one when the footer rule is on.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        int position = params.getViewAdapterPosition();
        int totalCount = state.getItemCount();

        if (headerDividerEnable) {
            // 包含头尾分割规则
            if (!footerDividerEnable) {
                // 开启头规则，不开启尾规则
                outRect.set(0, dividerSpace, 0,0);
            } else {
                // 头尾规则都开启
                if (position != totalCount - 1) {
                    outRect.set(0, dividerSpace, 0, 0);
                } else {
                    // Only the last item reserves bottom space, and that is where
                    // drawVerticalLayoutDivider paints the footer strip.
                    outRect.set(0, dividerSpace, 0, dividerSpace);
                }
            }
        } else {
            // 不包含头部规则
            if (position == 0) return;
            // 第一个 和 最后一个由尾规则确定是否绘制
            if (!footerDividerEnable) {
                // 不画头规则，也不画尾规则
                outRect.set(0, dividerSpace, 0,0);
            } else {
                if (position != totalCount - 1) {
                    outRect.set(0, dividerSpace, 0, 0);
                } else {
                    outRect.set(0, dividerSpace, 0, dividerSpace);
                }
            }
        }


    }


    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // A color of 0 skips painting, yet getItemOffsets still reserves the gaps, so the
        // Builder's default color gives plain spacing with nothing drawn.
        if (dividerColor == 0 || mPaint == null) {
            return;
        }
        // 按线性布局方向绘制
        if (layoutManager.getOrientation() == RecyclerView.VERTICAL) {
            drawVerticalLayoutDivider(c, parent, state);
        } else if (layoutManager.getOrientation() == RecyclerView.HORIZONTAL) {
            drawHorizontalLayoutDivider(c, parent, state);
        }
    }

    /**
     * 画水平方向的分割线
     * @param c 画布
     * @param parent RecyclerView
     * @param state 状态
     */
    private void drawHorizontalLayoutDivider(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int totalCount = state.getItemCount();
        if (totalCount == 0) return;
        // The strip spans the height between dividerMarginLeftOrTop and height minus
        // dividerMarginRightOrBottom; for example, height 200 with margins 20 and 30 draws from
        // y=20 to y=170.
        int bottom = parent.getHeight() - dividerMarginRightOrBottom;

        // Only attached children are visited, so strips are painted just for items on screen, and
        // the footer strip only when the last adapter item is among them.
        int childCount = parent.getChildCount();
        for (int i = 0; i< childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int position = params.getViewAdapterPosition();
            // Each strip fills the dividerSpace width just left of the child, which is the gap the
            // offset reserved; a child with left 110 and space 10 gets x from 100 to 110.
            if (headerDividerEnable) {
                // 画头
                c.drawRect(child.getLeft() - dividerSpace,
                        dividerMarginLeftOrTop,
                        child.getLeft(),
                        bottom,
                        mPaint);

                // This matches the right-side offset given to the last item, so the footer strip
                // lands in space reserved for it.
                if (footerDividerEnable && position == totalCount - 1) {
                    c.drawRect(child.getRight(),
                            dividerMarginLeftOrTop,
                            child.getRight() + dividerSpace,
                            bottom,
                            mPaint);
                }
            } else {
                // 不画头
                if (position == 0) continue;
                // Position 0 was skipped above, matching the empty offset it gets when the header
                // rule is off.
                c.drawRect(child.getLeft() - dividerSpace,
                        dividerMarginLeftOrTop,
                        child.getLeft(),
                        bottom,
                        mPaint);

                if (footerDividerEnable && position == totalCount -1) {
                    c.drawRect(child.getRight(),
                            dividerMarginLeftOrTop,
                            child.getRight() + dividerSpace,
                            bottom,
                            mPaint);
                }
            }
        }
    }

    /**
     * 画垂直方向的分割线
     * @param c 画布
     * @param parent 父类
     * @param state 状态
     */
    private void drawVerticalLayoutDivider(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int totalCount = state.getItemCount();
        // This early exit matches the empty-adapter check in getItemOffsets.
        if (totalCount <= 0) return;

        int childCount = parent.getChildCount();

        for (int i = 0; i< childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int position = params.getViewAdapterPosition();

            // For example, width 1080 with margins 32 and 32 makes each strip run from x=32 to
            // x=1048.
            int right = parent.getWidth() - dividerMarginRightOrBottom;
            if (headerDividerEnable) {
                // The strip occupies the dividerSpace rows just above the child's top, which is
                // the gap verticalLayoutOffsets reserved.
                c.drawRect(dividerMarginLeftOrTop, child.getTop()
                                - dividerSpace,
                        right,
                        child.getTop(),
                        mPaint
                        );

                // The footer strip goes directly below the last item, inside the bottom offset it
                // was given.
                if (footerDividerEnable && position == totalCount - 1) {
                    c.drawRect(dividerMarginLeftOrTop,
                            child.getBottom(),
                            right,
                            child.getBottom() + dividerSpace,
                            mPaint);
                }
            } else {
                // Position 0 is skipped, matching the empty offset it gets when the header rule is
                // off.
                if (position == 0) continue;

                c.drawRect(dividerMarginLeftOrTop,
                        child.getTop()
                        - dividerSpace,
                        right,
                        child.getTop(),
                        mPaint);

                if (footerDividerEnable && position == totalCount - 1) {
                    c.drawRect(dividerMarginLeftOrTop,
                            child.getBottom(),
                            right,
                            child.getBottom() + dividerSpace,
                            mPaint);
                }
            }
        }
    }


    /**
     * Collects settings for the decoration. Anything not set stays 0 or false, so by default no
     * space is reserved and nothing is painted.
     */
    public static class Builder {
        private LinearLayoutManager layoutManager;
        private int dividerSpace;
        private int dividerColor;
        private boolean headerDividerEnable;
        private boolean footerDividerEnable;
        private int dividerMarginLeftOrTop;
        private int dividerMarginRightOrBottom;

        /**
         * Orientation is read from this layout manager on every pass, so it is expected to be the
         * one the RecyclerView lays out with.
         */
        public Builder(LinearLayoutManager layoutManager) {
            this.layoutManager = layoutManager;
        }

        /**
         * Thickness of each gap and strip along the scroll axis, in the same pixel units as the
         * view bounds.
         */
        public Builder dividerSpace(int space) {
            this.dividerSpace = space;
            return this;
        }

        /**
         * Takes a packed ARGB color int, not a resource id; 0 turns painting off.
         */
        public Builder dividerColor(int color) {
            this.dividerColor = color;
            return this;
        }

        /**
         * When true, the first item also gets a leading gap and strip.
         */
        public Builder headerDividerEnable(boolean enable) {
            this.headerDividerEnable = enable;
            return this;
        }

        /**
         * When true, the last item also gets a trailing gap and strip.
         */
        public Builder footerDividerEnable(boolean enable) {
            this.footerDividerEnable = enable;
            return this;
        }

        /**
         * Insets the strip on the cross axis, from the left in a vertical list and from the top in
         * a horizontal one; it does not change the reserved space.
         */
        public Builder dividerMarginLeftOrTop(int dividerMarginLeftOrTop) {
            this.dividerMarginLeftOrTop = dividerMarginLeftOrTop;
            return this;
        }

        /**
         * Insets the strip from the right in a vertical list and from the bottom in a horizontal
         * one.
         */
        public Builder dividerMarginRightOrBottom(int dividerMarginRightOrBottom) {
            this.dividerMarginRightOrBottom = dividerMarginRightOrBottom;
            return this;
        }

        // 生成配置好的 EasyLinerLayoutDecoration
        public EasyLinerLayoutDecoration build() {
           // Each call returns a new decoration built from the current settings.
           return new EasyLinerLayoutDecoration(
                    layoutManager,
                    dividerSpace,
                    dividerColor,
                    headerDividerEnable,
                    footerDividerEnable,
                    dividerMarginLeftOrTop,
                    dividerMarginRightOrBottom
            );
        }

    }


}
