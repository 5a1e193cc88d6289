package com.teldanix.server.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 人脉页的 ViewPager：每个标签一页，页面为调用方给出的列表 fragment（列表按原样持有）。
 */
public class ConnectionFragmentAdapter extends FragmentPagerAdapter {

    private final List<? extends Fragment> fragments;

    public ConnectionFragmentAdapter(@NonNull FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
