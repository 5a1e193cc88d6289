/*
 * Collects a phone number and, once it is non-empty and passes isPhoneNum, starts VcodeActivity
 * with the trimmed number as an extra. When opened with an int extra "token" equal to 401, the
 * stored token and both IM credentials are blanked before the click listener is set up.
 */
package com.jk.modulelogin.activitys

import android.content.Intent
import android.os.Bundle
import com.jk.libbase.utils.AppConfig
import com.jk.libbase.utils.Constants
import com.jk.libbase.utils.ToastUtil
import com.jk.libbase.utils.isPhoneNum
import com.jk.modulelogin.R
import com.jk.modulelogin.base.BaseActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import kotlinx.android.synthetic.main.activity_login.*

/**
 * 手机号登录页面：输入手机号后进入验证码页面。登录失效（接口返回 401，带 token=401 打开）时先清掉本地登录信息
 */
class LoginActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        // Only the exact value 401 triggers the reset. A missing extra reads as 0 and leaves the
        // stored login data untouched.
        if (intent.getIntExtra("token", 0) == 401) clearLogin()
        initListener()
    }

    /** 与退出登录一样：清掉失效的 token 和云信账号，启动页就不会再带着它进入主页 */
    private fun clearLogin() {
        AppConfig.getInstance().token = ""
        AppConfig.getInstance().imAccount = ""
        AppConfig.getInstance().imToken = ""
    }

    private fun initListener() {
        getCodeBtn.setOnClickListener {
            val phonenum = phoneEt.text.toString().trim()
            if (phonenum.isEmpty()) {
                ToastUtil.showCenterToast("请输入手机号")
            } else if (!phonenum.isPhoneNum()) {
                ToastUtil.showCenterToast("请输入正确的手机号")
            } else {
                val intent = Intent(this, VcodeActivity::class.java)
                intent.putExtra(Constants.Login.getPHONE_NUM_PARAMS(), phonenum)
                startActivity(intent)
            }
            // Runs after the if/else, so every tap is reported, including the two that only show a
            // toast.
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }
}
