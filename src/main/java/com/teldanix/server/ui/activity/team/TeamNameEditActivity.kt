/*
 * Lets the user rename a team. The screen opens with the current name from the "name" extra and
 * restricts what can be typed. On submit it sends the "teamId" extra and the new name to the
 * teamUpdate endpoint. A successful reply posts a TeamChangeEvent with the id and new name on the
 * default EventBus and closes the screen, so listeners elsewhere can refresh without this activity
 * returning a result.
 */
package com.teldanix.server.ui.activity.team

import android.os.Handler
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher

import com.blankj.utilcode.util.BarUtils
import com.teldanix.lib.http.HttpResponse
import com.teldanix.server.R
import com.teldanix.server.common.http.ApiClient
import com.teldanix.server.common.util.TeamNameInputFilter
import com.teldanix.server.entity.TeamBasicEntity
import com.teldanix.server.entity.event.TeamChangeEvent
import com.teldanix.server.server.WorkApiService
import com.jk.libbase.ui.activity.HealthBaseActivity
import com.jk.libbase.utils.ToastUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_team_name_edit.*

import org.greenrobot.eventbus.EventBus

class TeamNameEditActivity : HealthBaseActivity() {

    override fun getHeaderTitle(): Int = -1

    override fun isNeedHeader(): Boolean = false

    override fun getContentLayoutId(): Int = R.layout.activity_team_name_edit

    override fun setDataToView() {

    }

    override fun initView() {
        BarUtils.addMarginTopEqualStatusBarHeight(findViewById(R.id.rlTitle))

        btnBack.setOnClickListener {
            finish()
        }
        tvSubmit.setOnClickListener {
            // Names shorter than two characters are rejected here. The length filter below caps
            // input at eight, so a submitted name that was typed is always 2 to 8 characters long.
            if (etName.text.length < 2) {
                ToastUtil.showCenterToast("请输入2-8个字的团队名称")
            } else {
                submit()
            }
        }

        // The text is set before the filters and the watcher are attached, so the initial name
        // does not pass through them. The submit color keeps its layout value until the first
        // edit.
        etName.setText(intent.getStringExtra("name"))
        etName.setSelection(etName.text.length)
        etName.filters = arrayOf(TeamNameInputFilter(), InputFilter.LengthFilter(8))
        etName.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                if (s?.length!! >= 2) {
                    // The text is opaque dark gray at two or more characters and the same gray at
                    // 0x99 alpha below that, matching the length check in the submit listener.
                    tvSubmit.setTextColor(0xFF333333.toInt())
                } else {
                    tvSubmit.setTextColor(0x99333333.toInt())
                }
            }
        })
        // Opens the input on etName 200 ms after initView returns instead of at once.
        Handler().postDelayed({
            showInput(etName)
        }, 200)

    }

    private fun submit() {
        showLoadingDialog(this)
        ApiClient.getInstance().getApiService(WorkApiService::class.java).teamUpdate(
            TeamBasicEntity(intent.getStringExtra("teamId"),teamName = etName.text.toString())
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object :
            HttpResponse<String>() {
            override fun onSuccess(model: String?) {
                dismissDialog()
                EventBus.getDefault().post(TeamChangeEvent(2,intent.getStringExtra("teamId"),etName.text.toString()))
                finish()
            }

            // The loading dialog is dismissed before the base handler runs, and a non-null message
            // is also shown as a centered toast.
            override fun onError(message: String?) {
                dismissDialog()
                super.onError(message)
                message?.let {
                    ToastUtil.showCenterToast(it)
                }
            }
        })
    }
}
