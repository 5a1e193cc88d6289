package com.jk.libbase.ui.adapter.expandablerecycleradapter.viewholder;

import android.view.View;

import androidx.annotation.LayoutRes;

/**
 * The view of one item type of a BaseExpandableAdapter: one instance per row holder. The adapter
 * inflates getLayoutResId, then calls onBindViews and onSetViews once, and onUpdateViews on every
 * bind.
 */
public abstract class AbstractAdapterItem<T> {

    @LayoutRes
    public abstract int getLayoutResId();

    public abstract void onBindViews(View root);

    public abstract void onSetViews();

    public abstract void onUpdateViews(T model, int position);
}
