/*
 * Hosts one OnlineInquiryListFragment per label in the patientMessageStatus array inside a
 * ViewPager2, with a TabLayout of CommonListTab custom views. Each fragment receives
 * onlineInquiryType 1 and its tab index as status. TabLayoutMediator links the tabs to the pager,
 * and changeCallback highlights the CommonListTab that matches the selected page. mCurrentPosition
 * is written by tab configuration, by tab selection and by page changes.
 */
package com.teldanix.server.ui.activity.message

import android.os.Bundle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.teldanix.server.R
import com.teldanix.server.ui.fragments.workstation.OnlineInquiryListFragment
import com.teldanix.server.ui.widget.CommonListTab
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.jk.libbase.ui.activity.HealthBaseActivity
import com.jk.libbase.utils.StatusBarUtil
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import kotlinx.android.synthetic.main.fragment_order_list_item.*

class OnlineInquiryListActivity : HealthBaseActivity() {

    // The label array; its size sets the number of tabs, the number of fragments and the pager's
    // item count.
    var recipeManageStatus: Array<String>? = null
    // Holds the fragment most recently handed out by createFragment, which is not necessarily the
    // page on screen.
    var currentFragment: OnlineInquiryListFragment? = null
    val tabList = ArrayList<CommonListTab>()
    // Kept parallel to tabList: the entries at index i belong to the same status.
    val fragments = ArrayList<OnlineInquiryListFragment>()
    var mCurrentPosition: Int? = 0
    // Starting page; it is only ever set to 0, which is why the cast in setCurrentItem below
    // always succeeds.
    var mSelectPosition: Int? = 0

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_order_list_item;
    }

    override fun setDataToView() {

    }

    override fun getHeaderTitle(): Int {
        return R.string.inquiryMessage
    }

    override fun getToolbarColor(): Int {
        return R.color.c_FFF2F2F2
    }

    override fun initView() {
        StatusBarUtil.setStatusBarColor(this, R.color.c_FFF2F2F2)
        initTabLayout()
    }

    private fun initTabLayout() {
        recipeManageStatus = resources.getStringArray(R.array.patientMessageStatus)
        recipeManageStatus?.let {
            for ((i, str) in it.withIndex()){
                val commonListTab = CommonListTab(this)
                commonListTab.setTabName(str)
                // Only index 0 starts highlighted, matching the initial page 0.
                commonListTab.setState(i == 0)

                // attach() later rebuilds the tabs from the pager adapter, and onConfigureTab puts
                // these same views back by position.
                tab_type?.addTab(tab_type!!.newTab().setCustomView(commonListTab))

                tabList?.add(commonListTab)

                val bundle = Bundle()
                bundle.putInt("onlineInquiryType", 1)
                // The status is the label's index; for example, the third label yields status 2.
                bundle.putInt("status", i)

                val onlineInquiryListFragment = OnlineInquiryListFragment()
                onlineInquiryListFragment?.arguments = bundle
                fragments.add(onlineInquiryListFragment)
            }
        }

        if (recipeManageStatus != null && recipeManageStatus!!.size > 0) {
            val status = recipeManageStatus!!.get(0)
            mSelectPosition = 0
        }

        if (vp_content != null) {
            vp_content!!.setAdapter(object : FragmentStateAdapter(this) {
                // Returns the fragment prebuilt for this position rather than creating a new one.
                override fun createFragment(position: Int): OnlineInquiryListFragment {
                    currentFragment = fragments.get(position)
                    return currentFragment!!
                }

                override fun getItemCount(): Int {
                    // Equals fragments.size, because both come from the same loop.
                    return recipeManageStatus!!.size
                }

            })
        }
        //为TabLayout设置ViewPager
        if (tab_type != null) {
            TabLayoutMediator(
                tab_type, vp_content, true,
                object : TabLayoutMediator.TabConfigurationStrategy {
                    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                        tab.setCustomView(tabList?.get(position))
                        // After attach, this holds the last configured index (2 for three tabs)
                        // until a selection or page change overwrites it.
                        mCurrentPosition = position
                    }
                }).attach()
        }

        vp_content?.registerOnPageChangeCallback(changeCallback)

        tab_type?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            @SensorsDataInstrumented
            override fun onTabSelected(tab: TabLayout.Tab?) {
                mCurrentPosition = tab?.position
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

        })

        // Jumps to the first page without animation.
        vp_content?.setCurrentItem(mSelectPosition as Int, false)
    }

    private val changeCallback: ViewPager2.OnPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            if (null != tabList) {
                for ((i, commonListTab) in tabList!!.withIndex()) {
                    // Highlights only the selected tab; for position 1 of three tabs the states
                    // become false, true, false.
                    commonListTab.setState(i == position)
                    mCurrentPosition = position
                }
            }
        }
    }
}
