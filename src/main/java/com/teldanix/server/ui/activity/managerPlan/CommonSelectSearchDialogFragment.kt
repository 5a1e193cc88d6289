/*
 * Provides a base bottom dialog that shows a default "common" group of views and swaps to a
 * search-results group while the soft keyboard is open or the search box holds text. onViewCreated
 * sizes the window, registers a keyboard listener, binds views and then attaches the text watcher.
 * Each edit sends the trimmed text to searchByKeyword, and the confirm button calls clickConfirm;
 * both are empty hooks for subclasses. mContext lives from onAttach to onDestroy, and the keyboard
 * listener is removed in onDestroyView.
 */
package com.teldanix.server.ui.activity.managerPlan

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.teldanix.server.R

/**
 * 常用的搜索弹窗Fragment
 */
open class CommonSelectSearchDialogFragment : DialogFragment() {

    lateinit var tvTitle: TextView
    lateinit var tvConfirm: TextView
    lateinit var etSearch: EditText
    lateinit var ivInputDel: ImageView
    lateinit var tvSearchCancel: TextView
    lateinit var tvDesc: TextView
    lateinit var rvCommon: RecyclerView
    lateinit var rvSearchResult: RecyclerView
    lateinit var groupCommon: Group
    lateinit var groupSearch: Group
    /**
     * Set in onAttach and cleared in onDestroy; the !! uses in binding, color and window code
     * assume they run between those two calls.
     */
    var mContext: Context? = null

    //空布局
    lateinit var emptyView: View

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_select_search_common_dialog, container, false)
    }

    /**
     * bindingView must run before initEvent because the watcher uses etSearch and ivInputDel. The
     * keyboard listener is registered first but reads the groups only when it fires later.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        changWindowSize()
        registerSoftInputChanged()
        bindingView(view)
        initEvent()
    }

    private fun bindingView(view: View) {
        tvTitle = view.findViewById(com.teldanix.lib.R.id.tv_title)
        tvConfirm = view.findViewById(R.id.tv_confirm)
        etSearch = view.findViewById(R.id.et_search)
        ivInputDel = view.findViewById(R.id.iv_input_del)
        tvSearchCancel = view.findViewById(R.id.tv_search_cancel)
        tvDesc = view.findViewById(R.id.tv_desc)
        rvCommon = view.findViewById(R.id.rv_common)
        rvSearchResult = view.findViewById(R.id.rv_search_result)
        groupCommon = view.findViewById(R.id.group_common)
        groupSearch = view.findViewById(R.id.group_search)

        // Inflated with rvSearchResult's parent only for layout params and not attached (false);
        // showEmptyView later gives it to an adapter.
        emptyView = LayoutInflater.from(mContext!!).inflate(
            R.layout.layout_common_search_dialog_empty,
            rvSearchResult.parent as ViewGroup, false
        )


        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }

        ivInputDel.setOnClickListener {
            // Clearing the text fires afterTextChanged, which hides this icon and calls
            // searchByKeyword with an empty string.
            etSearch.setText("")
        }

        tvSearchCancel.setOnClickListener {
            clickCancelSearch()
        }

        tvConfirm.setOnClickListener {
            clickConfirm()
        }
    }

    private fun initEvent() {
        etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                var keyword = s.toString()
                // Visibility uses the untrimmed text, so input of "  " shows the delete icon while
                // searchByKeyword receives "".
                ivInputDel.visibility = if (TextUtils.isEmpty(keyword)) View.GONE else View.VISIBLE
                searchByKeyword(keyword.trim())
            }
        })
    }

    /**
     * 关键词查询
     * @param keyword 关键词
     */
    open fun searchByKeyword(keyword: String) {

    }

    /**
     * 键盘监听
     */
    private fun registerSoftInputChanged() {
        dialog?.window?.let {
            KeyboardUtils.registerSoftInputChangedListener(it,
                object : KeyboardUtils.OnSoftInputChangedListener {
                    override fun onSoftInputChanged(height: Int) {
                        // A positive height means the keyboard is showing, so the search group
                        // replaces the common group. When the keyboard hides, the common group
                        // returns only if the box is empty; otherwise the results stay visible.
                        if (height > 0) {
                            groupCommon.visibility = View.GONE
                            groupSearch.visibility = View.VISIBLE
                        } else {
                            if (TextUtils.isEmpty(etSearch.text.toString())) {
                                groupCommon.visibility = View.VISIBLE
                                groupSearch.visibility = View.GONE
                            }
                        }
                    }
                })
        }
    }

    /**
     * 取消搜索
     */
    private fun clickCancelSearch() {
        // This fires the watcher, so searchByKeyword("") runs before the groups are swapped back.
        etSearch.setText("")
        groupSearch.visibility = View.GONE
        groupCommon.visibility = View.VISIBLE
        KeyboardUtils.hideSoftInput(etSearch)
    }

    /**
     * 确定
     */
    open fun clickConfirm() {

    }

    /**
     * 改变确定按钮的文字颜色
     * @param enable 是否可用
     */
    fun changConfirmTextStatus(enable: Boolean) {
        // Only the text color changes; the click listener still calls clickConfirm whatever the
        // state.
        val color = if (enable) {
            ContextCompat.getColor(mContext!!, R.color.c_44CC77)
        } else {
            ContextCompat.getColor(mContext!!, R.color.text_green_unable)
        }
        tvConfirm.setTextColor(color)
    }

    /**
     * 改变窗口大小
     */
    private fun changWindowSize() {
        dialog?.window?.let {
            //设置window背景
            it.setBackgroundDrawable(
                ContextCompat.getDrawable(
                    mContext!!, R.drawable.bg_white_top_conner_8
                )
            )
            //取消 DecorView 的默认 padding
            it.decorView.setPadding(0, 0, 0, 0)
            val attributes = it.attributes
            attributes.width = ScreenUtils.getScreenWidth()
            // Leaves the status bar uncovered. For example, a 2340 px screen with an 80 px status
            // bar gives a 2260 px window anchored at the bottom.
            attributes.height = ScreenUtils.getScreenHeight() - BarUtils.getStatusBarHeight()
            attributes.gravity = Gravity.BOTTOM
            attributes.windowAnimations = R.style.BottomToTopAnim
            // The attributes are reassigned so the window applies the changed width, height,
            // gravity and animation.
            it.attributes = attributes
        }
    }

    /**
     * 设置空布局
     */
    fun showEmptyView(adapter: BaseQuickAdapter<*, *>) {
        // Uses the single emptyView built in bindingView, so it must be called after
        // onViewCreated, because emptyView is lateinit.
        adapter.setEmptyView(emptyView)
    }

    override fun onDestroyView() {
        // The listener is removed while the window still exists and before the views are torn down
        // by super.
        dialog?.window?.let {
            KeyboardUtils.unregisterSoftInputChangedListener(it)
        }
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        mContext = null
    }
}
