/*
 * Base screen for activities. onCreate sets the shared activity_base layout, builds a UIHelper
 * over its root, registers the screen with ActivityManager and creates uiRequest and gson.
 * Subclasses supply the title, content layout, initView and setDataToView through the IActivity
 * methods left abstract here. The class filters rapid repeated taps across all touch input and
 * routes back presses and popBack through an optional OnBackListener. It also manages one loading
 * dialog that several show methods build lazily and dismissDialog releases, and Rx subscriptions
 * collected in disposable end with the screen.
 */
package com.jk.libbase.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.android.tu.loadingdialog.LoadingDailog;
import com.blankj.utilcode.util.BarUtils;
import com.teldanix.lib.http.UIRequest;
import com.teldanix.lib.utils.ActivityManager;
import com.google.gson.Gson;
import com.jk.libbase.R;

import io.reactivex.disposables.CompositeDisposable;

public abstract class HealthBaseActivity extends AppCompatActivity implements IActivity {

    /**
     * Static, so the tap window is shared by every instance of every subclass: a tap on one screen
     * within 400 ms of the last accepted tap on another is swallowed.
     */
    private static long lastClickTime = 0;
    protected UIRequest uiRequest;
    protected Bundle bundle;
    protected Gson gson;
    /**
     * Subclasses add subscriptions here; all are disposed in onDestroy, and a disposed
     * CompositeDisposable also disposes anything added afterwards.
     */
    public CompositeDisposable disposable = new CompositeDisposable();

    protected UIHelper uiHelper;

    /**
     * One dialog is shared by all show methods; whichever method builds it first fixes its message
     * and cancel settings until dismissDialog clears it.
     */
    private LoadingDailog dialog;
    private OnBackListener backListener;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before bundle, uiHelper, uiRequest and gson are set, so an override cannot use them
        // yet.
        initViewView(savedInstanceState);
        // On a fresh start this holds the intent extras; after recreation it holds the saved state
        // instead, so code reading bundle sees only what was saved.
        bundle = savedInstanceState ==null ? getIntent().getExtras():savedInstanceState;
        setContentView(R.layout.activity_base);
        BarUtils.setStatusBarLightMode(this,true);
        // ll_root_view must exist in the layout set just above, and UIHelper receives this
        // activity as its IActivity.
        uiHelper = new UIHelper(this, findViewById(R.id.ll_root_view));
        ActivityManager.getInstance().add(this);
        uiRequest = UIRequest.create(this);
        gson = new Gson();
    }

    /**
     * 主动finish，通过重写此方法，可实现关闭页面弹窗等等功能
     */
    @Override
    public void popBack() {
        // Without a back listener the screen closes; with one, the listener decides and finish is
        // not called.
        if(backListener==null){
            finish();
        }else{
            backListener.OnBackClick();
        }
    }

    public void initViewView(Bundle savedInstanceState) {

    }




    @Override
    public boolean isShowLine() {
        return false;
    }

    @Override
    public HeadMenu[] getHeadMenus() {
        return new HeadMenu[0];
    }

    @Override
    public void onMenuClick(View v) {

    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is tested, so after a down is swallowed its later move and up events
        // still reach the views.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && isFastDoubleClick()){
            return true;

        }
        return super.dispatchTouchEvent(ev);
    }

    public boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // Example: last accepted tap at 1000 ms and a new one at 1300 gives 300, which is rejected
        // without updating lastClickTime; a tap at 1400 gives 400 and is accepted. A zero or
        // negative gap is accepted too.
        if (0 < timeD && timeD < 400) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends pending Rx work tied to this screen, then removes the screen from the
        // ActivityManager list it joined in onCreate.
        disposable.dispose();
        ActivityManager.getInstance().remove(this);
    }

    public void showLoadingDialog(Context mContext) {

        // A dialog that already exists is reused, so these settings apply only when none exists
        // yet; this variant cannot be cancelled by back or by an outside touch.
        if (dialog == null) {
            dialog = new LoadingDailog.Builder(mContext)
                    .setMessage(getString(R.string.loading))
                    .setCancelable(false)
                    .setCancelOutside(false)
                    .create();
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }

    }

    public void showLoadingDialogNoMessage(Context mContext) {

        if (dialog == null) {
            dialog = new LoadingDailog.Builder(mContext)
                    .setCancelable(false)
                    .setCancelOutside(false)
                    .create();
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * This variant can be cancelled by back and by an outside touch, and shows a caller-chosen
     * string resource.
     */
    public void showLoadingDialog(Context mContext, int resId) {
        if (dialog == null) {
            dialog = new LoadingDailog.Builder(mContext)
                    .setMessage(getString(resId))
                    .setCancelable(true)
                    .setCancelOutside(true)
                    .create();
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * This variant can be cancelled by back but not by an outside touch.
     */
    public void showLoadingDialog2(Context mContext, int resId) {
        if (dialog == null) {
            dialog = new LoadingDailog.Builder(mContext)
                    .setMessage(getString(resId))
                    .setCancelable(true)
                    .setCancelOutside(false)
                    .create();
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismissDialog() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {

        } finally {
            // Cleared even if dismiss throws, so the next show call builds a fresh dialog with its
            // own settings.
            dialog = null;
        }
    }

    /**
     * 打开输入法
     *
     * @param editText
     */
    public void showInput(EditText editText) {

        // Focus is requested first so the keyboard attaches to this field.
        editText.requestFocus();
        InputMethodManager imm =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText,
                InputMethodManager.SHOW_IMPLICIT);
    }


    /**
     * 隐藏输入法
     */
    public void hideSoftInput(View view) {

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Does nothing for a null view; the window token of any view in this window is enough.
        if (view != null && imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

    }
    public LinearLayout getMenu(){
        return uiHelper.llMenu;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The back key is consumed in both branches, so super never sees it; without a listener
        // onBackPressed runs, unlike popBack, which calls finish directly.
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            if(backListener==null){
                onBackPressed();
            }else{
                backListener.OnBackClick();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setBackListener(OnBackListener backListener) {
        this.backListener = backListener;
    }

    public interface OnBackListener{
        public void OnBackClick();
    }

    /**
     * -1 here and in the getters below means no custom header value; isNeedHeader returns true, so
     * activities get a header unless they override it.
     */
    @Override
    public int getToolbarColor() {
        return -1;
    }

    @Override
    public int getPopBackIc() {
        return -1;
    }

    @Override
    public int getNavTitleColor() {
        return -1;
    }

    @Override
    public int getNavTitleTextSize() {
        return -1;
    }

    @Override
    public boolean isNeedHeader() {
        return true;
    }

    @Override
    public int getHeaderLayoutId() {
        return -1;
    }

}
