/*
 * Wires AboutActivity to its layout through ButterKnife. It looks up the four text rows, stores
 * them in the activity's fields and routes their clicks to the activity's onClick. unbind reverses
 * all of this and may run only once per binding.
 */
package com.jk.personal.ui.activity.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jk.personal.R;

public class AboutActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null marks the binding as already released.
   */
  private AboutActivity target;

  /**
   * Held apart from the activity's fields so unbind can still detach the listeners after those
   * fields are nulled.
   */
  private View boundAgreementView;
  private View boundPrivacyView;
  private View boundCopyrightView;
  private View boundTvAboutUsView;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // Roots the lookups at the window's decor view, so the content view must already be set or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the source has no view with this id; the quoted text names the field and method in
    // the error.
    view = Utils.findRequiredView(source, R.id.agreement, "field 'agreement' and method 'onClick'");
    target.agreement = Utils.castView(view, R.id.agreement, "field 'agreement'", TextView.class);
    boundAgreementView = view;
    // The debouncing listener ignores further clicks until its reset runs on the main thread, so a
    // fast double tap opens one page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy, "field 'privacy' and method 'onClick'");
    target.privacy = Utils.castView(view, R.id.privacy, "field 'privacy'", TextView.class);
    boundPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.copyright, "field 'copyright' and method 'onClick'");
    target.copyright = Utils.castView(view, R.id.copyright, "field 'copyright'", TextView.class);
    boundCopyrightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about_us, "field 'tvAboutUs' and method 'onClick'");
    target.tvAboutUs = Utils.castView(view, R.id.tv_about_us, "field 'tvAboutUs'", TextView.class);
    boundTvAboutUsView = view;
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
    AboutActivity target = this.target;
    // A second unbind fails here instead of dereferencing the nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.agreement = null;
    target.privacy = null;
    target.copyright = null;
    target.tvAboutUs = null;

    // Removing the listeners drops the anonymous classes' hold on the captured activity.
    boundAgreementView.setOnClickListener(null);
    boundAgreementView = null;
    boundPrivacyView.setOnClickListener(null);
    boundPrivacyView = null;
    boundCopyrightView.setOnClickListener(null);
    boundCopyrightView = null;
    boundTvAboutUsView.setOnClickListener(null);
    boundTvAboutUsView = null;
  }
}
