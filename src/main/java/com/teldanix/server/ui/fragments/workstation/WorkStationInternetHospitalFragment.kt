/*
 * On view creation asks the server for the settle flag and swaps the matching child card into
 * fl_hospital_content.
 */
package com.teldanix.server.ui.fragments.workstation

import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.FragmentUtils
import com.jk.libbase.ui.activity.HealthBaseFragment
import com.jk.libbase.utils.ToastUtil
import com.teldanix.lib.http.HttpResponse
import com.teldanix.server.R
import com.teldanix.server.common.http.ApiClient
import com.teldanix.server.server.WorkApiService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Internet-hospital block of the older workstation screen: asks whether the doctor has settled in the internet
 * hospital (Work.queryIsSettle; 1 = settled) and shows the statistics card, or else the card that opens it.
 */
class WorkStationInternetHospitalFragment : HealthBaseFragment() {

    override fun getContentLayoutId(): Int = R.layout.fragment_work_station_internet_hospital

    override fun initView() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The request runs on io and answers on the main thread; the container stays empty until
        // it answers, and on error only a toast appears.
        ApiClient.getInstance().getApiService(WorkApiService::class.java).queryIsSettle()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpResponse<Int>() {
                override fun onSuccess(settle: Int?) {
                    // The answer can come after the fragment is detached; the check keeps the
                    // child fragment manager from being used then.
                    if (!isAdded) return
                    // Only exactly 1 selects the statistics card; null, 0 or any other value shows
                    // the open card.
                    val child = if (settle == 1) WorkStationsInternetHospitalStatisticsFragment() else WorkStationOpenInternetHospitalFragment()
                    // replace removes whatever the container held first, so a repeated answer
                    // still leaves a single card.
                    FragmentUtils.replace(childFragmentManager, child, R.id.fl_hospital_content)
                }

                override fun onError(message: String) {
                    ToastUtil.showCenterToast(message)
                }
            })
    }

    override fun setDataToView() {
    }
}
