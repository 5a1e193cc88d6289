/*
 * Binds AddGroupMembersActivity's annotated fields to views in its window and routes taps on the
 * search view to clickSearch. The constructor looks up each required view by id and fails if one
 * is missing or of the wrong type. unbind later clears those fields and the listener.
 */
package com.teldanix.server.ui.activity.work;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldanix.server.R;
import com.teldanix.server.ui.widget.SideBarView;

public class AddGroupMembersActivity_ViewBinding implements Unbinder {
  private AddGroupMembersActivity target;

  /**
   * Kept so unbind can detach the click listener from the search view.
   */
  private View view7f09088a;

  @UiThread
  public AddGroupMembersActivity_ViewBinding(AddGroupMembersActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddGroupMembersActivity_ViewBinding(final AddGroupMembersActivity target, View source) {
    this.target = target;

    target.rvSelectedMembers = Utils.findRequiredViewAsType(source, R.id.rv_selected_members, "field 'rvSelectedMembers'", RecyclerView.class);
    target.rvMembers = Utils.findRequiredViewAsType(source, R.id.rv_members, "field 'rvMembers'", RecyclerView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'sideBar'", SideBarView.class);
    target.tvLetter = Utils.findRequiredViewAsType(source, R.id.tv_letter, "field 'tvLetter'", TextView.class);
    view7f09088a = Utils.findRequiredView(source, R.id.tv_search, "method 'clickSearch'");
    // The debouncing listener filters rapid repeat taps before calling clickSearch.
    view7f09088a.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSearch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddGroupMembersActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSelectedMembers = null;
    target.rvMembers = null;
    target.sideBar = null;
    target.tvLetter = null;

    view7f09088a.setOnClickListener(null);
    view7f09088a = null;
  }
}
