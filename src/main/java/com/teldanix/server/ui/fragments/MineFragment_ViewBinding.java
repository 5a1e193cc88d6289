/*
 * Attaches MineFragment's profile, earnings, score and settings views to its layout and routes
 * taps on a set of them to onViewClicked. Field lookups and click lookups are separate: six views
 * are both a field and a click source, five others are click sources only, and one more is found
 * by a bare number. unbind reverses this in the same shape, clearing each field and then each
 * listener.
 */
package com.teldanix.server.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jk.libbase.weiget.CircleImageView;
import com.teldanix.server.R;

/**
 * The ButterKnife binding of MineFragment: its fields are looked up in the layout and its clickable views call
 * onViewClicked; the id given as a number in @OnClick is bound only where the layout holds a view with it.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this is how a second unbind is caught.
   */
  private MineFragment target;

  /**
   * The twelve click sources, kept so unbind can clear the same views it set up; the last entry
   * can be null.
   */
  private final View[] clickViews;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;
    // Each findRequiredViewAsType throws if its id is missing from source or holds another view
    // type, so the layout must hold all of these views.
    target.civIcon = Utils.findRequiredViewAsType(source, R.id.civ_icon, "field 'civIcon'", CircleImageView.class);
    target.tvMineName = Utils.findRequiredViewAsType(source, R.id.tv_mine_name, "field 'tvMineName'", TextView.class);
    target.tvTechnical = Utils.findRequiredViewAsType(source, R.id.tv_technical, "field 'tvTechnical'", TextView.class);
    target.tvHospital = Utils.findRequiredViewAsType(source, R.id.tv_hospital, "field 'tvHospital'", TextView.class);
    target.tvQuality = Utils.findRequiredViewAsType(source, R.id.tv_quality, "field 'tvQuality'", TextView.class);
    target.lin4 = Utils.findRequiredViewAsType(source, R.id.lin4, "field 'lin4'", View.class);
    target.tvHealth = Utils.findRequiredViewAsType(source, R.id.tv_health, "field 'tvHealth'", TextView.class);
    target.clHealth = Utils.findRequiredViewAsType(source, R.id.cl_health, "field 'clHealth'", ConstraintLayout.class);
    target.tvNoAuto = Utils.findRequiredViewAsType(source, R.id.tv_no_auto, "field 'tvNoAuto'", TextView.class);
    target.tvNoName = Utils.findRequiredViewAsType(source, R.id.tv_no_name, "field 'tvNoName'", TextView.class);
    target.tvEarnings = Utils.findRequiredViewAsType(source, R.id.tv_earnings, "field 'tvEarnings'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.ivDetail = Utils.findRequiredViewAsType(source, R.id.iv_detail, "field 'ivDetail'", ImageView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvHeat = Utils.findRequiredViewAsType(source, R.id.tv_heat, "field 'tvHeat'", TextView.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
    target.cdMine = Utils.findRequiredViewAsType(source, R.id.cd_mine, "field 'cdMine'", CardView.class);
    target.clQuality = Utils.findRequiredViewAsType(source, R.id.cl_quality, "field 'clQuality'", ConstraintLayout.class);
    target.clSetting = Utils.findRequiredViewAsType(source, R.id.cl_setting, "field 'clSetting'", ConstraintLayout.class);
    // iv_close comes from the com.jk.personal R class, not from this module's.
    target.ivClose = Utils.findRequiredViewAsType(source, com.jk.personal.R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
    target.clPerfect = Utils.findRequiredViewAsType(source, R.id.cl_perfect, "field 'clPerfect'", ConstraintLayout.class);
    target.tvPerfectionData = Utils.findRequiredViewAsType(source, R.id.tv_perfection_data, "field 'tvPerfectionData'", TextView.class);
    // One listener instance serves every click source; onViewClicked tells them apart by the view
    // it receives.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    // Every entry but the last uses findRequiredView and throws when its view is absent; the last
    // uses plain findViewById, which gives null for an absent id.
    clickViews = new View[]{
        Utils.findRequiredView(source, R.id.cd_mine, "method 'onViewClicked'"),
        Utils.findRequiredView(source, com.jk.personal.R.id.iv_close, "method 'onViewClicked'"),
        Utils.findRequiredView(source, R.id.tv_sure, "method 'onViewClicked'"),
        Utils.findRequiredView(source, R.id.cl_setting, "method 'onViewClicked'"),
        Utils.findRequiredView(source, R.id.cl_quality, "method 'onViewClicked'"),
        Utils.findRequiredView(source, R.id.cl_card, "method 'onViewClicked'"),
        Utils.findRequiredView(source, R.id.tv_earnings, "method 'onViewClicked'"),
        Utils.findRequiredView(source, R.id.rl_service, "method 'onViewClicked'"),
        Utils.findRequiredView(source, R.id.rl_mid, "method 'onViewClicked'"),
        Utils.findRequiredView(source, R.id.rl_left, "method 'onViewClicked'"),
        Utils.findRequiredView(source, R.id.tv_logout, "method 'onViewClicked'"),
        source.findViewById(2131296686)};
    // Skips the null that a missing numbered view leaves, so only views that were found get the
    // listener.
    for (View view : clickViews) {
      if (view != null) view.setOnClickListener(click);
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind throws here before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civIcon = null;
    target.tvMineName = null;
    target.tvTechnical = null;
    target.tvHospital = null;
    target.tvQuality = null;
    target.lin4 = null;
    target.tvHealth = null;
    target.clHealth = null;
    target.tvNoAuto = null;
    target.tvNoName = null;
    target.tvEarnings = null;
    target.tvMoney = null;
    target.ivDetail = null;
    target.tvScore = null;
    target.tvHeat = null;
    target.tvShare = null;
    target.cdMine = null;
    target.clQuality = null;
    target.clSetting = null;
    target.ivClose = null;
    target.tvSure = null;
    target.clPerfect = null;
    target.tvPerfectionData = null;

    // Removes the listener from each view bound above, skipping the same null entry.
    for (View view : clickViews) {
      if (view != null) view.setOnClickListener(null);
    }
  }
}
