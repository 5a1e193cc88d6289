/*
 * Shows the doctor's joined teams in a vertical list, with an empty-state layout when there are
 * none. initView binds the layout's own back button, attaches an adapter built on an empty list,
 * and then starts the request. The request runs on the IO scheduler and delivers its result on the
 * main thread. There, onSuccess fills the adapter and toggles empty_layout, while onError shows
 * the message as a toast.
 */
package com.teldanix.server.ui.activity.message

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.teldanix.lib.http.HttpResponse
import com.teldanix.lib.utils.NotNull
import com.teldanix.server.R
import com.teldanix.server.common.http.ApiFactory
import com.teldanix.server.entity.DoctorTeamDoctorTeamJoinedEntity
import com.teldanix.server.ui.adapter.message.MessageTeamWorkListAdapter
import com.jk.libbase.ui.activity.HealthBaseActivity
import com.jk.libbase.utils.StatusBarUtil
import com.jk.libbase.utils.ToastUtil
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.message_activity_team_work_list.*

class MessageTeamWorkListActivity: HealthBaseActivity() {

    // Assigned in initRecyc and filled later by onSuccess, so initRecyc must run before initNet,
    // as initView does.
    lateinit var adapter: MessageTeamWorkListAdapter
    // Only the adapter's starting data; server results are passed to the adapter through setList,
    // and this field is never updated.
    var list: List<DoctorTeamDoctorTeamJoinedEntity> = ArrayList()

    override fun getContentLayoutId(): Int {
        return R.layout.message_activity_team_work_list;
    }

    override fun setDataToView() {

    }

    override fun getHeaderTitle(): Int {
        return -1
    }

    // Returns false, so no base-class header is used; the layout's own back view, wired in
    // initBack, handles closing.
    override fun isNeedHeader(): Boolean {
        return false;
    }

    // Order matters: the adapter must exist before the request can deliver a result into it.
    override fun initView() {
        StatusBarUtil.setStatusBarColor(this, R.color.white)
        initBack();
        initRecyc();
        initNet();
    }

    private fun initNet() {
        ApiFactory.MESSAGE_API_SERVICE.doctorTeamDoctorTeamJoinedList
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpResponse<List<DoctorTeamDoctorTeamJoinedEntity>>() {
                override fun onSuccess(doctorTeamDoctorTeamJoinedEntity: List<DoctorTeamDoctorTeamJoinedEntity>) {
                    super.onSuccess(doctorTeamDoctorTeamJoinedEntity)
                    dismissDialog();
                    // Both a null result and an empty list show empty_layout; a null result also
                    // leaves the adapter's previous rows untouched. For example, 0 teams gives
                    // VISIBLE and 3 teams gives GONE.
                    if (NotNull.isNotNull(doctorTeamDoctorTeamJoinedEntity)){
                        adapter.setList(doctorTeamDoctorTeamJoinedEntity)
                        if (doctorTeamDoctorTeamJoinedEntity.isEmpty()){
                            empty_layout.visibility = View.VISIBLE
                        }else{
                            empty_layout.visibility = View.GONE
                        }
                    }else{
                        empty_layout.visibility = View.VISIBLE
                    }
                }

                // On failure the list and empty_layout keep their current state; only the dialog
                // is dismissed and the message is shown.
                override fun onError(message: String) {
                    super.onError(message)
                    dismissDialog();
                    ToastUtil.showCenterToast(this@MessageTeamWorkListActivity, message)
                }
            })
    }

    private fun initRecyc() {
        adapter = MessageTeamWorkListAdapter(list)
        recycler_list.adapter = adapter
        recycler_list.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
    }

    private fun initBack() {
        back.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View?) {
                // Finishes first, then reports the click to the Sensors analytics helper.
                finish()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
    }
}
