/*
 * Pages a caller-supplied list of fragments in a ViewPager, with optional tab titles taken by
 * index from a parallel array. The list is held by reference, so its current size drives getCount
 * directly.
 */
package com.teldanix.server.ui.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * @desc 兼容viewpager 和 fragment的adapter
 */

public class CommonViewPagerFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    private String[] titles;

    public CommonViewPagerFragmentAdapter(@NonNull FragmentManager fm, int behavior, List<Fragment> list) {
        super(fm, behavior);
        fragments = list;
    }

    public CommonViewPagerFragmentAdapter(@NonNull FragmentManager fm, int behavior, List<Fragment> list, String[] titles) {
        super(fm, behavior);
        fragments = list;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NotNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * Leaving this empty skips the base class removal of the fragment, so pages scrolled out of
     * range stay in the FragmentManager.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 不销毁页面，保留已创建的 fragment
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Without titles the base class title is returned. With titles, the array needs at least
        // getCount entries.
        return titles == null ? super.getPageTitle(position) : titles[position];
    }
}
