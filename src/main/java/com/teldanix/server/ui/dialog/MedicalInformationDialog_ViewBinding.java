/*
 * Connects MedicalInformationDialog to its layout. The constructor looks up each required view by
 * id under the source view and casts it into the matching dialog field. It gives the four
 * clickable views debouncing listeners that pass the tapped view to target.onClick. Those
 * clickable views are also kept in fields here, so unbind can detach their listeners. unbind must
 * follow binding and works once, clearing both the dialog fields and the kept views.
 */
package com.teldanix.server.ui.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldanix.server.R;
import com.jk.libbase.ui.widget.recyclerView.HealthRecyclerView;

public class MedicalInformationDialog_ViewBinding implements Unbinder {
  private MedicalInformationDialog target;

  private View view2131297180;

  private View view2131296595;

  private View view2131298283;

  private View view2131298284;

  @UiThread
  public MedicalInformationDialog_ViewBinding(MedicalInformationDialog target) {
    // Uses the dialog window's decor view as the root, so the dialog's content must already be set
    // when this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MedicalInformationDialog_ViewBinding(final MedicalInformationDialog target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws an IllegalStateException naming the quoted field when the
    // id is absent or the view has another type. A layout change therefore shows up here, not as a
    // null later.
    target.tvDialogTitle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'tvDialogTitle'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.rvSickness = Utils.findRequiredViewAsType(source, R.id.rv_sickness, "field 'rvSickness'", HealthRecyclerView.class);
    // The delete icon is both a field and a click source, so it is found once, cast for the field
    // and then wired.
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'delete' and method 'onClick'");
    target.delete = Utils.castView(view, R.id.iv_delete, "field 'delete'", ImageView.class);
    view2131297180 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.common = Utils.findRequiredViewAsType(source, R.id.tv_common, "field 'common'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onClick'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", TextView.class);
    view2131296595 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.include = Utils.findRequiredViewAsType(source, R.id.include, "field 'include'", ConstraintLayout.class);
    // The dialog cancel and confirm buttons have no field; they are kept only in the view fields
    // so their listeners can be removed.
    view = Utils.findRequiredView(source, R.id.tv_dialog_cancel, "method 'onClick'");
    view2131298283 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dialog_confirm, "method 'onClick'");
    view2131298284 = view;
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
    MedicalInformationDialog target = this.target;
    // A second call finds target already null and throws, so the listener removals below never run
    // on cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDialogTitle = null;
    target.etSearch = null;
    target.rvSickness = null;
    target.delete = null;
    target.common = null;
    target.cancel = null;
    target.include = null;

    view2131297180.setOnClickListener(null);
    view2131297180 = null;
    view2131296595.setOnClickListener(null);
    view2131296595 = null;
    view2131298283.setOnClickListener(null);
    view2131298283 = null;
    view2131298284.setOnClickListener(null);
    view2131298284 = null;
  }
}
