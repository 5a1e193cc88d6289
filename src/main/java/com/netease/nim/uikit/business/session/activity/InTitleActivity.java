/*
 * Asks the user to name a robot whose icon and description arrive in a parcelable data extra, then
 * creates the robot on the server and opens its team session. initView disables the complete
 * button and focuses the input after a 200 ms timer. It then enables the button whenever the field
 * is non-empty. setDataToView stores the icon URL that createRobot later sends. Clicking complete
 * checks that the trimmed name is 2 to 10 characters before calling createRobot. On success,
 * createRobot opens the session with the returned teamId, finishes the activity reported last by
 * ActivityManager, then finishes this one.
 */
package com.netease.nim.uikit.business.session.activity;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.teldanix.lib.http.HttpResponse;
import com.teldanix.lib.utils.ActivityManager;
import com.teldanix.lib.utils.ImageLoader;
import com.teldanix.lib.utils.NotNull;
import com.jk.libbase.server.ApiClient;
import com.jk.libbase.ui.activity.HealthBaseActivity;
import com.jk.libbase.utils.ToastUtil;
import com.jk.libbase.view.CustomEditText;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.R2;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.entity.MultipleStateEntity;
import com.netease.nim.uikit.business.session.entity.RobotIconEntity;
import com.netease.nim.uikit.custom.server.IMApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 机器人名称输入页
 */
public class InTitleActivity extends HealthBaseActivity {
    @BindView(R2.id.iv_icon)
    ImageView ivIcon;
    @BindView(R2.id.editTextMessage)
    CustomEditText editTextMessage;
    @BindView(R2.id.iv_complete)
    ImageView ivComplete;
    @BindView(R2.id.ll_input)
    LinearLayout inputLl;
    @BindView(R2.id.tv_desc)
    TextView descTv;

    /**
     * Icon URL from the data extra; it stays null if the extra is missing and is sent as-is in the
     * create request.
     */
    private String iconUrl;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_intitle;
    }

    @Override
    public int getHeaderTitle() {
        return R.string.hi;
    }

    @Override
    public boolean isShowLine() {
        return true;
    }

    @Override
    public void initView() {
        ivComplete.setEnabled(false);
        // TimerTask runs on the timer's own thread, so the focus call is posted back to the UI
        // thread 200 ms later.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(() -> {
                    //输入框获取焦点
                    showInput(editTextMessage);
                });
            }
        }, 200);

        editTextMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The button is enabled for any non-empty raw text, including text that is only
                // spaces; the trimmed length is checked on click.
                boolean isEnable = TextUtils.isEmpty(charSequence);
                ivComplete.setEnabled(!isEnable);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @Override
    public void setDataToView() {
        RobotIconEntity iconEntity = getIntent().getParcelableExtra("data");
        if (NotNull.isNotNull(iconEntity)) {
            iconUrl = iconEntity.icon;
            ImageLoader.create(this).load(iconEntity.icon).into(ivIcon);
            descTv.setText(iconEntity.desc);
        }
    }

    @OnClick(R2.id.iv_complete)
    public void onViewClicked() {
        String name = editTextMessage.getText().toString().trim();
        // Length is counted after trimming: "  ab  " passes as 2, while an 11-character name shows
        // the hint instead.
        if (NotNull.isNotNull(name) && name.length() >= 2 && name.length() <= 10) {
            createRobot(name);
        } else {
            ToastUtil.showToast(InTitleActivity.this, "2-10个字符的名字更容易记住哦");
        }
    }

    /**
     * 进入机器人会话接口
     */
    private void createRobot(String name) {
        showLoadingDialog(InTitleActivity.this);
        Map<String, Object> map = new HashMap<>();
        // The body pairs the icon chosen earlier with the typed name.
        map.put("icon", iconUrl);
        map.put("name", name);
        ApiClient.getInstance().getApiService(IMApiService.class)
                .createRobot(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResponse<MultipleStateEntity>() {
                    @Override
                    public void onSuccess(MultipleStateEntity stateEntity) {
                        dismissDialog();
                        //进入机器人会话界面，接口拿的TeamId
                        NimUIKit.startMultipleTeamSession(InTitleActivity.this, stateEntity.teamId);
                        //销毁上个页面
                        Activity activity = ActivityManager.getInstance().getLastActivity();
                        // Whichever activity the manager reports as last is finished if present,
                        // and then this one closes too.
                        if (NotNull.isNotNull(activity)) {
                            activity.finish();
                        }
                        finish();
                    }

                    @Override
                    public void onError(String message) {
                        super.onError(message);
                        // The loading dialog is dismissed and the server message shown, leaving
                        // the screen open for another try.
                        dismissDialog();
                        ToastUtil.showToast(InTitleActivity.this, message);
                    }
                });
    }
}
