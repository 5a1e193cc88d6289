/*
 * Shows a screen of certification progress: real-person identity checks, a list of profession
 * qualifications and the electronic signature state. On setup, initData reads the "status" extra,
 * prepares the list, starts getData and then wires click handlers through initListener. The server
 * reply reaches showCertifyInfo, which redraws every section and stores realStatus and
 * bindingOtherAccount, which later gate the qualification button. EventBus events either open the
 * account-bind dialog or, after a short timer, the job chooser dialog, which is deferred to
 * onPostResume when the fragment state is already saved. A confirmed signature dialog uploads
 * through SynchronizedPartner and then either moves to the submission step or refreshes.
 */
package com.teldanix.server.ui.activity.mine

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.taobao.windvane.config.GlobalConfig
import android.text.Html
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.BarUtils
import com.teldanix.lib.http.HttpResponse
import com.teldanix.server.R
import com.teldanix.server.common.http.ApiFactory
import com.teldanix.server.dialog.ChoosingJobDialogFragment
import com.teldanix.server.entity.InformationStepEnum
import com.teldanix.server.entity.event.RealPersonCertificationMessageEvent
import com.teldanix.server.entity.event.ServerSettingChangeEvent
import com.teldanix.server.ui.activity.BrowserActivity
import com.teldanix.server.ui.activity.information.CompleteInformationActivity
import com.teldanix.server.ui.activity.work.RealPersonCertificationGuidanceActivity
import com.teldanix.server.ui.activity.work.ShowSignActivity
import com.teldanix.server.ui.dialog.AccountBindDialog
import com.teldanix.server.ui.dialog.NextCertifyDialog
import com.jk.libbase.listener.MsgListener
import com.jk.libbase.model.ProfessionCheckStatusResp
import com.jk.libbase.ui.activity.HealthBaseActivity
import com.jk.libbase.utils.CommonUrlConstants
import com.jk.libbase.utils.SynchronizedPartner
import com.jk.libbase.utils.ToastUtil

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CertActivity2: HealthBaseActivity(){

    lateinit var  nextCertifyDialog:NextCertifyDialog
    /**
     * The agreement checkbox starts ticked, so tv_next opens the signature dialog until the user
     * unticks it.
     */
    var   isCheck:Boolean=true
    var accountBindDialog: AccountBindDialog? = null

    var itemCertificationAdapter: ItemCertificationAdapter? = null
    /**
     * Holds the last realPersonCheckStatus.status from the server, where 1 means identity
     * verification passed; 0 until the first reply arrives.
     */
    var realStatus:Int=0
    /**
     * Taken from the launching intent; the value 1 switches the screen into agreement mode and
     * sends a successful signature to the audit-submission step instead of a refresh.
     */
    var status=0
    override fun getContentLayoutId(): Int {
       return R.layout.activity_cert2
    }

    override fun getHeaderTitle(): Int {
       return  -1
    }

    override fun setDataToView() {
       initData()
    }
    override fun isNeedHeader(): Boolean {
        return false
    }

    override fun initView() {

    }

    private fun initListener() {
        EventBus.getDefault().register(this)
        findViewById<View>(R.id.backBtn).setOnClickListener {
            finish()
        }
        //个人信息认证
        findViewById<View>(R.id.certFaceBtn).setOnClickListener {
            startActivity(Intent(this,RealPersonCertificationGuidanceActivity::class.java))
        }

        //执业资质审核
        findViewById<View>(R.id.certQualifyBtn).setOnClickListener {
            // Both conditions must hold: for example realStatus 1 with bindingOtherAccount true
            // still shows the toast, as does any reply not yet received.
            if(realStatus==1 && !bindingOtherAccount){
                val dialog = ChoosingJobDialogFragment()
                supportFragmentManager?.let { dialog.show(it, "ChoosingJobDialogFragment") }
            }else{
                ToastUtil.showCenterToast("请先完成人脸、实名认证")
            }
        }

        findViewById<ImageView>(R.id.iv_check).setOnClickListener {
            // Each tap flips the flag and swaps both the checkbox image and the next button
            // background so they always match isCheck.
            isCheck = !isCheck
            if(isCheck){
                findViewById<ImageView>(R.id.iv_check).setImageResource(R.mipmap.bg_green_check)
                findViewById<TextView>(R.id.tv_next).setBackgroundResource(R.drawable.bg_green_commit)
            }else{
                findViewById<ImageView>(R.id.iv_check).setImageResource(R.mipmap.bg_gray_check_no)
                findViewById<TextView>(R.id.tv_next).setBackgroundResource(R.drawable.bg_green_commit_no)
            }
        }
        // The dialogs are created here, so the lateinit nextCertifyDialog can only be used after
        // initListener has run.
        nextCertifyDialog=NextCertifyDialog(this,Gravity.BOTTOM)
        accountBindDialog=AccountBindDialog(this,Gravity.BOTTOM)
        nextCertifyDialog.setOnSureClick(object :MsgListener.NullMsgListener{
            override fun onMsg() {
                // The success callback fires only after the signature upload succeeds;
                // ServerSettingChangeEvent lets other EventBus subscribers react to the new
                // signature.
                SynchronizedPartner.getInstance().setActivity(this@CertActivity2)
                    .setOnSuccessListener(object : MsgListener.NullMsgListener {
                        override fun onMsg() {
                            ToastUtil.showToast(this@CertActivity2,"签名上传成功")
                            EventBus.getDefault().post(ServerSettingChangeEvent())
                            // With status 1 the flow continues to the SUBMITAUDIT step with type
                            // 2; in any other mode the screen simply reloads its state from the
                            // server.
                            if(status==1){
                                val intent =  Intent(GlobalConfig.context, CompleteInformationActivity::class.java)
                                intent.putExtra("step",InformationStepEnum.SUBMITAUDIT)
                                intent.putExtra("isFromCertActivity",true)
                                intent.putExtra("type",2)
                                startActivity(intent)
                            }else{
                                getData()
                            }
                        }
                    })
            }
        })
        findViewById<TextView>(R.id.tv_next).setOnClickListener {
            // Only this button enforces the agreement checkbox; certSignBtn2 below opens the same
            // dialog without checking it.
            if(isCheck) {
                nextCertifyDialog.show()
            }else{
                ToastUtil.showCenterToast("请阅读并勾选相关协议")
            }
        }
        findViewById<TextView>(R.id.certSignBtn2).setOnClickListener {
            nextCertifyDialog.show()
        }

        //添加认证
        findViewById<View>(R.id.ll_add_certification).setOnClickListener {
            val dialog = ChoosingJobDialogFragment()
            supportFragmentManager?.let { dialog.show(it, "ChoosingJobDialogFragment") }
        }

        findViewById<TextView>(R.id.tv_agree).setOnClickListener {
            val intent = Intent(this, BrowserActivity::class.java)
            // The agreement page URL is the shared constant with "2" appended to the end.
            intent.putExtra("url", CommonUrlConstants.QUALIFICATION_AGREEMENT + "2")
            startActivity(intent)
        }
    }

    private fun jumpCert(i: InformationStepEnum) {

        val intent = Intent(this, CompleteInformationActivity::class.java)
        val bundle = Bundle()
        bundle.putSerializable("step", i)
        intent.putExtra("step", i)
        intent.putExtra("isFromCertActivity", true)

        startActivity(intent)
    }

    private fun initData() {
         // Defaults to 0 when the extra is absent, which leaves the agreement section hidden.
         status = intent.getIntExtra("status", 0)
        BarUtils.setStatusBarLightMode(this, false)
        BarUtils.transparentStatusBar(this)


        itemCertificationAdapter = ItemCertificationAdapter()
        findViewById<RecyclerView>(R.id.recycler_list).apply {
            layoutManager =
                LinearLayoutManager(GlobalConfig.context)
            adapter = itemCertificationAdapter
        }
        findViewById<RecyclerView>(R.id.recycler_list).isNestedScrollingEnabled = false
        // The item count changes with each setList call, so the RecyclerView is not told its size
        // is fixed.
        findViewById<RecyclerView>(R.id.recycler_list).setHasFixedSize(false)
        // Two font spans give the prompt text and the agreement title different colours.
        findViewById<TextView>(R.id.tv_agree).text = Html.fromHtml("<font color=\"#333333\">已同意并阅读以下协议</font>  <font color=\"#00AEE4\">《互联网医院示例平台执业注册备案委托协议》</font>")

        // The request runs on an io thread and its reply is delivered to the main thread only
        // after this method returns, so initListener has already created the dialogs by then.
        getData()

        initListener()

    }

    fun getData() {
        // The request always carries an empty professionCodes list under that key.
        val params: MutableMap<String, List<String>> = mutableMapOf()
        val professionCodes = mutableListOf<String>()
        params["professionCodes"] = professionCodes
        ApiFactory.CERT_API_SERVICE.getProfession(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpResponse<ProfessionCheckStatusResp>() {
                // Runs on the main thread because of observeOn, so views can be updated directly.
                override fun onSuccess(info: ProfessionCheckStatusResp) {
                    showCertifyInfo(info)
                }

                // The base handling runs first, then a short toast reports the failure; the screen
                // keeps whatever it showed before.
                override fun onError(message: String) {
                    super.onError(message)
                    Toast.makeText(this@CertActivity2, "获取失败", Toast.LENGTH_SHORT).show()
                }
            })
    }
    /**
     * Keeps the pending delayed job-chooser timer so a newer event or onDestroy can cancel it.
     */
    private var jobChooserDisposable: Disposable? = null
    /**
     * Set when the dialog could not be shown because the state was saved; consumed once in
     * onPostResume.
     */
    private var pendingJobChooser = false

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: RealPersonCertificationMessageEvent?) {
        // A null event goes to the else branch, so it opens the job chooser rather than the bind
        // dialog.
        if (event != null && event.isRepeatBind) {
            accountBindDialog?.show()
            accountBindDialog?.setQualificationStr(event.repeatAccountCardMsg)
        } else {
            // Cancelling the previous timer means several events in quick succession open just one
            // chooser.
            jobChooserDisposable?.dispose()
            // Waits 100 ms and delivers the tick on the main thread before touching the fragment
            // manager.
            jobChooserDisposable = Observable.timer(100, TimeUnit.MILLISECONDS)
                .observeOn((AndroidSchedulers.mainThread()))
                .subscribeOn(Schedulers.io())
                .subscribe(object :Consumer<Long>{
                    public override fun accept(l: Long) {
                        // Showing a DialogFragment after state is saved throws
                        // IllegalStateException, so the request is remembered and replayed when
                        // the activity resumes.
                        if (supportFragmentManager.isStateSaved) {
                            pendingJobChooser = true
                            return
                        }
                        val dialog = ChoosingJobDialogFragment()
                        dialog.show(
                            supportFragmentManager,
                            "ChoosingJobDialogFragment"
                        )
                    }
                })

        }

    }
    /**
     * True when the server reports the verified identity is bound to another account; this blocks
     * qualification even with realStatus 1.
     */
    var bindingOtherAccount:Boolean=false

    /**
     * Applies one server reply to the whole screen: identity block, qualification list, add entry,
     * signature block and finally the agreement-mode overrides, in that order so the last step
     * wins.
     */
    fun showCertifyInfo(info: ProfessionCheckStatusResp) {
        //个人信息认证
        realStatus= info.realPersonCheckStatus.status
        bindingOtherAccount= info.realPersonCheckStatus.bindingOtherAccount
        // 0 means not started, 1 passed, -2 failed and needs new photos, -1 submitted and waiting;
        // any other code leaves the identity views as they were.
        when (info.realPersonCheckStatus.status) {
            0 -> {
                findViewById<TextView>(R.id.certFaceDescTv).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_identity).visibility = View.GONE

                findViewById<TextView>(R.id.certFaceDescTv).text =
                    "请拍摄并上传二代身份证进行实名认证，认证通过后将实名展示"
                findViewById<TextView>(R.id.certFaceBtn).visibility = View.VISIBLE
                findViewById<TextView>(R.id.certFaceResultTv).visibility = View.GONE
                //审核未通过
                findViewById<TextView>(R.id.certQualifyBtn)
                    .setBackgroundResource(R.drawable.bg_green_commit_no)
            }
            //实名认证审核通过
            1 -> {
                // A passed check that is bound to another account is shown like an unverified one,
                // with the upload button and a disabled-looking qualification button.
                if (info.realPersonCheckStatus.bindingOtherAccount) {
                    findViewById<TextView>(R.id.certFaceDescTv).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.ll_identity).visibility = View.GONE
                    findViewById<TextView>(R.id.certFaceDescTv).text ="请拍摄并上传二代身份证进行实名认证，认证通过后将实名展示"
                    findViewById<TextView>(R.id.certFaceBtn).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.certFaceResultTv).visibility = View.GONE

                    //审核未通过
                    findViewById<TextView>(R.id.certQualifyBtn).setBackgroundResource(R.drawable.bg_green_commit_no)
                }else{
                    findViewById<TextView>(R.id.certFaceDescTv).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll_identity).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.certFaceResultTv).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.certFaceBtn).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_name).text = info.realPersonCheckStatus.name
                    findViewById<TextView>(R.id.tv_number_tip).text =
                        info.realPersonCheckStatus.idNumber
                    findViewById<TextView>(R.id.certQualifyBtn).setBackgroundResource(R.drawable.bg_green_commit)
                }
            }
            //审核失败(需要重新上传照片)
            -2 -> {
                findViewById<TextView>(R.id.certFaceDescTv).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_identity).visibility = View.GONE
                findViewById<TextView>(R.id.certFaceDescTv).text =
                    "请拍摄并上传二代身份证进行实名认证，认证通过后将实名展示"
                findViewById<TextView>(R.id.certFaceBtn).visibility = View.VISIBLE
                findViewById<TextView>(R.id.certFaceResultTv).visibility = View.GONE
                //未达到提交资质的条件
                findViewById<TextView>(R.id.certQualifyBtn)
                    .setBackgroundResource(R.drawable.bg_green_commit_no)
            }
            //已提交审核
            -1 -> {
                findViewById<TextView>(R.id.certFaceDescTv).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_identity).visibility = View.GONE
                findViewById<TextView>(R.id.certFaceDescTv).text = "照片已提交审核，请耐心等待"
                findViewById<TextView>(R.id.certFaceBtn).visibility = View.GONE
                findViewById<TextView>(R.id.certFaceResultTv).visibility = View.GONE
                //不能再提交执业资质
                findViewById<TextView>(R.id.certQualifyBtn)
                        .setBackgroundResource(R.drawable.bg_green_commit_no)
            }
            else -> {
            }
        }
        // An empty or null list shows the description and the qualification button; any entries
        // hide both and fill the adapter instead.
        if (info.certCheckStatus == null || info.certCheckStatus!!.size==0) {
            findViewById<RecyclerView>(R.id.recycler_list).visibility = View.GONE
            findViewById<TextView>(R.id.tv_certQualifyDescTv).visibility = View.VISIBLE
            findViewById<TextView>(R.id.certQualifyBtn).visibility = View.VISIBLE
        } else {
            findViewById<RecyclerView>(R.id.recycler_list).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_certQualifyDescTv).visibility = View.GONE
            findViewById<TextView>(R.id.certQualifyBtn).visibility = View.GONE
            itemCertificationAdapter?.setList(info.certCheckStatus)
        }


        //添加认证
        if (info.addAllowable) {
            findViewById<LinearLayout>(R.id.ll_add_certification).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.ll_add_certification).visibility = View.GONE
        }


        // Values other than 0, 1 and 2 leave the signature block unchanged.
        when (info.electronicSignature) {
            //0未签名 1已过期 2已签名
            0 -> {
                findViewById<LinearLayout>(R.id.llSign).visibility = View.GONE
            }
            1->{
                findViewById<ImageView>(R.id.iv_sign).setImageResource(R.mipmap.icon_examine)
                findViewById<TextView>(R.id.certSignDescTv).text = "电子签名授权已过期"
                findViewById<TextView>(R.id.certSignDescTv).setTextColor(resources.getColor(R.color.c_FFA00C))
                findViewById<LinearLayout>(R.id.llSign).visibility = View.VISIBLE
                findViewById<TextView>(R.id.certSignBtn2).visibility = View.VISIBLE
            }
            2->{
                findViewById<ImageView>(R.id.iv_sign).setImageResource(R.mipmap.icon_pass)
                findViewById<TextView>(R.id.certSignDescTv).text = "您已上传电子签名"
                findViewById<TextView>(R.id.certSignDescTv).setTextColor(resources.getColor(R.color.c_ff707070))
                findViewById<LinearLayout>(R.id.llSign).visibility = View.VISIBLE
                findViewById<TextView>(R.id.certSignBtn2).visibility = View.GONE
                // Only a completed signature makes the row open the signature viewer.
                findViewById<LinearLayout>(R.id.llSign).setOnClickListener {
                    startActivity(Intent(this@CertActivity2,ShowSignActivity::class.java))
                }
            }
            else->{

            }

        }

        // Runs last so that, in agreement mode, it hides the add entry and signature block even
        // when addAllowable or electronicSignature showed them above.
        if(status==1){
            findViewById<LinearLayout>(R.id.ll_agreement).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_add_certification).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llSign).visibility = View.GONE
        }
    }

    override fun finish() {
        // Every way of closing the screen, including the back button, reports RESULT_OK to the
        // caller.
        setResult(Activity.RESULT_OK)
        super.finish()
    }

    override fun onPostResume() {
        super.onPostResume()
        // Runs once the state is writable again; the flag is cleared first so the dialog is shown
        // only once per deferral.
        if (pendingJobChooser) {
            pendingJobChooser = false
            ChoosingJobDialogFragment().show(supportFragmentManager, "ChoosingJobDialogFragment")
        }
    }

    override fun onDestroy() {
        // Cancelling the timer keeps accept from touching the fragment manager of a destroyed
        // activity, and unregistering stops further events from reaching it.
        jobChooserDisposable?.dispose()
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
