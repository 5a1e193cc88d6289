/*
 * Binds RecipeAndMedicineManageActivity. It assigns the radio group and search icon fields from
 * the root view, and clicks on the search and back icons go through debouncing listeners to
 * onClick. unbind clears the fields and listeners and throws if it is called a second time.
 */
package com.teldanix.server.ui.activity.work;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldanix.server.R;

public class RecipeAndMedicineManageActivity_ViewBinding implements Unbinder {
  private RecipeAndMedicineManageActivity target;

  private View ivSearchView;
  private View ivBackView;

  @UiThread
  public RecipeAndMedicineManageActivity_ViewBinding(RecipeAndMedicineManageActivity target) {
    // Binds against the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecipeAndMedicineManageActivity_ViewBinding(final RecipeAndMedicineManageActivity target,
      View source) {
    this.target = target;

    View view;
    target.rgTitle = Utils.findRequiredViewAsType(source, R.id.rg_title, "field 'rgTitle'", RadioGroup.class);
    // The search icon is both a bound field and a click source, so one lookup serves both and is
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onClick'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    ivSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Back is only a click source; it is kept in ivBackView solely so that unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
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
    RecipeAndMedicineManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rgTitle = null;
    target.ivSearch = null;

    // Detaching listeners removes their reference to the cleared activity.
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
