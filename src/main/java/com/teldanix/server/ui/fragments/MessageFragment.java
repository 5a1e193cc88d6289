package com.teldanix.server.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.teldanix.server.R;
import com.teldanix.server.ui.activity.message.ConnectionActivity;
import com.teldanix.server.ui.adapter.MessageFragmentAdapter;
import com.teldanix.server.ui.fragments.message.ConnectionFragment;
import com.teldanix.server.ui.fragments.message.NewTalkChildFragment;
import com.teldanix.server.ui.widget.MessageTab;
import com.google.android.material.tabs.TabLayout;
import com.jk.libbase.ui.activity.HealthBaseFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends HealthBaseFragment {

    @BindView(R.id.tl_message)
    TabLayout tlMessage;
    @BindView(R.id.iv_message)
    ImageView ivMessage;
    @BindView(R.id.vp_message)
    ViewPager vpMessage;

    /**
     * Page order matches tab position: index 0 is the talk page, index 1 the connection page.
     */
    private List<HealthBaseFragment> fragments = new ArrayList<>();
    /**
     * Records the last page reported by the pager's page listener.
     */
    private int currentPosition;
    /**
     * Set in onAttach and used as the start context for the connection activity.
     */
    private Context mConetxt;//上下文
    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    public void initView() {
        initTab();
    }

    @Override
    public void setDataToView() {

    }


    private void initTab(){
        // Empties the page list so it is always refilled with exactly the two pages below.
        fragments.clear();
        String[] tabStr = getResources().getStringArray(R.array.messageSelect);
        for (int i = 0; i < tabStr.length; i++) {

            MessageTab tab = new MessageTab(getContext());
            tab.setTabName(tabStr[i]);
            // Only the first tab starts with the large title, matching the tab TabLayout selects
            // first.
            tab.setTitleSize(i == 0);
            tab.setImage(i == 0 ?
                    R.drawable.ic_message_tab_select :
                    R.drawable.ic_connection_tab_select);

            tlMessage.addTab(tlMessage.newTab().setCustomView(tab));

        }

        fragments.add(new NewTalkChildFragment());
        fragments.add(new ConnectionFragment());
        // Added after the tabs are created, so the automatic selection of the first tab does not
        // go through this listener; the loop above sets its initial look instead.
        tlMessage.addOnTabSelectedListener(new MessageTabListener());

        MessageFragmentAdapter adapter = new MessageFragmentAdapter(getChildFragmentManager(),fragments);
        vpMessage.addOnPageChangeListener(new MessagePageListener());
        vpMessage.setAdapter(adapter);
        // A limit of 2 keeps both pages alive, so switching tabs does not rebuild either page.
        vpMessage.setOffscreenPageLimit(2);
        vpMessage.setCurrentItem(0);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pushes the content down by the status bar height so it does not sit under the status
        // bar.
        BarUtils.addMarginTopEqualStatusBarHeight( view);
    }
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.mConetxt = context;
    }

    @OnClick(R.id.iv_message)
    public void onViewClicked() {
         startActivity(new Intent(mConetxt, ConnectionActivity.class));
    }

    class MessageTabListener implements TabLayout.OnTabSelectedListener {

        @Override
        @SensorsDataInstrumented
        public void onTabSelected( TabLayout.Tab tab) {
            if (tab.getCustomView() != null && tab.getCustomView() instanceof MessageTab) {
                MessageTab messageTab = (MessageTab) tab.getCustomView();
                messageTab.setTitleSize(true);
                // Position 0 gets the message icon and every other position the connection icon,
                // the same rule initTab uses.
                messageTab.setImage(tab.getPosition() == 0 ?
                        R.drawable.ic_message_tab_select :
                        R.drawable.ic_connection_tab_select);
                // When the change came from a swipe, the pager is already on this page and this
                // call raises no further page event.
                vpMessage.setCurrentItem(tab.getPosition());
            }
            SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            if (tab.getCustomView() != null && tab.getCustomView() instanceof MessageTab) {
                MessageTab messageTab = (MessageTab) tab.getCustomView();
                // Only the title size is reset; the icon set on selection stays.
                messageTab.setTitleSize(false);
            }
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    }

    class MessagePageListener implements ViewPager.OnPageChangeListener{

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            currentPosition = position;
            TabLayout.Tab tabAt = tlMessage.getTabAt(position);

            if (tabAt != null) {
                // Selecting an already selected tab goes to onTabReselected, which does nothing,
                // so a tap and a swipe cannot loop.
                tabAt.select();
            }


        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
