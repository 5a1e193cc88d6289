/*
 * Shows a tabbed pager of prescription lists, with one child fragment for each entry of the
 * recipeManageStatus string array. initView builds the pager first and styles the tabs second.
 * setupWithViewPager creates the tabs from the pager's adapter, so initTabLayout must run after
 * initViewPager or it would find no tabs. Each child receives a prescriptionStatus argument chosen
 * by its tab position. The child list is built once and cached.
 */
package com.teldanix.server.ui.fragments.workstation;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.teldanix.server.R;
import com.teldanix.server.ui.adapter.CommonViewPagerFragmentAdapter;
import com.google.android.material.tabs.TabLayout;
import com.jk.libbase.ui.activity.HealthBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class RecipeManageFragment extends HealthBaseFragment {

    @BindView(R.id.tab_type)
    TabLayout tabType;
    @BindView(R.id.vp_content)
    ViewPager vpContent;

    /**
     * Built lazily by getFragmentList and reused afterwards, so the same child instances are
     * handed out on every later call.
     */
    private List<Fragment> fragmentList;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_recipe_manage;
    }

    @Override
    public void initView() {

        initViewPager();
        initTabLayout();
    }

    @Override
    public void setDataToView() {

    }

    private void initViewPager(){
        // The child fragment manager nests the pages under this fragment. With
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches the resumed state.
        CommonViewPagerFragmentAdapter adapter = new CommonViewPagerFragmentAdapter(
                getChildFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT,
                getFragmentList(),
                getResources().getStringArray(R.array.recipeManageStatus));
        vpContent.setAdapter(adapter);

        tabType.setupWithViewPager(vpContent);
    }

    private List<Fragment> getFragmentList(){
        if (fragmentList == null) {
            fragmentList = new ArrayList<>();
            String[] tabTexts = getResources().getStringArray(R.array.recipeManageStatus);
            // Tab position maps to prescription status as 0→0, 1→2, 2→3 and 3→5; any further
            // position falls back to 0. For example, the third tab (i=2) sends status 3.
            for(int i=0;i<tabTexts.length;i++){
                //传入参数：每个tab对应的处方状态
                Bundle bundle = new Bundle();
                int status;
                if(i==0){
                    status = 0;
                }else if(i==1){
                    status = 2;
                }else if(i==2){
                    status = 3;
                }else if(i==3){
                    status = 5;
                }else{
                    status = 0;
                }
                bundle.putInt("prescriptionStatus",status);

                RecipeManageStatusChildFragment recipeManageStatusChildFragment = new RecipeManageStatusChildFragment();
                recipeManageStatusChildFragment.setArguments(bundle);
                fragmentList.add(recipeManageStatusChildFragment);
            }

        }
        return fragmentList;
    }

    private void initTabLayout() {
        int count = tabType.getTabCount();
        for (int i = 0; i < count; i++) {
            TabLayout.Tab tab = tabType.getTabAt(i);
            // 遍历每个tab的子view
            int childCount = tab.view.getChildCount();
            for (int j = 0; j < childCount; j++) {
                View child = tab.view.getChildAt(j);
                // 只修改TextView的左右内边距
                if (child instanceof TextView) {
                    // Replaces any existing padding with 8dp on the left and right and zero on the
                    // top and bottom.
                    child.setPadding(SizeUtils.dp2px(8), 0, SizeUtils.dp2px(8), 0);
                }
            }
        }
    }
}
