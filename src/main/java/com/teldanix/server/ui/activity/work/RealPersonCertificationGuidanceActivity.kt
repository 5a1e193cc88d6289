/*
 * Guides the user into real-person face verification and reports the outcome through a sticky
 * EventBus event. Tapping start fetches a verify token from the basic API and hands it to the
 * RPVerify SDK. Only on an AUDIT_PASS result is the bizId posted back to the server, and the
 * server's reply decides which event is posted before the screen closes. The isFromMain flag, read
 * from the intent during initView, is carried into each event. Skip finishes the screen without
 * posting any event.
 */
package com.teldanix.server.ui.activity.work

import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.alibaba.security.realidentity.RPEventListener
import com.alibaba.security.realidentity.RPResult
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SizeUtils
import com.teldanix.lib.R
import com.teldanix.lib.http.HttpResponse
import com.teldanix.server.common.http.ApiFactory
import com.teldanix.server.entity.FaceResultEntity
import com.teldanix.server.entity.FaceTokeEntity
import com.teldanix.server.entity.PostFaceResultEntity
import com.teldanix.server.entity.event.RealPersonCertificationMessageEvent
import com.jk.libbase.ui.activity.HealthBaseActivity
import com.jk.libbase.utils.ToastUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

/**
 * 实人认证引导页
 * */
class RealPersonCertificationGuidanceActivity : HealthBaseActivity(),View.OnClickListener {
    //是否主动触发
    private var isFromMain = false

    private lateinit var tvTitle:TextView

    private lateinit var tvSkip:TextView

    private lateinit var btStart:TextView

    /**
     * The status bar is made transparent with light mode off, so initTitle pushes the title below
     * it; bindingView must run before initTitle because tvTitle is lateinit.
     */
    override fun initView() {
        BarUtils.setStatusBarLightMode(this,false);
        BarUtils.transparentStatusBar(this)
        getPutData()
        bindingView()
        initTitle()
    }


    private fun getPutData() {
        // Defaults to false when the extra is absent.
        isFromMain = intent.getBooleanExtra("isFromMain",false)
    }

    private fun bindingView(){
        // tv_title resolves through the lib module's R, while the other ids and the layout use the
        // server module's R.
        tvTitle = findViewById(R.id.tv_title)
        tvSkip =findViewById(com.teldanix.server.R.id.tv_skip)
        btStart =findViewById(com.teldanix.server.R.id.bt_start)
        tvSkip.setOnClickListener(this)
        btStart.setOnClickListener(this)
    }

    //标题距离顶部距离
    private fun initTitle() {
        val param: ConstraintLayout.LayoutParams = tvTitle.layoutParams as ConstraintLayout.LayoutParams
        // Example: a 72px status bar plus 5dp (15px at density 3) gives an 87px top margin.
        param.topMargin = BarUtils.getStatusBarHeight() + SizeUtils.dp2px(5f)
    }

    override fun setDataToView() {

    }

    override fun getContentLayoutId(): Int {
        return com.teldanix.server.R.layout.activity_real_person_certification_guidance
    }

    override fun getHeaderTitle(): Int {
        return -1
    }

    override fun isNeedHeader(): Boolean {
        return false
    }

    override fun onClick(v: View) {
        when(v.id){
            com.teldanix.server.R.id.bt_start->{
                getFaceToken()
            }
            com.teldanix.server.R.id.tv_skip->{
               finish()
            }
        }
    }


    private fun getFaceToken(){
        // The loading dialog stays up until the token request ends; both onSuccess and onError
        // dismiss it.
        showLoadingDialog(this)
        ApiFactory.BASIC_API_SERVICE.faceToken
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object: HttpResponse<FaceTokeEntity?>(){
                override fun onSuccess(t: FaceTokeEntity?) {
                    dismissDialog()
                    // A null body or an empty verifyToken only closes the dialog: verification
                    // does not start and no message is shown.
                    if(t != null && !TextUtils.isEmpty(t.verifyToken)){
                        val token = t.verifyToken
                        val bizId = t.bizId
                        startFaceAuto(token,bizId)
                    }
                }

                override fun onError(msg: String) {
                    super.onError(msg)
                    dismissDialog()
                    ToastUtil.showCenterToast(msg)
                }
            })
    }

    private fun startFaceAuto(token:String,bizId:String){
        // RPVerify runs the face verification flow with the token, and its result comes back
        // through onFinish.
        com.alibaba.security.realidentity.RPVerify.start(
            this,
            token,
            object : RPEventListener() {
                override fun onFinish(result: RPResult, code: String, msg: String) {
                    // Any result other than AUDIT_PASS ends the flow silently and leaves the
                    // guidance screen open.
                    if (result == com.alibaba.security.realidentity.RPResult.AUDIT_PASS) {
                        postFaceResult(bizId)
                    }
                }
            })
    }


    private fun postFaceResult(bizId: String) {
        showLoadingDialog(this)
        // The bizId ties this submission to the token fetched in getFaceToken.
        ApiFactory.BASIC_API_SERVICE.postFacetResult(PostFaceResultEntity(bizId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpResponse<FaceResultEntity?>() {
                override fun onSuccess(t: FaceResultEntity?) {
                    dismissDialog()
                    // isBindFlag is checked before isSuccess, so a reply with both flags set posts
                    // the bind event carrying the server's repeat-account message.
                    if (t != null) {
                        //提示绑定
                        if (t.isBindFlag) {
                            // A sticky post keeps the event available to subscribers that register
                            // after this activity has finished.
                            EventBus.getDefault().postSticky(
                                RealPersonCertificationMessageEvent(true,
                                    t.isRepeatAccountCardMsg,isFromMain))
                            finish()
                        } else if(t.isSuccess) {
                            EventBus.getDefault().postSticky(RealPersonCertificationMessageEvent(false,
                                "",isFromMain))
                            finish()
                        }else{
                            // A non-null reply with neither flag set keeps the screen open with
                            // the start button still available.
                            ToastUtil.showCenterToast("实人认证结果提交不通过")
                        }
                    }
                }

                override fun onError(msg: String) {
                    super.onError(msg)
                    dismissDialog()
                    // Errors show the message handed to onError, after the base HttpResponse
                    // handling has run.
                    ToastUtil.showCenterToast(msg)
                }
            })
    }


}
