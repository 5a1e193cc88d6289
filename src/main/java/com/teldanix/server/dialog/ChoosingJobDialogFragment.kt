/*
 * A bottom-anchored dialog that fetches a list of partner professions, shows them in a vertical
 * list and, once a row is tapped, enables a button that opens AddJobMessageActivity with that
 * row's code. onViewCreated wires the close button, builds the adapter and then starts the
 * request. The request's success and error callbacks hide the shared loading dialog, and
 * onDestroyView cancels a pending request and hides it as well. onStart resizes the window each
 * time the dialog starts.
 */
package com.teldanix.server.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.android.tu.loadingdialog.LoadingDailog
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.teldanix.lib.http.HttpResponse
import com.teldanix.lib.utils.NotNull
import com.teldanix.server.R
import com.teldanix.server.common.http.ApiFactory
import com.teldanix.server.models.PartnerProfessionEntity
import com.teldanix.server.ui.activity.work.AddJobMessageActivity
import com.teldanix.server.ui.adapter.ChoosingJobDialogAdapter
import com.jk.libbase.utils.ToastUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.fragment_choosing_job_dialog.*

import java.util.Objects

class ChoosingJobDialogFragment : DialogFragment() {

    lateinit var chooseAdapter: ChoosingJobDialogAdapter
    /**
     * Assigned in onAttach, so reading it before attachment throws; it is used for the loading
     * dialog, the error toast and the Intent.
     */
    lateinit var context: Activity
    /**
     * Captured through doOnSubscribe so onDestroyView can cancel a request that is still running.
     */
    private var netDisposable: Disposable? = null

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        context = activity
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_choosing_job_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initBase()
    }

    private fun initBase() {
        initDismiss()
        initRecycle()
        initNet()
    }

    private fun initNet() {
        // Shown before subscribing; both callbacks below dismiss it, whatever the outcome.
        showLoadingDialog(context, R.string.loading)
        ApiFactory.CERT_API_SERVICE.queryPartnerProfessionList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { netDisposable = it }
            .subscribe(object : HttpResponse<List<PartnerProfessionEntity>>() {
                override fun onSuccess(list: List<PartnerProfessionEntity>) {
                    super.onSuccess(list)
                    dismissDialog()
                    // Only a list that passes NotNull.isNotNull reaches the adapter; otherwise the
                    // initial empty list stays.
                    if (NotNull.isNotNull(list)) {
                        chooseAdapter.setList(list)
                    }
                }

                override fun onError(message: String) {
                    super.onError(message)
                    dismissDialog()
                    ToastUtil.showToast(context, message)
                }
            })
    }

    private fun initRecycle() {
        // The same list object is handed to the adapter and captured by the click listener, so
        // initChoseJob indexes into it by the tapped position.
        ArrayList<PartnerProfessionEntity>().apply {
            chooseAdapter = ChoosingJobDialogAdapter(this)
            chooseAdapter.setOnItemChildClickListener { _, view, position ->
                if (view.id == com.jk.personal.R.id.root) {
                    chooseAdapter.setChosePosition(position)
                    // Each tap installs a new click listener on the button, so the most recently
                    // tapped position is the one sent.
                    initChoseJob(position, this)
                }
            }
        }
        // RecyclerView here is the synthetic view reference from the layout.
        RecyclerView.apply {
            adapter = chooseAdapter
            setLayoutManager(
                LinearLayoutManager(
                    this@ChoosingJobDialogFragment.getContext(),
                    LinearLayoutManager.VERTICAL,
                    false
                )
            )
        }
    }

    /**
     * The button gets its active colour, background and click action only after a row has been
     * chosen.
     */
    private fun initChoseJob(position: Int, list: MutableList<PartnerProfessionEntity>) {
        bt.setTextColor(Color.parseColor("#FF44CC77"))
        bt.setBackgroundResource(R.drawable.bg_choosing_job_bt)
        bt.setOnClickListener{
            startActivity(Intent(context, AddJobMessageActivity::class.java).apply {
                putExtra("code",list[position].code)
            })
            dismiss()
        }
    }

    private fun initDismiss() {
        bt_dismiss.setOnClickListener { dismiss() }
    }

    override fun onDestroyView() {
        // Disposing first stops a late response from updating views that are being destroyed.
        netDisposable?.dispose()
        netDisposable = null
        dismissDialog()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        changWindowSize()
    }

    //设置window size
    private fun changWindowSize() {
        // Height is capped at the screen minus the status bar: with a 2000 px screen and an 80 px
        // bar the cap is 1920, so content measuring 2100 gets 1920, while content measuring 1500
        // gets WRAP_CONTENT.
        val window = Objects.requireNonNull(dialog)?.window!!
        //设置背景为null
        window.setBackgroundDrawable(null)
        val layoutParams = window.attributes
        //设置dialog宽度
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        //设置dialog高度
        val measuredHeight = SizeUtils.getMeasuredHeight(view)
        val screenHeight =
            ScreenUtils.getScreenHeight() - BarUtils.getStatusBarHeight()
        if (measuredHeight > screenHeight) {//高度限制为屏幕高度减去状态栏高度
            layoutParams.height = screenHeight
        } else {//高度为实际高度
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        //设置dialog gravity
        layoutParams.gravity = Gravity.BOTTOM
        //设置dialog 动画
        layoutParams.windowAnimations = R.style.BottomToTopAnim
        // The edited attributes take effect only once they are assigned back to the window.
        window.attributes = layoutParams
        //消除边距
        window.decorView.setPadding(0, 0, 0, 0)
    }

    var loadingDialog: Dialog? = null
    /**
     * The loading dialog is built lazily and reused while the field is non-null, and show is
     * skipped if it is already visible.
     */
    fun showLoadingDialog(context: Context?, resId: Int) {
        if (loadingDialog == null)
            loadingDialog = LoadingDailog.Builder(context).setMessage(getString(resId))
                .setCancelable(true).setCancelOutside(true).create()
        if (!loadingDialog!!.isShowing) {
            loadingDialog!!.show()
        }
    }

    fun dismissDialog() {
        try {
            if (loadingDialog != null) {
                if (loadingDialog!!.isShowing) {
                    loadingDialog!!.dismiss()
                }
            }
        } catch (e: Exception) {
        } finally {
            // Cleared even if dismiss threw, so the next showLoadingDialog builds a fresh dialog.
            loadingDialog = null
        }
    }
}
