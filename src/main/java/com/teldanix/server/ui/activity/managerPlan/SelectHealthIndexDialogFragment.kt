/*
 * Shows a bottom-anchored dialog that lists health indices fetched from the server as wrapping
 * chips. The user can toggle any number of them, and on confirm the checked ones go to the
 * listener given in the constructor. onViewCreated runs the setup in order: window sizing, view
 * binding, list setup, then the network query that fills listAdapter. Item clicks flip each
 * entity's checked flag in place, so the adapter's data is the only selection state, and
 * clickConfirm reads it back. mContext is set in onAttach and cleared in onDestroy, and the
 * methods that force-unwrap it must run between those two calls.
 */
package com.teldanix.server.ui.activity.managerPlan

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.teldanix.lib.http.HttpResponse
import com.teldanix.server.R
import com.teldanix.server.entity.HealthIndexEntity
import com.teldanix.server.server.WorkApiService
import com.teldanix.server.ui.adapter.SelectHealthIndexListAdapter
import com.google.android.flexbox.FlexboxItemDecoration
import com.google.android.flexbox.FlexboxLayoutManager
import com.jk.libbase.server.ApiClient
import com.jk.libbase.utils.ToastUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * indexSelectedListener may be null, in which case a confirm with a non-empty selection only
 * dismisses the dialog.
 */
class SelectHealthIndexDialogFragment(val indexSelectedListener: OnIndexSelectedListener? = null) :
    DialogFragment(), OnItemClickListener, View.OnClickListener {

    private lateinit var rvContent: RecyclerView
    private lateinit var tvConfirm: TextView
    /**
     * This is held from onAttach to onDestroy. The window and text-colour code force-unwraps it,
     * so calling that code outside this span throws.
     */
    private var mContext: Context? = null
    private val listAdapter = SelectHealthIndexListAdapter()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_select_health_index_dialog, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        changWindowSize()
        // bindingView must come before initRecyclerView, which reads the lateinit rvContent and
        // would throw if it were still unset.
        bindingView(view)
        initRecyclerView()
        queryIndexList()
    }

    private fun bindingView(view: View) {
        rvContent = view.findViewById(R.id.rv_content)
        tvConfirm = view.findViewById(R.id.tv_confirm)
        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener(this)
        tvConfirm.setOnClickListener(this)
    }

    private fun initRecyclerView() {
        val flexboxLayoutManager = FlexboxLayoutManager(mContext)
        rvContent.layoutManager = flexboxLayoutManager
        val drawable = GradientDrawable()
        // The unfilled drawable, sized 8dp by 8dp, draws nothing and only sets the gap the
        // decoration leaves between items, both along and between the wrapped rows.
        drawable.setSize(SizeUtils.dp2px(8f), SizeUtils.dp2px(8f))
        val flexboxItemDecoration = FlexboxItemDecoration(mContext)
        flexboxItemDecoration.setDrawable(drawable)
        rvContent.addItemDecoration(flexboxItemDecoration)
        rvContent.adapter = listAdapter
        listAdapter.setOnItemClickListener(this)
    }


    private fun queryIndexList() {
        ApiClient.getInstance().getApiService(WorkApiService::class.java)
            .queryIndexList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpResponse<List<HealthIndexEntity>>() {
                override fun onSuccess(model: List<HealthIndexEntity>) {
                    listAdapter.setList(model)
                }

                override fun onError(message: String) {
                    ToastUtil.showCenterToast(message)
                }
            })
    }

    private fun changWindowSize() {
        // The dialog is null-checked, so nothing changes if none exists. Otherwise the window
        // becomes full screen width, as tall as its content, pinned to the bottom edge and given
        // the BottomToTopAnim style.
        dialog?.let {
            val window = it.window
            if (window != null) {
                val params = window.attributes
                window.setBackgroundDrawable(
                    ContextCompat.getDrawable(
                        mContext!!,
                        R.drawable.bg_white_top_conner_8
                    )
                )
                // Clearing the decor view padding lets the background and content reach the screen
                // edges, so the window's default inset does not narrow the full width set below.
                window.decorView.setPadding(0, 0, 0, 0)
                params.width = ScreenUtils.getScreenWidth()
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                params.gravity = Gravity.BOTTOM
                params.windowAnimations = R.style.BottomToTopAnim
                window.attributes = params
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        mContext = null
    }


    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, itemView: View, position: Int) {
        val entity = listAdapter.getItem(position)
        entity.checked = !entity.checked
        adapter.notifyItemChanged(position)
        // Confirm stays enabled while at least one index is checked
        var hasChecked = true
        // Checking an item needs no scan, since that item alone makes the selection non-empty.
        // Unchecking scans the rest: with A and B checked, unchecking B finds A and keeps confirm
        // active, while unchecking the last checked item makes it inactive.
        if (!entity.checked) {
            hasChecked = false
            for (item in listAdapter.data) {
                if (item.checked) {
                    hasChecked = true
                    break
                }
            }
        }
        changConfirmTextStatus(hasChecked)

    }


    /**
     * Only the text colour changes here. The view stays clickable, and clickConfirm itself rejects
     * an empty selection.
     */
    private fun changConfirmTextStatus(active: Boolean) {
        tvConfirm.setTextColor(
            if (active) ContextCompat.getColor(mContext!!,
                R.color.c_44CC77)
            else ContextCompat.getColor(mContext!!, R.color.text_green_unable)
        )
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_confirm -> {
                clickConfirm()
            }

            R.id.tv_cancel -> {
                dismiss()
            }
        }
    }

    private fun clickConfirm() {
        // This collects every entity whose checked flag is set. With none, a toast is shown and
        // the dialog stays open.
        val selectedList = ArrayList<HealthIndexEntity>()
        for (entity in listAdapter.data) {
            if (entity.checked) {
                selectedList.add(entity)
            }
        }
        if (selectedList.size == 0) {
            ToastUtil.showCenterToast("请选择指标")
            return
        }
        indexSelectedListener?.onSelectedIndex(selectedList)
        dismiss()
    }

    interface OnIndexSelectedListener {
        fun onSelectedIndex(selectedIndex: List<HealthIndexEntity>)
    }


}
