/*
 * Shows a consultation list in which a TabLayout of InquiryConsultTab views and a ViewPager mirror
 * each other. initView builds one tab per consultType array entry and two
 * OnlineInquiryListFragment pages. Selecting a tab moves the pager, and swiping a page selects its
 * tab. The first page reports its unread count through getInquiryConsult, which shows it on the
 * first tab.
 */
package com.teldanix.server.ui.activity.work;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.teldanix.lib.utils.NotNull;
import com.teldanix.server.R;
import com.teldanix.server.ui.adapter.MessageFragmentAdapter;
import com.teldanix.server.ui.fragments.message.InquiryFragment;
import com.teldanix.server.ui.fragments.workstation.OnlineInquiryListFragment;
import com.teldanix.server.ui.widget.InquiryConsultTab;
import com.google.android.material.tabs.TabLayout;
import com.jk.libbase.ui.activity.HealthBaseActivity;
import com.jk.libbase.ui.activity.HealthBaseFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class InquiryConsultActivity extends HealthBaseActivity implements InquiryFragment.InquiryConsultDelegate {

    @BindView(R.id.tl_consult)
    TabLayout tlConsult;
    @BindView(R.id.vp_consult)
    ViewPager vpConsult;

    /**
     * Page order matches tab order. Index 0 is the configured list; index 1 is a second list
     * created without arguments.
     */
    private List<HealthBaseFragment> fragments = new ArrayList<>();
    private int currentPosition;

    @Override
    public int getHeaderTitle() {
        return -1;
    }

    @Override
    public boolean isNeedHeader() {
        return false;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_consult_inquiry;
    }

    @Override
    public void initView() {
        initTab();
    }

    /**
     * 初始化tab相关属性
     */
    private void initTab() {
        fragments.clear();
        String[] stringArray = getResources().getStringArray(R.array.consultType);
        for (int i = 0; i < stringArray.length; i++) {
            InquiryConsultTab inquiryConsultTab = new InquiryConsultTab(this, i);
            // Each tab starts with a count of 0 until the first page reports one. Only tab 0 is
            // drawn as selected, matching setCurrentItem(0) below.
            inquiryConsultTab.setOrderNum(0);
            inquiryConsultTab.setTabName(stringArray[i]);
            inquiryConsultTab.setState(i == 0);
            tlConsult.addTab(tlConsult.newTab().setCustomView(inquiryConsultTab));
        }
        OnlineInquiryListFragment onlineInquiryFragmentNewMessage = new OnlineInquiryListFragment();
        Bundle newMsgBundle = new Bundle();
        // Arguments for the first page only: inquiry type 1 in list mode.
        newMsgBundle.putInt("onlineInquiryType", 1);
        newMsgBundle.putBoolean("isList", true);
        onlineInquiryFragmentNewMessage.setArguments(newMsgBundle);
        // Unread count changes on this page are forwarded to getInquiryConsult, which updates tab
        // 0.
        onlineInquiryFragmentNewMessage.setOnUnreadCountChangeListener(this::getInquiryConsult);
        fragments.add(onlineInquiryFragmentNewMessage);

        fragments.add(new OnlineInquiryListFragment());
        tlConsult.addOnTabSelectedListener(new ConsultTabListener());
        MessageFragmentAdapter messageFragmentAdapter = new MessageFragmentAdapter(getSupportFragmentManager(), fragments);
        vpConsult.addOnPageChangeListener(new ConsultPageListener());
        vpConsult.setAdapter(messageFragmentAdapter);
        // A limit of 2 keeps both pages alive, so switching tabs does not rebuild either list.
        vpConsult.setOffscreenPageLimit(2);
        vpConsult.setCurrentItem(0);
    }

    /**
     * Only tab 0 shows a count. If the tab is missing or its view is not an InquiryConsultTab,
     * nothing changes.
     */
    @Override
    public void getInquiryConsult(int orderNum) {
        TabLayout.Tab tab = tlConsult.getTabAt(0);
        if (NotNull.isNotNull(tab) && NotNull.isNotNull(tab.getCustomView())) {
            if (tab.getCustomView() instanceof InquiryConsultTab) {
                InquiryConsultTab tabTemp = (InquiryConsultTab) tab.getCustomView();
                tabTemp.setOrderNum(orderNum);
            }
        }
    }

    @Override
    public void setDataToView() {

    }

    /**
     * Back closes the screen; the account icon opens PatientBookActivity.
     */
    @OnClick({R.id.iv_back, R.id.iv_account})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_account:
                startActivity(new Intent(this, PatientBookActivity.class));
                break;
        }
    }

    /**
     * Switches the selected look between tabs and moves the pager to the tapped tab's position.
     * Tabs without an InquiryConsultTab view are ignored.
     */
    class ConsultTabListener implements TabLayout.OnTabSelectedListener {

        @Override
        @SensorsDataInstrumented
        public void onTabSelected(TabLayout.Tab tab) {
            if (tab.getCustomView() != null) {
                if (tab.getCustomView() instanceof InquiryConsultTab) {
                    InquiryConsultTab tabTemp = (InquiryConsultTab) tab.getCustomView();
                    tabTemp.setState(true);
                    vpConsult.setCurrentItem(tab.getPosition());
                }
            }
            SensorsDataAutoTrackHelper.trackTabLayoutSelected(this,tab);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            if (tab.getCustomView() != null) {
                if (tab.getCustomView() instanceof InquiryConsultTab) {
                    InquiryConsultTab tabTemp = (InquiryConsultTab) tab.getCustomView();
                    tabTemp.setState(false);
                }
            }
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    }

    class ConsultPageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Stores the page and selects the matching tab, so a swipe updates the tabs through
            // ConsultTabListener just as a tap does.
            currentPosition = position;
            TabLayout.Tab titleTab = tlConsult.getTabAt(position);
            if (titleTab != null) {
                titleTab.select();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
