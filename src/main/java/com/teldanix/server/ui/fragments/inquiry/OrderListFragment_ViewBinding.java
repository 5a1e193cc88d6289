/*
 * Looks up the pull-to-refresh layout, the RecyclerView and the no-order stub in the given view
 * and stores them in the fragment's fields; unbind clears them again.
 */
package com.teldanix.server.ui.fragments.inquiry;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldanix.server.R;

/**
 * Binds the OrderListFragment views by id.
 */
public class OrderListFragment_ViewBinding implements Unbinder {
  private OrderListFragment target;

  @UiThread
  public OrderListFragment_ViewBinding(final OrderListFragment target, View source) {
    this.target = target;
    View view;
    // findRequiredViewAsType throws when an id is missing or the view has another class, so the
    // layout must contain all three ids.
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.pf_order, "field 'mRefreshView'", com.scwang.smart.refresh.layout.SmartRefreshLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", androidx.recyclerview.widget.RecyclerView.class);
    // vs_no_order is checked only as a plain View, so any view type under that id passes.
    target.viewStub = Utils.findRequiredViewAsType(source, R.id.vs_no_order, "field 'viewStub'", View.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListFragment target = this.target;
    // target works as the bound flag: a second unbind throws because the first one nulled it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshView = null;
    target.recycler = null;
    target.viewStub = null;
  }
}
