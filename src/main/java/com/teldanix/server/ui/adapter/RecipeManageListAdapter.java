/*
 * Binds prescription management rows: a patient line, joined diagnoses, a nested drug list with
 * payment status, and either a live validity countdown or a status stamp. Rows use their own
 * holder that caches views, the nested adapter and the running timer subscription. Each bind
 * disposes the holder's previous timer before maybe starting a new one, and the recycler listener
 * disposes it when a row is recycled, so a reused row never shows another prescription's
 * countdown. When a countdown runs out, the registered listener is told so the host can react.
 */
package com.teldanix.server.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teldanix.server.R;
import com.teldanix.server.entity.RecipeManageListEntity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

public class RecipeManageListAdapter extends BaseQuickAdapter<RecipeManageListEntity, RecipeManageListAdapter.RecipeManageListViewHolder> {

    public RecipeManageListAdapter() {
        super(R.layout.item_recipe_manage_list);
    }

    @Override
    protected void convert(@NotNull RecipeManageListViewHolder helper, RecipeManageListEntity item) {
        // Gender code 0 reads "男" and any other code "女"; the three parts are joined with single
        // spaces.
        helper.tvPatientInformation.setText(MessageFormat.format("{0} {1} {2}", item.prescriptionInfo.patientName, item.prescriptionInfo.patientGender == 0 ? "男" : "女", item.prescriptionInfo.patientAge));

        StringBuilder stringBuilder = new StringBuilder();
        // Diagnoses are joined with "、"; a null or empty list leaves the label with nothing after
        // its prefix.
        if (item.prescriptionInfo.diagnosisList != null) {
            for (int i = 0; i < item.prescriptionInfo.diagnosisList.size(); i++) {
                stringBuilder.append(item.prescriptionInfo.diagnosisList.get(i));
                if (i < item.prescriptionInfo.diagnosisList.size() - 1) {
                    stringBuilder.append("、");
                }
            }
        }
        helper.tvPrimaryDiagnosis.setText(MessageFormat.format("初步诊断：{0}", stringBuilder.toString()));

        if (item.drugInfos != null && item.drugInfos.size() > 0) {
            helper.rvMedicineParent.setVisibility(View.VISIBLE);
            // The nested list's layout manager and adapter are created once per holder and then
            // only refilled, so reused rows keep their adapter.
            if (helper.recipeManageMedicineListAdapter == null) {
                helper.rvMedicine.setLayoutManager(new LinearLayoutManager(getContext()));
                helper.recipeManageMedicineListAdapter = new RecipeManageMedicineListAdapter();
                helper.rvMedicine.setAdapter(helper.recipeManageMedicineListAdapter);
            }
            helper.recipeManageMedicineListAdapter.setList(item.drugInfos);
            helper.tvProductNumber.setText(MessageFormat.format("共 {0} 种药品", item.drugInfos.size()));

            // A value of -1 keeps the status view's current text color.
            int color = item.prescriptionInfo.showPayStringColor();
            if (color != -1) {
                helper.tvOrderStatus.setTextColor(color);
            }
            helper.tvOrderStatus.setText(item.prescriptionInfo.showPayString());
        } else {
            helper.rvMedicineParent.setVisibility(View.GONE);
        }

        // Stops the countdown left from this holder's previous item before any new one starts.
        if (helper.timeDisposable != null) {
            helper.timeDisposable.dispose();
        }


        // Only status 2 counts down, to 24 hours after approveTime; once that has passed it shows
        // the lost-efficacy stamp, as status 4 does.
        if (item.prescriptionInfo.prescriptionStatus == 2) {
            // 倒计时显示
            long end = item.prescriptionInfo.approveTime + 24 * 60 * 60 * 1000;
            long dur = end - System.currentTimeMillis();
            if (dur > 0) {
                helper.tvEffectiveTime.setVisibility(View.VISIBLE);
                helper.ivStatus.setVisibility(View.GONE);

                helper.tvEffectiveTime.setText(millisecondFormat(dur));
                // One tick per whole second left: for dur 3500 ms, count is 3 and the ticks show
                // 2500, 1500 and 500 ms, read 00:00:02, 00:00:01 and 00:00:00, then completion
                // fires.
                long count = dur / 1000;
                helper.timeDisposable = Observable.interval(1, TimeUnit.SECONDS)
                        .take(count)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aLong -> {
                            // aLong counts from 0, so the first tick, one second in, shows dur
                            // minus 1000.
                            long ms = dur - (aLong + 1) * 1000;
                            helper.tvEffectiveTime.setText(millisecondFormat(ms));
                        }, throwable -> {

                        }, () -> {
                            // Runs once for each row whose countdown reaches its end; a disposed
                            // timer does not complete.
                            if (onCountDownListener != null) {
                                onCountDownListener.onCountDownFinish();
                            }
                        });

            } else {
                helper.tvEffectiveTime.setVisibility(View.GONE);
                helper.ivStatus.setVisibility(View.VISIBLE);
                helper.ivStatus.setImageResource(R.drawable.icon_label_lost_efficacy);
            }
        } else {
            helper.tvEffectiveTime.setVisibility(View.GONE);
            helper.ivStatus.setVisibility(View.VISIBLE);
            // Statuses 6 and 8 share the used stamp.
            if (item.prescriptionInfo.prescriptionStatus == 3) {
                helper.ivStatus.setImageResource(R.drawable.icon_label_not_pass);
            } else if (item.prescriptionInfo.prescriptionStatus == 4) {
                helper.ivStatus.setImageResource(R.drawable.icon_label_lost_efficacy);
            } else if (item.prescriptionInfo.prescriptionStatus == 5) {
                helper.ivStatus.setImageResource(R.drawable.icon_label_voided);
            } else if (item.prescriptionInfo.prescriptionStatus == 6 || item.prescriptionInfo.prescriptionStatus == 8) {
                helper.ivStatus.setImageResource(R.drawable.icon_label_used);
            }
        }

    }

    /**
     * A recycled row's countdown stops; the next bind starts its own. Setting the list's adapter to
     * null recycles every row, so that also stops them all. The empty view's holder is of another
     * type, so this listens on the list rather than overriding onViewRecycled.
     */
    @Override
    public void onAttachedToRecyclerView(@NotNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.addRecyclerListener(holder -> {
            if (holder instanceof RecipeManageListViewHolder && ((RecipeManageListViewHolder) holder).timeDisposable != null) {
                ((RecipeManageListViewHolder) holder).timeDisposable.dispose();
            }
        });
    }

    /**
     * Looks up each view once when the holder is created so later binds reuse the references.
     */
    public class RecipeManageListViewHolder extends BaseViewHolder {
        TextView tvPatientInformation;
        TextView tvEffectiveTime;
        TextView tvPrimaryDiagnosis;
        LinearLayout rvMedicineParent;
        RecyclerView rvMedicine;
        TextView tvProductNumber;
        TextView tvOrderStatus;
        ImageView ivStatus;

        RecipeManageMedicineListAdapter recipeManageMedicineListAdapter;

        /**
         * The running countdown subscription, or null before the first one; disposed on rebind and
         * on recycle.
         */
        Disposable timeDisposable;

        public RecipeManageListViewHolder(@NotNull View view) {
            super(view);
            tvPatientInformation = findView(R.id.tv_patient_information);
            tvEffectiveTime = findView(R.id.tv_effective_time);
            tvPrimaryDiagnosis = findView(R.id.tv_primary_diagnosis);
            rvMedicineParent = findView(R.id.rv_medicine_parent);
            rvMedicine = findView(R.id.rv_medicine);
            // Keeps the nested drug list from taking focus.
            rvMedicine.setFocusable(false);
            tvProductNumber = findView(R.id.tv_product_number);
            tvOrderStatus = findView(R.id.tv_order_status);
            ivStatus = findView(R.id.iv_status);

        }
    }


    /**
     * Formats a duration as HH:mm:ss by treating it as a time since the epoch in GMT, so 3,725,000
     * ms gives 01:02:05; durations under 24 hours print directly.
     */
    private String millisecondFormat(long millisecond) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return simpleDateFormat.format(millisecond) + " 后失效";
    }

    /**
     * Null until set; with none, a finished countdown changes nothing beyond its last tick.
     */
    private OnCountDownListener onCountDownListener;

    public void setOnCountDownListener(OnCountDownListener onCountDownListener) {
        this.onCountDownListener = onCountDownListener;
    }

    public interface OnCountDownListener {
        void onCountDownFinish();
    }
}
