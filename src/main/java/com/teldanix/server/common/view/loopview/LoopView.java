package com.teldanix.server.common.view.loopview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.jk.libbase.weiget.wheel.WheelView;
import com.jk.libbase.weiget.wheel.listener.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of LoopEntity items (the library's WheelView), which tells its listeners the item it
 * comes to rest on.
 */
public class LoopView extends WheelView {

    private final List<LoopEntity> entities = new ArrayList<>();
    private OnItemSelectedListener listener;
    private OnItemScrollListener scrollListener;
    private int lastPosition;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnItemSelectedListener(index -> {
            if (scrollListener != null) {
                scrollListener.onItemScrollStateChanged(this, index, index, 0, 0); // 0: at rest
            }
            lastPosition = index;
            if (listener != null) {
                listener.onItemSelected(index);
            }
        });
    }

    /**
     * The items must be LoopEntity.
     */
    @Override
    public void setItems(List<?> items) {
        entities.clear();
        if (items != null) {
            for (Object item : items) {
                entities.add((LoopEntity) item);
            }
        }
        lastPosition = 0;
        super.setItems(entities);
    }

    public void setInitPosition(int position) {
        setCurrentItem(position);
        lastPosition = position();
    }

    public void setCenterTextColor(int color) {
        setTextColorCenter(color);
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setOnItemScrollListener(OnItemScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * The item in the middle band, or null when the wheel is empty.
     */
    public LoopEntity getSelectedEntity() {
        if (entities.isEmpty()) {
            return null;
        }
        return entities.get(Math.min(position(), entities.size() - 1));
    }

    /**
     * The wheel's current item; before the text has a height (nothing measured yet) that is the
     * item it was set to.
     */
    private int position() {
        return getItemHeight() > 0 ? getCurrentItem() : getInitPosition();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        if (scrollListener != null && event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            scrollListener.onItemScrolling(this, lastPosition, position(), (int) getTotalScrollY());
        }
        return handled;
    }
}
