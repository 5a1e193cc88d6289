/*
 * Shows the workstation screen: initData fetches service status on an IO thread, then on the main
 * thread stores the model and toggles the certification prompt and consultation card. The click
 * listeners read that stored model, so what the open button does depends on whether the request
 * has finished. The subscription is captured when it starts and cancelled in onDestroyView, tying
 * the request to the fragment's view.
 */
package com.teldanix.server.fragments

import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import com.teldanix.lib.http.HttpResponse
import com.teldanix.server.R
import com.teldanix.server.common.http.ApiClient
import com.teldanix.server.models.server.WorkstationModel
import com.teldanix.server.mvp.base.BaseFragment
import com.teldanix.server.server.WorkApiService
import com.teldanix.server.ui.activity.mine.CertActivity2
import com.teldanix.server.ui.activity.mine.ConsultManagerActivity
import com.teldanix.server.ui.activity.work.ServerSettingsActivity
import com.teldanix.server.ui.dialog.BottomAlertDialog
import com.ruffian.library.widget.RTextView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class WorkstationFragment : BaseFragment() {

    /**
     * Null until the status request succeeds; while it is null, the open button skips the
     * certification check.
     */
    private var mWorkstationModel: WorkstationModel? = null

    /**
     * Captured in doOnSubscribe so onDestroyView can cancel a request still in flight.
     */
    private var mStatusDisposable: Disposable? = null

    override fun initContentView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.fragment_workstation, container, false)
    }

    override fun initData() {
        // Runs the query on the IO scheduler but delivers results on the main thread, because
        // onSuccess changes views.
        ApiClient.getInstance().getApiService(WorkApiService::class.java)
                .queryServiceStatus()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { mStatusDisposable = it }
                .subscribe(object : HttpResponse<WorkstationModel>() {
                    override fun onSuccess(model: WorkstationModel) {
                        Log.d("goyw", "model :" + model)
                        showWorkstationInfo(model)
                    }
                    // Only the base HttpResponse handling runs, so the stored model stays null and
                    // no visibility is changed.
                    override fun onError(message: String) {
                        super.onError(message)
                    }
                })

    }

    private fun showWorkstationInfo(model: WorkstationModel) {
        this.mWorkstationModel = model
        // Only 1 hides the prompt; 0 or any other value shows it.
        if (1 == model.isCertAllCommit()) {//认证资料已全部提交时隐藏认证提示
            view.findViewById<View>(R.id.certLl).setVisibility(View.GONE)
        } else {
            view.findViewById<View>(R.id.certLl).setVisibility(View.VISIBLE)
        }

        // Only 0 hides the card; for example, 1 shows it.
        if(model.isConsultationServiceOpen() == 0) {
            view.findViewById<RelativeLayout>(R.id.consulCardview).visibility = View.GONE

        } else {
            view.findViewById<RelativeLayout>(R.id.consulCardview).visibility = View.VISIBLE

        }

    }

    override fun initListener() {

        view.findViewById<RTextView>(R.id.startCertBtn).setOnClickListener(View.OnClickListener {
            val intent = Intent(context, CertActivity2::class.java)
            startActivity(intent)


        })

        // The dialog appears only when the model is loaded and reports exactly 0; a null model or
        // any other value, such as 2, goes straight to consultation management, while
        // showWorkstationInfo still shows the certification prompt for 2.
        view.findViewById<RTextView>(R.id.openBtn).setOnClickListener(View.OnClickListener {

            //任何一个认证有一个没有认证就弹出可以认证的内容
            if (mWorkstationModel != null && 0 == mWorkstationModel!!.isCertAllCommit()) {
                BottomAlertDialog(context)
                        .setAlertContent("您尚未认证，赶快去认证开通接诊服务吧！")
                        .setAlertType(BottomAlertDialog.AlertType.SINGLE)
                        .setPosBtnText("立即认证")
                        .setOnActionSheetClick(object : BottomAlertDialog.onActionAlertClick {
                            // The dialog's single button leads to the same certification screen as
                            // startCertBtn.
                            override fun onAlertClick() {
                                val intent = Intent(context, CertActivity2::class.java)
                                startActivity(intent)
                            }
                        })
                        .show()
                //跳转到认证页

            } else {
                //跳转到咨询管理
                val intent = Intent(context, ConsultManagerActivity::class.java)
                startActivity(intent)
            }


        })

        view.findViewById<ImageView>(R.id.rightIconIv).setOnClickListener(View.OnClickListener {
            val intent = Intent(context, ServerSettingsActivity::class.java)
            startActivity(intent)
        })


    }

    override fun initView() {

    }

    override fun onDestroyView() {
        // Disposing stops a late onSuccess from calling showWorkstationInfo, which reads view,
        // after the view is destroyed; it runs before super.onDestroyView.
        mStatusDisposable?.dispose()
        mStatusDisposable = null
        super.onDestroyView()
    }

}
