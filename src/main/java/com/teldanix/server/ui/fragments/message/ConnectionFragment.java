/*
 * Builds a tab strip and a ViewPager of ConnectionListFragment pages, one pair for each entry of
 * the connectionType string array, and passes each page its index as the "type" argument. Two
 * listeners keep the selected tab and the current page in step in both directions. Tab data is
 * fetched on every resume, and again whenever a child page calls refreshTab through the delegate
 * interface; the result is stored in ConnectionTabEntities.
 */
package com.teldanix.server.ui.fragments.message;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.teldanix.lib.http.HttpResponse;
import com.teldanix.lib.utils.NotNull;
import com.teldanix.lib.utils.PXUtil;
import com.teldanix.server.R;
import com.teldanix.server.common.http.ApiFactory;
import com.teldanix.server.entity.ConnectionTabEntity;
import com.teldanix.server.ui.adapter.ConnectionFragmentAdapter;
import com.teldanix.server.ui.widget.ConnectionListTab;
import com.google.android.material.tabs.TabLayout;
import com.jk.libbase.ui.activity.HealthBaseFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ConnectionFragment extends HealthBaseFragment implements ConnectionListFragment.ConnectionListFragmentDelegate {


    @BindView(R.id.tl_connection)
    TabLayout tlConnection;
    @BindView(R.id.vp_connection)
    ViewPager vpConnection;

    private Context mContext;

    private List<ConnectionListFragment> fragments = new ArrayList<>();

    private List<ConnectionListTab> listTabs = new ArrayList<>();

    /**
     * Tab labels; the length of this array sets how many tabs and pages are created.
     */
    private String[] messageSelect;

    private List<ConnectionTabEntity> ConnectionTabEntities;

    @Override
    public void initView() {
        initTab();
    }

    @SuppressLint("NewApi")
    private void initTab() {

        messageSelect = getResources().getStringArray(R.array.connectionType);

        // Tab i and fragment i share index i, so the tab position passed to setCurrentItem lines
        // up with the page.
        for (int i = 0; i < messageSelect.length; i++) {
            ConnectionListTab listTab = new ConnectionListTab(getContext());
            listTab.setTabName(messageSelect[i]);
            // Only the first tab starts in the selected style, matching setCurrentItem(0) below.
            listTab.setState(i == 0);
            tlConnection.addTab(tlConnection.newTab().setCustomView(listTab));
            listTabs.add(listTab);
            ConnectionListFragment listFragment = new ConnectionListFragment();
            Bundle bundle = new Bundle();
            // The index is passed as a string; the child page maps it to an InviteTypeEnum.
            bundle.putString("type", String.valueOf(i));
            listFragment.setArguments(bundle);
            fragments.add(listFragment);
        }
        // The first child of the TabLayout is treated as the strip that holds the tab views, so
        // dividers are drawn between tabs with 30dp of padding.
        LinearLayout linearLayout = (LinearLayout) tlConnection.getChildAt(0);
        linearLayout.setDividerPadding(PXUtil.dpToPx(30, mContext));
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(mContext, R.drawable.line_vertical));
        // The listener is added after the tabs, so TabLayout's automatic selection of the first
        // added tab does not reach it; setState(i == 0) covers that tab's look instead.
        tlConnection.addOnTabSelectedListener(new ConnectionTabListener());

        ConnectionFragmentAdapter fragmentAdapter = new ConnectionFragmentAdapter(getChildFragmentManager(), fragments);

        vpConnection.addOnPageChangeListener(new ConnectionPageListener());
        vpConnection.setAdapter(fragmentAdapter);
        // Keeps up to two pages on each side of the current one alive, so their state survives tab
        // switches.
        vpConnection.setOffscreenPageLimit(2);
        vpConnection.setCurrentItem(0);
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }


    @Override
    public void setDataToView() {
    }

    @Override
    public void onResume() {
        super.onResume();
        getTabData();
    }

    /**
     * Called by a child page after a friend request succeeds.
     */
    @Override
    public void refreshTab() {
        getTabData();
    }

    private void getTabData() {

        ApiFactory.MESSAGE_API_SERVICE.getTabMessage().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResponse<List<ConnectionTabEntity>>() {
                    @Override
                    public void onSuccess(List<ConnectionTabEntity> entities) {
                        super.onSuccess(entities);
                        if (NotNull.isNotNull(entities)) {

                            ConnectionTabEntities = entities;

                            for (int i = 0; i < entities.size(); i++) {

                                ConnectionTabEntity entity = entities.get(i);
                            }

                        }
                    }

                    @Override
                    public void onError(String s) {
                        super.onError(s);
                    }
                });
    }


    class ConnectionTabListener implements TabLayout.OnTabSelectedListener {
        @Override
        @SensorsDataInstrumented
        public void onTabSelected(TabLayout.Tab tab) {


            if (tab.getCustomView() != null && tab.getCustomView() instanceof ConnectionListTab) {

                ((ConnectionListTab) tab.getCustomView()).setState(true);
                // Moving the pager fires onPageSelected, which selects this same tab again.
                // Reselecting goes to onTabReselected, which does nothing, so the two listeners do
                // not loop.
                vpConnection.setCurrentItem(tab.getPosition());
            }
            // Reports the tab selection to the analytics SDK.
            SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            if (tab.getCustomView() != null && tab.getCustomView() instanceof ConnectionListTab) {

                ((ConnectionListTab) tab.getCustomView()).setState(false);
            }
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    }

    class ConnectionPageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

            // getTabAt returns null for a position with no tab, so the check avoids selecting a
            // missing tab.
            TabLayout.Tab tab = tlConnection.getTabAt(position);
            if (tab != null)
                tab.select();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    @Override
    public int getContentLayoutId() {

        return R.layout.fragment_connection;
    }
}
