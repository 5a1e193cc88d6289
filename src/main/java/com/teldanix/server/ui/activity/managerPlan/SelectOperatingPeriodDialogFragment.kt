/*
 * A bottom-anchored dialog lets the user pick a day count in one of two modes and reports it
 * through OnTimeSelectedListener. Once the view is created, it resizes its window, binds the
 * views, styles the three wheels and fills them for mode 1. The radio group later refills the same
 * wheels for the other mode. The numbers sit in a different wheel depending on the mode, so
 * clickConfirm reads the wheel that matches the checked radio button and then dismisses the
 * dialog.
 */
package com.teldanix.server.ui.activity.managerPlan

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ScreenUtils
import com.teldanix.server.R
import com.wx.wheelview.adapter.ArrayWheelAdapter
import com.wx.wheelview.widget.WheelView

/**
 * 选择使用周期
 */
class SelectOperatingPeriodDialogFragment(val onTimeSelectedListener: OnTimeSelectedListener, var maxDay: Int) :
    DialogFragment() {
    /**
     * Set in onAttach and cleared in onDestroy. The styling and window code dereference it with
     * !!, so they must run while the fragment is attached.
     */
    private var mContext: Context? = null
    private lateinit var wlOne: WheelView<String>
    private lateinit var wlTwo: WheelView<String>
    private lateinit var wlThree: WheelView<String>
    private lateinit var rgPeriod: RadioGroup
    private lateinit var rbPeriod: RadioButton
    private lateinit var rbTiming: RadioButton




    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_select_operating_period_dialog, container, false)

    }


    /**
     * Order matters here: the window is sized first, and the views must be bound before
     * initWheelView touches the lateinit wheels.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        changWindowSize()
        bindingView(view)
        initWheelView()
    }


    private fun bindingView(view: View) {
        wlOne = view.findViewById(R.id.wl_one)
        wlTwo = view.findViewById(R.id.wl_two)
        wlThree = view.findViewById(R.id.wl_three)
        rgPeriod = view.findViewById(R.id.rg_period)
        rbPeriod = view.findViewById(R.id.rb_one)
        rbTiming = view.findViewById(R.id.rb_two)
        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener { this.dismiss() }

        // Each switch rebuilds the data of all three wheels, so any earlier wheel selection is
        // replaced.
        rgPeriod.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_one -> showWheelViewData(1)
                R.id.rb_two -> showWheelViewData(2)
            }
        }
        view.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            clickConfirm()
        }
    }

    private fun initWheelView() {
        setWheelView(wlOne)
        setWheelView(wlTwo)
        setWheelView(wlThree)
        // Starts with the mode 1 layout, which has the numbers in wlTwo.
        showWheelViewData(1)
    }

    private fun setWheelView(wheelView: WheelView<String>) {
        wheelView.wheelAdapter = ArrayWheelAdapter(mContext)
        wheelView.wheelSize = 5
        wheelView.skin = WheelView.Skin.Holo

        val style = WheelView.WheelViewStyle()
        style.selectedTextColor =
            ContextCompat.getColor(mContext!!, R.color.c_44CC77)
        style.textColor =
            ContextCompat.getColor(mContext!!, R.color.color_333333)
        style.textSize = 16
        style.holoBorderColor =
            ContextCompat.getColor(mContext!!, R.color.common_bg_color_2)
        style.selectedTextBold = true
        wheelView.style = style
    }

    /**
     * Builds the strings 1 through maxDay, so maxDay 3 gives 1, 2, 3 and a maxDay below 1 gives an
     * empty list. Mode 1 puts the numbers in the middle wheel between two fixed single-item
     * labels. Any other type puts them in the first wheel, followed by two labels.
     */
    private fun showWheelViewData(type: Int) {
        val list: MutableList<String> = ArrayList()
        for (i in 1..maxDay) {
            list.add(i.toString())
        }
        when (type) {
            1 -> {
                wlOne.setWheelData(listOf("每"))
                wlTwo.setWheelData(list)
                wlThree.setWheelData(listOf("天"))
            }
            else -> {
                wlOne.setWheelData(list)
                wlTwo.setWheelData(listOf("天"))
                wlThree.setWheelData(listOf("后"))
            }
        }
    }


    private fun changWindowSize() {
        dialog?.let { dialog1 ->
            dialog1.window?.let { window ->
                val drawable = ContextCompat.getDrawable(mContext!!, R.drawable.bg_white_top_conner_8)
                window.setBackgroundDrawable(drawable)
                window.decorView.setPadding(0, 0, 0, 0)
                val layoutParams = window.attributes
                // Full screen width and the screen height minus the status bar, anchored to the
                // bottom with a bottom-to-top animation style.
                layoutParams.width = ScreenUtils.getScreenWidth()
                layoutParams.height = ScreenUtils.getScreenHeight() - BarUtils.getStatusBarHeight()
                layoutParams.gravity = Gravity.BOTTOM
                layoutParams.windowAnimations = R.style.BottomToTopAnim
                window.attributes = layoutParams
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        mContext = null
    }

    /**
     * When rbPeriod is checked, the number is read from wlTwo and reported with unit 4. Otherwise
     * it is read from wlOne and reported with unit 5. toInt() relies on the checked button
     * matching the mode last drawn by showWheelViewData. A null selection skips the callback, but
     * the dialog dismisses either way.
     */
    private fun clickConfirm() {
        if (rbPeriod.isChecked) {
            wlTwo.selectionItem?.let {
                onTimeSelectedListener.onTimeSelected(it.toInt(), 4)
            }
        } else {
            wlOne.selectionItem?.let {
                onTimeSelectedListener.onTimeSelected(it.toInt(), 5)
            }
        }
        this.dismiss()
    }


    /**
     * Receives the picked day count and a unit code, which is 4 or 5 depending on the checked
     * mode.
     */
    interface OnTimeSelectedListener {
        fun onTimeSelected(dayCount: Int, unit: Int);
    }
}
