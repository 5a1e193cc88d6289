/*
 * Wraps a RecyclerView in a FrameLayout and builds its layout manager from XML attributes or
 * setConfig: linear, grid or staggered, with a span count and orientation. It can cap its height
 * and toggles an optional empty view as the adapter's item count changes. Header and footer views
 * are only held until setAdapter hands them to the adapter, so addHeaderView, addFooterView and
 * setNeedLoadMore must come before it. While the list scrolls, image loading for the context is
 * paused, and it resumes when scrolling settles.
 */
package com.jk.libbase.ui.widget.recyclerView;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.teldanix.lib.R;
import com.teldanix.lib.utils.ImageLoader;
import com.jk.libbase.ui.adapter.HealthBaseAdapter;
import com.jk.libbase.ui.widget.EmptyView;
import com.jk.libbase.ui.widget.pullrefresh.loadmore.GIFLoadingView;

public class HealthRecyclerView extends FrameLayout {
    private RecyclerView recyclerView;
    private View headerView;
    private View footerView;
    private Direction direction = Direction.COLUMN;
    private Orientation orientation = Orientation.VERTICAL;
    /**
     * Span count for ROW and FLOW; the linear COLUMN layout ignores it.
     */
    private int rowSize = 3;
    /**
     * Zero, the default with no attribute, means no height cap; see onMeasure.
     */
    private int mMaxHeight;
    private EmptyView emptyView;

    public HealthRecyclerView(@NonNull Context context) {
        super(context);
        initView(null);
    }

    public HealthRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    private void initView(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.HealthRecyclerView);
            // Attribute values other than 0 or 3 fall through getDirection to ROW.
            direction = Direction.getDirection(ta.getInt(R.styleable.HealthRecyclerView_direction, Direction.COLUMN.type));
            orientation = Orientation.getOration(ta.getInt(R.styleable.HealthRecyclerView_linearOrientation, Orientation.VERTICAL.type));
            rowSize = ta.getInt(R.styleable.HealthRecyclerView_rowSize, 3);
            // getLayoutDimension also accepts match_parent and wrap_content, which come back as
            // negative constants and so leave the cap off just as 0 does.
            mMaxHeight = ta.getLayoutDimension(R.styleable.HealthRecyclerView_maxHeight, mMaxHeight);
            ta.recycle();
        }
        recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(recyclerView);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Runs after the attributes are read, so the layout manager is built from the XML values.
        recyclerView.setLayoutManager(getLayoutManager());

        //监听RecyclerView滚动
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Skips pause and resume while the activity is finishing, so image loading is not
                // changed for a screen being torn down.
                if (getContext() instanceof Activity) {
                    if (((Activity) getContext()).isFinishing()) {
                        return;
                    }
                }
                // Any non-idle state, dragging or settling, pauses loads; only idle resumes them.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    ImageLoader.pause(getContext());
                } else {
                    ImageLoader.resume(getContext());
                }
            }
        });

    }

    private RecyclerView.LayoutManager getLayoutManager() {
        RecyclerView.LayoutManager layoutManager = null;
        switch (direction) {
            case ROW:
                // rowSize sets the number of spans across the list, e.g. 3 lays out three items
                // per line.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), rowSize);
                layoutManager = gridLayoutManager;
                gridLayoutManager.setOrientation(orientation == Orientation.VERTICAL ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL);
                break;
            case FLOW:
                layoutManager = new StaggeredGridLayoutManager(rowSize, orientation == Orientation.VERTICAL ? StaggeredGridLayoutManager.VERTICAL : StaggeredGridLayoutManager.HORIZONTAL);
                break;
            case COLUMN:
            default:
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                layoutManager = linearLayoutManager;
                linearLayoutManager.setOrientation(orientation == Orientation.VERTICAL ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL);
                break;
        }
        return layoutManager;
    }

    /**
     * Only stores the view, replacing any earlier one; it reaches the list when setAdapter passes
     * it on.
     */
    public void addHeaderView(View view) {
        this.headerView = view;
    }

    public void addFooterView(View view) {
        this.footerView = view;
    }

    /**
     * Updates the fields and rebuilds the layout manager from the new values.
     */
    public void setConfig(Orientation orientation, Direction direction, int rowSize) {
        this.orientation = orientation;
        this.direction = direction;
        this.rowSize = rowSize;
        recyclerView.setLayoutManager(getLayoutManager());
    }

    /**
     * Added after the RecyclerView, so it draws on top of it; each call adds another child.
     */
    public void setEmptyView(EmptyView emptyView) {
        this.emptyView = emptyView;
        addView(emptyView);
    }

    public HealthBaseAdapter getAdapter() {
        return (HealthBaseAdapter) recyclerView.getAdapter();
    }

    /**
     * Header and footer are passed as held, null if none was set. The empty view is hidden up
     * front only when items already exist; it is shown for an empty adapter only once a change
     * notification reaches updateView.
     */
    public void setAdapter(HealthBaseAdapter adapter) {
        adapter.addHeaderView(headerView);
        adapter.addFooterView(footerView);
        if (adapter.getItemCount() > 0) {
            if (emptyView != null) {
                emptyView.setVisibility(GONE);
            }
        }
        // Only full changes, removals and insertions refresh the empty view, since these are the
        // notifications that can change the item count.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                updateView();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                updateView();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                updateView();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A positive cap replaces the parent's height spec with AT_MOST cap, e.g. a 300 px cap
        // keeps the view at most 300 px tall even inside a taller parent.
        super.onMeasure(widthMeasureSpec, mMaxHeight > 0 ? MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST) : heightMeasureSpec);

    }

    public enum Direction {
        COLUMN(0),
        ROW(1),
        /**
         * FLOW uses 3, not 2, matching the value getDirection checks.
         */
        FLOW(3);
        int type;

        Direction(int type) {
            this.type = type;
        }

        static Direction getDirection(int type) {
            return type == 0 ? COLUMN : type == 3 ? FLOW : ROW;
        }
    }

    public enum Orientation {
        VERTICAL(0),
        HORIZONTAL(1);
        private int type;

        Orientation(int type) {
            this.type = type;
        }

        /**
         * Any value other than 0 gives HORIZONTAL.
         */
        static Orientation getOration(int type) {
            return type == 0 ? VERTICAL : HORIZONTAL;
        }
    }


    /**
     * Replaces any footer set earlier with a new loading footer; it reaches the list only if
     * called before setAdapter.
     */
    public void setNeedLoadMore() {
        footerView = new GIFLoadingView(getContext());
    }

    private void updateView() {
        if (emptyView != null) {
            // Shows the empty view exactly when the attached adapter reports zero items.
            emptyView.setVisibility(recyclerView.getAdapter().getItemCount() > 0 ? GONE : VISIBLE);
        }

    }

    public EmptyView getEmptyView() {
        return emptyView;
    }

    public View getFooterView() {
        return footerView;
    }
}
