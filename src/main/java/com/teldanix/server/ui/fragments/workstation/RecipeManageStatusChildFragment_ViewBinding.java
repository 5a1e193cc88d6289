/*
 * Assigns the refresh layout and the content RecyclerView of the given view to the fragment's
 * fields and nulls them in unbind.
 */
package com.teldanix.server.ui.fragments.workstation;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldanix.server.R;

/**
 * Binds the RecipeManageStatusChildFragment views by id.
 */
public class RecipeManageStatusChildFragment_ViewBinding implements Unbinder {
  private RecipeManageStatusChildFragment target;

  @UiThread
  public RecipeManageStatusChildFragment_ViewBinding(final RecipeManageStatusChildFragment target, View source) {
    this.target = target;
    View view;
    // Both lookups throw when the id is missing or the view has another class, so the layout must
    // supply a SmartRefreshLayout and a RecyclerView under these ids.
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", com.scwang.smart.refresh.layout.SmartRefreshLayout.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", androidx.recyclerview.widget.RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecipeManageStatusChildFragment target = this.target;
    // target doubles as the bound flag: unbind may run once, and a second call throws before
    // touching the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh = null;
    target.rvContent = null;
  }
}
