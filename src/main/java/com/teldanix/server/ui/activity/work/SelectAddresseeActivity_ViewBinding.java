/*
 * Connects SelectAddresseeActivity's view fields to the inflated layout and routes clicks on the
 * select-all box, the next button and the search view to its onClick. Each clickable view is kept
 * in a field so unbind can remove its listener and drop every reference, after which this binding
 * can't be used again.
 */
package com.teldanix.server.ui.activity.work;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldanix.server.R;

public class SelectAddresseeActivity_ViewBinding implements Unbinder {
  private SelectAddresseeActivity target;

  private View cbCheckAllView;
  private View tvNextView;
  private View tvSearchView;

  @UiThread
  public SelectAddresseeActivity_ViewBinding(SelectAddresseeActivity target) {
    // Binds against the window's decor view, so the activity's content must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectAddresseeActivity_ViewBinding(final SelectAddresseeActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id or a wrong view type makes Utils throw instead of
    // leaving a null field.
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.cb_check_all, "field 'cbCheckAll' and method 'onClick'");
    target.cbCheckAll = Utils.castView(view, R.id.cb_check_all, "field 'cbCheckAll'", CheckBox.class);
    cbCheckAllView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before forwarding to the activity's
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onClick'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvNavTitle = Utils.findRequiredViewAsType(source, R.id.tv_nav_title, "field 'tvNavTitle'", TextView.class);
    // tv_search has no field in the activity; only its view is kept here, for unbind.
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onClick'");
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectAddresseeActivity target = this.target;
    // A second unbind fails fast, since target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContent = null;
    target.cbCheckAll = null;
    target.tvNext = null;
    target.tvNavTitle = null;

    cbCheckAllView.setOnClickListener(null);
    cbCheckAllView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
  }
}
