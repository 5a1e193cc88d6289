/*
 * Builds a workstation screen as a ViewPager of fragments with a matching TabLayout. The personal
 * workstation page always comes first, followed by one page per team from the team-list request,
 * plus a placeholder team page when the user has no team or has not created one. getTabData
 * fetches the list and passes it to initTab, which rebuilds tabs, adapter and pager listeners.
 * refreshCreateBtn turns the create-verify response into the bottom button's text, enabled state
 * and btnFlag, which the click handler later reads. Pull-to-refresh, EventBus team events and the
 * certification result all re-enter these paths, while the app bar offset drives a spacer height
 * and the toolbar background.
 */
package com.teldanix.server.ui.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SizeUtils
import com.teldanix.lib.http.HttpResponse
import com.teldanix.server.R
import com.teldanix.server.common.constants.AppConfig
import com.teldanix.server.common.http.ApiClient
import com.teldanix.server.entity.DoctorTeamCreateVerifyResp
import com.teldanix.server.entity.InformationStepEnum
import com.teldanix.server.entity.TeamTabMainEntity
import com.teldanix.server.entity.event.TeamChangeEvent
import com.teldanix.server.mvp.base.BaseFragment
import com.teldanix.server.server.WorkApiService
import com.teldanix.server.ui.activity.information.CompleteInformationActivity
import com.teldanix.server.ui.activity.mine.CertActivity2
import com.teldanix.server.ui.activity.team.TeamCreateActivity
import com.teldanix.server.ui.adapter.WorkstationFragmentAdapter
import com.teldanix.server.ui.fragments.workstation.MyWorkStationFragment
import com.teldanix.server.ui.fragments.workstation.WorkstationTeamTabDataFragment
import com.teldanix.server.ui.fragments.workstation.WorkstationTeamTabDefFragment
import com.teldanix.server.ui.widget.WorkstationTab
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.jk.libbase.ui.activity.HealthBaseActivity
import com.jk.libbase.utils.ToastUtil
import com.ruffian.library.widget.RConstraintLayout
import com.ruffian.library.widget.RTextView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.stx.xhb.androidx.XBanner
import com.stx.xhb.androidx.entity.BaseBannerInfo

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlin.math.abs

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 工作站
 */
class WorkstationNewFragment : BaseFragment(), AppBarLayout.OnOffsetChangedListener {
    /**
     * Implemented by pages that can reload themselves; the pull-to-refresh handler calls
     * refreshData on the current page and expects action to be invoked when loading ends so it can
     * stop the refresh indicator.
     */
    interface WorkstationRefreshFragment {
        fun refreshData(action: () -> Unit)
    }

    /**
     * Latest create-verify state read by refreshCreateBtn; null makes the bottom button hidden.
     */
    private var createVerify: DoctorTeamCreateVerifyResp? = null
    /**
     * Index of the selected page, kept in sync by onPageSelected and reapplied by initTab after a
     * rebuild, which lets a team requested by id become the selected page.
     */
    var currIndex = 0
    /**
     * Action for the bottom button click: 1 opens certification, 2 opens team creation, 0 does
     * nothing.
     */
    private var btnFlag = 0
    /**
     * Set by the personal page's callback; leaving page 0 or closing the banner clears it, so the
     * auth-failed banner does not reappear after that.
     */
    private var resubmit = false
    private var professionalCode: String? = null
    private var fragmentAdapter: WorkstationFragmentAdapter? = null
    var fragments = mutableListOf<Fragment>()
    /**
     * Written by the personal page callback; nothing else in this class reads it.
     */
    private var isOpen = false
    /**
     * The same instance is reused as page 0 across every initTab rebuild, so the callback attached
     * in initView stays in place.
     */
    private val workstationTabFragment = MyWorkStationFragment()

    override fun initContentView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.fragment_workstation_new, container, false)
    }

    override fun initView() {
        initBanner()
        // The personal page reports back through this callback; resubmitStatus shows the
        // auth-failed banner only while page 0 is current and resubmit1 is true, and stores the
        // professional code for the banner's button.
        workstationTabFragment.onMyWorkstationDataLoad = (object : MyWorkStationFragment.OnMyWorkstationDataLoad {
            override fun inquiryStatus(isOpen1: Boolean) {
                isOpen = isOpen1
            }

            override fun resubmitStatus(resubmit1: Boolean, title: String, professionalCode1: String) {
                resubmit = resubmit1
                professionalCode = professionalCode1
                if (view.findViewById<ViewPager>(R.id.viewPager).currentItem == 0 && resubmit1) {
                    view.findViewById<View>(R.id.layoutProfessionAuthFail).visibility = View.VISIBLE
                    view.findViewById<View>(R.id.layoutProfessionAuthFail).findViewById<TextView>(R.id.tv_title).text = title
                } else {
                    view.findViewById<View>(R.id.layoutProfessionAuthFail).visibility = View.GONE
                }
            }
        })
    }

    /**
     * Loads a single local drawable into the banner; the adapter casts each model back to
     * BaseBannerInfo and uses getXBannerUrl as a resource id passed to setImageResource.
     */
    private fun initBanner() {
        val bannerList = mutableListOf<BaseBannerInfo>(object : BaseBannerInfo {
            override fun getXBannerUrl(): Int {
                return R.drawable.workstation_banner
            }

            override fun getXBannerTitle(): String {
                return ""
            }
        })
        view.findViewById<XBanner>(R.id.mBanner)?.loadImage (XBanner.XBannerAdapter { _: XBanner?, model: Any?, view: View, _: Int ->
            val imageView = view.findViewById<View>(R.id.iv_banner) as ImageView
            imageView.setImageResource((model as BaseBannerInfo).xBannerUrl as Int)
        })
        view.findViewById<XBanner>(R.id.mBanner).setBannerData(R.layout.item_workstation_banner, bannerList)
    }


    /**
     * Rebuilds pages and tabs from the team list. The first call adds the personal page and its
     * tab; later calls keep only index 0, switching the pager to it before trimming, then recreate
     * tab 0. With a null entity, as after a request error, only the personal page remains.
     */
    private fun initTab(tabMainEntity: TeamTabMainEntity?, teamId: String?) {
        if (fragments.isNotEmpty()) {
            if (fragments.size > 1) {
                view.findViewById<ViewPager>(R.id.viewPager).currentItem = 0
                fragments.removeAll(fragments.subList(1, fragments.size))
                view.findViewById<TabLayout>(R.id.tlWorkstation).removeAllTabs()
                val tab = WorkstationTab(mContext)
                tab.setTabName("工作站")
                tab.setTitleSize(currIndex == 0)
                view.findViewById<TabLayout>(R.id.tlWorkstation).addTab(view.findViewById<TabLayout>(R.id.tlWorkstation).newTab().setCustomView(tab))
            }
        } else {
            fragments.add(workstationTabFragment)
            val tab = WorkstationTab(mContext)
            tab.setTabName("工作站")
            tab.setTitleSize(currIndex == 0)
            view.findViewById<TabLayout>(R.id.tlWorkstation).addTab(view.findViewById<TabLayout>(R.id.tlWorkstation).newTab().setCustomView(tab))
        }
        tabMainEntity?.apply {
            // No teams: a single placeholder page is added, and the button state comes from the
            // create-verify part of the response.
            if (doctorTeamRespList!!.isEmpty()) {
                fragments.add(WorkstationTeamTabDefFragment())
                val tab = WorkstationTab(mContext)
                tab.setTabName("团队工作站")
                tab.setTitleSize(false)
                view.findViewById<TabLayout>(R.id.tlWorkstation).addTab(view.findViewById<TabLayout>(R.id.tlWorkstation).newTab().setCustomView(tab))
                createVerify = doctorTeamCreateVerifyResp
                refreshCreateBtn()
            } else {
                // Teams with a null id are skipped. When teamId matches, currIndex becomes that
                // team's page; for example, the personal page at 0 plus teams A and B, with teamId
                // equal to B, gives currIndex 2.
                doctorTeamRespList.forEach {
                    if (it.id != null) {
                        fragments.add(WorkstationTeamTabDataFragment.newInstance(it.createUserId ?: "", it.id))
                        val tab = WorkstationTab(mContext)
                        tab.setTabName(it.teamName)
                        tab.teamId = it.id
                        tab.setTitleSize(false)
                        if (teamId == it.id) {
                            currIndex = fragments.size - 1
                        }
                        view.findViewById<TabLayout>(R.id.tlWorkstation).addTab(view.findViewById<TabLayout>(R.id.tlWorkstation).newTab().setCustomView(tab))
                    }
                }
                // Teams exist but none was created by the user, so the placeholder page is
                // appended; otherwise createVerify is cleared and refreshCreateBtn hides the
                // bottom button.
                if (doctorTeamCreateVerifyResp!!.isCreatedTeam == false) {
                    fragments.add(WorkstationTeamTabDefFragment())
                    val tab = WorkstationTab(mContext)
                    tab.setTabName("团队工作站")
                    tab.setTitleSize(false)
                    view.findViewById<TabLayout>(R.id.tlWorkstation).addTab(view.findViewById<TabLayout>(R.id.tlWorkstation).newTab().setCustomView(tab))
                    createVerify = doctorTeamCreateVerifyResp
                } else {
                    createVerify = null
                }
                refreshCreateBtn()
            }
        }
        // Listeners are cleared before being added because initTab runs on every reload; without
        // this, each reload would stack another tab listener.
        view.findViewById<TabLayout>(R.id.tlWorkstation).clearOnTabSelectedListeners()
        view.findViewById<TabLayout>(R.id.tlWorkstation).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                if (tab?.customView != null && tab.customView is WorkstationTab) {
                    val tab1 = tab.customView as WorkstationTab
                    tab1.setTitleSize(false)
                }
            }

            // Selecting a tab moves the pager; the placeholder tab, recognised by its label, also
            // triggers the non-doctor toast.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab?.customView != null && tab.customView is WorkstationTab) {
                    val tab1 = tab.customView as WorkstationTab
                    tab1.setTitleSize(true)
                    view.findViewById<ViewPager>(R.id.viewPager).currentItem = tab.position
                    if (tab1.tabName == "团队工作站") {
                        showDoctorTip()
                    }
                }
            }

        })
        // A new adapter is built over the mutated list on each rebuild; offscreenPageLimit equals
        // the page count, so every page stays created.
        fragmentAdapter = WorkstationFragmentAdapter(fragments, childFragmentManager)
        view.findViewById<ViewPager>(R.id.viewPager).adapter = fragmentAdapter
        view.findViewById<ViewPager>(R.id.viewPager).offscreenPageLimit = fragments.size
        view.findViewById<ViewPager>(R.id.viewPager).clearOnPageChangeListeners()
        view.findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Keeps the tab, bottom button and auth banner in step with the pager; leaving page 0
            // clears resubmit so the banner stays hidden on return.
            override fun onPageSelected(position: Int) {
                currIndex = position
                view.findViewById<TabLayout>(R.id.tlWorkstation).getTabAt(position)?.select()
                refreshBtnShow()
                if (position == 0) {
                    view.findViewById<View>(R.id.layoutProfessionAuthFail).visibility = if (resubmit) View.VISIBLE else View.GONE
                } else {
                    view.findViewById<View>(R.id.layoutProfessionAuthFail).visibility = View.GONE
                    resubmit = false
                }
            }

            // The bottom button hides while the pager is dragging or settling and is re-evaluated
            // once it is idle.
            override fun onPageScrollStateChanged(state: Int) {
                if (state == ViewPager.SCROLL_STATE_DRAGGING || state == ViewPager.SCROLL_STATE_SETTLING) {
                    view.findViewById<RConstraintLayout>(R.id.rlBottom).visibility = View.GONE

                } else {
                    refreshBtnShow()

                }
            }

        })
        // Falls back to the first page when the stored index exceeds the new page count.
        if (currIndex > fragments.size) {
            currIndex = 0
        }
        view.findViewById<ViewPager>(R.id.viewPager).currentItem = currIndex
        refreshBtnShow()//刷新底部按钮显示与否
    }

    /**
     * The bottom button is visible only on a placeholder page, and only after refreshCreateBtn has
     * set showBtn.
     */
    private fun refreshBtnShow() {
        if (fragmentAdapter != null && fragmentAdapter!!.getItem(currIndex) is WorkstationTeamTabDefFragment && showBtn) {
            view.findViewById<RConstraintLayout>(R.id.rlBottom).visibility = View.VISIBLE
        } else {
            view.findViewById<RConstraintLayout>(R.id.rlBottom).visibility = View.GONE
        }
    }

    private var showBtn = false
    /**
     * Maps createVerify to the button. A finalStatus other than 1 gives a certify action (flag 1).
     * Otherwise, a closed disease center disables the button and shows tvVali (flag 0), a
     * not-yet-created team gives a create action (flag 2), and an already-created team hides it. A
     * null createVerify also hides it. Visibility for the first two enabled cases is applied later
     * by refreshBtnShow.
     */
    private fun refreshCreateBtn() {
        createVerify?.apply {
            showBtn = true
            if (finalStatus != 1) {
                view.findViewById<RTextView>(R.id.tvOpertaion).isEnabled = true
                view.findViewById<RTextView>(R.id.tvOpertaion).text = "认证后开通此服务，去认证"
                view.findViewById<RTextView>(R.id.tvVali).visibility = View.GONE
                btnFlag = 1
                return
            } else {
                if (isDiseaseCenterOpen == false) {
                    view.findViewById<RTextView>(R.id.tvOpertaion).isEnabled = false
                    view.findViewById<RTextView>(R.id.tvOpertaion).text = "当前科室暂未开通此服务，请等待~"
                    view.findViewById<RTextView>(R.id.tvVali).visibility = View.VISIBLE
                    btnFlag = 0
                } else if (isCreatedTeam == false) {
                    view.findViewById<RTextView>(R.id.tvOpertaion).isEnabled = true
                    view.findViewById<RTextView>(R.id.tvOpertaion).text = "立即创建"
                    view.findViewById<RTextView>(R.id.tvVali).visibility = View.GONE
                    btnFlag = 2
                } else {
                    showBtn = false
                    btnFlag = 0
                    view.findViewById<RConstraintLayout>(R.id.rlBottom).visibility = View.GONE
                }
                return
            }
        }
        showBtn = false
        btnFlag = 0
        view.findViewById<RConstraintLayout>(R.id.rlBottom).visibility = View.GONE
    }

    /**
     * The first load passes no team id, so currIndex keeps its current value, which is 0 at start.
     */
    override fun initData() {
        getTabData(null) {}
    }

    /**
     * Requests the team list on the io scheduler and handles the result on the main thread. The
     * loading dialog is shown unless hideLoadingDialog is true; doFinally dismisses it and runs
     * action after either success or error. Both handlers return early when the fragment is no
     * longer added; an error rebuilds with only the personal page.
     */
    fun getTabData(teamId: String?, hideLoadingDialog: Boolean? = false, action: () -> Unit) {
        if (hideLoadingDialog != true) {
            (activity as HealthBaseActivity).showLoadingDialog(activity)
        }
        ApiClient.getInstance().getApiService(WorkApiService::class.java)
                .teamMainList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    (activity as? HealthBaseActivity)?.dismissDialog()
                    action()
                }
                .subscribe(object : HttpResponse<TeamTabMainEntity>() {
                    override fun onError(message: String?) {
                        super.onError(message)
                        if (!isAdded) return
                        initTab(null, null)
                    }

                    override fun onSuccess(model: TeamTabMainEntity?) {
                        if (!isAdded) return
                        initTab(model, teamId)
                    }

                })
    }

    /**
     * The bottom button dispatches on btnFlag as set by refreshCreateBtn; flag 0 does nothing.
     */
    override fun initListener() {
        view.findViewById<RTextView>(R.id.tvOpertaion).setOnClickListener {
            if (btnFlag == 1) {//去认证
                // Request code 999 is matched in onActivityResult to reload the create-verify
                // state after certification.
                startActivityForResult(Intent(mContext, CertActivity2::class.java), 999)
            }
            if (btnFlag == 2) {//去创建
                startActivity(Intent(activity, TeamCreateActivity::class.java))
            }
        }
        // Refresh picks a path by the current page: page 0 reloads all tabs without the dialog, a
        // WorkstationRefreshFragment reloads itself, a placeholder page reloads only the
        // create-verify state, and any other page stops at once. Every path finishes the refresh
        // indicator.
        view.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                if (currIndex == 0) {
                    getTabData(null, true) {
                        view.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
                    }
                } else if (fragmentAdapter != null && fragmentAdapter!!.getItem(currIndex) is WorkstationRefreshFragment) {
                    (fragmentAdapter!!.getItem(currIndex) as WorkstationRefreshFragment).refreshData {
                        view.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
                    }
                } else if (fragmentAdapter != null && fragmentAdapter!!.getItem(currIndex) is WorkstationTeamTabDefFragment) {
                    refreshCreateVerify {
                        view.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
                    }
                } else {
                    view.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
                }
            }

        })
        // Closing through the close icon or the logo clears resubmit, so later page changes do not
        // show the banner again.
        view.findViewById<View>(R.id.layoutProfessionAuthFail).findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            resubmit = false
            view.findViewById<View>(R.id.layoutProfessionAuthFail).visibility = View.GONE
        }

        view.findViewById<View>(R.id.layoutProfessionAuthFail).findViewById<ImageView>(R.id.iv_logo).setOnClickListener {
            resubmit = false
            view.findViewById<View>(R.id.layoutProfessionAuthFail).visibility = View.GONE
        }
        // Opens the information flow at the UPLOADFACE step with the code last reported by the
        // personal page; this is null if the page has never reported.
        view.findViewById<View>(R.id.layoutProfessionAuthFail).findViewById<RTextView>(R.id.bt_profession).setOnClickListener {
            val intent = Intent(mContext, CompleteInformationActivity::class.java)
            intent.putExtra("professional_code", professionalCode)
            intent.putExtra("step", InformationStepEnum.UPLOADFACE)
            ActivityUtils.startActivity(intent)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 999 && resultCode == Activity.RESULT_OK) {
            refreshCreateVerify {}
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Fetches only the create-verify state and reapplies the bottom button. On error the previous
     * state is kept, and action runs in doFinally on either outcome.
     */
    fun refreshCreateVerify(action: () -> Unit) {
        ApiClient.getInstance().getApiService(WorkApiService::class.java).teamCreateVerify()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { action() }
                .subscribe(object : HttpResponse<DoctorTeamCreateVerifyResp>() {
                    override fun onError(message: String?) {
                        super.onError(message)
                    }

                    override fun onSuccess(model: DoctorTeamCreateVerifyResp?) {
                        createVerify = model
                        refreshCreateBtn()
                    }
                })
    }

    /**
     * Registration is guarded because onViewCreated can run more than once for the same fragment
     * instance; unregistering happens in onDestroy.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
    }

    /**
     * Type 0 rebuilds all tabs and selects the given team. Types 1 and 4 pass the id to every team
     * page, and type 2 renames the matching tab. Other types are ignored, as are events with a
     * null teamId for types 1, 2 and 4.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTeamChangeEvent(teamChangeEvent: TeamChangeEvent?) {
        teamChangeEvent?.apply {
            if (type == 0) {//刷新所有
                getTabData(teamId) {}
            } else if (type == 4 || type == 1) {//刷新当前团队
                if (teamId != null)
                    refreshTeamData(teamId)
            } else if (type == 2) {//团队名字变化
                if (teamId != null)
                    refreshTeamName(teamId, content)
            }
        }
    }

    /**
     * Every team page receives the id; choosing which page acts on it is left to
     * refreshWithTeamId.
     */
    private fun refreshTeamData(teamId: String?) {
        fragments.forEach {
            if (it is WorkstationTeamTabDataFragment) {
                it.refreshWithTeamId(teamId)
            }
        }
    }

    /**
     * Renames every tab whose teamId equals the given id; a null content leaves all tabs
     * unchanged.
     */
    private fun refreshTeamName(teamId: String?, content: String?) {
        if (content != null) {
            for (i in 0 until view.findViewById<TabLayout>(R.id.tlWorkstation).tabCount) {
                if (teamId == (view.findViewById<TabLayout>(R.id.tlWorkstation).getTabAt(i)?.customView as WorkstationTab).teamId) {
                    (view.findViewById<TabLayout>(R.id.tlWorkstation).getTabAt(i)?.customView as WorkstationTab).setTabName(content)
                }
            }
        }
    }

    /**
     * Offset from the last call; the spacer height is recomputed only when the offset changes.
     */
    var lastValue = -0xffff

    /**
     * Grows a spacer from 0 to 36dp as the app bar collapses: with totalScrollRange 200 and offset
     * -100, the height is dp2px(36 * 0.5) = dp2px(18). The toolbar switches to the first
     * background once abs(offset) + 36 reaches the range, e.g. offset -170 gives 206 >= 200. If
     * appBarLayout is null, the divisor is 667 and the comparison is against 0.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {

        val paramsTest = view.findViewById<View>(R.id.heightView).layoutParams as RelativeLayout.LayoutParams

        if (lastValue != verticalOffset) {
            lastValue = verticalOffset
            paramsTest.height = SizeUtils.dp2px(36 * (abs(verticalOffset.toFloat()) / (appBarLayout?.totalScrollRange
                    ?: 667)))
            view.findViewById<View>(R.id.heightView).requestLayout()
        }
        if (abs(verticalOffset) + 36 >= (appBarLayout?.totalScrollRange
                        ?: 0)) {
            view.findViewById<RelativeLayout>(R.id.rl_home_toolbar).setBackgroundResource(R.drawable.bg_top_radius_corners)
        } else {
            view.findViewById<RelativeLayout>(R.id.rl_home_toolbar).setBackgroundResource(R.drawable.bg_top_radius_corners_gray)
        }
    }

    /**
     * onOffsetChanged starts receiving app bar offsets only once the fragment resumes.
     */
    override fun onResume() {
        super.onResume()
        view.findViewById<AppBarLayout>(R.id.mAppBarLayout).addOnOffsetChangedListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)
    }

    /**
     * Called when the placeholder tab is selected; doctors see no toast.
     */
    fun showDoctorTip() {
        if (!AppConfig.getInstance().doctor) {
            ToastUtil.showCenterToast("只有医生可以开通团队工作站")
        }
    }

    /**
     * Hiding the fragment hides the auth banner but leaves resubmit unchanged, so onPageSelected
     * for page 0 can show the banner again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (isHidden) {
            view.findViewById<View>(R.id.layoutProfessionAuthFail).visibility = View.GONE
        }
    }

    /**
     * Stopping hides the banner in the same way, also without clearing resubmit.
     */
    override fun onStop() {
        super.onStop()
        view.findViewById<View>(R.id.layoutProfessionAuthFail).visibility = View.GONE
    }
}
