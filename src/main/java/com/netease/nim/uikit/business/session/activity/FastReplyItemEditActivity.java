/*
 * Lets the user write a new quick reply or edit an existing one, up to 200 characters, and save it
 * to the server. setDataToView reads the optional fastReplyId and fastReplyContent extras. A
 * non-negative id makes saving send the update request; otherwise the add request is sent. The
 * save button checks the text before sending. Back, from the arrow or the system, opens a bottom
 * dialog when text is present: confirm sends the same request and cancel just finishes. On success
 * either request sets result code 200 and finishes, and the add path also reports the new id to
 * Sensors analytics.
 */
package com.netease.nim.uikit.business.session.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.teldanix.lib.http.HttpResponse;
import com.jk.libbase.server.ApiClient;
import com.jk.libbase.ui.activity.HealthBaseActivity;
import com.jk.libbase.utils.SensorsOperaUtil;
import com.jk.libbase.utils.StatusBarUtil;
import com.jk.libbase.utils.ToastUtil;
import com.jk.libbase.weiget.SelectTypeDialog;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.R2;
import com.netease.nim.uikit.custom.server.IMApiService;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 快捷回复，新增和编辑
 */
public class FastReplyItemEditActivity extends HealthBaseActivity {

    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.bt_title_right)
    TextView btTitleRight;
    @BindView(R2.id.et_content)
    EditText etContent;
    @BindView(R2.id.tv_input_count)
    TextView tvInputCount;
    /**
     * Server id of the reply being edited, or -1 when the extra is absent; a negative value
     * selects add instead of update in both save paths.
     */
    private int fastReplyId;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_fast_reply_item_edit;
    }

    @Override
    public boolean isNeedHeader() {
        // No base header is shown; the title and save button come from this layout's own bar and
        // are filled in setDataToView.
        return false;
    }

    @Override
    public int getHeaderTitle() {
        return R.string.fast_reply_edit;
    }

    @Override
    public void initView() {
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        initEvent();
        // The keyboard opens on the content field as soon as the count watcher is attached.
        KeyboardUtils.showSoftInput(etContent);
    }

    /**
     * 初始化事件
     */
    private void initEvent() {
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String content = s.toString();
                int contentLength = content.length();
                //根据字符长度设置颜色和文字
                tvInputCount.setText("" + (200 - contentLength));
                // The remaining count can go negative: 205 characters shows -5, and the colour
                // switches once the length exceeds 200. The limit is therefore checked again when
                // saving.
                tvInputCount.setTextColor(contentLength <= 200 ? getResources().getColor(R.color.c_F5F5F5) : getResources().getColor(R.color.c_FFD8D6));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void setDataToView() {
        // -1 marks a new reply; any value from 0 up is treated as an existing id.
        fastReplyId = getIntent().getIntExtra("fastReplyId", -1);
        String fastReplyContent = getIntent().getStringExtra("fastReplyContent");
        tvTitle.setText(R.string.fast_reply_edit);
        btTitleRight.setText(R.string.uikit_save);
        // Only non-empty content is prefilled, with the cursor placed at its end.
        if (!TextUtils.isEmpty(fastReplyContent)) {
            etContent.setText(fastReplyContent);
            etContent.setSelection(fastReplyContent.length());
        }

    }

    @OnClick({R2.id.iv_back, R2.id.bt_title_right})
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Both the back arrow and the save button are bound to this handler, and the tracking call
        // runs after either branch.
        int i = view.getId();
        if (i == R.id.iv_back) {
            clickBack();
        } else if (i == R.id.bt_title_right) {
            clickSave();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onBackPressed() {
        // System back goes through the same unsaved-text check as the back arrow instead of
        // closing at once.
        clickBack();
    }

    /**
     * 点击返回按钮
     */
    private void clickBack() {
        // Trimmed text is checked, so content made only of whitespace counts as empty and closes
        // without asking.
        String replyContent = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(replyContent)) {
            //无内容，直接关闭
            super.onBackPressed();
        } else {
            //有内容，提示
            showSaveDialog(replyContent);
        }
    }

    /**
     * 点击保存按钮
     */
    private void clickSave() {
        // Both checks use trimmed text. A 201-character entry whose last character is a space
        // passes as 200 and is sent trimmed.
        String replyContent = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(replyContent)) {
            showToastMessage("请输入快捷回复的内容");
            return;
        }

        if (replyContent.length() > 200) {
            showToastMessage("已超过最大字数限制");
            return;
        }

        // An id of 0 counts as existing and goes to update.
        if (fastReplyId >= 0) {
            updateFastReply(replyContent);
        } else {
            addFastReply(replyContent);
        }
    }

    /**
     * 是否保存的对话框
     */
    private void showSaveDialog(String replyContent) {
        // The keyboard is hidden before the bottom dialog appears.
        KeyboardUtils.hideSoftInput(this);
        SelectTypeDialog dialog = new SelectTypeDialog(this, Gravity.BOTTOM);
        dialog.setTvNotice(R.string.uikit_save_fast_reply_edit);

        dialog.setTvSureColor(R.color.c_44CC77);
        dialog.setTvLeftSizeBold(16, false);
        dialog.setTvRightSizeBold(18, true);
        dialog.setOnSelectCallBack(new SelectTypeDialog.OnSelectCallBack() {
            @Override
            public void onCallBack(boolean sure) {
                // Confirm repeats only the length check, because clickBack reaches this dialog
                // only with non-empty trimmed text.
                if (sure) {
                    //点击保存
                    if (replyContent.length() > 200) {
                        showToastMessage("已超过最大字数限制");
                        return;
                    }

                    if (fastReplyId >= 0) {
                        //更新快捷回复
                        updateFastReply(replyContent);
                    } else {
                        //添加快捷回复
                        addFastReply(replyContent);
                    }
                } else {
                    //不保存直接关闭页面
                    finish();
                }
            }
        });
        dialog.show();
    }

    /**
     * 更新快捷回复
     */
    private void updateFastReply(String replyContent) {
        Map<String, Object> map = new HashMap<>();
        // The body carries the existing id and the new text; the server result itself is not used.
        map.put("id", fastReplyId);
        map.put("replyContent", replyContent);
        // The loading dialog shown here is dismissed in both the success and error callbacks.
        showLoadingDialog(this);
        ApiClient.getInstance().getApiService(IMApiService.class)
                .updateFastReplyContent(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResponse<Object>() {
                    @Override
                    public void onSuccess(Object quickReply) {
                        KeyboardUtils.hideSoftInput(etContent);
                        dismissDialog();
                        showToastMessage("保存成功");
                        // Result code 200 tells the caller that a reply was saved.
                        setResult(200);
                        finish();
                    }

                    @Override
                    public void onError(String error) {
                        super.onError(error);
                        dismissDialog();
                        showToastMessage(error);
                    }
                });
    }

    /**
     * 添加快捷回复
     */
    private void addFastReply(String replyContent) {
        Map<String, Object> map = new HashMap<>();
        // fastReplyId is always negative here, since addFastReply is reached only when it is below
        // 0.
        map.put("id", fastReplyId);
        map.put("replyContent", replyContent);
        ApiClient.getInstance().getApiService(IMApiService.class)
                .addFastReply(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResponse<Integer>() {
                    @Override
                    public void onSuccess(Integer o) {
                        KeyboardUtils.hideSoftInput(etContent);
                        // The Integer the server returns is recorded as reply_id in the analytics
                        // event.
                        sensors(o);
                        dismissDialog();
                        showToastMessage("保存成功");
                        setResult(200);
                        finish();
                    }

                    @Override
                    public void onError(String error) {
                        super.onError(error);
                        dismissDialog();
                    }
                });
    }

    private void showToastMessage(String replyContent) {
        ToastUtil.showCenterToast(replyContent);
    }

    /**
     * Builds the CreateQuickReplyPage event from the partnerName and partnerId extras (partnerId
     * defaults to 0 when absent) plus the new reply id. A JSON error is only printed and does not
     * stop the save flow.
     */
    private void sensors(int id) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("source", "快捷回复列表页，新建快捷回复按钮");
            jsonObject.put("doctor_name", getIntent().getStringExtra("partnerName"));
            jsonObject.put("doctor_id", getIntent().getIntExtra("partnerId",0));
            jsonObject.put("reply_id",id);
            SensorsOperaUtil.track("CreateQuickReplyPage", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
