/*
 * Connects SettingActivity's fields to its layout through ButterKnife. Seven rows get debounced
 * click listeners that forward to the activity's onClick, and each is remembered for unbind. Six
 * other views, including the title, are only looked up and typed. unbind nulls all thirteen
 * fields, detaches the seven listeners and refuses to run twice.
 */
package com.jk.personal.ui.activity.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jk.personal.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and uses that as its already-cleared marker.
   */
  private SettingActivity target;

  /**
   * One entry per clickable view, kept so unbind can remove the listeners after the activity's
   * fields are cleared.
   */
  private View boundTvPhoneView;
  private View boundTvClearcacheView;
  private View boundTvAboutView;
  private View boundTvVersionView;
  private View boundTvLgoutView;
  private View boundTvConcealView;
  private View boundManagerSwitchIvView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view, so the content view must be set first or the required lookups
    // throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup here is required: a layout without one of these ids makes construction throw,
    // with the quoted field and method names in the error.
    view = Utils.findRequiredView(source, R.id.tv_phone, "field 'tvPhone' and method 'onClick'");
    target.tvPhone = Utils.castView(view, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    boundTvPhoneView = view;
    // The listener only hands the view to onClick, which tells the rows apart by id; the debounce
    // drops further clicks until its reset has run on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clearcache, "field 'tvClearcache' and method 'onClick'");
    target.tvClearcache = Utils.castView(view, R.id.tv_clearcache, "field 'tvClearcache'", TextView.class);
    boundTvClearcacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about, "field 'tvAbout' and method 'onClick'");
    target.tvAbout = Utils.castView(view, R.id.tv_about, "field 'tvAbout'", TextView.class);
    boundTvAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_version, "field 'tvVersion' and method 'onClick'");
    target.tvVersion = Utils.castView(view, R.id.tv_version, "field 'tvVersion'", TextView.class);
    boundTvVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_lgout, "field 'tvLgout' and method 'onClick'");
    target.tvLgout = Utils.castView(view, R.id.tv_lgout, "field 'tvLgout'", TextView.class);
    boundTvLgoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views get no listener here; initView hides five of them for non-clients, and the
    // title's long-press handler is attached there as well.
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMsg'", TextView.class);
    target.autoLayout = Utils.findRequiredViewAsType(source, R.id.auto_layout, "field 'autoLayout'", LinearLayout.class);
    target.feedback = Utils.findRequiredViewAsType(source, R.id.feedback, "field 'feedback'", TextView.class);
    target.toPraise = Utils.findRequiredViewAsType(source, R.id.to_praise, "field 'toPraise'", TextView.class);
    target.tuijian = Utils.findRequiredViewAsType(source, R.id.tuijian, "field 'tuijian'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_conceal, "field 'tvConceal' and method 'onClick'");
    target.tvConceal = Utils.castView(view, R.id.tv_conceal, "field 'tvConceal'", TextView.class);
    boundTvConcealView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.managerSwitchIv, "field 'managerSwitchIv' and method 'onClick'");
    // Bound as an ImageView because onClick swaps its image resource.
    target.managerSwitchIv = Utils.castView(view, R.id.managerSwitchIv, "field 'managerSwitchIv'", ImageView.class);
    boundManagerSwitchIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvNavTitle = Utils.findRequiredViewAsType(source, R.id.tv_nav_title, "field 'tvNavTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind fails here rather than on the null fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhone = null;
    target.tvClearcache = null;
    target.tvAbout = null;
    target.tvVersion = null;
    target.tvLgout = null;
    target.tvMsg = null;
    target.autoLayout = null;
    target.feedback = null;
    target.toPraise = null;
    target.tuijian = null;
    target.tvConceal = null;
    target.managerSwitchIv = null;
    target.tvNavTitle = null;

    // Detaching the listeners drops the anonymous classes' hold on the activity they captured.
    boundTvPhoneView.setOnClickListener(null);
    boundTvPhoneView = null;
    boundTvClearcacheView.setOnClickListener(null);
    boundTvClearcacheView = null;
    boundTvAboutView.setOnClickListener(null);
    boundTvAboutView = null;
    boundTvVersionView.setOnClickListener(null);
    boundTvVersionView = null;
    boundTvLgoutView.setOnClickListener(null);
    boundTvLgoutView = null;
    boundTvConcealView.setOnClickListener(null);
    boundTvConcealView = null;
    boundManagerSwitchIvView.setOnClickListener(null);
    boundManagerSwitchIvView = null;
  }
}
