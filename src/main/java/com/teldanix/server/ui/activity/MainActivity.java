/*
 * Home screen with a bottom navigation bar that switches between three fragments held in one list
 * and shown one at a time inside fl_content. It also logs into the NetEase IM service with an
 * account and token fetched from the login API, stores the credentials, and applies notification
 * settings. A WorkStationEvent on the EventBus or the back key returns to the workstation tab. The
 * back key closes the app only when pressed twice within 2000 ms on that tab. An app-status
 * listener reports each return to the foreground and is unregistered in onDestroy together with
 * the EventBus subscription.
 */
package com.teldanix.server.ui.activity;

import android.app.Activity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.FragmentUtils;
import com.blankj.utilcode.util.Utils;
import com.teldanix.lib.http.HttpResponse;
import com.teldanix.server.R;
import com.teldanix.server.entity.event.WorkStationEvent;
import com.teldanix.server.ui.fragments.MineFragment;
import com.teldanix.server.ui.fragments.NewMessageFragment;
import com.teldanix.server.ui.fragments.WorkstationNewFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jk.libbase.ui.activity.HealthBaseActivity;
import com.jk.libbase.utils.AppConfig;
import com.jk.libbase.utils.LocationUtil;
import com.jk.libbase.utils.LogUtil;
import com.jk.libbase.utils.SensorsOperaUtil;
import com.jk.modulelogin.model.ImAccountModel;
import com.jk.modulelogin.server.ApiFactory;
import com.jk.modulelogin.versionupdate.VersionUpdateUtil;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.custom.preference.Preferences;
import com.netease.nim.uikit.custom.preference.UserPreferences;
import com.netease.nim.uikit.custom.utils.DemoCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends HealthBaseActivity implements BottomNavigationView.OnNavigationItemSelectedListener {

    private BottomNavigationView bottomNavigationView;
    /**
     * Index order matters: 0 is the workstation, 1 the messages and 2 the mine fragment, matching
     * the indexes used by onNavigationItemSelected.
     */
    private List<Fragment> fragmentList;
    private Utils.OnAppStatusChangedListener onAppStatusChangedListener;

    /**
     * 获取im账号以及token
     */
    private void queryImAccount() {
        // Fetches the IM account and token on the IO scheduler, then passes them to doLogin on the
        // main thread.
        ApiFactory.LOGIN_API_SERVICE.queryImAccount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResponse<ImAccountModel>() {
                    @Override
                    public void onSuccess(ImAccountModel obj) {
                        LogUtil.d(obj.getImAccid());
                        doLogin(obj.getImAccid(), obj.getImToken());
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                    }
                });
    }

    /**
     * Time of the last back press on the workstation tab. It starts at 0, so the first press
     * always shows the exit hint.
     */
    private long mExitTime;

    private void initFragmentList() {
        // Built only once; later calls keep the same fragment instances, so their added state
        // stays valid.
        if (fragmentList == null) {
            fragmentList = new ArrayList<Fragment>();
            WorkstationNewFragment workstationNewFragment = new WorkstationNewFragment();
            NewMessageFragment newMessageFragment = new NewMessageFragment();
            MineFragment mineFragment = new MineFragment();
            fragmentList.add(workstationNewFragment);
            fragmentList.add(newMessageFragment);
            fragmentList.add(mineFragment);
        }
    }

    /**
     * Logs in to NimUIKit with the given credentials. On success, the account and token are cached
     * in DemoCache, AppConfig and Preferences before notifications are set up. It also registers
     * an online-status observer.
     */
    public void doLogin(String account, String token) {
        final String uAccount = account;
        final String uToken = token;
        RequestCallback<LoginInfo> callback =
                new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo param) {
                        LogUtil.d("login success");
                        DemoCache.setAccount(param.getAccount());
                        AppConfig.getInstance().setImAccount(param.getAccount());
                        AppConfig.getInstance().setImToken(param.getToken());
                        saveLoginInfo(param.getAccount(), param.getToken());
                        // 初始化消息提醒
                        initNotificationConfig();
                    }

                    @Override
                    public void onFailed(int code) {
                        LogUtil.d("login onFailed");
                        // Codes 302 and 404 show the wrong account or password message; any other
                        // code is shown with its number.
                        if (code == 302 || code == 404) {
                            Toast.makeText(MainActivity.this, "帐号或密码错误", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(MainActivity.this, "登录失败: " + code, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        LogUtil.d("login exception");
                        Toast.makeText(MainActivity.this, "无效输入", Toast.LENGTH_LONG).show();
                    }
                };
        NimUIKit.login(new LoginInfo(uAccount, uToken), callback);

        // 云信在线状态 回调
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(new Observer<StatusCode>() {
            public void onEvent(StatusCode status) {
                String desc = status.getDesc();
                int value = status.getValue();
                Log.d("goyw", "value :" + value);
                if (status.wontAutoLogin()) {
                    // 其他端被踢或者被禁时序
                }

            }
        }, true);

    }

    /**
     * Persists the credentials through the IM kit's Preferences.
     */
    private void saveLoginInfo(final String account, final String token) {
        Preferences.saveUserAccount(account);
        Preferences.saveUserToken(token);

    }

    /**
     * The notification toggle comes from user preferences. When no status bar config has been
     * saved yet, the DemoCache default is used and stored, so later calls read the saved one. It
     * runs from initView and again after each login.
     */
    private void initNotificationConfig() {
        // 初始化消息提醒配置
        NIMClient.toggleNotification(UserPreferences.getNotificationToggle());

        // 加载状态栏配置
        StatusBarNotificationConfig statusBarNotificationConfig = UserPreferences.getStatusConfig();
        if (statusBarNotificationConfig == null) {
            statusBarNotificationConfig = DemoCache.getNotificationConfig();
            UserPreferences.setStatusConfig(statusBarNotificationConfig);
        }
        // 更新配置
        NIMClient.updateStatusBarNotificationConfig(statusBarNotificationConfig);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public int getHeaderTitle() {
        return -1;
    }

    @Override
    public boolean isNeedHeader() {
        return false;
    }

    @Override
    public void initView() {
        //透明状态栏：顶着状态栏
        BarUtils.transparentStatusBar(this);
        // The fragment list must exist before showFragment(0), and the EventBus registration must
        // happen before any WorkStationEvent can be delivered.
        initAppStatusChanged();
        initFragmentList();
        EventBus.getDefault().register(this);

        bottomNavigationView = findViewById(R.id.bnv);
        // A null tint list keeps the menu icons in their own colours.
        bottomNavigationView.setItemIconTintList(null); //不对菜单图标着色
        bottomNavigationView.setOnNavigationItemSelectedListener(this);
        showFragment(0);
        initNotificationConfig();

    }

    @Override
    public void setDataToView() {
        // Starts the update check and a location fetch each time data is bound to the view.
        VersionUpdateUtil.getInstance().checkUpdate(this, 1);
        LocationUtil.getInstance().getLocationData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // From any other tab, back only switches to the workstation tab. For example, a press
            // at time t shows the hint, a press at t+1500 ms exits (1500 ≤ 2000), and a press at
            // t+2500 ms shows the hint again and resets the time.
            if (bottomNavigationView.getSelectedItemId() != R.id.navigation_workstation) {
                bottomNavigationView.setSelectedItemId(R.id.navigation_workstation);
            } else if (System.currentTimeMillis() - mExitTime > 2000) {
                //小于2000则认为是用户快速点击
                Toast.makeText(MainActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis(); //更新点击时间
            } else {
                //否则退出程序
                finish();
            }
            return true; //不执行父类点击事件
        }
        return super.onKeyDown(keyCode, event); //继续执行父类其他点击事件
    }


    private void initAppStatusChanged() {
        // The listener is created once, but it is registered on every call.
        if (onAppStatusChangedListener == null) {
            onAppStatusChangedListener = new Utils.OnAppStatusChangedListener() {
                @Override
                public void onForeground(Activity activity) {
                    SensorsOperaUtil.appStart();
                }

                @Override
                public void onBackground(Activity activity) {

                }
            };
        }
        AppUtils.registerAppStatusChangedListener(onAppStatusChangedListener);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WorkStationEvent event) {
        // Switching through setSelectedItemId triggers onNavigationItemSelected, which shows
        // fragment 0 and resets the status bar colour.
        if (bottomNavigationView.getSelectedItemId() != R.id.navigation_workstation) {
            bottomNavigationView.setSelectedItemId(R.id.navigation_workstation);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (onAppStatusChangedListener != null)
            AppUtils.unregisterAppStatusChangedListener(onAppStatusChangedListener);
        // Clears the doctor flag on the app's own AppConfig, which is a different class from the
        // libbase AppConfig used during login.
        com.teldanix.server.common.constants.AppConfig.getInstance().setDoctor(false);
        EventBus.getDefault().unregister(this);
    }

    @Override
    @SensorsDataInstrumented
    public boolean onNavigationItemSelected(
            @NonNull
                    MenuItem item) {
        // Each tab shows its fragment and sets the status bar colour: white for messages,
        // transparent for the other two.
        switch (item.getItemId()) {
            case R.id.navigation_workstation:
                showFragment(0);
                BarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.transparent));
                break;
            case R.id.navigation_message:
                showFragment(1);
                BarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white));
                break;
            case R.id.navigation_mine:
                showFragment(2);
                BarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.transparent));
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackMenuItem(item);
        // Returning true marks the item as selected, so the bar highlights it.
        return true;
    }

    /**
     * 显示碎片
     *
     * @param position
     */
    private void showFragment(int position) {
        // A fragment is added to fl_content the first time it is shown. After that, showHide shows
        // it and hides every other fragment in the list.
        Fragment showFragment = fragmentList.get(position);
        if (!showFragment.isAdded()) {
            FragmentUtils.add(getSupportFragmentManager(), showFragment, R.id.fl_content);
        }
        FragmentUtils.showHide(showFragment, fragmentList);
    }

}
