/*
 * Butter Knife binder for ConnectionFragment. The constructor looks up the tab layout and the
 * pager by id, and fails if either view is missing or has the wrong type. unbind clears both
 * fields and throws if it is called a second time.
 */
package com.teldanix.server.ui.fragments.message;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldanix.server.R;
import com.google.android.material.tabs.TabLayout;

public class ConnectionFragment_ViewBinding implements Unbinder {
  private ConnectionFragment target;

  @UiThread
  public ConnectionFragment_ViewBinding(ConnectionFragment target, View source) {
    this.target = target;

    target.tlConnection = Utils.findRequiredViewAsType(source, R.id.tl_connection, "field 'tlConnection'", TabLayout.class);
    target.vpConnection = Utils.findRequiredViewAsType(source, R.id.vp_connection, "field 'vpConnection'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConnectionFragment target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlConnection = null;
    target.vpConnection = null;
  }
}
