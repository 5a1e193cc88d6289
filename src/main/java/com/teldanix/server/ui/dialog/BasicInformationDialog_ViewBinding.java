/*
 * Attaches BasicInformationDialog's title, disease list, delete icon, common label and search box
 * to the dialog view. It also sends taps on cancel, confirm and delete to the dialog's single
 * onClick, which must tell them apart by the view it receives. unbind reverses both halves: it
 * clears the fields and takes the listeners off the kept views.
 */
package com.teldanix.server.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldanix.server.R;

/**
 * Binds the BasicInformationDialog views by id and routes their clicks to onClick.
 */
public class BasicInformationDialog_ViewBinding implements Unbinder {
  private BasicInformationDialog target;
  /**
   * Kept only so unbind can remove the listener from the cancel view; view1 and view2 do the same
   * for confirm and delete.
   */
  private View view0;
  private View view1;
  private View view2;

  /**
   * The caller gives the root view; any listed id missing from it, or holding a view of the wrong
   * type, throws here.
   */
  @UiThread
  public BasicInformationDialog_ViewBinding(final BasicInformationDialog target, View source) {
    this.target = target;
    View view;
    target.tvDialogTitle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'tvDialogTitle'", android.widget.TextView.class);
    target.rvSickness = Utils.findRequiredViewAsType(source, R.id.rv_sickness, "field 'rvSickness'", com.jk.libbase.ui.widget.recyclerView.HealthRecyclerView.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'delete'", android.widget.ImageView.class);
    target.common = Utils.findRequiredViewAsType(source, R.id.tv_common, "field 'common'", android.widget.TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", android.widget.EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_dialog_cancel, "method 'onClick'");
    view0 = view;
    // ButterKnife's debouncing listener drops further taps until the main thread has run once more
    // after a handled tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dialog_confirm, "method 'onClick'");
    view1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The same iv_delete view is both the delete field and a click source.
    view = Utils.findRequiredView(source, R.id.iv_delete, "method 'onClick'");
    view2 = view;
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
    BasicInformationDialog target = this.target;
    // Unbinding twice throws before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDialogTitle = null;
    target.rvSickness = null;
    target.delete = null;
    target.common = null;
    target.etSearch = null;
    view0.setOnClickListener(null);
    view0 = null;
    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
  }
}
