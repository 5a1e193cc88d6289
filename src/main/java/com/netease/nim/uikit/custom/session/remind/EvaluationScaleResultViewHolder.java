/*
 * Shows a centered card with a patient's scale evaluation result: the score, an optional condition
 * level, the evaluation time and the title, all taken from the attachment's ScheduleRemindInfo.
 * When the session's team has a patient, tapping the card or the partner text line opens the
 * doctor-side scale result page in a browser activity, keyed by the answer id. Without a patient,
 * neither tap is set and tvMsgContent is left as it was. Read receipts are hidden for this card.
 */
package com.netease.nim.uikit.custom.session.remind;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ClickUtils;
import com.teldanix.lib.utils.NotNull;
import com.jk.libbase.utils.CommonUrlConstants;
import com.jk.libbase.utils.DateUtil;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 量表评估结果视图*/
public class EvaluationScaleResultViewHolder extends MsgViewHolderBase {
    TextView tvScore,tvLevel,tvTime,tvTitle,tvFinish,tvMsgContent;
    LinearLayout remindCustomerView;

    public EvaluationScaleResultViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }
    @Override
    public int getContentResId() {
        return R.layout.evaluation_scale_result;
    }

    @Override
    public void inflateContentView() {
        tvScore = findViewById(R.id.tv_score);
        tvLevel = findViewById(R.id.tv_level);
        tvTime = findViewById(R.id.tv_time);
        tvTitle = findViewById(R.id.tv_title);
        tvFinish = findViewById(R.id.tv_finish);
        tvMsgContent = findViewById(R.id.tv_msg_content);
        remindCustomerView = findViewById(R.id.remindCustomerView);
    }

    @Override
    public void bindContentView() {
        // Requires an EvaluationScaleResultAttachment whose scheduleRemindInfo and commonContent
        // are both set; a null at either level throws on the next lines.
        EvaluationScaleResultAttachment attachment = (EvaluationScaleResultAttachment) message.getAttachment();
        ScheduleRemindInfo info = attachment.scheduleRemindInfo;
        // paperScore is a String, so a null score is shown as "null" followed by the unit
        // character.
        tvScore.setText(info.commonContent.paperScore+"分");
        if(NotNull.isNotNull(info.commonContent.conditionLevel)){
            tvLevel.setVisibility(View.VISIBLE);
            tvLevel.setText(info.commonContent.conditionLevel);
        }else{
            // GONE rather than INVISIBLE lets the layout close the gap when there is no level.
            tvLevel.setVisibility(View.GONE);
        }

        tvTime.setText(DateUtil.getChineseDateTimeStr(info.commonContent.evaluationTime));
        tvTitle.setText(info.commonContent.title);


        // The patient id read below is captured into both click lambdas, so each tap uses the
        // patient seen at this bind.
        if (NotNull.isNotNull( getTeamInfo(message.getSessionId()).getPatient())){
            int patientId = getTeamInfo(message.getSessionId()).getPatient().getId();
            String patientName = getTeamInfo(message.getSessionId()).getPatient().getName();
            // applySingleDebouncing drops repeated taps that come in quick succession, so a double
            // tap opens only one page.
            ClickUtils.applySingleDebouncing(remindCustomerView, view -> {
                try {
                    Intent intent = new Intent(context, Class.forName("com.teldanix.server.ui.activity.BrowserActivity"));
                    // This tap sends patientId and sourceType as Strings and appends the result
                    // route to the URL. The tvMsgContent tap below sends them as ints with the
                    // bare URL. The difference matters because Intent extras are read back by
                    // type.
                    intent.putExtra("url", CommonUrlConstants.DOCTOR_SCALE+ "/#/scale/result");
                    intent.putExtra("patientId", patientId+"");
                    intent.putExtra("page", "result");
                    intent.putExtra("sourceType","2");
                    intent.putExtra("paperUserAnswerId", info.commonContent.paperUserAnswerId);
                    context.startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });

            // Made visible even when partnerContent is null; in that case its text is cleared.
            tvMsgContent.setVisibility(View.VISIBLE);
            if(NotNull.isNotNull(info.partnerContent)){
                // highlight the last four characters
                SpannableString ss = new SpannableString(info.partnerContent);
                // Shorter texts are coloured whole. For a 10-character string the colour covers
                // indexes 6 to 10.
                ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.mainColor)),Math.max(0, ss.length()-4),ss.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvMsgContent.setText(ss);
            }else{
                tvMsgContent.setText("");
            }
            ClickUtils.applySingleDebouncing(tvMsgContent, view -> {
                try {
                    Intent intent = new Intent(context, Class.forName("com.teldanix.server.ui.activity.BrowserActivity"));
                    intent.putExtra("url", CommonUrlConstants.DOCTOR_SCALE);
                    intent.putExtra("page", "result");
                    intent.putExtra("sourceType",2);
                    intent.putExtra("patientId", patientId);
                    intent.putExtra("paperUserAnswerId", info.commonContent.paperUserAnswerId);
                    context.startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }
    }

    @Override
    protected boolean isMiddleItem() {
        // Centered with no avatar, like the other reminder cards in this package.
        return true;
    }

    @Override
    protected boolean isShowHeadImage() {
        return false;
    }

    @Override
    protected boolean shouldDisplayReceipt() {
        return false;
    }
}
