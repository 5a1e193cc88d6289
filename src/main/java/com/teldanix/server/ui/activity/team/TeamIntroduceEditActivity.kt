/*
 * Edits a team introduction of at most 800 characters and saves it through
 * WorkApiService.teamUpdate. initView fills the field from the "introduce" extra and wires a
 * watcher that updates the submit color and the remaining-character count. It then calls showInput
 * on the field after a 200 ms delay. submit sends a TeamBasicEntity carrying only the teamId and
 * the new text. On success it posts a type 3 TeamChangeEvent, which TeamIntroduceActivity uses to
 * refresh its display, and then closes.
 */
package com.teldanix.server.ui.activity.team

import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import com.teldanix.lib.http.HttpResponse
import com.teldanix.server.R
import com.teldanix.server.common.http.ApiClient
import com.teldanix.server.entity.TeamBasicEntity
import com.teldanix.server.entity.event.TeamChangeEvent
import com.teldanix.server.server.WorkApiService
import com.jk.libbase.ui.activity.HealthBaseActivity
import com.jk.libbase.utils.StatusBarUtil
import com.jk.libbase.utils.ToastUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

class TeamIntroduceEditActivity : HealthBaseActivity() {
    override fun setDataToView() {}
    override fun getContentLayoutId(): Int {
        return R.layout.activity_team_introduce_edit
    }

    override fun getHeaderTitle(): Int {
        return -1
    }

    override fun isNeedHeader(): Boolean {
        return false
    }

    override fun initView() {
        StatusBarUtil.setStatusBarColor(this, R.color.white)
        val tvSurplusInputCount = findViewById<TextView>(R.id.tvSurplusInputCount)
        val paint = tvSurplusInputCount.paint
        paint.setFakeBoldText(true)
        findViewById<ImageButton>(R.id.btnBack).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tvSubmit).setOnClickListener {
            // Blank text and text over 800 characters are both rejected with a toast before any
            // request. The 800 matches the total used in showInputCount.
            if (findViewById<EditText>(R.id.etContent).text.length == 0) {
                ToastUtil.showCenterToast("团队介绍不可为空")
            } else if (findViewById<EditText>(R.id.etContent).text.length > 800) {
                ToastUtil.showCenterToast("已超过最大字数限制")
            } else {
                submit()
            }
        }
        findViewById<EditText>(R.id.etContent).setSelection(findViewById<EditText>(R.id.etContent).text.length)
        findViewById<EditText>(R.id.etContent).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (s!!.length == 0) {
                    // Both colors are ARGB. The empty case uses the same grey at partial alpha
                    // (0x99) instead of full alpha (0xFF) to make submit look inactive.
                    findViewById<TextView?>(R.id.tvSubmit).setTextColor(0x99333333.toInt())
                } else {
                    findViewById<TextView?>(R.id.tvSubmit).setTextColor(0xFF333333.toInt())
                }
                showInputCount(s.length)
            }
        })
        // The watcher is attached before this setText, so filling the field fires afterTextChanged
        // once. That sets the count and submit color for the pre-filled text: a 120-character
        // introduction shows 680.
        findViewById<EditText>(R.id.etContent).setText(intent.getStringExtra("introduce"))
        // Puts the cursor after the pre-filled text. The setSelection above ran while the field
        // was still empty.
        findViewById<EditText>(R.id.etContent).setSelection(findViewById<EditText>(R.id.etContent).text.length)
        // showInput is not called directly from initView; it is posted to run 200 ms later.
        Handler().postDelayed(object : Runnable {
            override fun run() {
                showInput(findViewById<EditText>(R.id.etContent))
            }
        }, 200)
    }

    private fun showInputCount(length: Int) {
        val total = 800
        // The count goes negative once the limit is passed: 850 characters gives -50, shown in the
        // second color.
        val count = total - length
        findViewById<TextView?>(R.id.tvSurplusInputCount).text = count.toString()
        findViewById<TextView?>(R.id.tvSurplusInputCount).setTextColor(resources.getColor(if (count >= 0) R.color.c_fff5f5f5 else R.color.c_FFD8D6))
    }

    private fun submit() {
        // The loading dialog is dismissed in both onSuccess and onError.
        showLoadingDialog(this)
        ApiClient.getInstance().getApiService(WorkApiService::class.java)
            .teamUpdate(
                TeamBasicEntity(
                    intent.getStringExtra("teamId"),
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    findViewById<EditText?>(R.id.etContent).text.toString()
                )
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpResponse<String?>() {
                override fun onSuccess(model: String?) {
                    dismissDialog()
                    // Type 3 with this teamId is exactly what
                    // TeamIntroduceActivity.onTeamChangeEvent accepts. The text is read from the
                    // field again at success time.
                    EventBus.getDefault().post(
                        TeamChangeEvent(
                            3,
                            intent.getStringExtra("teamId"),
                            findViewById<EditText?>(R.id.etContent).text.toString()
                        )
                    )
                    finish()
                }

                override fun onError(message: String?) {
                    dismissDialog()
                    // On failure the screen stays open with the text intact, so the user can
                    // submit again. A toast appears only if a message is given.
                    super.onError(message)
                    if (message != null) {
                        ToastUtil.showCenterToast(message)
                    }
                }
            })
    }
}
