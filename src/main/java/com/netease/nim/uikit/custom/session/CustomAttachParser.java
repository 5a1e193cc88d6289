/*
 * Parses and builds the JSON envelope for custom chat message attachments, of the form {"type":
 * code, "data": {...}}. parse reads the integer type and the data object, picks the attachment
 * subclass that matches the code, and lets that object fill itself from data through
 * CustomAttachment.fromJson. packData goes the other way: CustomAttachment.toJson calls it to wrap
 * a subclass's packed fields under the same two keys. The switch and CustomAttachmentType's codes
 * must agree, or a message will not come back as the class that sent it.
 */
package com.netease.nim.uikit.custom.session;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.custom.session.auth.AuthAttachment;
import com.netease.nim.uikit.custom.session.common.CommonMessageAttachment;
import com.netease.nim.uikit.custom.session.consultation.ConsultationAttachment;
import com.netease.nim.uikit.custom.session.consultation.ConsultationResultAttachment;
import com.netease.nim.uikit.custom.session.doctor.DoctorAttachment;
import com.netease.nim.uikit.custom.session.doctor.RecommendDoctorAttachment;
import com.netease.nim.uikit.custom.session.drug.DrugMessageAttachment;
import com.netease.nim.uikit.custom.session.end.EndAttachment;
import com.netease.nim.uikit.custom.session.followplan.FollowPlanAttachment;
import com.netease.nim.uikit.custom.session.medical.MedicalAttachment;
import com.netease.nim.uikit.custom.session.pathology.DiseaseManagePlanFinishAttachment;
import com.netease.nim.uikit.custom.session.pathology.DiseaseManagerPlanAttachment;
import com.netease.nim.uikit.custom.session.pathology.DiseasePlanReviewAttachment;
import com.netease.nim.uikit.custom.session.pathology.PathologyAttachment;
import com.netease.nim.uikit.custom.session.patient.PatientAttachment;
import com.netease.nim.uikit.custom.session.patient.PatientMessageAttachment;
import com.netease.nim.uikit.custom.session.pay.PayAttachment;
import com.netease.nim.uikit.custom.session.prescription.PrescriptionAttachment;
import com.netease.nim.uikit.custom.session.prescription.PrescriptionErrorAttachment;
import com.netease.nim.uikit.custom.session.question.QuestionAttachment;
import com.netease.nim.uikit.custom.session.receivegift.ReceiveGiftAttachment;
import com.netease.nim.uikit.custom.session.recommend.RecommendAttachment;
import com.netease.nim.uikit.custom.session.remind.EvaluationScaleAttachment;
import com.netease.nim.uikit.custom.session.remind.EvaluationScaleResultAttachment;
import com.netease.nim.uikit.custom.session.remind.RemindAttachment;
import com.netease.nim.uikit.custom.session.remind.ScheduleRemindAttachment;
import com.netease.nim.uikit.custom.session.server.ServerInfoAttachment;
import com.netease.nim.uikit.custom.session.start.StartAttachment;
import com.netease.nim.uikit.custom.session.summary.SummaryAttachment;
import com.netease.nim.uikit.custom.session.teamwork.TeamWorkAttachment;
import com.netease.nim.uikit.custom.session.tips.TipsAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * 自定义消息解析器
 */
public class CustomAttachParser implements MsgAttachmentParser {

    /**
     * These two keys are the whole envelope contract; parse reads them and packData writes them,
     * so changing either breaks reading of stored and incoming messages.
     */
    public static final String KEY_TYPE = "type";
    public static final String KEY_DATA = "data";

    @Override
    public MsgAttachment parse(String json) {
        // Stays null for unknown codes and for any failure before a case is chosen; the SDK then
        // receives null.
        CustomAttachment attachment = null;
        try {
            // fastjson returns null for null or empty input, so the next line throws and the catch
            // returns null.
            JSONObject object = JSON.parseObject(json);
            // getInteger yields null when "type" is absent; unboxing it into an int throws, which
            // the catch turns into a null result.
            int type = object.getInteger(KEY_TYPE);
            // May be null when the sender packed no data; fromJson then skips parsing and the
            // attachment keeps its defaults.
            JSONObject data = object.getJSONObject(KEY_DATA);
            // Example: {"type":209,"data":{...}} selects ReceiveGiftAttachment. Case labels must
            // be distinct constants, so two type codes with the same value would not compile.
            switch (type) {

                case CustomAttachmentType.TYPE_RECEIVE_GIFT:
                    attachment = new ReceiveGiftAttachment();
                    break;
                case CustomAttachmentType.TYPE_TIPS:
                    attachment = new TipsAttachment();
                    break;
                case CustomAttachmentType.TYPE_PATIENT:
                    attachment = new PatientAttachment();
                    break;
                case CustomAttachmentType.TYPE_START:
                    attachment = new StartAttachment();
                    break;
                case CustomAttachmentType.TYPE_AUTH:
                    attachment = new AuthAttachment();
                    break;
                case CustomAttachmentType.TYPE_QUESTION:
                    attachment = new QuestionAttachment();
                    break;
                case CustomAttachmentType.TYPE_REMIND:
                    attachment = new RemindAttachment();
                    break;
                case CustomAttachmentType.TYPE_SUMMARY:
                    attachment = new SummaryAttachment();
                    break;
                case CustomAttachmentType.TYPE_END:
                    attachment = new EndAttachment();
                    break;
                case CustomAttachmentType.TYPE_RECOMMEND:
                    attachment = new RecommendAttachment();
                    break;
                case CustomAttachmentType.SCHEDULE_REMINDER:
                    attachment = new ScheduleRemindAttachment();
                    break;
                case CustomAttachmentType.FOLLOW_PLAN:
                    attachment = new FollowPlanAttachment();
                    break;
                case CustomAttachmentType.TYPE_PRESCRIPTION:
                    attachment = new PrescriptionAttachment();
                    break;
                case CustomAttachmentType.TYPE_PRESCRIPTION_ERROR:
                    attachment = new PrescriptionErrorAttachment();
                    break;
                case CustomAttachmentType.EVALUATION_SCALE:
                    attachment = new EvaluationScaleAttachment();
                    break;
                case CustomAttachmentType.EVALUATION_SCALE_RESULT:
                    attachment = new EvaluationScaleResultAttachment();
                    break;
                case CustomAttachmentType.CONSULTATION_LIST:
                    attachment = new ConsultationAttachment();
                    break;
                case CustomAttachmentType.CONSULTATION_LIST_RESULT:
                    attachment = new ConsultationResultAttachment();
                    break;
                case CustomAttachmentType.TEAM_WORK:
                    attachment = new TeamWorkAttachment();
                    break;
                case CustomAttachmentType.PATHOLOGY_SUMMARY:
                    attachment = new PathologyAttachment();
                    break;
                // The mapping here is what decides the class: PARTNER_LIST builds a
                // PatientMessageAttachment and, further down, COMMENT_MESSAGE builds a
                // CommonMessageAttachment.
                case CustomAttachmentType.PARTNER_LIST:
                    attachment = new PatientMessageAttachment();
                    break;
                case CustomAttachmentType.USED_DOCTOR:
                    attachment = new DoctorAttachment();
                    break;
                case CustomAttachmentType.DOCTOR_LIST:
                    attachment = new RecommendDoctorAttachment();
                    break;
                case CustomAttachmentType.DISEASE_MANAGE_PLAN:
                    attachment = new DiseaseManagerPlanAttachment();
                    break;
                case CustomAttachmentType.PLAN_REVIEW:
                    attachment = new DiseasePlanReviewAttachment();
                    break;
                case CustomAttachmentType.PLAN_REVIEW_FINISH:
                    attachment = new DiseaseManagePlanFinishAttachment();
                    break;
                case CustomAttachmentType.SERVER_LIST:
                    attachment = new ServerInfoAttachment();
                    break;
                case CustomAttachmentType.PAY_MESSAGE:
                    attachment = new PayAttachment();
                    break;
                case CustomAttachmentType.COMMENT_MESSAGE:
                    attachment = new CommonMessageAttachment();
                    break;
                case CustomAttachmentType.DRUG_MESSAGE:
                    attachment = new DrugMessageAttachment();
                    break;
                case CustomAttachmentType.MEDICAL_STATE_CHANGE:
                    attachment = new MedicalAttachment();
                    break;
                // Any unlisted code, for example 210, leaves attachment null.
                default:
                    break;
            }

            // Parsing of fields runs only after the class is chosen, and only for a known code.
            if (attachment != null) {
                attachment.fromJson(data);
            }
        } catch (Exception e) {
            // An exception thrown inside fromJson comes after the assignment, so the partly filled
            // attachment is still returned below rather than null.
            Log.i("hgy",e.getMessage());
        }

        return attachment;
    }

    /**
     * Example: packData(209, null) gives {"type":209}; with a data object it gives
     * {"type":209,"data":{...}}.
     */
    public static String packData(int type, JSONObject data) {
        JSONObject object = new JSONObject();
        object.put(KEY_TYPE, type);
        // Omitting the key rather than writing null means parse sees no data and fromJson skips
        // parseData.
        if (data != null) {
            object.put(KEY_DATA, data);
        }

        return object.toJSONString();
    }
}
