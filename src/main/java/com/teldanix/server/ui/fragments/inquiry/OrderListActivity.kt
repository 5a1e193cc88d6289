/*
 * Hosts a tabbed order list with one tab and one OrderListFragment per entry of the
 * consultationStatus string array, paged by a ViewPager2. initView sets the status-bar colour and
 * then builds everything in initTabLayout. A TabLayoutMediator links the TabLayout to the pager
 * and places the prebuilt CommonListTab views on the tabs. A page-change callback keeps each tab's
 * selected look in step with the visible page.
 */
package com.teldanix.server.ui.fragments.inquiry

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.teldanix.server.R
import com.teldanix.server.ui.widget.CommonListTab
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.jk.libbase.ui.activity.HealthBaseActivity
import com.jk.libbase.utils.StatusBarUtil
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

import java.util.ArrayList

class OrderListActivity : HealthBaseActivity() {
    /**
     * Its size sets the number of tabs, fragments and pages.
     */
    var recipeManageStatus: Array<String>? = null
    /**
     * Indexed by position; the mediator puts these views on the tabs, and the page callback
     * toggles their state.
     */
    val tabList = ArrayList<CommonListTab>()
    /**
     * The fragment most recently returned by createFragment, which need not be the page on screen.
     */
    var currentFragment: OrderListFragment? = null
    val fragments = ArrayList<OrderListFragment>()
    /**
     * Updated by onConfigureTab, onTabSelected and onPageSelected; it is null when onTabSelected
     * receives a null tab.
     */
    var mCurrentPosition :Int?=0
    /**
     * The page opened at the end of initTabLayout; it is read there with !!.
     */
    var mSelectPosition :Int?=0
    override fun getContentLayoutId(): Int {
        return R.layout.fragment_order_list_item
    }

    override fun initView() {
        StatusBarUtil.setStatusBarColor(this, R.color.c_FFF2F2F2)

        initTabLayout()

    }

    override fun setDataToView() {

    }

    override fun getToolbarColor(): Int {
        return R.color.c_FFF2F2F2
    }

    override fun getHeaderTitle(): Int {
       return R.string.orderList
    }

    private fun initTabLayout() {
        recipeManageStatus = resources.getStringArray(R.array.consultationStatus)
        recipeManageStatus?.forEachIndexed { index, s ->
            val view = CommonListTab(this)
            view.setTabName(s)
            // Only the first tab starts in the selected state, which matches the initial page 0.
            view.setState(index == 0)
            // TabLayoutMediator.attach later clears and repopulates the TabLayout from the pager
            // adapter, which replaces the tabs added here.
            findViewById<TabLayout>(R.id.tab_type)?.addTab(
                findViewById<TabLayout>(R.id.tab_type).newTab().setCustomView(view)
            )
            tabList.add(view)
            val bundle = Bundle()
            // The status argument equals the tab index, so a three-entry array gives statuses 0, 1
            // and 2.
            bundle.putInt("status", index)
            val fragment = OrderListFragment()
            fragment.arguments = bundle
            fragments.add(fragment)
        }
        if (!recipeManageStatus.isNullOrEmpty()){
            recipeManageStatus?.get(0)
            mSelectPosition = 0
        }

        findViewById<ViewPager2>(R.id.vp_content)?.adapter = object
            : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                return    recipeManageStatus!!.size
            }

            override fun createFragment(position: Int): Fragment {
                currentFragment = fragments[position]
                return currentFragment!!
            }
        }
        findViewById<TabLayout>(R.id.tab_type)?.let {
            // The third argument is autoRefresh, so the mediator rebuilds the tabs when the
            // adapter's data changes.
            TabLayoutMediator(
                it,
                findViewById<ViewPager2>(R.id.vp_content), true,
                object : TabLayoutMediator.TabConfigurationStrategy {
                    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                        tab.setCustomView(tabList[position])
                        // This runs once per tab during population, so after attach it holds the
                        // last index until a tab or page event updates it.
                        mCurrentPosition = position
                    }
                }).attach()
        }
        findViewById<ViewPager2>(R.id.vp_content)?.registerOnPageChangeCallback(changeCallback)
        findViewById<TabLayout>(R.id.tab_type)?.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {

                 mCurrentPosition = tab?.position
                // Hands the listener and the tab to the Sensors analytics auto-track helper.
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        })
        findViewById<ViewPager2>(R.id.vp_content)?.setCurrentItem(mSelectPosition!!, false)

    }

    /**
     * As a property initializer, this runs during construction, before initView registers it.
     */
    private val changeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // Marks only the tab at position as selected: moving to page 2 of 3 clears tabs 0 and
            // 1 and selects tab 2.
            tabList.forEachIndexed { index, commonListTab ->
                commonListTab.setState(index == position)
                mCurrentPosition= position
            }
        }
    }
}
