/*
 * Moves a WheelView's scroll offset one decelerating step per run, so repeated runs make a fling
 * slow down and stop. The first run caps the starting velocity at ±2000. Each run shifts
 * totalScrollY by velocity/100, and cuts the velocity by 20 toward zero. Without looping, an edge
 * clamps the offset and sets a small rebound velocity. Every step posts message 1000 to the
 * wheel's handler. The final step cancels the task and posts 2000 instead.
 */
package com.jk.libbase.weiget.wheel.timer;

import com.jk.libbase.weiget.wheel.WheelView;

import java.util.TimerTask;

/**
 * 平滑滚动的实现类
 */
public final class InertiaTimerTask extends TimerTask {

    private final float mFirstVelocityY;

    private final WheelView mWheelView;

    private float mCurrentVelocityY;

    public InertiaTimerTask(WheelView wheelView, float velocityY) {
        super();
        this.mWheelView = wheelView;
        this.mFirstVelocityY = velocityY;
        // Integer.MAX_VALUE marks "not started", so the first run() knows to load and cap the
        // starting velocity.
        mCurrentVelocityY = Integer.MAX_VALUE;
    }

    @Override
    public final void run() {
        if (mCurrentVelocityY == Integer.MAX_VALUE) {
            // Example: a fling of 3000 becomes 2000, and 2000 dy = 20 px per step; dropping 20 per
            // run reaches 20 after 99 runs, and that run stops.
            if (Math.abs(mFirstVelocityY) > 2000F)
                mCurrentVelocityY = mFirstVelocityY > 0 ? 2000F : -2000F;
            else
                mCurrentVelocityY = mFirstVelocityY;
        }

        // At |velocity| ≤ 20 the task stops itself rather than moving, so a velocity at or below
        // 20 never moves the wheel.
        if (Math.abs(mCurrentVelocityY) >= 0F && Math.abs(mCurrentVelocityY) <= 20F) {
            mWheelView.cancelFuture();
            mWheelView.getHandler().sendEmptyMessage(2000);
            return;
        }

        // Positive velocity reduces totalScrollY; the int cast drops fractions, so |v| < 100 gives
        // dy = 0.
        final int dy = (int) (mCurrentVelocityY / 100F);
        mWheelView.setTotalScrollY(mWheelView.getTotalScrollY() - dy);
        if (!mWheelView.isLoop()) {
            float itemHeight = mWheelView.getItemHeight();
            float top = -mWheelView.getInitPosition() * itemHeight;
            float bottom = (mWheelView.getItemsCount() - 1 - mWheelView.getInitPosition()) * itemHeight;
            // Within a quarter item of an edge, the bound becomes the pre-step offset (current +
            // dy), so the clamp below pulls back to where this step began.
            if ((double) mWheelView.getTotalScrollY() - itemHeight * 0.25 < top)
                top = mWheelView.getTotalScrollY() + dy;
            else if ((double) mWheelView.getTotalScrollY() + itemHeight * 0.25 > bottom)
                bottom = mWheelView.getTotalScrollY() + dy;

            // Clamping at an edge sets velocity to ±40; after the −20 decay below it is ±20, so
            // the next run ends the motion.
            if (mWheelView.getTotalScrollY() <= top) {
                mCurrentVelocityY = 40F;
                mWheelView.setTotalScrollY((int) top);
            } else if (mWheelView.getTotalScrollY() >= bottom) {
                mWheelView.setTotalScrollY((int) bottom);
                mCurrentVelocityY = -40F;
            }
        }

        if (mCurrentVelocityY < 0F)
            mCurrentVelocityY += 20;
        else
            mCurrentVelocityY -= 20;

        mWheelView.getHandler().sendEmptyMessage(1000);
    }
}
