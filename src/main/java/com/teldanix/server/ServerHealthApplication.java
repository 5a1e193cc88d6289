package com.teldanix.server;

import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.jk.libbase.utils.AppConfig;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.custom.session.CustomAttachParser;
import com.netease.nim.uikit.custom.session.auth.AuthAttachment;
import com.netease.nim.uikit.custom.session.auth.AuthViewHolder;
import com.netease.nim.uikit.custom.session.consultation.ConsultationAttachment;
import com.netease.nim.uikit.custom.session.consultation.ConsultationResultAttachment;
import com.netease.nim.uikit.custom.session.consultation.ConsultationResultViewHolder;
import com.netease.nim.uikit.custom.session.consultation.ConsultationViewHolder;
import com.netease.nim.uikit.custom.session.doctor.DoctorAttachment;
import com.netease.nim.uikit.custom.session.doctor.DoctorInfoViewHolder;
import com.netease.nim.uikit.custom.session.doctor.RecommendDoctorAttachment;
import com.netease.nim.uikit.custom.session.doctor.RecommendDoctorViewHolder;
import com.netease.nim.uikit.custom.session.drug.DrugMessageAttachment;
import com.netease.nim.uikit.custom.session.drug.DrugMessageViewHolder;
import com.netease.nim.uikit.custom.session.followplan.FollowPlanAttachment;
import com.netease.nim.uikit.custom.session.followplan.FollowPlanViewHolder;
import com.netease.nim.uikit.custom.session.medical.MedicalAttachment;
import com.netease.nim.uikit.custom.session.medical.MedicalStateViewHolder;
import com.netease.nim.uikit.custom.session.pathology.DiseaseManagePlanFinishAttachment;
import com.netease.nim.uikit.custom.session.pathology.DiseaseManagePlanFinishViewHolder;
import com.netease.nim.uikit.custom.session.pathology.DiseaseManagerPlanAttachment;
import com.netease.nim.uikit.custom.session.pathology.DiseaseManagerPlanViewHolder;
import com.netease.nim.uikit.custom.session.pathology.DiseasePlanReviewAttachment;
import com.netease.nim.uikit.custom.session.pathology.DiseasePlanReviewViewHolder;
import com.netease.nim.uikit.custom.session.pathology.PathologyAttachment;
import com.netease.nim.uikit.custom.session.pathology.PathologyViewHolder;
import com.netease.nim.uikit.custom.session.patient.PatientAttachment;
import com.netease.nim.uikit.custom.session.patient.PatientInfoViewHolder;
import com.netease.nim.uikit.custom.session.prescription.PrescriptionAttachment;
import com.netease.nim.uikit.custom.session.prescription.PrescriptionErrorAttachment;
import com.netease.nim.uikit.custom.session.prescription.PrescriptionErrorViewHolder;
import com.netease.nim.uikit.custom.session.prescription.PrescriptionViewHolder;
import com.netease.nim.uikit.custom.session.question.QuestionAttachment;
import com.netease.nim.uikit.custom.session.question.QuestionViewHolder;
import com.netease.nim.uikit.custom.session.receivegift.ReceiveGiftAttachment;
import com.netease.nim.uikit.custom.session.receivegift.ReceiveGiftViewHolder;
import com.netease.nim.uikit.custom.session.recommend.RecommendAttachment;
import com.netease.nim.uikit.custom.session.recommend.RecommendViewHolder;
import com.netease.nim.uikit.custom.session.remind.EvaluationScaleAttachment;
import com.netease.nim.uikit.custom.session.remind.EvaluationScaleResultAttachment;
import com.netease.nim.uikit.custom.session.remind.EvaluationScaleResultViewHolder;
import com.netease.nim.uikit.custom.session.remind.EvaluationScaleViewHolder;
import com.netease.nim.uikit.custom.session.remind.RemindAttachment;
import com.netease.nim.uikit.custom.session.remind.RemindViewHolder;
import com.netease.nim.uikit.custom.session.server.ServerInfoAttachment;
import com.netease.nim.uikit.custom.session.server.ServerInfoViewHolder;
import com.netease.nim.uikit.custom.session.start.StartAttachment;
import com.netease.nim.uikit.custom.session.start.StartViewHolder;
import com.netease.nim.uikit.custom.session.summary.SummaryAttachment;
import com.netease.nim.uikit.custom.session.summary.SummaryViewHolder;
import com.netease.nim.uikit.custom.session.teamwork.TeamWorkAttachment;
import com.netease.nim.uikit.custom.session.teamwork.TeamWorkViewHolder;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.teldanix.lib.HealthApplication;

/**
 * 医生端 Application：在任何页面之前初始化神策统计和云信 SDK。
 */
public class ServerHealthApplication extends HealthApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        // utilcode 的 ActivityUtils/SPUtils 等从这里取得 Application，并跟踪当前页面
        Utils.init(this);
        // 不设上报地址：只在本地记录，不发送
        SensorsDataAPI.startWithConfigOptions(this, new SAConfigOptions(""));
        // 已登录过的云信账号在启动时自动登录
        NIMClient.init(this, loginInfo(), new SDKOptions());
        NimUIKit.init(this);
        registerCustomMessages();
        // 布局里没有单独放头部的下拉刷新控件都用经典头部：没有头部时 autoRefresh 不会进入刷新，列表不加载
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
    }

    /**
     * 自定义消息：解析器把附件 JSON 还原成各类卡片，每类卡片由对应的 ViewHolder 显示。
     */
    private void registerCustomMessages() {
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        NimUIKit.registerMsgItemViewHolder(ReceiveGiftAttachment.class, ReceiveGiftViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(PatientAttachment.class, PatientInfoViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(StartAttachment.class, StartViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(AuthAttachment.class, AuthViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(QuestionAttachment.class, QuestionViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(RemindAttachment.class, RemindViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(SummaryAttachment.class, SummaryViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(RecommendAttachment.class, RecommendViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(FollowPlanAttachment.class, FollowPlanViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(PrescriptionAttachment.class, PrescriptionViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(PrescriptionErrorAttachment.class, PrescriptionErrorViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(TeamWorkAttachment.class, TeamWorkViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(EvaluationScaleAttachment.class, EvaluationScaleViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(EvaluationScaleResultAttachment.class, EvaluationScaleResultViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(ConsultationAttachment.class, ConsultationViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(ConsultationResultAttachment.class, ConsultationResultViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(MedicalAttachment.class, MedicalStateViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(PathologyAttachment.class, PathologyViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(DiseaseManagerPlanAttachment.class, DiseaseManagerPlanViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(DiseasePlanReviewAttachment.class, DiseasePlanReviewViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(DiseaseManagePlanFinishAttachment.class, DiseaseManagePlanFinishViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(DoctorAttachment.class, DoctorInfoViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(RecommendDoctorAttachment.class, RecommendDoctorViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(ServerInfoAttachment.class, ServerInfoViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(DrugMessageAttachment.class, DrugMessageViewHolder.class);
    }

    private LoginInfo loginInfo() {
        String account = AppConfig.getInstance().getImAccount();
        String token = AppConfig.getInstance().getImToken();
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(token)) {
            return null;
        }
        return new LoginInfo(account, token);
    }
}
