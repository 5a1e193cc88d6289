/*
 * Provides a shared base activity that inflates the welcome layout and manages one lazily created
 * spinner ProgressDialog for loading hints.
 */
package com.jk.modulelogin.base

import android.app.ProgressDialog
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.jk.modulelogin.R

open class BaseActivity : AppCompatActivity() {

    private var mProgressDialog: ProgressDialog? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welcome)
    }

    fun showLoadingDialog(hint: String?) {
        // The dialog is built once and then reused, so later calls only update its message and
        // show it again.
        if (mProgressDialog == null) {
            mProgressDialog = ProgressDialog(this).apply { setProgressStyle(ProgressDialog.STYLE_SPINNER) }
        }
        mProgressDialog?.setMessage(hint)
        mProgressDialog?.setCancelable(true)
        mProgressDialog?.show()
    }

    fun hideLoadingDialog() {
        mProgressDialog?.let { it.dismiss() }
    }

}
