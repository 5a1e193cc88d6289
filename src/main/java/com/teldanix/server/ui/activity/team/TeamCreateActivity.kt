/*
 * Lets the user create a team. On open it fetches the user's name, prefills the name field with a
 * shortened name plus a fixed suffix, and raises the keyboard. A text watcher enables submit once
 * the field holds at least 2 characters, and the input filters cap it at 8. Submitting sends the
 * user id and the typed name. On success the screen opens the bind screen with the new team id,
 * posts a TeamChangeEvent and closes. Both requests show the loading dialog, and each of their
 * callbacks dismisses it.
 */
package com.teldanix.server.ui.activity.team

import android.content.Intent
import android.os.Handler
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.RelativeLayout

import com.blankj.utilcode.util.BarUtils
import com.teldanix.lib.http.HttpResponse
import com.teldanix.server.R
import com.teldanix.server.common.http.ApiClient
import com.teldanix.server.common.util.TeamNameInputFilter
import com.teldanix.server.entity.TeamBasicEntity
import com.teldanix.server.entity.event.TeamChangeEvent
import com.teldanix.server.server.WorkApiService
import com.jk.libbase.ui.activity.HealthBaseActivity
import com.jk.libbase.utils.AppConfig
import com.jk.libbase.utils.ToastUtil
import com.ruffian.library.widget.RTextView

import io.reactivex.Observable
import com.teldanix.lib.http.response.BaseResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

class TeamCreateActivity : HealthBaseActivity() {
    override fun getContentLayoutId(): Int {
        return R.layout.activity_team_create
    }

    override fun getHeaderTitle(): Int {
        return -1
    }

    override fun isNeedHeader(): Boolean {
        return false;
    }

    override fun initView() {
        // Adds a top margin equal to the status bar height, which keeps the custom title row below
        // the status bar since the base header is turned off.
        BarUtils.addMarginTopEqualStatusBarHeight(findViewById<RelativeLayout>(R.id.rlTitle))
        findViewById<ImageButton>(R.id.btnBack).setOnClickListener(View.OnClickListener { finish() })
        findViewById<RTextView>(R.id.tvSubmit).setOnClickListener(View.OnClickListener { submit() })
        // tvVali is shown only while the name is shorter than 2 characters, and tapping it shows
        // the length hint.
        findViewById<RTextView>(R.id.tvVali).setOnClickListener(View.OnClickListener { ToastUtil.showCenterToast("请输入2-8个字的团队名称") })
        // Assigning filters replaces any filters set in the layout. TeamNameInputFilter runs
        // first, then the length cap of 8.
        findViewById<EditText>(R.id.etName).filters= arrayOf(TeamNameInputFilter(),InputFilter.LengthFilter(8))
        findViewById<EditText>(R.id.etName).addTextChangedListener(object:TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Example: "a" (1 character) disables submit and shows tvVali, while "ab" enables
            // submit and hides tvVali.
            override fun afterTextChanged(s: Editable?) {
                if(s!!.length>=2){
                    findViewById<RTextView>(R.id.tvSubmit).isEnabled=true
                    findViewById<RTextView>(R.id.tvVali).visibility=View.GONE
                }else{
                    findViewById<RTextView>(R.id.tvSubmit).isEnabled=false
                    findViewById<RTextView>(R.id.tvVali).visibility=View.VISIBLE
                }
            }

        })

        // The prefill from getName fires afterTextChanged, which sets the initial submit state.
        getName()
    }

    private fun submit(){

        showLoadingDialog(this)
        var apiServices = ApiClient.getInstance().getApiService(WorkApiService::class.java)
        var userId=AppConfig.getInstance().userId
        var name=findViewById<EditText>(R.id.etName).getText().toString()
        // Only the user id and the name are filled in, and every other entity field is sent as
        // null.
        val mObservable: Observable<BaseResponse<TeamBasicEntity>> =
            apiServices.teamAdd(TeamBasicEntity(null,null, userId,null,null,null,null, null,  name,null,null,null,null))
        mObservable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpResponse<TeamBasicEntity>() {
            override fun onSuccess(model: TeamBasicEntity?) {
                dismissDialog()
                // A null model still dismisses the dialog but leaves the user on this screen.
                if(null != model){

                    var intent=Intent(this@TeamCreateActivity,TeamCreateBindActivity::class.java)
                    intent.putExtra("teamId", model.id)
                    startActivity(intent)
                    // The event is posted after the bind screen starts and before this one
                    // finishes.
                    EventBus.getDefault().post(TeamChangeEvent(0, model.id));
                    finish()
                }
            }

            override fun onError(message: String?) {
                dismissDialog()
                // Base error handling runs first, then the message is toasted if it is not null.
                super.onError(message)
                message?.let {
                    ToastUtil.showCenterToast(it)
                }
            }
        })
    }

    override fun setDataToView() {
    }

    fun getName(){
        showLoadingDialog(this)
        var apiServices = ApiClient.getInstance().getApiService(WorkApiService::class.java)
        var userId=AppConfig.getInstance().userId
        val mObservable: Observable<BaseResponse<String>> =
            apiServices.userQueryName(userId)
        mObservable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpResponse<String>() {
                override fun onSuccess(model: String?) {

                    setDefText(model)
                }

                override fun onError(message: String?) {
                    super.onError(message)
                    // On failure nothing is prefilled, but setDefText still dismisses the dialog
                    // and schedules the keyboard.
                    setDefText("")
                }
            })

    }

    /**
     * Names longer than 5 characters are cut to 5, so "ABCDEFG" becomes "ABCDE" plus the
     * 3-character suffix, 8 characters in all, which fits the length filter.
     */
    fun setDefText(value:String?){
        dismissDialog()
        value?.let {
            if(value.length>0){
                var name=value
                if(value.length>5){
                    name=value.substring(0,5)
                }
                findViewById<EditText>(R.id.etName).setText(name+"的团队")
                // Places the cursor after the prefilled text.
                findViewById<EditText>(R.id.etName).setSelection(findViewById<EditText>(R.id.etName).text.length)
            }
        }
        // Runs even when value is null or empty. The 200 ms delay gives the field time before the
        // keyboard is requested.
        Handler().postDelayed({
            showInput(findViewById<EditText>(R.id.etName))},200)

    }
}
