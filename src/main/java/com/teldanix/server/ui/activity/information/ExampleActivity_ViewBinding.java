/*
 * Looks up the recycler view by id, in the given root or in the activity's decor view by default,
 * and stores it in the activity's rcExample field. unbind nulls that field and throws
 * IllegalStateException if it is called a second time.
 */
package com.teldanix.server.ui.activity.information;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldanix.server.R;
import com.jk.libbase.ui.widget.recyclerView.HealthRecyclerView;

public class ExampleActivity_ViewBinding implements Unbinder {
  private ExampleActivity target;

  @UiThread
  public ExampleActivity_ViewBinding(ExampleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExampleActivity_ViewBinding(ExampleActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a HealthRecyclerView.
    target.rcExample = Utils.findRequiredViewAsType(source, R.id.rc_example, "field 'rcExample'", HealthRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExampleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcExample = null;
  }
}
