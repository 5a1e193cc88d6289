package com.teldanix.server.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.jk.libbase.utils.ToastUtil;
import com.teldanix.lib.http.HttpResponse;
import com.teldanix.server.R;
import com.teldanix.server.common.http.ApiClient;
import com.teldanix.server.entity.SendFollowUpPlanRequestBody;
import com.teldanix.server.server.WorkApiService;

import java.util.ArrayList;
import java.util.Calendar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Sends the follow-up plan followUpPlanKey to the patients followUpSelectIds (Work.sendFollowUpPlan): the main
 * diagnosis starts as followUpPlanDiseaseName, the plan starts now and runs 3, 6 or 12 months. After a successful
 * send the dialog and the screen that opened it close.
 */
public class FollowUpDialogFragment extends DialogFragment {
    private EditText etDiagnosis;
    private RadioGroup rgPeriod;
    private Disposable sendDisposable;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_follow_up, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        etDiagnosis = view.findViewById(R.id.et_diagnosis);
        rgPeriod = view.findViewById(R.id.rg_period);
        etDiagnosis.setText(requireArguments().getString("followUpPlanDiseaseName"));
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_send).setOnClickListener(v -> send());
    }

    @Override
    public void onDestroyView() {
        if (sendDisposable != null) {
            sendDisposable.dispose();
            sendDisposable = null;
        }
        super.onDestroyView();
    }

    private void send() {
        String diagnosis = etDiagnosis.getText().toString().trim();
        if (TextUtils.isEmpty(diagnosis)) {
            ToastUtil.showCenterToast("请填写主要诊断");
            return;
        }
        int months = rgPeriod.getCheckedRadioButtonId() == R.id.rb_twelve_months ? 12
                : rgPeriod.getCheckedRadioButtonId() == R.id.rb_six_months ? 6 : 3;
        Calendar calendar = Calendar.getInstance();
        long startTime = calendar.getTimeInMillis();
        calendar.add(Calendar.MONTH, months);
        ArrayList<Integer> patientIds = requireArguments().getIntegerArrayList("followUpSelectIds");
        SendFollowUpPlanRequestBody body = new SendFollowUpPlanRequestBody(calendar.getTimeInMillis(),
                requireArguments().getString("followUpPlanKey"), diagnosis, startTime, patientIds);
        ApiClient.getInstance().getApiService(WorkApiService.class).sendFollowUpPlan(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> sendDisposable = d)
                .subscribe(new HttpResponse<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        ToastUtil.showCenterToast("发送成功");
                        dismiss();
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtil.showCenterToast(message);
                    }
                });
    }
}
