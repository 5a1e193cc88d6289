/*
 * Drives one team's tab on the workstation screen: it loads the team's detail summary, fills the
 * greeting, team and data cards, and hosts two child list fragments. initData attaches the inquiry
 * and disease-management fragments and calls getDetail, whose result goes to fetchData. fetchData
 * sets hasDiseaseCenter and partnerRole, which the card click listeners read later. refreshData
 * reloads the detail and asks each attached child to reload. Every request reads the
 * "createUserId" and "teamId" arguments that newInstance stores.
 */
package com.teldanix.server.ui.fragments.workstation

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.FragmentUtils
import com.teldanix.lib.http.HttpResponse
import com.teldanix.server.R
import com.teldanix.server.common.http.ApiClient
import com.teldanix.server.entity.TeamTabDetailEntity
import com.teldanix.server.mvp.base.BaseFragment
import com.teldanix.server.server.WorkApiService
import com.teldanix.server.ui.activity.BrowserActivity
import com.teldanix.server.ui.activity.diseasecenter.DiseaseBottomDialogFragment
import com.teldanix.server.ui.activity.diseasecenter.DiseaseDialogModel
import com.teldanix.server.ui.activity.diseasecenter.DiseaseMemberActivity
import com.teldanix.server.ui.activity.diseasecenter.DiseasePresent
import com.teldanix.server.ui.activity.diseasecenter.DiseaseUtils
import com.teldanix.server.ui.activity.diseasecenter.DiseaseView
import com.teldanix.server.ui.activity.diseasecenter.DiseaseViewModel
import com.teldanix.server.ui.activity.team.DiseaseServicesActivity
import com.teldanix.server.ui.activity.team.TeamInfoActivity
import com.teldanix.server.ui.activity.work.DiseaseManagementListActivity
import com.teldanix.server.ui.activity.work.TeamWorkstationInquiryListActivity
import com.teldanix.server.ui.fragments.WorkstationNewFragment
import com.jk.libbase.utils.AppConfig
import com.jk.libbase.utils.DDJKLifeCycleObserver
import com.jk.libbase.utils.EnvironmentChangeUtils
import com.jk.libbase.utils.ToastUtil
import com.ruffian.library.widget.RTextView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.io.Serializable

class WorkstationTeamTabDataFragment : BaseFragment(), WorkstationNewFragment.WorkstationRefreshFragment,DiseaseView {

    /**
     * Stays false until a detail load succeeds, so taps on the three data cards before then only
     * show the toast.
     */
    var hasDiseaseCenter = false

    /**
     * Built together with this fragment and reused; addMessageListFragment gives it arguments and
     * a count listener before placing it in fl_inquiry.
     */
    val boxFragment = OnlineInquiryMessageBoxFragment()

    /**
     * Reused the same way; showDiseaseManagementFragment configures it and places it in
     * fl_inquiry_2.
     */
    val diseaseManagementBoxFragment = DiseaseManagementBoxFragment()


    /**
     * Holds the detail subscriptions and the disease-center list requests.
     */
    var disposable: CompositeDisposable = CompositeDisposable()
    /**
     * -1 means no partner role is known, either before the first load or when the detail has no
     * partner data. It is still passed on as is, so DiseaseUtils.jump receives "-1".
     */
    var partnerRole = -1

    override fun initView() {
        // Hands the shared composite to a lifecycle observer, which ties the requests added here
        // to this fragment's lifecycle.
        lifecycle.addObserver(DDJKLifeCycleObserver(disposable))
    }

    override fun initContentView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.fragment_workstation_team_tab_data, container, false)
    }

    /**
     * Receives DiseasePresent results through DiseaseView. Only "universalDiseaseCenterList" is
     * handled, and any other action is ignored.
     */
    override fun <T> onSuccess(data: T, action: String) {
        when (action) {
            "universalDiseaseCenterList" -> if (data is List<*>) {
                // Because of type erasure the cast checks only for ArrayList, not the element
                // type. A List that is not an ArrayList gives null, counts as size 0, and leads to
                // the "no data" toast.
                val result=data as? ArrayList<DiseaseDialogModel>
                // The list goes into the fragment-scoped view model before the bottom sheet is
                // created.
                val diseaseViewModel: DiseaseViewModel by viewModels()
                diseaseViewModel.modelData.value = result
                if ((result?.size ?: 0) > 0) {
                    val createUserId = arguments?.getString("createUserId")?:""
                    val teamId = arguments?.getString("teamId")?:""
                    val sheetFragment =
                        DiseaseBottomDialogFragment.newInstance(createUserId, teamId, "fromFragment")
                    sheetFragment.show(childFragmentManager, "DiseaseBottomDialogFragment")
                    // After a pick, a jump opens the target and then reloads this tab. When isJump
                    // is false, the callback only toasts desc. The sheet is dismissed in both
                    // cases.
                    sheetFragment.setOnSelect { id, isJump, desc ->
                        if (isJump) {
                            DiseaseUtils.jump(mContext, id, partnerRole.toString())
                            refreshData { }
                        } else {
                            ToastUtil.showCenterToast(desc)
                        }
                        sheetFragment.dismiss()
                    }
                } else {
                    ToastUtil.showCenterToast("暂无相关疾病中心数据")
                }
            }
        }
    }

    /**
     * A failure from any DiseasePresent action is shown as a toast with its message.
     */
    override fun onFailed(errorMessage: String?, action: String) {
        ToastUtil.showCenterToast(errorMessage)
    }

    /**
     * A null model changes nothing, so the views and flags keep their previous values.
     */
    private fun fetchData(model: TeamTabDetailEntity?) {
        model?.let {
            partnerRole = model.doctorTeamPartnerResp?.partnerRole ?: -1
            hasDiseaseCenter = model.doctorTeamResp?.hasDiseaseCenter == 1
            // 关联疾病按钮
            if (model.doctorTeamResp != null && model.doctorTeamResp?.hasDiseaseCenter != 1 && model.doctorTeamPartnerResp?.isManager == true) {
                requireView().findViewById<ConstraintLayout>(R.id.clTeamGuide).visibility =
                    View.VISIBLE
                requireView().findViewById<ConstraintLayout>(R.id.clTeamInfo).visibility = View.GONE
            } else {
                requireView().findViewById<ConstraintLayout>(R.id.clTeamGuide).visibility =
                    View.GONE
                requireView().findViewById<ConstraintLayout>(R.id.clTeamInfo).visibility =
                    View.VISIBLE
            }
            requireView().findViewById<TextView>(R.id.tvServiceContent).text =
                "已上架 ${model.activeDiseaseCenterCount} 个"
            requireView().findViewById<TextView>(R.id.tvMemberContent).text =
                "服务中 ${model.activeMemberCount} 位"
            requireView().findViewById<TextView>(R.id.tvOrderContent).text =
                "共 ${model.totalRevenueShow} 元"
            requireView().findViewById<TextView>(R.id.tvTeamInfoCount).text =
                "当前所在团队共 ${model.doctorTeamPartnerCount} 名成员，查看详情"
            // Hidden first so it stays hidden when doctorTeamPartnerResp is null. Otherwise the
            // partner data supplies both its visibility and its image.
            requireView().findViewById<ImageView>(R.id.ivTeamInfoCaption).visibility = View.GONE
            model.doctorTeamPartnerResp?.run {
                requireView().findViewById<ImageView>(R.id.ivTeamInfoCaption).visibility =
                    this.partnerRoleVisible
                requireView().findViewById<ImageView>(R.id.ivTeamInfoCaption)
                    .setImageResource(this.partnerRoleImg)
            }
            // The greeting uses the partner's showName when it is non-empty and falls back to the
            // name stored in AppConfig.
            val mapName = AppConfig.getInstance().userName
            val partnerUserDoctorInfoRespModel =model.partnerUserDoctorInfoResp
            val name= if(partnerUserDoctorInfoRespModel!=null && partnerUserDoctorInfoRespModel.showName.isNotEmpty()){
                partnerUserDoctorInfoRespModel.showName
            }else{
                mapName
            }
            requireView().findViewById<TextView>(R.id.tvTeamInfoName).text = "${name}，您好"
        }
    }

    /**
     * Reloads only the detail, and only when the id equals this tab's "teamId". Two nulls also
     * match. The child lists are not reloaded here.
     */
    fun refreshWithTeamId(teamId: String?) {
        if (teamId == arguments?.getString("teamId")) {
            getDetail { }
        }
    }

    /**
     * Children are attached before the first detail request starts.
     */
    override fun initData() {
        addMessageListFragment()
        showDiseaseManagementFragment()
        getDetail { }
    }

    override fun initListener() {
        // 开启疾病中心指导按钮
        requireView().findViewById<RTextView>(R.id.tvTeamGuideOperate)
            .setOnClickListener {
                // Each tap creates a new presenter and adds another request. The result comes back
                // through onSuccess or onFailed.
                val diseasePresent = DiseasePresent(this)
                disposable.add(
                   diseasePresent.universalDiseaseCenterList(arguments?.getString("createUserId"), arguments?.getString("teamId"))
                )
            }

        // 关联疾病按钮
        requireView().findViewById<ConstraintLayout>(R.id.clTeamGuide).setOnClickListener {
            // The guide card and the team info card open the same screen with the same teamId.
            val intent = Intent(
                activity,
                TeamInfoActivity::class.java
            )
            intent.putExtra("teamId", arguments?.getString("teamId"))
            startActivity(intent)
        }

        // 团队信息卡片的进入
        requireView().findViewById<ConstraintLayout>(R.id.clTeamInfo).setOnClickListener {
            val intent = Intent(
                activity,
                TeamInfoActivity::class.java
            )
            intent.putExtra("teamId", arguments?.getString("teamId"))
            startActivity(intent)
        }

        // This card and the two after it open their screens only when hasDiseaseCenter is true,
        // and otherwise show the same toast.
        requireView().findViewById<ConstraintLayout>(R.id.clDataMiddleCard1).setOnClickListener {
            if (hasDiseaseCenter) {
                val intent = Intent(activity, DiseaseServicesActivity::class.java)
                intent.putExtra("teamId", arguments?.getString("teamId"))
                intent.putExtra("createUserId", arguments?.getString("createUserId"))
                // Forwarded as an Int, unlike the String form that DiseaseUtils.jump receives.
                intent.putExtra("partnerRole", partnerRole)
                startActivity(intent)
            } else {
                ToastUtil.showCenterToast("关联疾病中心后才有相关数据哦～")
            }
        }

        requireView().findViewById<ConstraintLayout>(R.id.clDataMiddleCard2).setOnClickListener {
            if (hasDiseaseCenter) {
                val intent = Intent(context,
                    DiseaseMemberActivity::class.java)
                intent.putExtra("teamId", arguments?.getString("teamId")?:"")
                startActivity(intent)
            } else {
                ToastUtil.showCenterToast("关联疾病中心后才有相关数据哦～")
            }
        }

        requireView().findViewById<ConstraintLayout>(R.id.clDataMiddleCard3).setOnClickListener {
            if (hasDiseaseCenter) {
                val intent = Intent( context,
                    BrowserActivity::class.java)
                // The URL is the H5 base URL plus the orders path with this tab's teamId as a
                // query parameter.
                intent.putExtra(
                    "url",
                    EnvironmentChangeUtils.getH5Url() + "/server/personalInfo/#/ordersReceived?teamId=" + arguments?.getString(
                        "teamId"
                    )
                )
                startActivity(intent)
            } else {
                ToastUtil.showCenterToast("关联疾病中心后才有相关数据哦～")
            }
        }

        requireView().findViewById<TextView>(R.id.tv_more).setOnClickListener {
            val intent = Intent(activity, TeamWorkstationInquiryListActivity::class.java)
            // teamId must parse as an Int, or toInt throws. A missing teamId puts a null extra.
            intent.putExtra(
                "workstationGroupId",
                arguments?.getString("teamId")?.toInt() as Serializable?
            )
            ActivityUtils.startActivity(intent)
        }

        requireView().findViewById<TextView>(R.id.tv_more_2).setOnClickListener {
            val intent = Intent(activity, DiseaseManagementListActivity::class.java)
            intent.putExtra(
                "workstationGroupId",
                arguments?.getString("teamId")?.toInt() as Serializable?
            )
            ActivityUtils.startActivity(intent)
        }
    }

    /**
     * action runs in getDetail's doFinally, so it runs after the detail request finishes, whether
     * it succeeds or fails. Children are reloaded only if they are currently attached.
     */
    override fun refreshData(action: () -> Unit) {
        getDetail(action)
        if (boxFragment.isAdded) { // 刷新当前Fragment的数据
            boxFragment.queMessageList()
        }

        if(diseaseManagementBoxFragment.isAdded){
            diseaseManagementBoxFragment.initGetData()
        }

    }


    private fun addMessageListFragment() {
        val bundle = Bundle()
        // Type 2 selects the team variant of the inquiry list. workstationGroupId is set only when
        // teamId exists, and it must be numeric.
        bundle.putInt("onlineInquiryType", 2)
        arguments?.getString("teamId")?.let { bundle.putInt("workstationGroupId", it.toInt()) }
        boxFragment.arguments = bundle
        boxFragment.onMessageCountUpdateListener = (object : OnlineInquiryMessageBoxFragment.OnMessageCountUpdateListener {
            override fun messageUpdate(count: Int) {
                // A count of 0 shows the empty image and hides "more". Any other count does the
                // reverse.
                requireView().findViewById<ImageView>(R.id.iv_empty).visibility = if (count == 0) View.VISIBLE else View.GONE
                requireView().findViewById<TextView>(R.id.tv_more).visibility = if (count == 0) View.GONE else View.VISIBLE
            }
        })
        FragmentUtils.replace(childFragmentManager, boxFragment, R.id.fl_inquiry)
    }

    private fun showDiseaseManagementFragment() {
        val bundle = Bundle()
        // Type 1 is passed as the list variant, and the group id follows the same rule as the
        // inquiry box.
        bundle.putInt("diseaseManagementType", 1)
        arguments?.getString("teamId")?.let { bundle.putInt("workstationGroupId", it.toInt()) }
        diseaseManagementBoxFragment.arguments = bundle
        diseaseManagementBoxFragment.dataNumUpdate = (object : DiseaseManagementBoxFragment.DataNumUpdate {
            override fun onDataCallBack(number: Int) {
                // Toggles the second empty image and "more" link the same way, keyed on number
                // being 0.
                requireView().findViewById<ImageView>(R.id.iv_empty_2).visibility = if (number == 0) View.VISIBLE else View.GONE
                requireView().findViewById<TextView>(R.id.tv_more_2).visibility = if (number == 0) View.GONE else View.VISIBLE
            }
        })
        FragmentUtils.replace(childFragmentManager, diseaseManagementBoxFragment, R.id.fl_inquiry_2)
    }

    /**
     * The request runs on the IO scheduler and delivers on the main thread. The subscription joins
     * the composite as soon as it starts, and finishAction runs on success, on error, or when the
     * subscription is disposed.
     */
    private fun getDetail(finishAction: () -> Unit) {
        val api = ApiClient.getInstance().getApiService(WorkApiService::class.java)
        api.teamMainDetail(arguments?.getString("teamId"))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { disposable.add(it) }
            .doFinally { finishAction() }
            .subscribe(object : HttpResponse<TeamTabDetailEntity>() {
                override fun onSuccess(model: TeamTabDetailEntity?) {
                    fetchData(model)
                }

                // Errors get only HttpResponse's default handling. The views and flags keep their
                // last values.
                override fun onError(message: String?) {
                    super.onError(message)
                }
            })
    }

    companion object {
        /**
         * Both ids are stored as String arguments. Later code parses teamId to an Int for the
         * child fragments and the list screens.
         */
        fun newInstance(createUserId: String, teamId: String): WorkstationTeamTabDataFragment {
            val args = Bundle()
            args.putString("createUserId", createUserId)
            args.putString("teamId", teamId)
            val fragment = WorkstationTeamTabDataFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
