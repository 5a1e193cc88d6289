/*
 * Shows a splash screen that holds the first launch behind an agreement dialog and then routes to
 * the next screen. On a first run, when enterFlag is false, the user must agree before storage and
 * phone-state permissions are requested; cancelling the agreement finishes the activity. Every
 * path that continues ends in toNext, which waits one second and picks login, main or profile
 * setup from the stored token and registerStep. Analytics startup runs on every create whichever
 * branch is taken, and the pending timer is kept so onDestroy can cancel it.
 */
package com.jk.modulelogin.activitys

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.SPUtils
import com.jk.libbase.utils.AppConfig
import com.jk.libbase.utils.SensorsOperaUtil
import com.jk.modulelogin.R
import com.jk.modulelogin.dialog.AgreementDialog
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class SplashActivity : AppCompatActivity() {
    /**
     * Holds the delayed navigation started by toNext; onDestroy disposes it so the timer cannot
     * start a screen after this activity is gone.
     */
    private var nextSubscribe: Disposable? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        if (!AppConfig.getInstance().enterFlag) {
            showDialog()
        } else {
            toNext()
        }
        // Runs right after the dialog or timer is started rather than after navigation, so
        // analytics start even while the agreement dialog is still open.
        launchSensors()
    }

    private fun showDialog() {
        val dialog = AgreementDialog(this, Gravity.CENTER)
        dialog.setOnAgreeOrCancelClickListener(object :AgreementDialog.OnAgreeOrCancelClickListener{
            override fun onAgreeClick() {

                // The flag is set before permissions are requested, so later checks of enterFlag
                // pass even if the user leaves during the permission flow.
                AppConfig.getInstance().enterFlag = true
                requestPermission()
            }

            override fun onCancelClick() {
                finish()
            }
        })
        dialog.show()
    }

     fun toNext() {
        // Fires once after one second, timed on a new thread and delivered on the main thread,
        // where starting an activity is allowed.
        nextSubscribe = Observable.timer(1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { aLong ->
                val intent:Intent?
                if (TextUtils.isEmpty(AppConfig.getInstance().token)) {
                    intent = Intent(this@SplashActivity, LoginActivity::class.java)
                } else {
                    if (AppConfig.getInstance().registerStep) {
                        intent = Intent(this@SplashActivity,Class.forName("com.teldanix.server.ui.activity.MainActivity"))
                    } else {
                        intent = Intent(this@SplashActivity,Class.forName("com.teldanix.server.ui.activity.mine.NameAvatarUploadActivity"))
                    }
                }
                ActivityUtils.startActivity(intent)
                // Finishing removes the splash from the back stack, so Back from the next screen
                // does not return here.
                finish()
            }
    }

    private fun launchSensors() {
        trackAppInstall()
        if (!TextUtils.isEmpty(AppConfig.getInstance().token)) {
            // Identifies the analytics user by the stored token only when one exists.
            SensorsOperaUtil.login(AppConfig.getInstance().token)
        }
        SensorsOperaUtil.appInstall()
        SensorsOperaUtil.appStart()
        // Records in the appConfigs preferences that a launch has happened.
        SPUtils.getInstance("appConfigs").put("isLaunch", true)

    }

     fun requestPermission() {
        // requestEachCombined emits one result for both permissions: granted only when all are
        // granted, shouldShowRequestPermissionRationale when any was denied but can still be asked
        // for again, and neither when a denial is permanent.
        RxPermissions(this).requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE).subscribe { request ->
                    if (request.granted) {
                        toNext()
                    } else if (request.shouldShowRequestPermissionRationale) {
                        // This rationale dialog cannot be cancelled, and its only button calls
                        // requestPermission again, looping until the user grants or denies
                        // permanently.
                        AlertDialog.Builder(this@SplashActivity)
                                .setMessage("云诊医生端需要用户授权以下应用才能正常使用")
                                .setPositiveButton("确定") { dialog, which ->
                                    requestPermission()
                                    SensorsDataAutoTrackHelper.trackDialog(dialog, which)
                                }
                                .setCancelable(false)
                                .create().show()
                    } else {
                        // After a permanent denial the user can open app settings or skip; both
                        // buttons still continue with toNext, so navigation does not wait for the
                        // permissions to be granted.
                        AlertDialog.Builder(this@SplashActivity)
                                .setMessage("您拒绝了云诊医生端应用所需的相关权限，请去设置页面开启")
                                .setPositiveButton("去设置") { dialog, which ->
                                    PermissionUtils.launchAppDetailsSettings()
                                    toNext()
                                    SensorsDataAutoTrackHelper.trackDialog(dialog, which)
                                }
                                .setNeutralButton("暂不开启") { dialog, which ->
                                    toNext()
                                    SensorsDataAutoTrackHelper.trackDialog(dialog, which)
                                }
                                .setCancelable(false)
                                .create().show()
                    }
                }
    }

    override fun onDestroy() {
        super.onDestroy()
        nextSubscribe?.dispose()
    }

    private fun trackAppInstall() {
        // Errors from the SDK's install tracking are caught and printed so they do not abort
        // onCreate or the rest of the startup tracking.
        try {
            SensorsDataAPI.sharedInstance().trackAppInstall()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
