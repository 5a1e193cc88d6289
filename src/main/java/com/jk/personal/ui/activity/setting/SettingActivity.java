/*
 * Settings screen. It shows the cached-data size and the masked phone number, and it hides several
 * rows unless the launching intent marks the user as a client. Row taps become navigation or
 * confirmation dialogs. Cache clearing and logout both go through showOperaDialog, whose callback
 * either clears the cache or calls logout. logout posts to the server and, on success, wipes
 * stored credentials, clears the activity stack and opens the login screen. A long press on the
 * title opens an environment chooser.
 */
package com.jk.personal.ui.activity.setting;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.teldanix.lib.http.HttpResponse;
import com.teldanix.lib.utils.ActivityManager;
import com.jk.libbase.constants.AgreementConstants;
import com.jk.libbase.ui.activity.HealthBaseActivity;
import com.jk.libbase.utils.AppConfig;
import com.jk.libbase.utils.DataCleanManager;
import com.jk.libbase.utils.EnvironmentChangeUtils;
import com.jk.libbase.utils.ToastUtil;
import com.jk.libbase.weiget.SelectTypeDialog;
import com.jk.modulelogin.activitys.LoginActivity;
import com.jk.personal.R;
import com.jk.personal.R2;
import com.jk.personal.common.constants.Constants;
import com.jk.personal.common.http.ApiFactory;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 设置页面
 *
 */
public class SettingActivity extends HealthBaseActivity {
    @BindView(R2.id.tv_phone)
    TextView tvPhone;
    @BindView(R2.id.tv_clearcache)
    TextView tvClearcache;
    @BindView(R2.id.tv_about)
    TextView tvAbout;
    @BindView(R2.id.tv_version)
    TextView tvVersion;
    @BindView(R2.id.tv_lgout)
    TextView tvLgout;
    @BindView(R2.id.tv_message)
    TextView tvMsg;
    @BindView(R2.id.auto_layout)
    LinearLayout autoLayout;
    @BindView(R2.id.feedback)
    TextView feedback;
    @BindView(R2.id.to_praise)
    TextView toPraise;
    @BindView(R2.id.tuijian)
    TextView tuijian;
    @BindView(R2.id.tv_conceal)
    TextView tvConceal;
    @BindView(R2.id.managerSwitchIv)
    ImageView managerSwitchIv;
    @BindView(R2.id.tv_nav_title)
    TextView tvNavTitle;
    private Boolean isClient = false;
    /**
     * Tracks which switch icon is shown; onClick reads and flips it.
     */
    private Boolean isPlay = true;

    @Override
    public void setDataToView() {

    }

    @Override
    public boolean isShowLine() {
        return true;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.per_setting_activity;
    }

    @Override
    public int getHeaderTitle() {
        return R.string.setting_text;
    }

    @Override
    public void initView() {
        // An absent extra counts as not a client, and then the six rows below are hidden,
        // including the privacy-policy row that onClick handles.
        isClient = getIntent().getBooleanExtra("isClient", false);
        if (!isClient) {
            tvMsg.setVisibility(View.GONE);
            tvConceal.setVisibility(View.GONE);
            autoLayout.setVisibility(View.GONE);
            feedback.setVisibility(View.GONE);
            toPraise.setVisibility(View.GONE);
            tuijian.setVisibility(View.GONE);
        }

        // A failure while measuring or formatting the cache only prints the stack trace and leaves
        // the label with its layout text.
        try {
            String cache = DataCleanManager.getFormatSize(DataCleanManager.getTotalCacheSize(this));
            tvClearcache.setText(cache);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //隐藏手机号中间4位
        String regex = "(\\d{3})\\d{4}(\\d{4})";
        // Masks 3 + 4 + 4 digits, e.g. "13812345678" becomes "138****5678". The length stays 11
        // characters, and this masked text is what the phone row later forwards.
        String phone = AppConfig.getInstance().getUserPhone().replaceAll(regex, "$1****$2");
        tvPhone.setText(phone);
        
        // 环境切换长按监听
        SettingActivity activity = this;
        // Returning true consumes the long press so it is not treated as a click.
        tvNavTitle.setOnLongClickListener(v -> {
            new EnvironmentChangeUtils().showChoseEnvironmentDialog(activity);
            return true;
        });
    }

    /**
     * 弹出提示框
     *
     * @param type 弹窗类型  1-退出  2-清除缓存
     */
    public void showOperaDialog(int type) {
        // Any type other than LOGOUT_DIALOG (1) is treated as cache clearing, both in the texts
        // here and in the callback below.
        SelectTypeDialog selectTypeDialog = new SelectTypeDialog(this, Gravity.BOTTOM);
        selectTypeDialog.setTvNoSave(R.string.cancel);
        selectTypeDialog.setTvNotice(type == Constants.LOGOUT_DIALOG ? R.string.sureLogout : R.string.cleanData);
        selectTypeDialog.setTvSure(type == Constants.LOGOUT_DIALOG ? R.string.confirmLogOut : R.string.confirmClean);
        selectTypeDialog.setTvSureColor(R.color.c_FF3A30);
        selectTypeDialog.show();

        SettingActivity weak = this;
        selectTypeDialog.setOnSelectCallBack((isSure) -> {
            // A false isSure leaves everything as it was.
            if (isSure) {
                if (type == Constants.LOGOUT_DIALOG) {
                    weak.logout();
                } else {

                    DataCleanManager.clearAllCache(weak);
                    ToastUtil.showSuccessStatusToast(weak.getString(R.string.clear_com));
                    // The label is set to a fixed zero value rather than measured again after
                    // clearing.
                    weak.tvClearcache.setText("0.0MB");
                }
            }
        });
    }

    /**
     * Runs the request on an IO thread and delivers the result callbacks on the main thread, where
     * views and activities may be touched.
     */
    private void logout() {
        ApiFactory.BASIC_API_SERVICE.logout()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpResponse<Object>() {
            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                // Credentials are blanked only after the server accepts the logout.
                AppConfig.getInstance().setToken("");
                AppConfig.getInstance().setImAccount("");
                AppConfig.getInstance().setImToken("");
                ActivityManager.getInstance().clear();
                Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onError(String errorMsg) {
                // On failure the stored credentials stay as they were and the user remains on this
                // screen.
                super.onError(errorMsg);
                ToastUtil.showToast(SettingActivity.this, "退出登录失败");
            }
        });
    }


    @OnClick({R2.id.tv_clearcache, R2.id.tv_about, R2.id.tv_version, R2.id.tv_lgout, R2.id.tv_phone,
            R2.id.managerSwitchIv, R2.id.tv_conceal})
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (view.getId() == R.id.tv_clearcache) {
            // Cache clearing and logout each ask for confirmation before acting.
            showOperaDialog(Constants.CLEARCACHE_DIALOG);
        } else if (view.getId() == R.id.tv_about) {
            Intent intent = new Intent(this, AboutActivity.class);
            // Forwards the same client flag this screen read, so the about screen sees the same
            // value.
            intent.putExtra("isClient", isClient);

            startActivity(intent);
        } else if (view.getId() == R.id.tv_version) {
            startActivity(new Intent(this, UpVersionActivity.class));
        } else if (view.getId() == R.id.tv_phone) {
            Intent intent = new Intent(this, AccountsAndsecurity.class);
            // AccountsAndsecurity masks this text again, which matches nothing on already masked
            // text and leaves it unchanged.
            intent.putExtra(Constants.PHONE, tvPhone.getText().toString());
            startActivity(intent);
        } else if (view.getId() == R.id.tv_lgout) {
            showOperaDialog(Constants.LOGOUT_DIALOG);
        } else if (view.getId() == R.id.managerSwitchIv) {
            // The icon is picked from the old value before the flip: starting from true, the first
            // tap shows the off icon and leaves isPlay false, so the icon always matches the new
            // flag.
            managerSwitchIv.setImageResource(isPlay ? R.drawable.icon_switch_off : R.drawable.icon_switch_on);
            isPlay = !isPlay;
        } else if (view.getId() == R.id.tv_conceal) {
            //跳转隐私政策
            pushToBrowserActivity(2);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 跳转web
     *
     * @param type 1：关于我们 2：隐私政策
     */
    private void pushToBrowserActivity(int type) {
        try {
            Intent intent = new Intent(this, Class.forName("com.teldanix.server.ui.activity.BrowserActivity"));
            // Type 1 selects the about-us template and any other value selects the privacy
            // template; onClick only passes 2.
            String url = type == 1 ?
                    String.format(AgreementConstants.ABOUT_US_AGREEMENT, 2, 2) :
                    String.format(AgreementConstants.PRIVATE_AGREEMENT, 2, 2);
            // The literal "url" is the same string as Constants.URL, which AboutActivity uses as
            // its key.
            intent.putExtra("url", url);
            startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
