/*
 * Shows a centered scale card with a title and a suggestion from the attachment's
 * ScheduleRemindInfo. When the session's team has a patient, it also shows the partner text and
 * sets a tap handler. A tap asks the server whether this patient has already answered this paper
 * for this send item. If not, it logs a ClickScaleCard analytics event and opens the client
 * scale-filling page. If so and an answer id came back, it opens the client result page.
 * partnerName, patientName, disease and partnerId are read from this holder's fields when the
 * event and intents are built.
 */
package com.netease.nim.uikit.custom.session.remind;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldanix.lib.http.HttpResponse;
import com.teldanix.lib.utils.NotNull;
import com.blankj.utilcode.util.ClickUtils;
import com.jk.libbase.server.ApiClient;
import com.jk.libbase.utils.CommonUrlConstants;
import com.jk.libbase.utils.SensorsOperaUtil;
import com.jk.libbase.utils.ToastUtil;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.entity.ScaleResultBean;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.custom.server.IMApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 量表卡片视图*/
public class EvaluationScaleViewHolder extends MsgViewHolderBase {
    TextView tvName,tvContent,tvMsgContent;
    ImageView ivReport;
    String partnerName,patientName,disease;
    int partnerId;
    LinearLayout remindCustomerView;

    public EvaluationScaleViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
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
    @Override
    public void bindContentView() {
        // The icon is set on every bind, so a recycled view always shows the follow-plan image.
        ivReport.setImageResource(R.drawable.icon_im_follow_plan);
        EvaluationScaleAttachment attachment = (EvaluationScaleAttachment) message.getAttachment();
        ScheduleRemindInfo info = attachment.scheduleRemindInfo;
        // A null commonContent throws here. A null title or suggestMsg just shows as empty text.
        tvName.setText(info.commonContent.title);
        tvContent.setText(info.commonContent.suggestMsg);
        // The partner text and the tap are set only when the team has a patient; otherwise
        // tvMsgContent keeps its previous content.
        if (NotNull.isNotNull( getTeamInfo(message.getSessionId()).getPatient())){
            tvMsgContent.setText(info.partnerContent);
            int patientId = getTeamInfo(message.getSessionId()).getPatient().getId();
            // patientId and info are captured per bind, so the handler acts on the message bound
            // at that time. The debouncing ignores rapid repeat taps.
            ClickUtils.applySingleDebouncing(remindCustomerView, view -> onScaleCardClick(patientId, info, view));
        }
    }

    private void onScaleCardClick(int patientId, ScheduleRemindInfo info, View v) {
        // paperId and sendItemId are Strings parsed here. A null or non-numeric value throws
        // NumberFormatException before any request is made.
        ApiClient.getInstance().getApiService(IMApiService.class)
                .getIsEvaluateForIm(patientId, Integer.parseInt(info.commonContent.paperId), Integer.parseInt(info.commonContent.sendItemId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResponse<ScaleResultBean>() {
                    @Override
                    public void onSuccess(ScaleResultBean data) {
                        super.onSuccess(data);

                        // isEvaluate false means the patient has not answered yet, so the filling
                        // page opens. True means the result for data.answerId opens instead.
                        if(!(data.isEvaluate)){
                            try {
                                // A JSONException only skips the analytics event. The page still
                                // opens because the two try blocks are separate.
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("scale_name"     ,info.commonContent.title);
                                jsonObject.put("scale_id"       ,info.commonContent.paperId); // 量表 ID 唯一标识
                                // 账号所属姓名患者实名医生实名
                                jsonObject.put("account_name"   ,patientName);
                                jsonObject.put("account_id"     ,patientId);
                                jsonObject.put("tag"            ,disease);
                                SensorsOperaUtil.track("ClickScaleCard", jsonObject);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            try {
                                Intent intent = new Intent(context, Class.forName("com.teldanix.client.BrowserActivity"));
                                intent.putExtra("url", CommonUrlConstants.CLIENT_SCALE);
                                intent.putExtra("page", "asScale");
                                // Appending "" turns the int ids into String extras and turns a
                                // null sendItemId into the text "null".
                                intent.putExtra("sendItemId", info.commonContent.sendItemId+"");
                                intent.putExtra("paperId", info.commonContent.paperId);
                                intent.putExtra("partnerId", partnerId+"");
                                intent.putExtra("healthId", patientId+"");
                                intent.putExtra("sourceType","2");
                                intent.putExtra("partnerName", partnerName);
                                intent.putExtra("patientName", patientName);
                                context.startActivity(intent);
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }

                        }else{
                            // With isEvaluate true but no answer id, the tap does nothing visible.
                            if(NotNull.isNotNull(data.answerId)){
                                try {
                                    Intent intent = new Intent(context, Class.forName("com.teldanix.client.BrowserActivity"));
                                    // The result page is reached by appending the hash route to
                                    // the client scale URL.
                                    intent.putExtra("url", CommonUrlConstants.CLIENT_SCALE + "/#/scale/result");
                                    intent.putExtra("page", "result");
                                    intent.putExtra("sourceType","2");
                                    intent.putExtra("healthId", patientId+"");
                                    intent.putExtra("patientName", patientName);
                                    intent.putExtra("paperUserAnswerId", data.answerId+"");
                                    context.startActivity(intent);
                                } catch (ClassNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(String errMsg) {
                        super.onError(errMsg);
                        // Any request error shows this same fixed toast after super.onError has
                        // run.
                        ToastUtil.showToast(context,"已完成填写量表");
                    }
                });
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    @Override
    protected boolean isShowHeadImage() {
        return false;
    }

    @Override
    protected boolean shouldDisplayReceipt() {
        // Read receipts are not shown under this card.
        return false;
    }
}
