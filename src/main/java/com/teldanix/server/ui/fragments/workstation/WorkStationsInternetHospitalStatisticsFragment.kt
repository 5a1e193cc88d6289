/*
 * onViewCreated keeps references to the four text views and starts the statistics request, whose
 * main-thread callback fills them.
 */
package com.teldanix.server.ui.fragments.workstation

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.jk.libbase.ui.activity.HealthBaseFragment
import com.jk.libbase.utils.ToastUtil
import com.teldanix.lib.http.HttpResponse
import com.teldanix.server.R
import com.teldanix.server.common.http.ApiClient
import com.teldanix.server.entity.InternetHospitalStatisticsEntity
import com.teldanix.server.server.WorkApiService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Internet-hospital card of a doctor who practises there: hospital name, prescriptions issued, their total amount
 * and the pass rate (Work.queryInternetHospitalStatistics).
 */
class WorkStationsInternetHospitalStatisticsFragment : HealthBaseFragment() {
    /**
     * Nullable fields let the callback write through ?. and simply skip a view that was not found.
     */
    private var tvHospitalName: TextView? = null
    private var tvPrescriptionCount: TextView? = null
    private var tvTotalPrice: TextView? = null
    private var tvPassRate: TextView? = null

    override fun getContentLayoutId(): Int = R.layout.fragment_work_stations_internet_hospital_statistics

    override fun initView() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        tvHospitalName = view.findViewById(R.id.tv_hospital_name)
        tvPrescriptionCount = view.findViewById(R.id.tv_prescription_count)
        tvTotalPrice = view.findViewById(R.id.tv_total_price)
        tvPassRate = view.findViewById(R.id.tv_pass_rate)
        // The request starts after the four lookups, so the views are assigned before the callback
        // can run.
        queryStatistics()
    }

    override fun setDataToView() {
    }

    private fun queryStatistics() {
        ApiClient.getInstance().getApiService(WorkApiService::class.java).queryInternetHospitalStatistics()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpResponse<InternetHospitalStatisticsEntity>() {
                override fun onSuccess(model: InternetHospitalStatisticsEntity?) {
                    // A null body leaves the texts from the layout unchanged.
                    if (model == null) return
                    tvHospitalName?.text = model.hospitalName
                    // The count is shown as a plain number, the total with a yen sign and a space,
                    // so 1280.5 shows as ¥ 1280.5, and the pass rate as the server's own string.
                    tvPrescriptionCount?.text = model.prescriptionCount.toString()
                    tvTotalPrice?.text = "¥ ${model.totalPrice}"
                    tvPassRate?.text = model.passRate
                }

                override fun onError(message: String) {
                    // Errors only toast; the text views keep what they showed.
                    ToastUtil.showCenterToast(message)
                }
            })
    }
}
