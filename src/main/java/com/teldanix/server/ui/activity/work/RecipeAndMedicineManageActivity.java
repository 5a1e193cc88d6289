/*
 * Hosts two tabs, prescription management and medicine management, as fragments in fl_content,
 * switched by the rg_title radio group. initView sets the checked-change listener and shows the
 * first tab. Each switch adds the chosen fragment the first time it is needed, then shows it and
 * hides the other. The search icon is hidden on the recipe tab, shown on the medicine tab, and
 * opens medicine search; back finishes the screen. Clicks and tab changes are also reported to the
 * analytics helper.
 */
package com.teldanix.server.ui.activity.work;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FragmentUtils;
import com.teldanix.server.R;
import com.teldanix.server.ui.fragments.workstation.MedicineManageFragment;
import com.teldanix.server.ui.fragments.workstation.RecipeManageFragment;
import com.jk.libbase.ui.activity.HealthBaseActivity;
import com.jk.libbase.utils.StatusBarUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 处方和药品管理页
 *
 */
public class RecipeAndMedicineManageActivity extends HealthBaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Built lazily by getFragmentList; index 0 is the recipe fragment and index 1 the medicine
     * fragment, matching the positions passed to showFragment.
     */
    private List<Fragment> fragmentList;
    @BindView(R.id.rg_title)
    RadioGroup rgTitle;

    @BindView(R.id.iv_search)
    ImageView ivSearch;

    @Override
    public void setDataToView() {

    }

    @Override
    public void initView() {
        StatusBarUtil.setStatusBarColor(this, R.color.c_FFF2F2F2);
        // showFragment(0) is called directly, so the first tab does not go through
        // onCheckedChanged and ivSearch keeps the visibility set in the layout.
        initEvent();
        //默认显示第一个
        showFragment(0);
    }

    private void initEvent() {
        rgTitle.setOnCheckedChangeListener(this);
    }

    private List<Fragment> getFragmentList() {
        // The two fragments are created only once, so switching tabs reuses the same instances and
        // keeps their state.
        if (fragmentList == null) {
            fragmentList = new ArrayList<>();
            fragmentList.add(new RecipeManageFragment());
            fragmentList.add(new MedicineManageFragment());
        }
        return fragmentList;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_recipe_and_medicine_manage;
    }

    @OnClick({R.id.iv_back, R.id.iv_search})
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_search:
                //进入药品搜索页
                ActivityUtils.startActivity(MedicineSearchActivity.class);
                break;
            default:
                break;
        }
        // Tracking runs after the click is handled, including for ids that match no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other checked id leaves the shown fragment unchanged, but the change is still
        // tracked.
        if (checkedId == R.id.rb_recipe_manage) {
            ivSearch.setVisibility(View.GONE);
            showFragment(0);
        } else if (checkedId == R.id.rb_medicine_manage){
            ivSearch.setVisibility(View.VISIBLE);
            showFragment(1);
        }
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
    }

    private void showFragment(int position) {
        Fragment fragment1 = getFragmentList().get(position);
        // Adding only on first use avoids stacking a second copy of the same fragment in
        // fl_content; showHide then shows this fragment and hides every other one in the list.
        if (!fragment1.isAdded()) {
            FragmentUtils.add(getSupportFragmentManager(), fragment1, R.id.fl_content);
        }
        FragmentUtils.showHide(fragment1,getFragmentList());
    }

    @Override
    public int getHeaderTitle() {
        // No header title resource; with isNeedHeader false the layout's own radio group and back
        // icon form the title bar.
        return -1;
    }

    @Override
    public boolean isNeedHeader() {
        return false;
    }

}
