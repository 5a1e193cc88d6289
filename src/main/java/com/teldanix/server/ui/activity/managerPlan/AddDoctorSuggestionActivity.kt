/*
 * Collects a doctor's suggestion of 1 to 50 characters and returns it to the calling activity.
 * initView binds the views, opens the soft keyboard and attaches a text watcher. Each edit updates
 * a remaining-character counter and the color of the submit text. Tapping the header menu checks
 * the trimmed text, and if it fits, finishes with RESULT_OK and the text as an extra.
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
 * 添加医生建议
 */
class AddDoctorSuggestionActivity : HealthBaseActivity() {

    private lateinit var tvSubmit: TextView
    private lateinit var etContent: EditText
    private lateinit var tvInputCount: TextView

    override fun getContentLayoutId(): Int = R.layout.activity_add_doctor_suggestion
    /**
     * The menu's id is R.id.tv_submit, the same id bindingView looks up for tvSubmit, whose color
     * changeSubmitTextStatus later switches.
     */
    override fun getHeadMenus() = arrayOf(IActivity.HeadMenu().apply {
        id = R.id.tv_submit
        menuType = IActivity.MenuType.TEXT
        textSize = 16
        colorSrc = R.color.color_cccccc//字体默认颜色
        titleResId = R.string.confirm
    })

    override fun onMenuClick(view: View?) {
        clickSubmit()
    }

    override fun getHeaderTitle(): Int = R.string.doctor_suggestion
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
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    val length = s.toString().length
                    // The counter shows how many characters are left and can go negative; for
                    // example, 53 characters show -3 in the second color.
                    val count = 50 - length
                    tvInputCount.text = "$count"
                    tvInputCount.setTextColor(
                        if (length <= 50)
                            ContextCompat.getColor(
                                this@AddDoctorSuggestionActivity,
                                R.color.common_bg_color_2
                            )
                        else
                            ContextCompat.getColor(
                                this@AddDoctorSuggestionActivity,
                                R.color.c_FFD8D6
                            )
                    )
                    // The untrimmed length is checked here, so three spaces turn the submit text
                    // dark even though clickSubmit rejects them.
                    changeSubmitTextStatus(length in 1..50)
                }
            }

        })
    }

    /**
     * Only the text color changes; the menu stays clickable, so clickSubmit must check the input
     * again.
     */
    private fun changeSubmitTextStatus(enable: Boolean) {
        tvSubmit.setTextColor(
            if (!enable) ContextCompat.getColor(this, R.color.color_cccccc)
            else ContextCompat.getColor(this, R.color.color_333333)
        )
    }

    private fun clickSubmit() {
        val content = etContent.text.toString().trim()
        // The length is checked after trimming, so leading and trailing spaces don't count toward
        // the 50.
        if(content.isEmpty() || content.length > 50){
            ToastUtil.showCenterToast("请输入1-50字的医生建议")
            return
        }

        // The caller reads the trimmed text from the "doctorSuggestionContent" extra.
        Intent().let {
            it.putExtra("doctorSuggestionContent", content)
            setResult(Activity.RESULT_OK, it)
            finish()
        }
    }

    override fun setDataToView() {}
    override fun isShowLine(): Boolean = false

}
