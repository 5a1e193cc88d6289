/*
 * Binds evaluation report entities to cards in a list. Each card shows the treatment purposes,
 * dose and frequency, a cost bracket, three rated scales drawn as dot rows with a matching label,
 * a nested side-effect list, a suggestion and the evaluation date. getVH only creates a VH. On
 * bind, VH.setDataToView reads the row's entity from data and writes every view. The numeric codes
 * for cost and for the three scales are turned into text by the outer adapter's switch methods,
 * which return an empty string for any code outside their cases.
 */
package com.teldanix.server.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldanix.lib.utils.DateUtil;
import com.teldanix.server.R;
import com.teldanix.server.entity.EvaluateReportEntity;
import com.teldanix.server.entity.TreatmentPurposeCardVoEntity;
import com.teldanix.server.entity.TreatmentSideEffectEntity;
import com.teldanix.server.ui.widget.BlueDegreeListView;
import com.jk.libbase.ui.adapter.HealthBaseAdapter;
import com.jk.libbase.ui.adapter.HealthBaseVH;

import java.util.List;

public class RecordAdapter extends HealthBaseAdapter<EvaluateReportEntity> {

    public RecordAdapter(Context ctx, List<EvaluateReportEntity> data) {
        super(ctx, data);
    }

    @Override
    public HealthBaseVH<EvaluateReportEntity> getVH(ViewGroup viewGroup) {
        // The item layout is inflated with attachToRoot false, so the RecyclerView adds it to the
        // parent rather than this call; the context is passed on for the nested side-effect list.
        return new VH(inflater.inflate(R.layout.item_record_adapter,viewGroup,false), ctx);
    }

    /**
     * VH looks up its views once when it is built and keeps one side-effect adapter for its whole
     * life, so a rebind only swaps that adapter's rows instead of building a new list.
     */
    public class VH extends HealthBaseVH<EvaluateReportEntity> {
        TextView tvName,
                usageDose,
                frequency,
                extraDose,
                treatmentCost,
                treatmentEffectTv,
                followDoctorStatusTv,
                followDoctorDifficultyTv,
                suggest,
                time;
        BlueDegreeListView treatmentEffect;
        BlueDegreeListView followDoctorStatus;
        BlueDegreeListView followDoctorDifficulty;
        RecyclerView treatmentSideEffectRv;
        private final TreatmentSideEffectAdapter treatmentSideEffectAdapter;
        ImageView ivMore;
        CardView card;

        public VH(View view, Context ctx) {
            super(view, ctx);
            // This id comes from another module's R class (com.jk.personal.R) rather than this
            // module's R; findViewById returns null if the inflated item layout does not contain
            // it.
            tvName = view.findViewById(com.jk.personal.R.id.tv_name);
            usageDose = view.findViewById(R.id.item_record_adapter_usageDose);
            frequency = view.findViewById(R.id.item_record_adapter_usage_frequency);
            extraDose = view.findViewById(R.id.item_record_adapter_usage_extraDose);
            treatmentCost = view.findViewById(R.id.item_record_adapter_usage_treatment_cost);
            treatmentEffect = view.findViewById(R.id.item_record_adapter_blue_degree_list_view_treatment_effect);
            // setShowNum sets how many dots each scale draws: five for the effect scale and four
            // for the two doctor-advice scales. These match the highest case in SetDegreeTvEffect
            // (5) and in SetDegreeTvStatus and SetDegreeTvDifficulty (4).
            treatmentEffect.setShowNum(5);
            followDoctorStatus = view.findViewById(R.id.item_record_adapter_blue_degree_list_view_follow_doctor_status);
            followDoctorStatus.setShowNum(4);
            followDoctorDifficulty = view.findViewById(R.id.item_record_adapter_blue_degree_list_view_follow_doctor_difficulty);
            followDoctorDifficulty.setShowNum(4);
            treatmentEffectTv = view.findViewById(R.id.item_record_adapter_blue_degree_list_view_treatment_effect_tv);
            followDoctorStatusTv = view.findViewById(R.id.item_record_adapter_blue_degree_list_view_follow_doctor_status_tv);
            followDoctorDifficultyTv = view.findViewById(R.id.item_record_adapter_blue_degree_list_view_follow_doctor_difficulty_tv);
            treatmentSideEffectRv = view.findViewById(R.id.item_record_adapter_treatment_side_effect);
            // The nested adapter starts with null data; setDataToView gives it each bound record's
            // side effects through replace.
            treatmentSideEffectAdapter = new TreatmentSideEffectAdapter(ctx, null);
            treatmentSideEffectRv.setAdapter(treatmentSideEffectAdapter);
            treatmentSideEffectRv.setLayoutManager(new LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false));
            suggest = view.findViewById(R.id.item_record_adapter_suggest);
            time = view.findViewById(R.id.item_record_adapter_time);
            ivMore = view.findViewById(R.id.iv_more);
            card = view.findViewById(R.id.card);
        }

        @Override
        protected void setDataToView() {
            super.setDataToView();
            // Each treatment purpose is followed by two spaces, so purposes A and B give "A  B  ".
            // A null or empty list leaves only the label.
            List<TreatmentPurposeCardVoEntity> treatmentPurposeCardVos = data.getTreatmentPurposeCardVos();
            String treat = "";
            if (treatmentPurposeCardVos != null && treatmentPurposeCardVos.size() > 0) {
                for (TreatmentPurposeCardVoEntity purpose : treatmentPurposeCardVos) {
                    treat = treat + purpose.getTreatmentPurpose() + "  ";
                }
            }
            tvName.setText("治疗目的:" + treat);//治疗目的
            // When both the dose and the unit are non-empty, a slash separates them, e.g. "2" and
            // a unit give "2/unit". Otherwise the two strings are joined directly, so no lone
            // slash appears.
            if (!data.getUsageDose().isEmpty()&&!data.getUsageDoseUnit().isEmpty()){
                usageDose.setText("服用剂量:" + data.getUsageDose() + "/" + data.getUsageDoseUnit() );//服用剂量
            }else {
                usageDose.setText("服用剂量:" + data.getUsageDose() + data.getUsageDoseUnit() );//服用剂量
            }
            frequency.setText("服用频次:" + data.getUsageFrequency() + data.getUsageTimes());//服用频次
            extraDose.setText("额外增加剂量:" + data.getExtraDose() + data.getExtraDoseUnit());//额外增加剂量
            // The cost code becomes a monthly price bracket, e.g. 3 gives the 1000-3000 range; an
            // unknown code leaves only the label.
            treatmentCost.setText("费用:" + initGetTreatmentCost(data.getTreatmentCost()));//每月治疗费用
            // Each scale uses its raw code twice: as the degree for the dot view and as the key
            // for the text label beside it.
            treatmentEffect.setDegree(data.getTreatmentEffect());//治疗效果蓝点数目
            treatmentEffectTv.setText(SetDegreeTvEffect(data.getTreatmentEffect()));//治疗效果文字
            followDoctorStatus.setDegree(data.getFollowDoctorStatus());//医嘱依从性蓝点数目
            followDoctorStatusTv.setText(SetDegreeTvStatus(data.getFollowDoctorStatus()));//医嘱依从性文字
            followDoctorDifficulty.setDegree(data.getFollowDoctorDifficulty());//医嘱遵循难度蓝点数目
            followDoctorDifficultyTv.setText(SetDegreeTvDifficulty(data.getFollowDoctorDifficulty()));//医嘱遵循难度文字
            List<TreatmentSideEffectEntity> treatmentSideEffectEntity = data.getTreatmentSideEffectEntity();
            // replace swaps in this record's side effects, so a recycled holder does not keep the
            // side effects of a previous row.
            treatmentSideEffectAdapter.replace(treatmentSideEffectEntity);
            suggest.setText("经验或建议:" + data.getSuggest());//经验或建议
            // The evaluation date is formatted with DateUtil's YEAR_DATE_FORMAT pattern.
            time.setText("评估时间:" + DateUtil.getTimeFormat(data.getEvaluationDate(), DateUtil.YEAR_DATE_FORMAT));
        }
    }

    /**
     * Maps cost codes 1 to 8 to rising monthly price brackets, the last one open-ended; any other
     * code returns an empty string.
     */
    private String initGetTreatmentCost(Integer treatmentCost) {
        switch (treatmentCost) {
            case 1:
                return "低于500元/月";
            case 2:
                return "500-1000元/月";
            case 3:
                return "1000-3000元/月";
            case 4:
                return "3000-5000元/月";
            case 5:
                return "5000-10000元/月";
            case 6:
                return "10000-30000元/月";
            case 7:
                return "30000-50000元/月";
            case 8:
                return "50000元以上";
            default:
                return "";
        }
    }

    /*
     * 设置蓝点的文字
     *
     * */
    public String SetDegreeTvEffect(Integer num) {
        // Effect codes 1 to 5 run from unclear, through no effect and a little, to moderate and
        // effective. Codes outside 1 to 5 skip every case and reach the empty-string return.
        switch (num) {
            case 1:
                return "不清楚";
            case 2:
                return "没效";
            case 3:
                return "一点点";
            case 4:
                return "中等";
            case 5:
                return "有效";
        }
        return "";
    }

    /**
     * Difficulty codes 1 to 4 run from none through a little and difficult to very difficult; any
     * other code returns an empty string.
     */
    public String SetDegreeTvDifficulty(int num) {
        switch (num) {
            case 1:
                return "没有";
            case 2:
                return "一点点";
            case 3:
                return "困难";
            case 4:
                return "非常困难";

        }
        return "";
    }

    /**
     * Adherence codes 1 to 4 run from never through occasionally and often to always; any other
     * code returns an empty string.
     */
    public String SetDegreeTvStatus(int num) {
        switch (num) {
            case 1:
                return "无";
            case 2:
                return "偶尔";
            case 3:
                return "经常";
            case 4:
                return "总是";
        }
        return "";
    }
}
