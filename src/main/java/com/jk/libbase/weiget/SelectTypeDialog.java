/*
 * A two-choice dialog whose left and right buttons report false or true to a callback and then
 * close it. It sets the window width to the display width and replaces the window background. The
 * text and style setters dereference the views found in initDialogView, so that method must have
 * run before any of them is called.
 */
package com.jk.libbase.weiget;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.jk.libbase.R;
import com.jk.libbase.dialog.BaseDialog;
import com.jk.libbase.global.AppGlobals;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SelectTypeDialog extends BaseDialog {

    private OnSelectCallBack callBack;
    private TextView tvNotice;
    private TextView tvNoSave;
    private TextView tvSure;

    public SelectTypeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setOnSelectCallBack(OnSelectCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        // The display width is read in pixels and written into the window's attributes object
        // below.
        WindowManager m = window.getWindowManager();
        Display d = m.getDefaultDisplay();

        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = d.getWidth();
        // The drawable replaces the window background behind the dialog layout.
        window.setBackgroundDrawable(mContext.getDrawable(R.drawable.bg_dialog_circle_photo));
    }

    @Override
    public void setDataToView() {

    }

    @Override
    public int getDialogLayout() {
        // Layout that supplies tv_notice, tv_no_save and tv_sure.
        return R.layout.dialog_select_type;
    }

    @Override
    public void initDialogView() {
        tvNotice = findViewById(R.id.tv_notice);
        tvNoSave = findViewById(R.id.tv_no_save);
        tvSure = findViewById(R.id.tv_sure);

        // Both buttons share onClick, which branches on the view id.
        tvNoSave.setOnClickListener(this::onClick);
        tvSure.setOnClickListener(this::onClick);
    }


    @SensorsDataInstrumented
    public void onClick(View v) {
        int i = v.getId();
        // The dialog dismisses only when a callback is set; without one, a tap is only tracked.
        if (i == R.id.tv_no_save) {
            if (callBack != null) {
                callBack.onCallBack(false);
                dismiss();
            }
        } else if (i == R.id.tv_sure) {
            if (callBack != null) {
                callBack.onCallBack(true);
                dismiss();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setTvNotice(int id) {
        // id is a string resource.
        tvNotice.setText(id);
    }

    public void setTvNotice(String notice) {
        tvNotice.setText(notice);
    }

    public void setTvNoSave(int id) {
        tvNoSave.setText(id);
    }

    public void setTvSure(int id) {
        tvSure.setText(id);
    }

    public void setTvSureColor(int id) {
        // id is a color resource, resolved through the application's resources.
        tvSure.setTextColor(AppGlobals.getApplication().getResources().getColor(id));
    }

    public void setTvSureStyle(boolean isFalseBold) {
        // Fake bold thickens the stroke of the current typeface instead of switching typefaces.
        tvSure.getPaint().setFakeBoldText(isFalseBold);
    }

    //改变右边的字体加粗和字体大小
    public void setTvRightSizeBold(float size, boolean isBold) {
        // size is in sp, the unit TextView.setTextSize(float) uses.
        tvSure.setTextSize(size);
        // Switching to a default typeface drops any font set in the layout.
        Typeface tf = Typeface.defaultFromStyle(isBold ? Typeface.BOLD : Typeface.NORMAL);
        tvSure.setTypeface(tf);
    }

    //改变左边的字体加粗和字体大小
    public void setTvLeftSizeBold(float size, boolean isBold) {
        tvNoSave.setTextSize(size);
        Typeface tf = Typeface.defaultFromStyle(isBold ? Typeface.BOLD : Typeface.NORMAL);
        tvNoSave.setTypeface(tf);
    }

    public interface OnSelectCallBack {
        /**
         * isAgree is true for tv_sure and false for tv_no_save.
         */
        void onCallBack(boolean isAgree);
    }
}
