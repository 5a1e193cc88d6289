/*
 * Lists a team's disease service package cards and lets the user add one from the disease center.
 * setDataToView reads the team, creator and role extras from the launching intent and wires the
 * buttons. Each onResume cancels any pending request and fetches the team's cards again; the
 * results fill or refresh one shared adapter, and that adapter's update listener triggers the same
 * fetch. The add button goes through DiseasePresent, and the onSuccess branch keyed
 * "universalDiseaseCenterList" puts a non-empty result into an activity-scoped DiseaseViewModel
 * and opens a bottom dialog to pick from it.
 */
package com.teldanix.server.ui.activity.team

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.teldanix.lib.http.HttpDisposableResponse
import com.teldanix.server.R
import com.teldanix.server.ui.activity.diseasecenter.DiseaseBottomDialogFragment
import com.teldanix.server.ui.activity.diseasecenter.DiseasePresent
import com.teldanix.server.ui.activity.diseasecenter.DiseaseService
import com.teldanix.server.ui.activity.diseasecenter.DiseaseUtils
import com.teldanix.server.ui.activity.diseasecenter.DiseaseView
import com.teldanix.server.ui.activity.diseasecenter.DiseaseViewModel
import com.teldanix.server.ui.adapter.DiseaseServiceCardAdapter
import com.teldanix.server.ui.fragments.workstation.DiseaseServiceModel
import com.jk.libbase.server.ApiClient
import com.jk.libbase.ui.activity.HealthBaseActivity
import com.jk.libbase.utils.ToastUtil
import com.ruffian.library.widget.RTextView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Description: 疾病管理服务包
 * @see  DiseaseServiceCardAdapter
 */
class DiseaseServicesActivity : HealthBaseActivity(), DiseaseView {
    /**
     * Read from the launching intent in setDataToView; partnerRole stays -1 when the extra is
     * absent.
     */
    var createUserId: String? = null
    var teamId: String? = null
    var partnerRole: Int = -1
    override fun isNeedHeader(): Boolean {
        return false;
    }

    override fun getHeaderTitle(): Int {
        return 0
    }

    override fun setDataToView() {
        teamId = intent.getStringExtra("teamId")
        createUserId = intent.getStringExtra("createUserId")
        partnerRole = intent.getIntExtra("partnerRole", -1)
        findViewById<View>(R.id.ll_back).setOnClickListener {
            finish()
        }
        // Each tap builds a new DiseasePresent bound to this view and adds its request to the
        // inherited disposable collection.
        findViewById<RTextView>(R.id.tv_add).setOnClickListener {
            val diseaseLibraryPresent = DiseasePresent(this)
            disposable.add(
                diseaseLibraryPresent
                    .universalDiseaseCenterList(createUserId, teamId)
            )
        }
        findViewById<ImageView>(R.id.iv_info).setOnClickListener {
            val intent = Intent(this,DiseaseServicesDetailActivity::class.java)
            startActivity(intent)
        }
    }

    override fun initView() {
    }

    /**
     * Created on the first successful load and reused afterwards; later loads only replace its
     * list.
     */
    var adapter: DiseaseServiceCardAdapter? = null
    override fun getContentLayoutId(): Int {
        return R.layout.activity_disease_service
    }

    /**
     * Holds the latest team card request so a newer load or onDestroy can cancel it.
     */
    private var teamListDisposable: Disposable? = null

    override fun onResume() {
        super.onResume()
        // Disposing first keeps overlapping loads from both writing to the list when the screen
        // resumes repeatedly.
        teamListDisposable?.dispose()
        teamListDisposable = getTeamDiseaseCenterList(teamId)
    }

    override fun onDestroy() {
        teamListDisposable?.dispose()
        super.onDestroy()
    }

    /**
     * Runs the request on the io scheduler and handles the result on the main thread; returns the
     * subscription so the caller can store and cancel it.
     */
    fun getTeamDiseaseCenterList(teamCreateId: String?): Disposable {
        return ApiClient.getInstance().getApiService(DiseaseService::class.java)
            .getTeamDiseaseCenterList(teamId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : HttpDisposableResponse<List<DiseaseServiceModel>>() {
                override fun onSuccess(data: List<DiseaseServiceModel>?) {
                    super.onSuccess(data)
                    // A null body leaves the list, adapter and relation banner as they were.
                    if (data != null) {
                        findViewById<RecyclerView>(R.id.recycler_list).layoutManager =
                            LinearLayoutManager(this@DiseaseServicesActivity)
                        if (adapter == null) {
                            adapter = DiseaseServiceCardAdapter(
                                0,
                                data as MutableList<DiseaseServiceModel?>
                            )
                            // When a card reports a change, the list reloads the same way onResume
                            // does, replacing the stored request.
                            adapter!!.upDateListener = com.jk.libbase.listener.MsgListener.NullMsgListener {
                                teamListDisposable?.dispose()
                                teamListDisposable = getTeamDiseaseCenterList(teamId)
                            }
                            findViewById<RecyclerView>(R.id.recycler_list).adapter = adapter
                        } else {
                            adapter!!.setList(data)
                        }
                        // Assigned on every load, so the adapter carries the current team id even
                        // when it was reused.
                        adapter!!.teamId = teamId

                        // Only the first card's flag decides the banner: true shows ll_relation,
                        // while false, null or an empty list hides it.
                        if (data.firstOrNull()?.relation == true) {
                            findViewById<LinearLayout>(R.id.ll_relation).visibility = View.VISIBLE
                        }else{
                            findViewById<LinearLayout>(R.id.ll_relation).visibility = View.GONE
                        }
                    }
                }

                override fun onError(message: String?) {
                    super.onError(message)
                }
            })
    }

    /**
     * Result callback from DiseasePresent, dispatched on the action name; other actions are
     * ignored.
     */
    override fun <T : Any?> onSuccess(data: T, action: String) {
        when (action) {
            "universalDiseaseCenterList" -> {
                if (data is List<*>) {
                    // A list that is not an ArrayList becomes null here, so the view model
                    // receives null and the empty branch runs.
                    var list = data as? ArrayList<*>
                    // Stored in the activity's own ViewModelStore before the dialog opens, so a
                    // fragment of this activity can obtain the same instance and its modelData.
                    ViewModelProvider(
                        viewModelStore,
                        ViewModelProvider.AndroidViewModelFactory.getInstance(application)
                    )[DiseaseViewModel::class.java].modelData.value =
                        list as List<com.teldanix.server.ui.activity.diseasecenter.DiseaseDialogModel>?

                    if ((list?.size ?: 0) > 0) {
                        // Null ids are replaced by empty strings.
                        val newInstance = DiseaseBottomDialogFragment.newInstance(
                            createUserId ?: "",
                            teamId ?: "",
                            "fromActivity"
                        )
                        newInstance.show(
                            supportFragmentManager,
                            "DiseaseBottomDialogFragment"
                        )
                        // Set after show(); the second lambda argument is a Boolean that shadows
                        // the createUserId field, and only when it is true does the user leave for
                        // the chosen center, while the dialog is dismissed either way.
                        newInstance.setOnSelect { id, createUserId, message ->
                            if (createUserId) {
                                // partnerRole is passed as text, so a missing role arrives as
                                // "-1".
                                DiseaseUtils.jump(
                                    this@DiseaseServicesActivity,
                                    id,
                                    partnerRole.toString()
                                )
                            }
                            newInstance.dismiss()
                        }
                    } else {
                        // An empty result only shows a centered toast.
                        ToastUtil.showCenterToast("暂无相关疾病中心数据")
                    }
                }
            }
        }
    }

    /**
     * Defers to DiseaseView's default implementation.
     */
    override fun <T : Any?> onSuccessDialog(data: T, id: String, action: String) {
        super<DiseaseView>.onSuccessDialog(data, id, action)
    }

    /**
     * Any failed presenter action shows its message as a centered toast.
     */
    override fun onFailed(errorMessage: String?, action: String) {
        ToastUtil.showCenterToast(errorMessage)
    }
}
