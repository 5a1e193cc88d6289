/*
 * Collects a management target text with a live remaining-character counter and a text submit item
 * in the header. Submitting with trimmed text of 10 to 100 characters returns it as the
 * "manageTargetContent" extra with RESULT_OK and finishes. Otherwise it shows a toast and stays
 * open. initView binds the views, opens the soft keyboard on the input and then attaches the
 * watcher.
 */
package com.teldanix.server.ui.activity.managerPlan

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.KeyboardUtils
import com.teldanix.server.R
import com.jk.libbase.ui.activity.HealthBaseActivity
import com.jk.libbase.ui.activity.IActivity
import com.jk.libbase.utils.StatusBarUtil
import com.jk.libbase.utils.ToastUtil

/**
 * 创建管家目标
 */
class CreateManageTargetActivity : HealthBaseActivity() {

    /**
     * Looked up by the same id that getHeadMenus assigns to the header submit item.
     */
    private lateinit var tvSubmit: TextView
    private lateinit var etContent: EditText
    private lateinit var tvInputCount: TextView

    override fun getContentLayoutId(): Int {
        return R.layout.activity_create_manage_target
    }

    override fun isShowLine(): Boolean {
        return false
    }

    override fun initView() {
        StatusBarUtil.setStatusBarColor(this, R.color.white)
        bindingView()
        initEvent()
    }

    private fun bindingView() {
        tvSubmit = findViewById(R.id.tv_submit)
        etContent = findViewById(R.id.et_content)
        tvInputCount = findViewById(R.id.tv_input_count)
        KeyboardUtils.showSoftInput(etContent)
    }

    private fun initEvent() {
        etContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // The counter shows 100 minus the untrimmed length. For example, 104 characters shows
            // "-4" in the c_FFD8D6 color, and the submit text turns dark only for lengths 10 to
            // 100.
            override fun afterTextChanged(s: Editable?) {
                s?.apply {
                    val curSize = this.toString().length
                    tvInputCount.text = (100 - curSize).toString()
                    tvInputCount.setTextColor(
                        if (curSize > 100) {
                            ContextCompat.getColor(this@CreateManageTargetActivity, R.color.c_FFD8D6)
                        } else {
                            ContextCompat.getColor(this@CreateManageTargetActivity, R.color.common_bg_color_2)
                        }
                    )
                    changeSubmitTextStatus(curSize in 10..100)
                }
            }
        })
    }

    /**
     * Only the text color changes; the menu stays clickable, and clickSubmit does the real check.
     */
    private fun changeSubmitTextStatus(isVisible: Boolean) {
        tvSubmit.setTextColor(
            when (isVisible) {
                true -> {
                    ContextCompat.getColor(this, R.color.color_333333)
                }
                else -> {
                    ContextCompat.getColor(this, R.color.color_cccccc)
                }
            }
        )
    }

    override fun getHeaderTitle(): Int {
        return R.string.create_target
    }

    /**
     * A single text item whose starting color matches the disabled color used in
     * changeSubmitTextStatus.
     */
    override fun getHeadMenus(): Array<IActivity.HeadMenu> {
        val submitMenu = IActivity.HeadMenu()
        submitMenu.id = R.id.tv_submit
        submitMenu.menuType = IActivity.MenuType.TEXT
        submitMenu.textSize = 16
        submitMenu.colorSrc = R.color.color_cccccc
        submitMenu.titleResId = R.string.submit
        return arrayOf(submitMenu)
    }

    /**
     * There is only one header menu, so any menu click submits.
     */
    override fun onMenuClick(view: View?) {
        clickSubmit()
    }

    override fun setDataToView() {
    }

    /**
     * Checks the trimmed length, so "abcdefghi" plus three trailing spaces counts 9 and shows the
     * toast even though the counter had turned the submit text dark.
     */
    private fun clickSubmit() {
        val manageTargetContent = etContent.text.toString().trim()
        if (manageTargetContent.length in 10..100) {
            val data = Intent()
            data.putExtra("manageTargetContent", manageTargetContent)
            setResult(Activity.RESULT_OK, data)
            finish()
        } else {
            ToastUtil.showCenterToast(R.string.please_input_manage_target)
        }
    }
}
