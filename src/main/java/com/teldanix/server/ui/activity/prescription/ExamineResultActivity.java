/*
 * Shows the online check result for one prescription and lets the doctor submit it for the second
 * check stage. initView reads the prescription id from the intent, sets up the list, then requests
 * the first check. That response fills the action message banner, picks the banner icon and color,
 * and gives the message list to the adapter. The commit button sends the second check for the same
 * id and, on success, closes this screen together with any open AddPrescriptionActivity. Each
 * request shows a loading dialog, which either callback dismisses.
 */
package com.teldanix.server.ui.activity.prescription;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.teldanix.lib.http.HttpResponse;
import com.teldanix.server.R;
import com.teldanix.server.common.http.ApiFactory;
import com.teldanix.server.entity.PrescriptionOnlineCheckFirstRes;
import com.teldanix.server.ui.adapter.ExamineResultAdapter;
import com.jk.libbase.ui.activity.HealthBaseActivity;
import com.jk.libbase.utils.ToastUtil;
import com.jk.libbase.view.ItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ExamineResultActivity extends HealthBaseActivity {

    private RecyclerView recyclerView;
    private TextView actionMsg;
    private TextView back;
    private TextView commit;
    /**
     * Kept as the raw intent string. Each request converts it with Integer.valueOf, so it must be
     * a decimal integer or the call throws NumberFormatException before any request is made.
     */
    private String prescriptionId;
    private ExamineResultAdapter examineResultAdapter;
    private LinearLayout actionMsgBg;
    private ImageView actionMsgImg;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_examine_result;
    }

    @Override
    public int getHeaderTitle() {
        return R.string.examine;
    }

    @Override
    public boolean isShowLine() {
        return true;
    }

    @Override
    public void setDataToView() {

    }

    @Override
    public void initView() {
        // Order matters: views must be found before the list and buttons use them, and initIntent
        // must run before initNet reads prescriptionId.
        initId();
        initIntent();
        initRv();
        initNet();
        initBottomBt();

    }

    private void initBottomBt() {
        back.setOnClickListener(v -> finish());
        commit.setOnClickListener(v -> initCommit());
    }

    /**
     * 提交审核
     */
    private void initCommit() {
        showLoadingDialog(this);

        // Network work runs on the io scheduler and the callbacks run on the main thread, so the
        // toast and the finishing of screens happen on the UI thread.
        ApiFactory.WORK_API_SERVICE.prescriptionOnlineCheckSecond(Integer.valueOf(prescriptionId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResponse<Boolean>() {
                    @Override
                    public void onSuccess(Boolean againStatus) {
                        super.onSuccess(againStatus);
                        dismissDialog();
                        ToastUtil.showToast(ExamineResultActivity.this, "审核提交成功！");
                        //关闭添加处方界面
                        ActivityUtils.finishActivity(AddPrescriptionActivity.class);
                        finish();
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        dismissDialog();
                        ToastUtil.showToast(ExamineResultActivity.this, msg);
                    }
                });

    }

    /**
     * 初始化rv
     */
    private void initRv() {
        // Starts with no data; the first-check response fills the list later through setList.
        examineResultAdapter = new ExamineResultAdapter(null);
        recyclerView.setAdapter(examineResultAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Adds light gray dividers between result rows.
        ItemDecoration itemDecoration = new ItemDecoration(this, Color.parseColor("#F5F5F5"), 8.0F, 1.0F);
        recyclerView.addItemDecoration(itemDecoration);
    }

    /**
     * 初始化id
     */
    private void initId() {
        actionMsg = findViewById(R.id.actionMsg);
        actionMsgBg = findViewById(R.id.actionMsg_bg);
        actionMsgImg = findViewById(R.id.actionMsg_img);

        recyclerView = findViewById(R.id.rl);
        back = findViewById(com.jk.libbase.R.id.back);
        // back and commit resolve through other modules' R classes, so these ids must exist in the
        // inflated activity_examine_result layout.
        commit = findViewById(com.jk.personal.R.id.commit);
    }

    /**
     * 初始化头部数据
     */
    private void initNet() {
        showLoadingDialog(this);

        ApiFactory.WORK_API_SERVICE.prescriptionOnlineCheckFirst(Integer.valueOf(prescriptionId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResponse<PrescriptionOnlineCheckFirstRes>() {
                    @Override
                    public void onSuccess(PrescriptionOnlineCheckFirstRes againStatus) {
                        super.onSuccess(againStatus);
                        dismissDialog();
                        // This is the same value that initBgColor matches to pick the banner
                        // style.
                        actionMsg.setText(againStatus.getActionMsg());
                        initBgColor(againStatus);
                        examineResultAdapter.setList(againStatus.getMsgs());
                    }


                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        dismissDialog();
                        ToastUtil.showToast(ExamineResultActivity.this, msg);
                    }
                });

    }

    /**
     * 设置背景颜色和提示图片
     */
    private void initBgColor(PrescriptionOnlineCheckFirstRes againStatus) {
        // Matched by exact string equality against three fixed values. Any other value leaves the
        // icon and background as the layout defines them.
        String actionMsg = againStatus.getActionMsg();

        if (actionMsg.equals("提示")) {
            actionMsgImg.setImageResource(R.mipmap.ic_warm_or);
            actionMsgBg.setBackgroundColor(Color.parseColor("#FFECCE"));
        } else if (actionMsg.equals("禁用")) {
            actionMsgImg.setImageResource(R.mipmap.ic_warm);
            actionMsgBg.setBackgroundColor(Color.parseColor("#FFD8D6"));
        } else if (actionMsg.equals("通过")) {
            actionMsgImg.setImageResource(R.mipmap.bg_green_check);
            actionMsgBg.setBackgroundColor(Color.parseColor("#DAF5E4"));
        }
    }

    /**
     * 初始化获取数据
     */
    private void initIntent() {
        prescriptionId = getIntent().getStringExtra("prescriptionId");
    }
}
