/*
 * Attaches NewBasicInformationDialog to its views. Each field the dialog marks with a view id is
 * filled from the source view. The four tappable views (delete icon, keyboard cancel text, dialog
 * cancel and confirm) get debouncing listeners that hand the view to target.onClick, whose switch
 * on the view id picks the action. unbind reverses this once, nulling the dialog fields and
 * removing the listeners; any later call throws.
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

public class NewBasicInformationDialog_ViewBinding implements Unbinder {
  private NewBasicInformationDialog target;

  private View view2131297180;

  private View view2131296595;

  private View view2131298283;

  private View view2131298284;

  @UiThread
  public NewBasicInformationDialog_ViewBinding(NewBasicInformationDialog target) {
    // Roots the lookups at the window decor view, which holds the layout only after the dialog has
    // set its content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewBasicInformationDialog_ViewBinding(final NewBasicInformationDialog target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException, naming the quoted field or method, when
    // the id is missing or the view has a different type.
    target.tvDialogTitle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'tvDialogTitle'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.rvSickness = Utils.findRequiredViewAsType(source, R.id.rv_sickness, "field 'rvSickness'", HealthRecyclerView.class);
    // This view must exist and be an ImageView; it is stored as the delete field and also kept
    // here for unbind.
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
    target.include = Utils.findRequiredViewAsType(source, R.id.include, "field 'include'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onClick'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", TextView.class);
    view2131296595 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Dialog cancel and confirm need only the click listener, so they get no dialog field.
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
    NewBasicInformationDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind fail at the check above instead of touching
    // cleared views.
    this.target = null;

    target.tvDialogTitle = null;
    target.etSearch = null;
    target.rvSickness = null;
    target.delete = null;
    target.common = null;
    target.include = null;
    target.cancel = null;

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
