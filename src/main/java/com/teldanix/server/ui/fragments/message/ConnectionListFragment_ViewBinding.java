/*
 * Fills the fragment's list, empty-state, title and submit fields from the given view and sends
 * debounced clicks on the submit view to onViewClicked; unbind clears the fields and removes the
 * listener.
 */
package com.teldanix.server.ui.fragments.message;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldanix.server.R;

/**
 * Binds the ConnectionListFragment views by id and routes their clicks to onViewClicked.
 */
public class ConnectionListFragment_ViewBinding implements Unbinder {
  private ConnectionListFragment target;
  private View view0;

  @UiThread
  public ConnectionListFragment_ViewBinding(final ConnectionListFragment target, View source) {
    this.target = target;
    View view;
    target.rvConnection = Utils.findRequiredViewAsType(source, R.id.rv_connection, "field 'rvConnection'", com.jk.libbase.ui.widget.recyclerView.PullRefreshRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.cl_empty, "field 'emptyView'", androidx.constraintlayout.widget.ConstraintLayout.class);
    // tv_title is resolved through the library module's R class; the id must still be present in
    // this fragment's view or the lookup throws.
    target.tvTitle = Utils.findRequiredViewAsType(source, com.teldanix.lib.R.id.tv_title, "field 'tvTitle'", android.widget.TextView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", android.widget.TextView.class);
    // tv_submit is looked up a second time to carry the click listener, and view0 keeps it so
    // unbind can take the listener off.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    view0 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the first
    // one, so quick double taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConnectionListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvConnection = null;
    target.emptyView = null;
    target.tvTitle = null;
    target.tvSubmit = null;
    // Clearing the listener stops the submit view from keeping the fragment reachable through the
    // anonymous listener.
    view0.setOnClickListener(null);
    view0 = null;
  }
}
