/*
 * Looks up the fragment's tab layout and view pager by id in the inflated view and assigns them,
 * then sets them back to null on unbind. findRequiredViewAsType throws if a view is absent or has
 * a different type.
 */
package com.teldanix.server.ui.fragments.workstation;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldanix.server.R;
import com.google.android.material.tabs.TabLayout;

public class RecipeManageFragment_ViewBinding implements Unbinder {
  private RecipeManageFragment target;

  @UiThread
  public RecipeManageFragment_ViewBinding(RecipeManageFragment target, View source) {
    this.target = target;

    target.tabType = Utils.findRequiredViewAsType(source, R.id.tab_type, "field 'tabType'", TabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecipeManageFragment target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabType = null;
    target.vpContent = null;
  }
}
