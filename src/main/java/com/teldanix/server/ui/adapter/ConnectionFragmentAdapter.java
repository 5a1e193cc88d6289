/*
 * Reuses MessageFragmentAdapter's paging unchanged for the connection screen: one page per
 * fragment in the given list, in list order.
 */
package com.teldanix.server.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * 人脉页的 ViewPager：每个标签一页，与消息页的分页相同。
 */
public class ConnectionFragmentAdapter extends MessageFragmentAdapter {

    public ConnectionFragmentAdapter(@NonNull FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm, fragments);
    }
}
