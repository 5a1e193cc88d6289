/*
 * Shows the details of one collected medicine and lets the user cancel the collection. initView
 * reads the collect id from the intent, and setDataToView sends it to
 * queryMyMedicineCollectDetails and renders the result with showData. The header text button sends
 * the same id, wrapped in a list, to cancelMedicineCollect. On a true result it posts a
 * MedicineCollectSuccessMessageEvent and closes the screen.
 */
package com.teldanix.server.ui.activity.work;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.blankj.utilcode.util.SpanUtils;
import com.teldanix.lib.http.HttpResponse;
import com.teldanix.server.R;
import com.teldanix.server.common.http.ApiFactory;
import com.teldanix.server.entity.MyDrugInfoEntity;
import com.teldanix.server.entity.event.MedicineCollectSuccessMessageEvent;
import com.jk.libbase.ui.activity.HealthBaseActivity;
import com.jk.libbase.ui.activity.IActivity;
import com.jk.libbase.utils.StatusBarUtil;
import com.jk.libbase.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MedicationCollectDetailsActivity extends HealthBaseActivity {

    @BindView(R.id.tv_medicine_name)
    TextView tvMedicineName;
    @BindView(R.id.tv_specification)
    TextView tvSpecification;
    @BindView(R.id.tv_factory)
    TextView tvFactory;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_drug_use_frequency)
    TextView tvDrugUseFrequency;
    @BindView(R.id.tv_single_dose)
    TextView tvSingleDose;
    @BindView(R.id.tv_medicine_way)
    TextView tvMedicineWay;
    @BindView(R.id.tv_medication_time)
    TextView tvMedicationTime;
    @BindView(R.id.tv_remark)
    TextView tvRemark;

    /**
     * The value of the "collectId" extra, or -1 when the intent carries none; it is used by both
     * the detail query and the cancel request.
     */
    private int id;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_medication_for_details;
    }

    @Override
    public int getHeaderTitle() {
        return R.string.medication_for_details;
    }

    @Override
    public boolean isShowLine() {
        return true;
    }

    @Override
    public IActivity.HeadMenu[] getHeadMenus() {
        IActivity.HeadMenu headMenu = new IActivity.HeadMenu();
        headMenu.menuType = IActivity.MenuType.TEXT;
        headMenu.colorSrc = R.color.color_333333;
        headMenu.titleResId = R.string.cancel_collection;
        return new IActivity.HeadMenu[]{headMenu};
    }

    @Override
    public void onMenuClick(View view) {
        super.onMenuClick(view);
        // The only header menu item is the cancel-collection text, so every menu click starts the
        // cancel request.
        clickCancelCollection();
    }

    @Override
    public void initView() {
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        // getPutData must run before queryMyMedicineCollectDetails, because the query sends
        // whatever is in id at that moment.
        getPutData();
    }

    @Override
    public void setDataToView() {
        queryMyMedicineCollectDetails();
    }

    private void getPutData() {
        id = getIntent().getIntExtra("collectId", -1);
    }

    private void queryMyMedicineCollectDetails() {
        showLoadingDialog(this);
        ApiFactory.WORK_API_SERVICE.queryMyMedicineCollectDetails(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResponse<MyDrugInfoEntity>() {
                    @Override
                    public void onSuccess(@NonNull MyDrugInfoEntity myDrugInfoEntity) {
                        dismissDialog();
                        showData(myDrugInfoEntity);
                    }

                    @Override
                    public void onError(@androidx.annotation.Nullable String message) {
                        dismissDialog();
                        ToastUtil.showToast(getApplicationContext(), message);
                    }
                });
    }

    private void showData(MyDrugInfoEntity myDrugInfoEntity) {
        tvMedicineName.setText(myDrugInfoEntity.drugName);
        // Empty or null specification and factory values show the label with nothing after it,
        // never the text "null".
        tvSpecification.setText("规格：" + (TextUtils.isEmpty(myDrugInfoEntity.drugSpecification) ? "" : myDrugInfoEntity.drugSpecification));
        tvFactory.setText("厂商：" + (TextUtils.isEmpty(myDrugInfoEntity.drugFactory) ? "" : myDrugInfoEntity.drugFactory));
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        String decimalValue = decimalFormat.format(myDrugInfoEntity.drugPrice);
        int dotPoint = decimalValue.indexOf(".");
        // For example, a drugPrice of 12.5 formats as "12.50", so dotPoint is 2; the result is "¥"
        // at size 12, "12" at size 16, and ".50" with no size set.
        tvPrice.setText(new SpanUtils().append("¥").setFontSize(12, true)
                .append(decimalValue.substring(0, dotPoint)).setFontSize(16, true)
                .append(decimalValue.substring(dotPoint)).create());
        tvDrugUseFrequency.setText(myDrugInfoEntity.medicationFrequencyName);
        // Dose and unit are joined with a space; a null field appears as the text "null" here,
        // because no emptiness check is made.
        tvSingleDose.setText(myDrugInfoEntity.onceDose + " " + myDrugInfoEntity.onceUnit);
        tvMedicineWay.setText(myDrugInfoEntity.drugRouteName);
        tvMedicationTime.setText(myDrugInfoEntity.doseTime);
        // An empty remark shows a fixed placeholder text instead of a blank line.
        tvRemark.setText(TextUtils.isEmpty(myDrugInfoEntity.remark) ? "无" : myDrugInfoEntity.remark);
    }

    private void clickCancelCollection() {
        showLoadingDialog(this);
        // cancelMedicineCollect takes a list of ids, so this screen sends a single-element list
        // holding its own id.
        List<Integer> idList = new ArrayList<>();
        idList.add(this.id);
        ApiFactory.WORK_API_SERVICE.cancelMedicineCollect(idList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResponse<Boolean>() {
                    @Override
                    public void onSuccess(@NonNull Boolean aBoolean) {
                        dismissDialog();
                        // Only a true result posts the event and finishes; false shows the failure
                        // toast and keeps the screen open, so the user can retry.
                        if (aBoolean) {
                            ToastUtil.showSuccessStatusToast(R.string.success_cancel_collection);
                            EventBus.getDefault().post(new MedicineCollectSuccessMessageEvent());
                            finish();
                        } else {
                            ToastUtil.showFailStatusToast(R.string.fail_cancel_collection);
                        }
                    }

                    @Override
                    public void onError(@androidx.annotation.Nullable String message) {
                        dismissDialog();
                        // A transport or server error shows the same failure toast as a false
                        // result, not the server's message.
                        ToastUtil.showFailStatusToast(R.string.fail_cancel_collection);
                    }
                });
    }
}
