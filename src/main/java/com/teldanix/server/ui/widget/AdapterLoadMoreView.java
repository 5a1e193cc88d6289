/*
 * Supplies the load-more footer layout and picks one view in it for each loading state, which the
 * base class shows and hides.
 */
package com.teldanix.server.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teldanix.server.R;

/**
 * The footer of a list that loads more pages: loading, loaded, no more, failed.
 */
public class AdapterLoadMoreView extends BaseLoadMoreView {

    /**
     * May be null; getRootView then inflates with the parent's context instead.
     */
    private final Context context;

    public AdapterLoadMoreView(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public View getRootView(@NonNull ViewGroup parent) {
        // Inflating with attachToRoot false returns the footer itself, which the adapter attaches
        // as its row.
        return LayoutInflater.from(context != null ? context : parent.getContext())
                .inflate(R.layout.view_adapter_load_more, parent, false);
    }

    @NonNull
    @Override
    public View getLoadingView(@NonNull BaseViewHolder holder) {
        // Each getter looks up a child of view_adapter_load_more by id, so the layout must hold
        // all four ids.
        return holder.getView(R.id.load_more_loading);
    }

    @NonNull
    @Override
    public View getLoadComplete(@NonNull BaseViewHolder holder) {
        return holder.getView(R.id.load_more_complete);
    }

    @NonNull
    @Override
    public View getLoadEndView(@NonNull BaseViewHolder holder) {
        return holder.getView(R.id.load_more_end);
    }

    @NonNull
    @Override
    public View getLoadFailView(@NonNull BaseViewHolder holder) {
        return holder.getView(R.id.load_more_fail);
    }
}
