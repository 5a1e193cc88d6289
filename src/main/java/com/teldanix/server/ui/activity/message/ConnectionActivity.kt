/*
 * Shows contacts split into groups, with one tab and one ConnectionChildFragment page per group
 * returned by ConnectionPresent. setDataToView asks the presenter for the tab data, and
 * successAction feeds it to initTabLayout. The first time, initTabLayout builds the tabs, pages
 * and listeners; after refreshTab has set isRefresh, it only updates the count badge of one tab.
 * The app bar's collapsed or expanded state is kept in mState and applied to every tab's look,
 * both when it changes and whenever a page is selected.
 */
package com.teldanix.server.ui.activity.message

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.teldanix.server.R
import com.teldanix.server.entity.ConnectionTabEntity
import com.teldanix.server.ui.fragments.message.ConnectionChildFragment
import com.teldanix.server.ui.present.BaseView
import com.teldanix.server.ui.present.ConnectionPresent
import com.teldanix.server.ui.widget.ConnectionListTab
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.jk.libbase.ui.activity.HealthBaseActivity
import com.jk.libbase.utils.StatusBarUtil
import com.jk.libbase.utils.ToastUtil
import com.jk.libbase.weiget.AppBarStateChangeListener
import kotlinx.android.synthetic.main.activity_connection.*

/**
 *
 * 联系人
 */
class ConnectionActivity : HealthBaseActivity(),BaseView, ConnectionChildFragment.ConnectionListFragmentDelegate {
    var mPresenter: ConnectionPresent? = null
    // Last app bar state reported in initView; read by changeCallback so a newly selected page's
    // tabs match the header.
    var mState: AppBarStateChangeListener.State? = null

    /**
     * 自定义Tab容器
     */
    val tabList: ArrayList<ConnectionListTab> = ArrayList()

    /**
     * ViewPager-Fragment容器
     */
    val fragments: ArrayList<ConnectionChildFragment> = ArrayList()
    var currentFragment: ConnectionChildFragment? = null
    var mCurrentPosition:Int? = 0

    // Index of the tab to show first, and later the tab whose badge a refresh updates.
    var mSelectPosition:Int? = 0
    // Set by refreshTab; once true, later tab data no longer rebuilds the tabs.
    var isRefresh = false

    override fun isShowLine(): Boolean {

        return true
    }

    override fun getHeaderTitle(): Int {
        return R.string.connection

    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_connection
    }

    override fun setDataToView() {
        mPresenter = ConnectionPresent(this)
        mPresenter?.getTabInfo()
    }

    private fun initTabLayout(connectionListEntity: List<ConnectionTabEntity>?) {
        if (!isRefresh){

            // tabList and fragments are filled in the same order, so index i of each belongs to
            // the group at index i of the data.
            connectionListEntity?.forEachIndexed { index, tabEntity ->
                val listTab = ConnectionListTab(this)
                listTab.setTabName(tabEntity.groupName)
                listTab.setBottomNum(tabEntity.typeNumber, tabEntity.hasInfo)
                connection_tabLayout?.addTab(connection_tabLayout.newTab().setCustomView(listTab))
                tabList.add(listTab)
                fragments.add(ConnectionChildFragment.newInstance(tabEntity.contactType,index))
            }
            // select the first tab that has contacts
            run loop@{
                // Picks the first group with a count above zero. For example, counts 0, 3, 5 give
                // index 1. If no group qualifies, mSelectPosition keeps its old value.
                connectionListEntity?.forEachIndexed { index, connectionTabEntity ->
                    if (connectionTabEntity.typeNumber > 0){
                        mSelectPosition = index
                        return@loop
                    }
                }
            }
            connection_viewPager2?.adapter = object : FragmentStateAdapter(this) {
                override fun getItemCount(): Int {
                    return connectionListEntity!!.size
                }

                override fun createFragment(position: Int): Fragment {
                    // Pages hand back the fragments built above rather than new instances.
                    currentFragment = fragments[position]
                    return currentFragment!!
                }
            }
            connection_tabLayout?.let {
                // attach() fills the tab strip from the adapter, and each tab gets back the custom
                // view created for its index.
                TabLayoutMediator(it, connection_viewPager2,true,object : TabLayoutMediator.TabConfigurationStrategy{
                    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                        tab.customView = tabList[position]
                        mCurrentPosition = position
                    }
                }).attach()
            }

            // Registered before the jump below, so selecting the start page also styles the tabs.
            connection_viewPager2?.registerOnPageChangeCallback(changeCallback)

            connection_tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
                override fun onTabReselected(tab: TabLayout.Tab?) {

                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {

                }

                override fun onTabSelected(tab: TabLayout.Tab?) {
                    mCurrentPosition = tab?.position

                }


            })

            // Jumps to the chosen tab without a scroll animation.
            connection_viewPager2?.setCurrentItem(mSelectPosition!!,false)

        }else{
            // The new data is read at the same index, so only this tab's count and info flag
            // change; the other tabs keep their earlier values.
            val entity = connectionListEntity!![mSelectPosition!!]
            tabList[mSelectPosition!!].setBottomNum(entity.typeNumber, entity.hasInfo)
        }

    }
    private val changeCallback:ViewPager2.OnPageChangeCallback = object : ViewPager2.OnPageChangeCallback(){
        override fun onPageSelected(position: Int) {
            // Marks only the tab at the selected position as selected, and sets every tab to
            // packed up when the app bar is collapsed.
            tabList.forEachIndexed { index, listTab ->
                listTab.setState(index == position)
                mCurrentPosition = position
                listTab.setTabPackUpOrExpanded(mState == AppBarStateChangeListener.State.COLLAPSED)
            }
        }
    }

    override fun initView() {
        StatusBarUtil.setStatusBarColor(this, R.color.white)
        mAppBarLayout.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout?, state: State?) {
                //折叠：收缩 展开：展开
                tabList.forEach {
                    mState = state
                    // The header line is hidden while the app bar is collapsed and shown
                    // otherwise.
                    uiHelper?.line?.visibility =
                        if (mState == State.COLLAPSED) View.GONE else View.VISIBLE
                    it.setTabPackUpOrExpanded(state == State.COLLAPSED)
                }
            }
        })

    }

    override fun <T> successAction(data: T, action: String?) {
        val connectionListEntity = data as List<ConnectionTabEntity>
        initTabLayout(connectionListEntity)
    }

    override fun failedAction(errMessage: String?, action: String?) {
        ToastUtil.showCenterToast(errMessage)
    }

    override fun refreshTab(tabIndex: Int?) {
        // The flag is set before the request so that the result takes the update path in
        // initTabLayout.
        isRefresh = true
        mSelectPosition = tabIndex
        mPresenter?.getTabInfo()
    }



}
