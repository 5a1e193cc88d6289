/*
 * A two-choice confirmation dialog that spans the full display width and shows a notice. Clicking
 * either button passes false or true to the registered callback and then dismisses the dialog. The
 * text and style setters write to views that initDialogView looks up, so they need that lookup to
 * have run first.
 */
package com.jk.libbase.weiget;

import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.TextView;

import com.jk.libbase.R;
import com.jk.libbase.dialog.BaseDialog;
import com.jk.libbase.global.AppGlobals;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 各种提示
 **/
public class ToVoidDialog extends BaseDialog {
    /**
     * Null until setOnSelectCallBack is called; while it is null, clicks neither report a choice
     * nor dismiss the dialog.
     */
    private OnSelectCallBack callBack;

    private TextView tvNotice;
    private TextView tvNoSave;
    private TextView tvSure;


    public ToVoidDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setOnSelectCallBack(OnSelectCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        // Changing the window attributes after super.onCreate sets the dialog width to the
        // display's pixel width.
        getWindow().getAttributes().width = display.getWidth();
    }

    @Override
    public int getDialogLayout() {
        return R.layout.dialog_to_void;
    }

    @Override
    public void initDialogView() {
        tvNotice = findViewById(R.id.tv_notice);
        tvNoSave = findViewById(R.id.tv_no_save);
        tvSure = findViewById(R.id.tv_sure);

        tvNoSave.setOnClickListener(this::onClick);
        tvSure.setOnClickListener(this::onClick);
    }

    @Override
    public void setDataToView() {

    }

    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_no_save) {
            if (callBack != null){
                callBack.onCallBack(false);
                dismiss();
            }
        } else if (id == R.id.tv_sure) {
            if (callBack != null){
                callBack.onCallBack(true);
                dismiss();
            }
        }
        // Every click is tracked, even when no callback is set.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setTvNotice(int noticeStr) {
        this.tvNotice.setText(noticeStr);
    }

    public void setTvNotice(String noticeString) {
        this.tvNotice.setText(noticeString);
    }

    public void setTvNoSave(int noSave) {
        this.tvNoSave.setText(noSave);
    }

    public void setTvSure(int sureStr) {
        this.tvSure.setText(sureStr);
    }

    /**
     * The color argument is a color resource id that is resolved through the application
     * resources, not an ARGB value.
     */
    public void setTvSureColor(int color){
        this.tvSure.setTextColor(AppGlobals.getApplication().getResources().getColor(color));
    }

    public void setTvSureStyle(boolean styleBoold){
        // Fake bold draws a heavier stroke on the paint instead of switching the typeface.
        this.tvSure.getPaint().setFakeBoldText(styleBoold);
    }

    public interface OnSelectCallBack {
        /**
         * isSure is true for the sure button and false for the no-save button.
         */
        void onCallBack(boolean isSure);
    }
}
