/*
 * Draws one prescription card inside a chat item and keeps an optional expiry countdown in step
 * with the view's attachment to a window. setData fills the texts from PrescriptionInfo, sets
 * timeMillis and then calls doAttach, which the attach and temporary-attach callbacks also call.
 * doAttach either hides the countdown at once or shows the remaining time and starts a one-second
 * RxJava interval that rewrites it on the main thread. Every detach path and every doAttach
 * dispose the running timer first. Clicks and a successful cancellation go to the listener set
 * through setClick.
 */
package com.netease.nim.uikit.custom.session.prescription;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.teldanix.lib.http.HttpResponse;
import com.jk.libbase.server.ApiClient;
import com.jk.libbase.utils.ToastUtil;
import com.jk.libbase.weiget.SelectTypeDialog;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.custom.server.IMApiService;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class PrescriptionView extends FrameLayout {

    /**
     * Child views of item_prescription, looked up once in init; setData and updateView only change
     * their text and visibility.
     */
    private TextView tvCountTime, tv_Causes, tv_drugsName, tv_drugsUseFunc, tv_num, tv_action, tv_count;
    public PrescriptionInfo prescriptionInfo;
    private TextView tv_custom_title, tv_customerCotent;
    public LinearLayout patientCardView;

    public PrescriptionView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public PrescriptionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PrescriptionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View view = View.inflate(context, R.layout.item_prescription, this);

        tvCountTime = view.findViewById(R.id.tv_countTime);
        tv_Causes = view.findViewById(R.id.tv_Causes);
        tv_drugsName = view.findViewById(R.id.tv_drugsName);
        tv_drugsUseFunc = view.findViewById(R.id.tv_drugsUseFunc);
        tv_num = view.findViewById(R.id.tv_num);
        tv_action = view.findViewById(R.id.tv_action);
        tv_count = view.findViewById(R.id.tv_count);
        patientCardView = view.findViewById(R.id.patientCardView);

        tv_custom_title = view.findViewById(R.id.tv_custom_title);
        tv_customerCotent = view.findViewById(R.id.tv_customerCotent);

    }


    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        doDetach();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        doDetach();
    }

    private void doDetach() {
        if (timer != null && !timer.isDisposed())
            timer.dispose();
    }

    /**
     * The running countdown subscription, or null before the first one; doDetach disposes it, and
     * the subscription disposes itself once expiry is reached.
     */
    private Disposable timer;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        doAttach();
    }

    private void doAttach() {
        // Disposing first means repeated binds or attach callbacks never stack a second interval
        // on top of the old one.
        doDetach();
        // timeMillis is read as an expiry instant in epoch milliseconds: a non-negative difference
        // means it has passed, so the countdown is hidden and no timer starts.
        long currentServerTS = System.currentTimeMillis() - timeMillis;
        if (currentServerTS >= 0) {
            updateView(0);
            return;
        }

        currentServerTS = -currentServerTS;
        // Negated and cut to whole seconds, and shown at once before the first tick; for example
        // an expiry 3,725,400 ms ahead gives 3725 s.
        currentServerTS = currentServerTS / 1000;
        updateView(currentServerTS);
        // The interval first fires after one second and recomputes from the clock on each tick
        // instead of decrementing, so missed ticks do not drift the display.
        timer = Observable.interval(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
            long serverTS = System.currentTimeMillis() - timeMillis;
            if (serverTS >= 0) {
                updateView(0);
                doDetach();
            } else {
                serverTS = -serverTS / 1000;
                updateView(serverTS);
            }
        });

    }

    /**
     * serverTS is remaining whole seconds, and zero switches to the expired state. In that state
     * tv_action shows only when this view's own prescriptionStatus field equals "3".
     */
    private void updateView(long serverTS) {
        if (serverTS == 0) {
            tvCountTime.setVisibility(GONE);
            if ("3".equals(prescriptionStatus)) {
                tv_action.setVisibility(VISIBLE);
            } else {
                tv_action.setVisibility(GONE);
            }
            return;
        }
        tvCountTime.setVisibility(VISIBLE);
        // Splits the seconds into hours, minutes and seconds. For example, 3725 s gives 5 s, then
        // 62 min gives 2 min, then 1 h, shown as 01:02:05 before the suffix. The hour stays within
        // 0 to 23.
        long second = serverTS % 60;
        serverTS = serverTS / 60;
        long minute = serverTS % 60;
        serverTS = serverTS / 60;
        long hour = serverTS % 24;
        tvCountTime.setText(formatTimeStr(hour) + ":" + formatTimeStr(minute) + ":" + formatTimeStr(second) + "后失效");
    }

    /**
     * Zero-pads to at least two digits, so 5 becomes 05 and 123 stays 123.
     */
    public String formatTimeStr(long time) {
        return String.format("%02d", time);
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        doAttach();
    }

    /**
     * Expiry instant used by doAttach; setData resets it to 0 in each status branch, as does a
     * successful cancellation.
     */
    long timeMillis = 0;
    String prescriptionStatus = "-1";

    /**
     * Expects a non-null PrescriptionInfo, and the holders check this before calling. A null
     * commonContent hides the card body, but doAttach still runs, so the countdown state is
     * refreshed.
     */
    public void setData(Context context, PrescriptionInfo prescriptionInfo) {
        this.prescriptionInfo = prescriptionInfo;

        tv_customerCotent.setVisibility(GONE);
        //说明
        if (!TextUtils.isEmpty(prescriptionInfo.partnerContent)) {
            tv_custom_title.setText(prescriptionInfo.partnerContent);
            tv_custom_title.setVisibility(VISIBLE);
        } else {
            tv_custom_title.setVisibility(GONE);
        }


        //卡片
        if (prescriptionInfo.commonContent != null) {
            patientCardView.setVisibility(VISIBLE);
            PrescriptionInfo.CommonContent commonContent = prescriptionInfo.commonContent;

            StringBuilder useFunc = new StringBuilder();
            // Route and frequency are each followed by a comma and onceUnit ends the text, with
            // empty parts left out; for example route A, frequency B and unit C give 用法用量：A,B,C.
            useFunc.append("用法用量：");
            if (!TextUtils.isEmpty(commonContent.medicinesRoute)) {
                useFunc.append(commonContent.medicinesRoute).append(",");
            }

            if (!TextUtils.isEmpty(commonContent.frequency)) {
                useFunc.append(commonContent.frequency).append(",");
            }

            if (!TextUtils.isEmpty(commonContent.onceUnit)) {
                useFunc.append(commonContent.onceUnit);
            }

            tv_Causes.setText("初步诊断：" + commonContent.diagnosis);
            tv_drugsName.setText(commonContent.medicinesName + commonContent.medicinesSpec);
            tv_drugsUseFunc.setText(useFunc.toString());
            tv_num.setText("x" + commonContent.medicinesCount);
            tv_count.setText("共" + commonContent.medicinesTypeCount + "种药品");

            // Status "2", status "3" and every other value all clear timeMillis and hide
            // tv_action; "2" also sets tv_action's label.
            if ("2".equals(commonContent.prescriptionStatus)) {
                timeMillis = 0;
                tv_action.setText("作废");
                tv_action.setVisibility(GONE);
            } else if ("3".equals(commonContent.prescriptionStatus)) {
                timeMillis = 0;
                tv_action.setVisibility(GONE);
            } else {
                timeMillis = 0;
                tv_action.setVisibility(GONE);
            }

            // The lambda captures this bind's commonContent, so a tap reports the code of the
            // prescription currently shown; the click is also passed to the analytics helper.
            patientCardView.setOnClickListener(v -> {
                if (listener != null)
                    listener.onCardClick(commonContent.prescriptionCode);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });


        } else {
            patientCardView.setVisibility(GONE);
        }
        // Run after the fields are set so the countdown reflects the new timeMillis and any timer
        // left from the previous message is disposed.
        doAttach();

    }


    //取消处方
    private void cancelDialog(Context context, String orderCode) {
        // Shows a bottom confirmation dialog. If the user confirms, it calls cancelPrescription on
        // an IO thread and handles the result on the main thread.
        SelectTypeDialog dialog = new SelectTypeDialog(context, Gravity.BOTTOM);
        dialog.setTvNoSave(R.string.cancel);
        dialog.setTvNotice(R.string.cancel_prescription_tips);
        dialog.setTvSure(R.string.cancel_prescription);
        dialog.setTvSureColor(R.color.c_FF3A30);
        dialog.show();
        dialog.setOnSelectCallBack(aBoolean -> {
            if (aBoolean) {
                ApiClient.getInstance().getApiService(IMApiService.class).cancelPrescription(orderCode)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new HttpResponse<Object>() {
                            @Override
                            public void onSuccess(Object apiResponse) {
                                super.onSuccess(apiResponse);
                                ToastUtil.showCenterToast(context, "处方作废成功");
                                // On success the expiry is cleared and the listener is told, so
                                // the holder can update its attachment; on error only the server's
                                // message is toasted.
                                timeMillis = 0;
                                if (listener != null)
                                    listener.onCancel(orderCode);
                            }

                            @Override
                            public void onError(String errMsg) {
                                super.onError(errMsg);
                                ToastUtil.showCenterToast(context, errMsg);
                            }

                        });

            }
        });
    }


    PrescriptionViewListener listener;

    public void setClick(PrescriptionViewListener listener) {
        this.listener = listener;
    }


    public interface PrescriptionViewListener {

        void onCardClick(String prescriptionCode);

        void onUpdate(String prescriptionCode);

        void onCancel(String prescriptionCode);

    }


}
