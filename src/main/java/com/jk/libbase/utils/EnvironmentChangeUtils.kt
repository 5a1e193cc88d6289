/*
 * Each address getter resolves its value on every call, so a value saved by the dialog is seen by
 * any code that calls the getter again. The dialog stores the environment name through AppConfig
 * and the base and H5 addresses in urlConfig. getServerUrlEnvType derives the signing service's
 * environment from that stored name.
 */
package com.jk.libbase.utils

import android.app.Activity
import android.app.AlertDialog
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import com.blankj.utilcode.util.SPUtils

/**
 * 服务地址与环境切换。接口地址、H5 地址和电子签名 id 都是设置项：先读 "urlConfig" 中保存的值
 * （环境切换弹框写入），再读同名系统属性，都没有时指向本机。环境名保存在 AppConfig 中。
 */
class EnvironmentChangeUtils {

    companion object {
        private const val SP_NAME = "urlConfig"
        private const val KEY_BASE_URL = "BASE_URL"
        private const val KEY_H5_URL = "H5_URL"
        private const val KEY_SIGN_ID = "ELECTRONIC_SIGNATURE_ID"
        private const val KEY_OSS_ENDPOINT = "OSS_ENDPOINT"
        private val ENVIRONMENTS = arrayOf("release", "test", "dev")

        private fun setting(key: String, property: String, default: String): String {
            val stored = SPUtils.getInstance(SP_NAME).getString(key)
            // A stored empty string counts as unset. Clearing a field in the dialog, which saves
            // the trimmed text, therefore falls back to the system property and then the default.
            if (!stored.isNullOrEmpty()) return stored
            return System.getProperty(property) ?: default
        }

        /** 接口根地址，以 "/" 结尾 */
        fun getBaseUrl(): String = setting(KEY_BASE_URL, "teldanix.base.url", "http://localhost:8080/")

        /** H5 页面根地址，以 "/" 结尾 */
        val h5Url: String
            @JvmName("h5Url") get() = setting(KEY_H5_URL, "teldanix.h5.url", "http://localhost:8080/h5/")

        fun getH5Url(): String = h5Url

        /** 阿里云 OSS（图片上传）的 endpoint */
        fun getOssEndpoint(): String = setting(KEY_OSS_ENDPOINT, "teldanix.oss.endpoint", "http://localhost:8080/")

        /** 电子签名（医网信）的 clientId */
        fun getElectronicSignatureId(): String = setting(KEY_SIGN_ID, "teldanix.esign.client.id", "local")

        /** 电子签名服务的环境：正式环境用 RELEASE，其余用 TEST */
        fun getServerUrlEnvType(): String =
            if (AppConfig.getInstance().environmentStr == "release") "RELEASE" else "TEST"
    }

    /**
     * 环境切换弹框：选择环境并填写接口、H5 地址。接口服务在进程内只创建一次，重启应用后生效。
     */
    fun showChoseEnvironmentDialog(activity: Activity) {
        val layout = LinearLayout(activity)
        layout.orientation = LinearLayout.VERTICAL
        val group = RadioGroup(activity)
        // A comparison with an exact string: "release" gives RELEASE, and any other name,
        // including an unset one, gives TEST.
        val current = AppConfig.getInstance().environmentStr
        ENVIRONMENTS.forEachIndexed { index, env ->
            val button = RadioButton(activity)
            // Ids start at 1 so that checked - 1 maps back to the array index, for example "test"
            // has id 2 and maps to ENVIRONMENTS[1].
            button.id = index + 1
            button.text = env
            group.addView(button)
            // If the saved environment is not one of the listed names, no button starts checked.
            if (env == current) group.check(button.id)
        }
        val baseUrl = EditText(activity)
        baseUrl.setText(getBaseUrl())
        val h5 = EditText(activity)
        h5.setText(h5Url)
        layout.addView(group)
        layout.addView(baseUrl)
        layout.addView(h5)
        AlertDialog.Builder(activity)
            .setTitle("切换环境")
            .setView(layout)
            .setNegativeButton("取消", null)
            .setPositiveButton("确定") { _, _ ->
                val checked = group.checkedRadioButtonId
                // checkedRadioButtonId is -1 when nothing is checked. The saved environment is
                // then left as it was, while both addresses are still written.
                if (checked > 0) AppConfig.getInstance().environmentStr = ENVIRONMENTS[checked - 1]
                SPUtils.getInstance(SP_NAME).put(KEY_BASE_URL, baseUrl.text.toString().trim())
                SPUtils.getInstance(SP_NAME).put(KEY_H5_URL, h5.text.toString().trim())
                ToastUtil.showToast(activity, "重启应用后生效")
            }
            .show()
    }
}
