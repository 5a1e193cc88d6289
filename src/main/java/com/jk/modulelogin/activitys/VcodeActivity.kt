/*
 * Runs the SMS-code login screen. onCreate starts a 60-second resend countdown, reads the phone
 * number from the intent and asks the server to send a code. When the code view reports a full
 * code, goLogin logs in with the phone number and code and stores the token. queryImAccount then
 * fetches IM credentials, and doLogin signs in to NetEase IM through NimUIKit. Only when that
 * sign-in succeeds are the user fields saved and the next screen opened. Failures in either IM
 * step reset the stored token to an empty string.
 */
package com.jk.modulelogin.activitys

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import com.android.tu.loadingdialog.LoadingDailog
import com.blankj.utilcode.util.ActivityUtils
import com.teldanix.lib.http.HttpResponse
import com.teldanix.lib.http.response.BaseResponse
import com.teldanix.lib.utils.ActivityManager
import com.jk.libbase.server.ApiClient
import com.jk.libbase.utils.AppConfig
import com.jk.libbase.utils.Constants
import com.jk.libbase.utils.SensorsOperaUtil
import com.jk.libbase.utils.ToastUtil
import com.jk.modulelogin.R
import com.jk.modulelogin.base.BaseActivity
import com.jk.modulelogin.model.ImAccountModel
import com.jk.modulelogin.model.LoginModel
import com.jk.modulelogin.server.ApiFactory
import com.jk.modulelogin.server.LoginApiService
import com.jk.modulelogin.weiget.VcodeView
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.custom.preference.Preferences
import com.netease.nim.uikit.custom.utils.DemoCache
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.auth.LoginInfo
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_vcode.*

/**
 * 验证码页面
 */
class VcodeActivity : BaseActivity() {
    // Holds the seconds shown on the resend button. Each tick lowers it by one, and it is reset to
    // 60 after it drops below zero, so the next countdown starts full.
    var count = 60
    private var handler: Handler = Handler()
    private var runnable: Runnable? = null
    private var phonenum: String? = null
    private var code: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vcode)
        // The countdown starts first, so the resend button is already disabled while the first
        // code request is in flight.
        startCountDown()
        initData()
        initListener()
    }

    override fun onDestroy() {
        // Removes every pending tick so the self-reposting runnable stops updating views once the
        // screen is gone.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }


    private fun initData() {
        phonenum = intent.getStringExtra(Constants.Login.getPHONE_NUM_PARAMS())
        phonenumTv.text = "已发送验证码至" + phonenum
        sendVerifCode()
    }

    private fun sendVerifCode() {
        ApiClient.getInstance().getApiService(LoginApiService::class.java).sendMsd(phonenum)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpResponse<Boolean>() {
                override fun onSuccess(tBaseResponse: BaseResponse<Boolean>?) {
                    super.onSuccess(tBaseResponse)
                    // The phone number is saved only after the server accepts the send request.
                    AppConfig.getInstance().userPhone = phonenum
                    ToastUtil.showCenterToast(tBaseResponse?.message)
                    SensorsOperaUtil.getCodeResult(true, null)
                }

                override fun onError(message: String) {
                    super.onError(message)
                    ToastUtil.showCenterToast(message)
                    SensorsOperaUtil.getCodeResult(false, message)
                }
            })
    }

    private fun initListener() {
        // Resend clears any partly typed code, disables the button again through the countdown,
        // and requests a fresh code.
        resendVcodeBtn.setOnClickListener {
            vcodeView.clearContent()
            startCountDown()
            sendVerifCode()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        vcodeView.setCodeCompleteListener(object : VcodeView.OnCodeCompleteListener {
            // Login fires automatically as soon as the code view is complete, with no submit
            // button.
            override fun codeComplete() {
                goLogin()
            }

            override fun codeUnComplete() {

            }
        })
    }

    private fun goLogin() {
        code = vcodeView.getCode()
        val loadingDailog: LoadingDailog = LoadingDailog.Builder(this)
            .setMessage("正在登录")
            .setCancelable(true)
            .setCancelOutside(true).create()
        // The subscribeOn nearest the source keeps the request on the io scheduler. The later
        // subscribeOn(mainThread) makes doOnSubscribe show the dialog on the main thread, and
        // doFinally dismisses it after both success and error.
        ApiClient.getInstance().getApiService(LoginApiService::class.java).login(phonenum, code)
            .subscribeOn(Schedulers.io()).doOnSubscribe { disposable ->
                loadingDailog.show()
            }.subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { loadingDailog.dismiss() }
            .subscribe(object : HttpResponse<LoginModel>() {
                override fun onSuccess(loginModel: LoginModel) {
                    // The token is stored before the IM lookup, and both IM failure paths blank it
                    // again.
                    AppConfig.getInstance().token = loginModel.token
                    queryImAccount(loginModel)
                }

                override fun onError(message: String) {
                    super.onError(message)
                    ToastUtil.showCenterToast(message)
                    SensorsOperaUtil.loginResult(phonenum, false, false, message)
                }
            })
    }

    /**
     * 获取验证码倒计时
     */
    @SuppressLint("SetTextI18n")
    private fun startCountDown() {
        handler = Handler()
        resendVcodeBtn.isEnabled = false
        resendVcodeBtn.setTextColor(Color.parseColor("#707070"))
        resendVcodeBtn.text = "重新发送（" + count + "s）"
        // Trace: from 60, each tick one second apart shows 59, 58 … 0 and re-posts itself. The
        // tick that reaches -1 shows -1, removes the just-posted callback, resets count to 60 and
        // re-enables the button.
        runnable = object : Runnable {
            override fun run() {
                --count
                resendVcodeBtn.text = "重新发送（" + count + "s）"
                handler.postDelayed(runnable, 1000)
                if (count >= 0) {
                    return
                }
                count = 60
                handler.removeCallbacks(runnable)
                resendVcodeBtn.isEnabled = true
                resendVcodeBtn.setTextColor(Color.parseColor("#44CC77"))
                resendVcodeBtn.text = "重新发送"
            }
        }
        handler.postDelayed(runnable, 1000)
    }

    // This is called only after goLogin succeeds and receives that login's model, so the user
    // fields can be saved once IM sign-in succeeds.
    private fun queryImAccount(loginModel: LoginModel) {
        ApiFactory.LOGIN_API_SERVICE.queryImAccount()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpResponse<ImAccountModel>() {
                override fun onSuccess(model: ImAccountModel) {
                    doLogin(model.imAccid, model.imToken,loginModel)
                }

                override fun onError(message: String) {
                    super.onError(message)
                    AppConfig.getInstance().setToken("")
                    ToastUtil.showCenterToast(message)
                }
            })
    }

    // The IM account and token come from queryImAccount, and loginModel carries the user fields
    // written on success.
    fun doLogin(account: String?, token: String?, loginModel: LoginModel) {
        // 登录网易云信
        NimUIKit.login(
            LoginInfo(account, token),
            object : RequestCallback<LoginInfo> {
                override fun onSuccess(param: LoginInfo?) {
                    DemoCache.setAccount(param?.account)
                    AppConfig.getInstance().setImAccount(param?.account)
                    AppConfig.getInstance().setImToken(param?.token)
                    Preferences.saveUserAccount(account)
                    Preferences.saveUserToken(token)
                    // The user fields are written only here, so a failed IM sign-in leaves them as
                    // they were.
                    AppConfig.getInstance().userId = loginModel.loginUserResp.userId
                    AppConfig.getInstance().userName = loginModel.loginUserResp.userName
                    AppConfig.getInstance().userPhone = loginModel.loginUserResp.phone
                    loginModel.loginUserResp.registerStep
                    // registerStep is true only when isSkipToUploadPage is 2. A value of 1 opens
                    // the name and avatar upload screen, and any other value opens the main
                    // screen.
                    AppConfig.getInstance().registerStep = loginModel.loginUserResp.isSkipToUploadPage == 2
                    SensorsOperaUtil.loginResult(loginModel.loginUserResp.phone, true, true, null)
                    SensorsOperaUtil.login(loginModel.token)
                    if (loginModel.loginUserResp.isSkipToUploadPage == 1) {
                        ActivityUtils.startActivity(Intent(this@VcodeActivity, Class.forName("com.teldanix.server.ui.activity.mine.NameAvatarUploadActivity")))
                    } else {
                        ActivityUtils.startActivity(Intent(this@VcodeActivity, Class.forName("com.teldanix.server.ui.activity.MainActivity")))
                    }

                    // The next screen is started before this one finishes and before
                    // ActivityManager's clear runs.
                    finish()
                    ActivityManager.getInstance().clear()
                }

                override fun onFailed(code: Int) {
                    // On failure only the token is reset, and the toast shows the IM error code,
                    // or the exception message in onException.
                    AppConfig.getInstance().setToken("")
                    ToastUtil.showCenterToast("云信登录失败，ErrorCode = $code")
                }

                override fun onException(exception: Throwable) {
                    AppConfig.getInstance().setToken("")
                    ToastUtil.showCenterToast("云信登录失败，ErrorMessage = " + exception.message)
                }
            })
    }

};
