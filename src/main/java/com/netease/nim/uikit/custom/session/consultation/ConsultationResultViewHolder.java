/*
 * Renders a chat message that reports a completed consultation questionnaire as a centred card
 * with no avatar and no read receipt. `inflateContentView` looks up the card's views, and
 * `bindContentView` fills them from the message's `ScheduleRemindInfo`, keeping that info in a
 * field. It also attaches one `CustomerClick` listener to the card and its text line. On a click,
 * the listener looks up the session's team info by session id and starts a browser activity by
 * class name. It passes the answer and paper ids, the patient's id and name, and the session id
 * and state as string extras.
 */
package com.netease.nim.uikit.custom.session.consultation;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.teldanix.lib.utils.NotNull;
import com.jk.libbase.utils.CommonUrlConstants;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.custom.session.remind.ScheduleRemindInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ConsultationResultViewHolder extends MsgViewHolderBase {

    TextView tvName;
    TextView tvContent;
    TextView tvMsgContent;
    ImageView ivReport;
    LinearLayout remindCustomerView;

    /**
     * Session state sent as the `SessionStatus` extra. Each click rewrites it before use, so a
     * value from an earlier click never leaks into a later one.
     */
    int state;

    /**
     * Set on every bind and read by `CustomerClick`, so a click always uses the info of the
     * message most recently bound to this holder.
     */
    private ScheduleRemindInfo info;

    public ConsultationResultViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
        // Same layout as `ConsultationViewHolder`. The two holders differ only in the icon, the
        // texts and the click handling.
        return R.layout.evaluation_scale;
    }

    @Override
    public void inflateContentView() {
        tvName = findViewById(R.id.tv_name);
        tvContent = findViewById(R.id.tv_content);
        tvMsgContent = findViewById(R.id.tv_msg_content);
        ivReport = findViewById(R.id.iv_report);
        remindCustomerView = findViewById(R.id.remindCustomerView);
    }

    @SuppressLint("SetTextI18n")
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void bindContentView() {
        ivReport.setImageResource(R.drawable.icon_green_right);
        // The cast requires this holder to be bound only to messages whose attachment is a
        // `ConsultationResultAttachment`.
        ScheduleRemindInfo info = ((ConsultationResultAttachment) message.getAttachment()).scheduleRemindInfo;
        this.info = info;
        tvName.setText(info.commonContent.title);

        tvContent.setText("已填写完毕");
        tvMsgContent.setVisibility(View.VISIBLE);
        // The plain text is set first, so `tvMsgContent` still shows `partnerContent` when the
        // check below does not pass and no colour span is applied.
        tvMsgContent.setText(info.partnerContent);
        if (NotNull.isNotNull(info.partnerContent)) {
            SpannableString spannableString = new SpannableString(info.partnerContent);
            // Colours the last four characters with `mainColor`. For a 10-character text the span
            // covers 6 to 10. `Math.max` keeps the start at 0 for shorter texts, so a 3-character
            // text is coloured from 0 to 3.
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.mainColor)), Math.max(0, spannableString.length() - 4), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            tvMsgContent.setText(spannableString);
        }

        // A new listener is created on every bind and shared by both views, so tapping either the
        // card or the text line opens the same page.
        CustomerClick click = new CustomerClick();
        remindCustomerView.setOnClickListener(click);
        tvMsgContent.setOnClickListener(click);
    }

    class CustomerClick implements View.OnClickListener {
        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            // The team info is looked up afresh by session id for every value read. Nothing opens
            // when the patient is missing.
            if (NotNull.isNotNull(getTeamInfo(message.getSessionId()).getPatient())) {
                int customerId = getTeamInfo(message.getSessionId()).getPatient().getId();
                state = 0;
                if (NotNull.isNotNull(getTeamInfo(message.getSessionId()))) {
                    if (NotNull.isNotNull(getTeamInfo(message.getSessionId()).getCurrentSession())) {
                        // state is reset to 0 on each click, so it stays 0 when there is no
                        // current session.
                        state = getTeamInfo(message.getSessionId()).getCurrentSession().getState();
                    }
                }
                String customerName = getTeamInfo(message.getSessionId()).getPatient().getName();

                try {
                    // The target activity is loaded by name at run time. If the class is not
                    // present, the exception is only printed and no page opens.
                    Intent intent = new Intent(context, Class.forName("com.teldanix.server.ui.activity.BrowserActivity"));
                    intent.putExtra("url", CommonUrlConstants.SERVER + "doctorScale/#/myAnswer");
                    // Every numeric id is concatenated with `""` because the receiving side reads
                    // all these extras as strings.
                    intent.putExtra("paperUserAnswerId", "" + info.commonContent.paperUserAnswerId);
                    intent.putExtra("paperId", "" + info.commonContent.paperId);
                    intent.putExtra("patientId", "" + customerId);
                    intent.putExtra("patientName", customerName);
                    intent.putExtra("SessionId", "" + message.getSessionId());
                    intent.putExtra("SessionStatus", "" + state);
                    context.startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
            // Tracking runs on every click, whether or not an activity was started.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * The card is drawn as a middle item with no head image and no receipt.
     */
    @Override
    protected boolean isShowHeadImage() {
        return false;
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    @Override
    protected boolean shouldDisplayReceipt() {
        return false;
    }
}
