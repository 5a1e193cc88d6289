package com.jk.modulelogin.activitys

import android.content.Intent
import android.os.Bundle
import com.jk.libbase.utils.Constants
import com.jk.libbase.utils.ToastUtil
import com.jk.libbase.utils.isPhoneNum
import com.jk.modulelogin.R
import com.jk.modulelogin.base.BaseActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import kotlinx.android.synthetic.main.activity_login.*

/**
 * 手机号登录页面：输入手机号后进入验证码页面
 */
class LoginActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        initListener()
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
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }
}
