/*
 * Binds views for CaseBookDetailActivity in the ButterKnife style. The one-argument constructor
 * looks views up under the window's decor view. The two-argument constructor finds flContent and
 * stepCaseBook in any source view and assigns them on the target.
 */
package com.teldanix.server.ui.activity.information;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldanix.server.R;
import com.jk.libbase.weiget.stepview.StepView;

/**
 * Binds flContent and stepCaseBook for CaseBookDetailActivity and clears them in unbind().
 */
public class CaseBookDetailActivity_ViewBinding implements Unbinder {
  private CaseBookDetailActivity target;

  @UiThread
  public CaseBookDetailActivity_ViewBinding(CaseBookDetailActivity target) {
    // The lookup goes through the decor view, so the activity's content must already be set, or
    // the required views will not be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CaseBookDetailActivity_ViewBinding(CaseBookDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is of another class. The
    // quoted string names the field in that error.
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    target.stepCaseBook = Utils.findRequiredViewAsType(source, R.id.step_case_book, "field 'stepCaseBook'", StepView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CaseBookDetailActivity target = this.target;
    // A second unbind() throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flContent = null;
    target.stepCaseBook = null;
  }
}
