/*
 * Shows a date picker dialog through a shared instance created on first use. Callers chain
 * setDate, setBooleans or setIsStartCalendar, register an OnTimeCallBack, and then call
 * setTimeViewModel, which builds a TimePickerView from the stored settings and shows it. The
 * chosen date goes to the callback. The stored dates, flags and button text stay on the instance
 * between calls. When the context is a LifecycleOwner, its destruction clears the picker and the
 * callback.
 */
package com.jk.libbase.utils;

import android.content.Context;
import android.net.ParseException;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.jk.libbase.R;

import java.util.Calendar;
import java.util.Date;

/**
 * 时间选择弹框
 */
public class TimeVIewModel {

    /**
     * Replaced on every setTimeViewModel call, and null after the owning lifecycle is destroyed.
     */
    public TimePickerView mStartDatePickerView;
    private static TimeVIewModel instance;
    Calendar startCalendar;
    Calendar endCalendar;
    Calendar showCalendar;
    /**
     * Six flags for the year, month, day, hour, minute and second columns; the default shows only
     * the date.
     */
    boolean[] booleans = {true, true, true, false, false, false};
    String sureText = "确认";
    /**
     * When true, the picker opens at showDate (or the range start) and gets an explicit cancel
     * text. When false, it opens at the range end and ignores showDate.
     */
    boolean isStartCalendar;

    private Date startDate;
    private Date endDate;
    private Date showDate;

    private OnTimeCallBack onTimeCallBack;


    public static TimeVIewModel getInstance() {
        // The first call creates the instance; later calls return the same one, with whatever
        // settings earlier callers left.
        if (instance == null) {
            instance = new TimeVIewModel();
        }
        return instance;
    }

    public void setTimeViewModel(Context context, ViewGroup viewGroup, int stringId) {
        initStartTimePicker(context, viewGroup, stringId);
    }


    public void setOnTimeCallBack(OnTimeCallBack onTimeCallBack) {
        this.onTimeCallBack = onTimeCallBack;
    }

    public interface OnTimeCallBack {
        void onCallBack(Date date);
    }

    private void initStartTimePicker(Context context, ViewGroup viewGroup, int stringId) {
        //时间选择器
        startCalendar = Calendar.getInstance();
        endCalendar = Calendar.getInstance();
        showCalendar = Calendar.getInstance();
        // With no start date set, the range begins at 1910-01-01.
        if (startDate == null) {
            try {
                startCalendar.setTime(DateUtil.parseStringToDate("1910-01-01"));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            startCalendar.setTime(startDate);
        }

        if (endDate == null) {
            // With no end date set, the range ends at the current time as formatted and reparsed
            // by DateUtil.
            endCalendar.setTime(DateUtil.parseStringToDate(DateUtil.getNowDataTime()));
        } else {
            endCalendar.setTime(endDate);
        }

        if (showDate == null) {
            // With no showDate, showCalendar becomes the same object as startCalendar, so the
            // picker opens at the earliest allowed date.
            showCalendar = startCalendar;
        } else {
            showCalendar.setTime(showDate);
        }
        if(isStartCalendar){
            //时间选择器
            mStartDatePickerView = new TimePickerBuilder(context, (date, v) -> {
                //选中事件回调
                if (onTimeCallBack != null) {
                    onTimeCallBack.onCallBack(date);
                }

            })
                    .setDecorView(viewGroup)// 将弹框放在Activity的根容器中
                    .setType(booleans)
                    .setLabel("", "", "", "", "", "")
                    .isCenterLabel(false)
                    .setTitleText(context.getResources().getString(stringId))
                    .setSubmitText(sureText)
                    .setCancelText("取消")
                    .setDividerColor(context.getResources().getColor(R.color.line_color))
                    .setTextColorCenter(context.getResources().getColor(R.color.c_44CC77))
                    .setCancelColor(context.getResources().getColor(R.color.basicColor))
                    .setSubmitColor(context.getResources().getColor(R.color.c_44CC77))
                    .setTitleBgColor(context.getResources().getColor(R.color.white))
                    .setRangDate(startCalendar, endCalendar)
                    .setDate(showCalendar)
                    .setContentTextSize(18)
                    .setLabel("年", "月", "日", "时", "分", "秒")
                    .build();
        }else{
            //时间选择器
            mStartDatePickerView = new TimePickerBuilder(context, (date, v) -> {
                //选中事件回调
                if (onTimeCallBack != null) {
                    onTimeCallBack.onCallBack(date);
                }

            })
                    .setDecorView(viewGroup)// 将弹框放在Activity的根容器中
                    .setType(booleans)
                    .setLabel("", "", "", "", "", "")
                    .isCenterLabel(false)
                    .setTitleText(context.getResources().getString(stringId))
                    .setDividerColor(context.getResources().getColor(R.color.line_color))
                    .setTextColorCenter(context.getResources().getColor(R.color.c_44CC77))
                    .setCancelColor(context.getResources().getColor(R.color.basicColor))
                    .setSubmitColor(context.getResources().getColor(R.color.c_44CC77))
                    .setSubmitText(sureText)
                    .setTitleBgColor(context.getResources().getColor(R.color.white))
                    .setRangDate(startCalendar, endCalendar)
                    .setDate(endCalendar)
                    .setContentTextSize(18)
                    .setLabel("年", "月", "日", "时", "分", "秒")
                    .build();
        }


        // Registered before show so that destroying the screen drops its picker and callback.
        releaseOnDestroy(context);

        if (!mStartDatePickerView.isShowing()) {
            mStartDatePickerView.show();
        }
    }

    private void releaseOnDestroy(Context context) {
        if (!(context instanceof LifecycleOwner)) {
            return;
        }
        // The picker built for this call is captured, so an older screen's onDestroy does not
        // clear a newer picker made for another screen.
        final TimePickerView picker = mStartDatePickerView;
        ((LifecycleOwner) context).getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onDestroy(@NonNull LifecycleOwner owner) {
                // Clears only when the field still holds this call's picker.
                if (mStartDatePickerView == picker) {
                    mStartDatePickerView = null;
                    onTimeCallBack = null;
                }
            }
        });
    }

    /**
     * Takes effect on the next setTimeViewModel call, because the picker is built there.
     */
    public TimeVIewModel setBooleans(boolean[] booleans) {
        this.booleans = booleans;
        return this;
    }

    public TimeVIewModel setDate(Date startDate, Date endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    /**
     * These dates stay on the shared instance until overwritten, so a later caller that sets no
     * dates still gets them.
     */
    public TimeVIewModel setDate(Date startDate, Date endDate, Date showDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.showDate = showDate;
        return this;
    }

    public TimeVIewModel setIsStartCalendar(boolean isStartCalendar) {
        this.isStartCalendar = isStartCalendar;
        return this;
    }

    /**
     * Not chained, unlike the other setters; the value is read at the next build.
     */
    public void setSureText(String sureText) {
        this.sureText = sureText;
    }

    //消除选择器
    public void dismiss() {
        // Needs a picker built by setTimeViewModel that releaseOnDestroy has not cleared.
        mStartDatePickerView.dismiss();
    }
}
