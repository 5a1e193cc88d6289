/*
 * Shows a bottom sheet with three linked wheels for picking an end date in the 30-day window that
 * starts tomorrow. The picker data is built once, when the fragment object is constructed, as a
 * list of years, a map from year to months and a map from month number to days. initWheelView
 * fills each wheel from the first entries and joins the wheels, so changing a higher wheel reloads
 * the one below from its map. On confirm, the selected strings are parsed back into a Date and
 * turned into a day count from now. Both go, with the raw strings, to the optional listener before
 * the sheet closes.
 */
package com.teldanix.server.ui.activity.managerPlan

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SizeUtils
import com.teldanix.server.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.wx.wheelview.adapter.ArrayWheelAdapter
import com.wx.wheelview.widget.WheelView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The listener is optional; when it is null, confirm still parses the date and dismisses the
 * sheet.
 */
class SelectEndTimeDialogFragment(val onDateSelectConfirmListener: OnDateSelectConfirmListener? = null) : BottomSheetDialogFragment() {

    private lateinit var wvYear: WheelView<String>
    private lateinit var wvMonth: WheelView<String>
    private lateinit var wvDay: WheelView<String>

    /**
     * Set in onAttach, which runs before onViewCreated, so the non-null assertions in setWheelView
     * rely on that order.
     */
    private var mContext: Context? = null

    /**
     * Evaluated at construction, so the window is counted from when this object was made, not from
     * when the sheet is shown.
     */
    private val wheelViewData = getWheelViewData()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppBottomSheet)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_select_end_time_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        bindingView(view)
        initWheelView()
    }

    private fun bindingView(view: View) {
        wvYear = view.findViewById(R.id.wv_year)
        wvMonth = view.findViewById(R.id.wv_month)
        wvDay = view.findViewById(R.id.wv_day)

        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }

        view.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            val year = wvYear.selectionItem
            val month = wvMonth.selectionItem
            val day = wvDay.selectionItem
            // Selections are unpadded numbers such as 2024-3-5. The yyyy-MM-dd pattern still reads
            // them, because SimpleDateFormat ignores the letter count when parsing numbers split
            // by a separator.
            val date = parseDate("$year-$month-$day")
            // The picked date is at most 30 days ahead, so the Long count fits an Int.
            val dayCount = comparePastDate(date).toInt()
            onDateSelectConfirmListener?.selectData(year, month, day, dayCount, date)
            dismiss()
        }
    }

    private fun initWheelView() {
        setWheelView(wvYear, "年")
        setWheelView(wvMonth, "月")
        setWheelView(wvDay, "日")

        wvYear.setWheelData(wheelViewData.first)

        // Seeds the month wheel from the first year and the day wheel from that year's first
        // month; getWheelViewData fills both keys in every branch.
        val month = wheelViewData.second[wheelViewData.first[0]]
        wvMonth.setWheelData(month)

        val day = wheelViewData.third[month?.get(0)]
        wvDay.setWheelData(day)

        // Joining makes a change of year load the month list stored under that year, and a change
        // of month load the day list stored under that month.
        wvYear.join(wvMonth)
        wvYear.joinDatas(wheelViewData.second)
        wvMonth.join(wvDay)
        wvMonth.joinDatas(wheelViewData.third)
    }

    private fun setWheelView(wheelView: WheelView<String>, unit: String) {
        wheelView.setWheelAdapter(ArrayWheelAdapter(mContext))
        wheelView.setWheelSize(5)

        wheelView.setSkin(WheelView.Skin.Holo)
        val style = WheelView.WheelViewStyle()
        style.selectedTextColor = ContextCompat.getColor(mContext!!, R.color.c_44CC77)
        style.textColor = ContextCompat.getColor(mContext!!, R.color.c_666666)
        style.textSize = 16
        style.holoBorderColor = ContextCompat.getColor(mContext!!, R.color.common_bg_color_2)
        style.selectedTextBold = true
        wheelView.setStyle(style)

        // Draws the unit label beside the selected row, at 10sp, offset 26dp.
        wheelView.setExtraText(unit, ContextCompat.getColor(mContext!!, R.color.c_666666), SizeUtils.sp2px(10f), SizeUtils.dp2px(26f))
    }

    /**
     * Builds the picker data for a 30-day window that starts tomorrow. Years, months keyed by
     * year, and days keyed by month number alone; the window spans less than a year, so month
     * keys never collide.
     */
    private fun getWheelViewData(): Triple<MutableList<String>, HashMap<String, MutableList<String>>, HashMap<String, MutableList<String>>> {
        val years: MutableList<String> = ArrayList()
        val months = HashMap<String, MutableList<String>>()
        val days = HashMap<String, MutableList<String>>()

        val today = Date()
        val calendar: Calendar = Calendar.getInstance()
        calendar.time = today
        // Moves to tomorrow first, so the today* values below describe the window's first day.
        calendar.add(Calendar.DAY_OF_MONTH, 1)
        val todayYear = calendar.get(Calendar.YEAR)
        val todayMonth = calendar.get(Calendar.MONTH) + 1
        val todayDay = calendar.get(Calendar.DAY_OF_MONTH)
        val todayLast = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        // Adding 29 more days reaches the window's 30th day. Example: tomorrow is day 20 of a
        // 31-day month, so 20+29=49 becomes day 18 of the next month, which gives 12+18=30 days.
        calendar.add(Calendar.DAY_OF_MONTH, 29)
        val lastYear = calendar.get(Calendar.YEAR)
        val lastMonth = calendar.get(Calendar.MONTH) + 1
        val lastDay = calendar.get(Calendar.DAY_OF_MONTH)


        if (todayYear == lastYear) {
            years.add(todayYear.toString())
            if (todayMonth == lastMonth) {
                months[todayYear.toString()] = mutableListOf(todayMonth.toString())
                val thisMonthDays: MutableList<String> = ArrayList()

                if (todayDay <= lastDay) {
                    for (i in todayDay..lastDay) {
                        thisMonthDays.add(i.toString())
                    }
                }

                days[todayMonth.toString()] = thisMonthDays

            } else {
                val monthList = mutableListOf(todayMonth.toString())
                // Fills any whole month between the first and last. Example: tomorrow is day 31 of
                // a 31-day month followed by a 28-day month, so the window ends on day 1 of the
                // month after and the middle month gets days 1..28.
                for (m in todayMonth + 1 until lastMonth) {
                    monthList.add(m.toString())
                    val midCalendar = Calendar.getInstance()
                    // Clearing drops leftover time fields, so getActualMaximum measures month m of
                    // todayYear alone.
                    midCalendar.clear()
                    midCalendar.set(todayYear, m - 1, 1)
                    days[m.toString()] = (1..midCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)).map { it.toString() }.toMutableList()
                }
                monthList.add(lastMonth.toString())
                months[todayYear.toString()] = monthList
                val todayMonthDays: MutableList<String> = ArrayList()
                if (todayDay <= todayLast) {
                    for (i in todayDay..todayLast) {
                        todayMonthDays.add(i.toString())
                    }
                }
                val lastMonthDays: MutableList<String> = ArrayList()
                if (1 <= lastDay) {
                    for (i in 1..lastDay) {
                        lastMonthDays.add(i.toString())
                    }
                }
                days[todayMonth.toString()] = todayMonthDays
                days[lastMonth.toString()] = lastMonthDays
            }

        } else {
            // A year change here can only fall between month 12 and month 1, and a window starting
            // in month 12 never reaches month 2, so each year gets one month.
            years.add(todayYear.toString())
            years.add(lastYear.toString())

            months[todayYear.toString()] = mutableListOf(todayMonth.toString())
            months[lastYear.toString()] = mutableListOf(lastMonth.toString())

            val todayMonthDays: MutableList<String> = ArrayList()
            if (todayDay <= todayLast) {
                for (i in todayDay..todayLast) {
                    todayMonthDays.add(i.toString())
                }
            }
            val lastMonthDays: MutableList<String> = ArrayList()
            if (1 <= lastDay) {
                for (i in 1..lastDay) {
                    lastMonthDays.add(i.toString())
                }
            }
            days[todayMonth.toString()] = todayMonthDays
            days[lastMonth.toString()] = lastMonthDays
        }

        return Triple(years, months, days)
    }


    /**
     * Counts days from now to endDate, which was parsed to local midnight. Example: now is 15:00
     * and tomorrow is picked, so the gap is 9 hours, 9/24 truncates to 0, and the result is 1.
     */
    private fun comparePastDate(endDate: Date): Long {
        val calendar = Calendar.getInstance()

        calendar.time = Date()
        val startTimeInMillis = calendar.timeInMillis
        calendar.time = endDate
        val endTimeInMillis = calendar.timeInMillis
        return (endTimeInMillis - startTimeInMillis) / (1000 * 60 * 60 * 24) + 1
    }

    private fun parseDate(dateStr: String): Date {
        // The pattern is numeric only, so the locale does not change what is read; parsing uses
        // the default time zone.
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
        return sdf.parse(dateStr)
    }

    /**
     * Receives the raw wheel strings along with the day count and Date derived from them.
     */
    interface OnDateSelectConfirmListener {
        fun selectData(yearStr: String?, monthStr: String?, dayStr: String, dayCount: Int, endDate: Date)
    }

}
