/*
 * Declares the HTTP endpoints that a practitioner-side workstation client calls. They cover
 * consultation service settings, stop-work status, online prescriptions and their two review
 * steps, saved drugs, patient lookup and grouping, doctor teams and their assistants, follow-up
 * and disease-management plans, message boxes and statistics. Retrofit builds the implementation
 * at runtime from the annotations, so the interface keeps no state and enforces no call order.
 * Every method returns an RxJava Observable wrapping a BaseResponse, and its payload type tells
 * the converter how to read the reply. Each method chooses how its data reaches the server,
 * through query parameters, path segments, form fields or a serialized body, by the annotations on
 * its parameters.
 */
package com.teldanix.server.server;

import com.teldanix.lib.http.response.BaseResponse;
import com.teldanix.server.entity.AddMedicineCollectRequestBody;
import com.teldanix.server.entity.ConsultationServiceEntity;
import com.teldanix.server.entity.CreateOrEditPatientGroupRequestBody;
import com.teldanix.server.entity.DoctorTeamCreateVerifyResp;
import com.teldanix.server.entity.DosageRegimenWithEvaluationEntity;
import com.teldanix.server.entity.DrugListEntity;
import com.teldanix.server.entity.ExaminationEntity;
import com.teldanix.server.entity.FollowUpPlanListEntity;
import com.teldanix.server.entity.FollowUpPlanListRequestBody;
import com.teldanix.server.entity.FollowUpPlanStatisticsEntity;
import com.teldanix.server.entity.HealthIndexEntity;
import com.teldanix.server.entity.ImPatientInfoEntity;
import com.teldanix.server.entity.InquiryStatisticsEntity;
import com.teldanix.server.entity.InternetHospitalStatisticsEntity;
import com.teldanix.server.entity.LoginUploadRequestEntity;
import com.teldanix.server.entity.ManagePlanTemplateDetailEntity;
import com.teldanix.server.entity.ManagePlanTemplateEntity;
import com.teldanix.server.entity.MeasurementScaleSearchEntity;
import com.teldanix.server.entity.MessageCategoryUnderCountEntity;
import com.teldanix.server.entity.MyDrugInfoEntity;
import com.teldanix.server.entity.MyServiceSettingEntity;
import com.teldanix.server.entity.OrderRemindMessageListEntity;
import com.teldanix.server.entity.PageDemandingRequestEntity;
import com.teldanix.server.entity.PaperEntity;
import com.teldanix.server.entity.PartnerQueryPatientRes;
import com.teldanix.server.entity.PartnerStopWorkEntity;
import com.teldanix.server.entity.PartnerWorkstationDateEntity;
import com.teldanix.server.entity.PatientBookList;
import com.teldanix.server.entity.PatientExpireTimeEntity;
import com.teldanix.server.entity.PatientGroupList;
import com.teldanix.server.entity.PatientGroupListEntity;
import com.teldanix.server.entity.PatientQueryResultEntity;
import com.teldanix.server.entity.PatientSearchEntity;
import com.teldanix.server.entity.PrescriptionOnlineCheckFirstRes;
import com.teldanix.server.entity.PrescriptionOnlineCreateReq;
import com.teldanix.server.entity.PrescriptionOnlineCreateRes;
import com.teldanix.server.entity.QueryDoingByPatientTeamResultEntity;
import com.teldanix.server.entity.QueryReq;
import com.teldanix.server.entity.RecipeManageListEntity;
import com.teldanix.server.entity.SearchResultEntity;
import com.teldanix.server.entity.SendFollowUpPlanRequestBody;
import com.teldanix.server.entity.SymptomSearchListEntity;
import com.teldanix.server.entity.SymptomsEntity;
import com.teldanix.server.entity.TeamAssistantPageEntity;
import com.teldanix.server.entity.TeamBasicEntity;
import com.teldanix.server.entity.TeamCreateBindEntity;
import com.teldanix.server.entity.TeamDetailEntity;
import com.teldanix.server.entity.TeamInviteAdd;
import com.teldanix.server.entity.TeamInvitePageEntity;
import com.teldanix.server.entity.TeamMemberCommonEntity;
import com.teldanix.server.entity.TeamRemoveEntity;
import com.teldanix.server.entity.TeamSetAssistantEntity;
import com.teldanix.server.entity.TeamTabDetailEntity;
import com.teldanix.server.entity.TeamTabMainEntity;
import com.teldanix.server.entity.TrackListRes;
import com.teldanix.server.entity.TrackOutlierRecordReq;
import com.teldanix.server.entity.ZhiYaoYunDiagnosisEntity;
import com.teldanix.server.entity.ZhiYaoYunDrugFrequencyListEntity;
import com.teldanix.server.entity.ZhiYaoYunDrugListEntity;
import com.teldanix.server.entity.ZhiYaoYunDrugRouteListEntity;
import com.teldanix.server.entity.request.PaperSearchRequestEntity;
import com.teldanix.server.entity.request.QueryDoingByPatientTeamRequestEntity;
import com.teldanix.server.entity.request.SendManagePlanRequestEntity;
import com.teldanix.server.entity.request.SymptomInspectionItemRequestEntity;
import com.teldanix.server.entity.request.SymptomSearchRequestEntity;
import com.teldanix.server.models.ConsulServiceModel;
import com.teldanix.server.models.PartnerConsultNumModel;
import com.teldanix.server.models.StopWorkModel;
import com.teldanix.server.models.server.WorkstationModel;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface WorkApiService {

    /**
     * 验证是否要入驻当面付和开具处方权
     */
    @POST("user/partner/online/hospital/querySettle")
    Observable<BaseResponse<Integer>> queryIsSettle();


    /**
     * 工作台模块我的服务设置 --- 服务介绍
     */
    @POST("medical/partner/myService/getMyServiceInfo")
    Observable<BaseResponse<MyServiceSettingEntity>> getMyServiceInfo(@Query("consultationType") int consultationType);


    /**
     * 工作台模块 --- 获取合作方信息
     */
    @GET("/mall/partner/queryServiceStatus")
    Observable<BaseResponse<WorkstationModel>> queryServiceStatus();

    /**
     * 获取医生的销假状态
     */
    @GET("/item/partner/partner-stopwork/findPartnerStopworkInfo")
    Observable<BaseResponse<StopWorkModel>> findStopWorkInfo();

    /**
     * 医生获取当前具体的某条问诊服务
     */
    @POST("/item/partner/consultation-service/getCurrentPartnerConsultationServiceInfo")
    Observable<BaseResponse<ConsulServiceModel>> findConsultInfo(@Query("consultationType") int consultationType);


    /**
     * 医生获取具体的所有问诊服务
     */
    @GET("/item/partner/consultation-service/findPartnerConsultationServiceList")
    Observable<BaseResponse<List<ConsulServiceModel>>> findConsultInfoList();

    /**
     * 查询合作方的接诊数(医生自己看自己的接诊状态)
     */
    @POST("/transaction/comment/queryPartnerWorkStation")
    Observable<BaseResponse<PartnerConsultNumModel>> queryPartnerConsultNum(@Query("doctorId") String doctorId);


    /**
     * 改变停诊状态
     */
    @GET("/item/partner/partner-stopwork/changePartnerStopworkStatus")
    Observable<BaseResponse<StopWorkModel>> changeStopWorkInfo(@Query("partnerStopworkStatus") int stopworkStatus);


    /**
     * 改变停诊状态
     */
    @GET("/item/partner/partner-stopwork/changePartnerStopworkStatus")
    Observable<BaseResponse<PartnerStopWorkEntity>> changeStopWorkInfo2(@Query("partnerStopworkStatus") int stopworkStatus);


    //医生发送疾病管理方案
    @POST("health/disease/manage/plan/record/send")
    Observable<BaseResponse<Object>> sendDiseaseManagePlan(@Body SendManagePlanRequestEntity entity);

    /**
     * 查询患者在团队下进行中的管理方案
     */
    @POST("health/disease/manage/plan/record/queryDoingByPatientAndTeam")
    Observable<BaseResponse<QueryDoingByPatientTeamResultEntity>> queryDoingByPatientTeam(@Body QueryDoingByPatientTeamRequestEntity entity);

    /**
     * 疾病标准化 --- 模糊查询症状
     */
    @POST("basic/sys/standardSymptom/queryPage")
    Observable<BaseResponse<SymptomSearchListEntity>> querySymptomByKeyword(@Body SymptomSearchRequestEntity keyword);


    /**
     * 疾病标准化 --- 模糊查询检查项目
     */
    @POST("basic/sys/standardExamination/query")
    Observable<BaseResponse<List<ExaminationEntity>>> queryInspectionItemList(@Body SymptomInspectionItemRequestEntity entity);


    /**
     * 工作台 ---- 转诊 挂号  --- 查询常用诊断
     */
    @FormUrlEncoded
    @POST("health/prescription/online/zhiYaoYunDiagnosis")
    Observable<BaseResponse<List<ZhiYaoYunDiagnosisEntity>>> queryFollowUpPlanList(@Field("keyword") String keyword);


    /**
     * 疾病标准化 --- 根据一组症状标准code，查询标准症状实体
     */
    @POST("basic/sys/standardSymptom/querySymptomByCodeList")
    Observable<BaseResponse<List<SymptomsEntity>>> querySymptomByCodeList(@Body List<String> list);


    /***
     * 查询合作方实名
     */
    @GET("/user/cert/queryPartnerRealName")
    Observable<BaseResponse<String>> userQueryName(@Query("current_user_id") String id);


    /**
     * 查询用药频次列表
     */
    @GET("health/prescription/online/zhiYaoYunDrugFrequencyList")
    Observable<BaseResponse<List<ZhiYaoYunDrugFrequencyListEntity>>> zhiYaoYunDrugFrequencyList();


    /**
     * 查询用药途径列表
     */
    @GET("health/prescription/online/zhiYaoYunDrugRouteList")
    Observable<BaseResponse<List<ZhiYaoYunDrugRouteListEntity>>> zhiYaoYunDrugRouteList();


    /**
     * 药品列表 关键字模糊查询
     */
    @FormUrlEncoded
    @POST("health/prescription/online/zhiYaoYunDrugList")
    Observable<BaseResponse<List<ZhiYaoYunDrugListEntity>>> getZhiYaoYunDrugList(@Field("keyword") String keyword);


    /**
     * 查询健康指标列表
     */
    @GET("health/track/check/queryBasic")
    Observable<BaseResponse<List<HealthIndexEntity>>> queryIndexList();


    /**
     * 查询我的诊断方案列表
     * 用药指导
     */
    @GET("health/disease/manage/plan/template/findDiseaseManagerPlanList")
    Observable<BaseResponse<List<String>>> queryDiseaseManagerPlanList(@Query("teamDiseaseCenterId") String teamDiseaseCenterId);



    /****
     * 工作台  --- 获取合作方的信息 工作时段
     */
    @GET("medical/partner/profession/queryPartnerWorkStation")
    Observable<BaseResponse<PartnerWorkstationDateEntity>> queryPartnerWorkstation();


    /**
     * 分组列表信息
     */
    @GET("mall/patient-relationship/addressBook/query")
    Observable<BaseResponse<List<PatientGroupList>>> queryGroupPatientNew(@Query("groupId") Integer groupId);


    /**
     * 根据疾病编码查询量表
     */
    @POST("health/paper/client/queryPaperByDiseaseCode")
    Observable<BaseResponse<List<PaperEntity>>> queryPaperByDiseaseCode(@Body List<String> list);


    /**
     * 推荐测量量表
     */
    @POST("health/paper/partner/like")
    Observable<BaseResponse<List<MeasurementScaleSearchEntity>>> queryPaperByKeyword(@Body PaperSearchRequestEntity requestEntity);


    /**
     * 查询服务端中的所有方案
     */
    @POST("medical/disease/manage/plan/template/queryServerTemplateList")
    Observable<BaseResponse<List<ManagePlanTemplateEntity>>> queryServerTemplateList(@Query("teamId") int teamId);


    /**
     * 查询方案模板详情
     */
    @GET("health/disease/manage/plan/template/queryTemplateDetail")
    Observable<BaseResponse<ManagePlanTemplateDetailEntity>> queryManagePlanTemplateDetail(@Query("templateId") long templateId);



    /**
     * 新消息模块  --- 完善模块
     */
    /**
     * 消息未读数量查询
     */
    @GET("community/messageBox/queryCategory")
    Observable<BaseResponse<List<MessageCategoryUnderCountEntity>>> queryMessageBoxCategoryUnderCount();

    /**
     * Uses the same GET path and drugName query as getDrugList below, but reads the reply list as
     * MyDrugInfoEntity instead of DrugListEntity. The method a caller picks therefore decides
     * which entity type it gets back for the same server data. Passing null for drugName sends the
     * request with no drugName parameter at all, so the server gets no name to filter on.
     */
    @GET("health/prescription/online/drug/list")
    Observable<BaseResponse<List<MyDrugInfoEntity>>> queryMyCollectDrugs(@Query("drugName") String drugName);
    /**
     * 查询常用药品
     */
    @GET("health/prescription/online/drug/drugUseOfTen")
    Observable<BaseResponse<List<MyDrugInfoEntity>>> queryCommonlyUsedDrugs();

    /**
     * 查询我收藏的药品
     */
    @GET("health/prescription/online/drug/list")
    Observable<BaseResponse<List<DrugListEntity>>> getDrugList(@Query("drugName") String drugName);

    @POST("health/prescription/online/drug/collect")
    Observable<BaseResponse<Integer>> addMedicineCollect(@Body AddMedicineCollectRequestBody addMedicineCollectRequestBody);

    @POST("health/prescription/online/drug/delete")
    Observable<BaseResponse<Boolean>> deleteMedicineCollect(@Body List<Integer> ids);
    /**
     * 取消药品收藏
     */
    @POST("health/prescription/online/drug/delete")
    Observable<BaseResponse<Boolean>> cancelMedicineCollect(@Body List<Integer> ids);

    /**
     * 查询药品收藏详情
     */
    @GET("health/prescription/online/drug/query")
    Observable<BaseResponse<MyDrugInfoEntity>> queryMyMedicineCollectDetails(@Query("id") int id);


    /**
     * 查询待接诊平台消息列表
     */
    @POST("community/messageBox/queryPlatformMessageList")
    Observable<BaseResponse<OrderRemindMessageListEntity>> queryPlatformMessageList(@Body PageDemandingRequestEntity requestEntity);


    /**
     * 查询待接诊订单消息列表
     */
    @POST("community/messageBox/queryOrderMessageList")
    Observable<BaseResponse<OrderRemindMessageListEntity>> queryOrderMessageList(@Body PageDemandingRequestEntity requestEntity);


    /**
     * 随访方案列表查询
     */
    @POST("health/follow/plan/queryPlan")
    Observable<BaseResponse<FollowUpPlanListEntity>> queryFollowUpPlanList(@Body FollowUpPlanListRequestBody requestBody);


    /**
     * 随访方案统计
     */
    @GET("health/follow/plan/queryStatistics")
    Observable<BaseResponse<FollowUpPlanStatisticsEntity>> queryFollowUpStatistics();


    /**
     * 新增随访方案
     */
    @POST("medical/follow/plan/send")
    Observable<BaseResponse<Object>> sendFollowUpPlan(@Body SendFollowUpPlanRequestBody requestBody);


    /**
     * 医生信息上传
     */
    @POST("user/partner/loginUpload")
    Observable<BaseResponse<Object>> loginUpload(@Body LoginUploadRequestEntity requestEntity);


    /**
     * 查看处方列表
     */
    @GET("health/prescription/online/list")
    Observable<BaseResponse<List<RecipeManageListEntity>>> queryRecipeList(@Query("prescriptionStatus") int prescriptionStatus);


    /**
     * 查询最近通过的好友
     */
    @GET("user/partner/contact/lastApply")
    Observable<BaseResponse<List<String>>> queryRecentFriendApply();


    /**
     * 我的通讯录列表查询
     */
    @GET("mall/patient-relationship/addressBook/query")
    Observable<BaseResponse<List<PatientBookList>>> queryPatientBookList();


    /**
     * 查询患者
     */
    @POST("mall/patient-relationship/query")
    Observable<BaseResponse<SearchResultEntity>> queryPatient(@Body PatientSearchEntity patientSearchEntity);

    /**
     * 1. 根据关键字搜索患者姓名
     */
    @POST("mall/patient-relationship/query")
    Observable<BaseResponse<PatientQueryResultEntity>> queryPatientByKeyword(@Body PatientSearchEntity patientSearchEntity);


    /**
     * 2. 获取合作方患者排序建议 后台接口
     */
    @POST("mall/patient-relationship/queryMap")
    Observable<BaseResponse<Map<String, List<PatientGroupListEntity>>>> queryPatientByPy(@Body Object obj);


    /**
     * 创建分组
     */
    @POST("user/patient-relationship/group/create")
    Observable<BaseResponse<Object>> createPatientGroup(@Body CreateOrEditPatientGroupRequestBody requestBody);


    /**
     * 修改分组
     */
    @POST("user/patient-relationship/group/edit")
    Observable<BaseResponse<Object>> editPatientGroup(@Body CreateOrEditPatientGroupRequestBody requestBody);


    /**
     * 删除分组
     */
    @POST("user/patient-relationship/group/delete")
    Observable<BaseResponse<Object>> deletePatientGroup(@Query("groupId") int groupId);


    /**
     * 工作台 团队首页
     */
    @GET("/medical/doctorTeam/doctor/team/team/query/list")
    Observable<BaseResponse<TeamTabMainEntity>> teamMainList();


    /**
     * 查询团队状态
     */
    @GET("/medical/doctorTeam/doctor/team/create/verify")
    Observable<BaseResponse<DoctorTeamCreateVerifyResp>> teamCreateVerify();


    /**
     * 查询团队成员详情
     */
    @POST("/medical/doctorTeam/doctor/team/team/detail/{teamId}")
    Observable<BaseResponse<TeamTabDetailEntity>> teamMainDetail(@Path("teamId") String pathId);


    /**
     * 新增团队
     */
    @POST("/medical/doctorTeam/doctor/team/team/add")
    Observable<BaseResponse<TeamBasicEntity>> teamAdd(@Body TeamBasicEntity teamBasicEntity);

    /**
     * 修改团队信息
     */
    @POST("/health/doctorTeam/doctor/team/updateForDoctor")
    Observable<BaseResponse<String>> teamUpdate(@Body TeamBasicEntity teamBasicEntity);


    /**
     * 获取团队详情信息
     */
    @GET("/medical/doctorTeam/doctor/team/detailForDoctor/{teamId}")
    Observable<BaseResponse<TeamDetailEntity>> teamDetail(@Path("teamId") String teamId);


    /**
     * 团队邀请
     */
    @PUT("/medical/doctorTeam/doctor/team/invite/accept/{id}")
    Observable<BaseResponse<DoctorTeamCreateVerifyResp>> teamJoin(@Path("id") String id);

    /**
     *  查询某个团队下助手
     */
    @GET("/medical/doctorTeam/doctor/team/assistant/queryByTeamId")
    Observable<BaseResponse<TeamAssistantPageEntity>> teamAssistantData(@Query("teamId") String teamId);

    /**
     * A GET with no parameters whose reply is read as TeamCreateBindEntity, the same payload type
     * that teamAssistantGroupQuery returns. Unlike teamAssistantData, it sends no teamId, so the
     * request itself names no team to scope the result. Because the path starts with a slash, it
     * resolves from the host root rather than under any path in the base URL, as the other
     * doctorTeam endpoints do.
     */
    @GET("/medical/doctorTeam/doctor/team/assistant/query/enabled")
    Observable<BaseResponse<TeamCreateBindEntity>> teamAssistantList();


    /**
     * Shares its TeamCreateBindEntity result type with teamAssistantList, so a caller can handle
     * both replies with the same code. It differs only in the assistant/groupQuery path it
     * requests. It also takes no arguments and sends no query parameters. Its leading slash makes
     * the path resolve from the host root of the base URL.
     */
    @GET("/medical/doctorTeam/doctor/team/assistant/groupQuery")
    Observable<BaseResponse<TeamCreateBindEntity>> teamAssistantGroupQuery();

    /**
     * 查询合作方是否是好友关系
     */
    @GET("/medical/team/disease/partner/query/friend")
    Observable<BaseResponse<List<TeamMemberCommonEntity>>> teamInviteContactListSearch(@Query("teamId") String teamId, @Query("keyword") String keyword);

    /**
     * 从通讯录中获取数据
     */
    @GET("/medical/team/disease/partner/contacts")
    Observable<BaseResponse<TeamInvitePageEntity>> teamInviteContactList(@Query("teamId") String teamId);

    /**
     * 新增团队成员
     */
    @POST("/medical/doctorTeam/doctor/team/partner/invite")
    Observable<BaseResponse<String>> teamInviteAdd(@Body TeamInviteAdd teamInviteAdd);

    /**
     * 查询团队邀请是否过期
     */
    @GET("/medical/doctorTeam/doctor/team/invite/isExpire")
    Observable<BaseResponse<TeamDetailEntity>> teamDetailInvite(@Query("id") String id);

    /**
     * 问诊统计
     */
    @GET("transaction/transaction/partner/order/consultationStatistics")
    Observable<BaseResponse<InquiryStatisticsEntity>> consultationStatistics();

    /**
     * 团队人员批量移除机制
     */
    @Headers({"Content-Type: application/json"})
    @PUT("/medical/doctorTeam/doctor/team/partner/remove")
    Observable<BaseResponse<String>> teamMemberDelete(@Body TeamRemoveEntity teamRemoveEntity);

    /**
     *设置助手
     */
    @Headers({"Content-Type: application/json"})
    @PUT("/health/doctorTeam/doctor/team/partner/assistant")
    Observable<BaseResponse<String>> teamSetAssistant(@Body TeamSetAssistantEntity teamRemoveEntity);

    /*--------------------------------中心-----------------------------------*/
    //    异常病历
    @POST("health/disease/manage/plan/track/list")
    Observable<BaseResponse<TrackListRes>> trackList(@Body TrackOutlierRecordReq entity);
    /*--------------------------------中心-----------------------------------*/

    /**
     * 合作方用药查询
     * health/dosageRegimen/partner/queryPatient
     */
    @POST("health/dosageRegimen/partner/queryPatient")
    Observable<BaseResponse<PartnerQueryPatientRes>> partnerQueryPatient(@Body QueryReq entity);

    /**
     * /health/treatEvaluation/queryDosageRegimenWithEvaluation
     * 查询治疗方案指导
     * */
    @GET("health/treatEvaluation/queryDosageRegimenWithEvaluation")
    Observable<BaseResponse<DosageRegimenWithEvaluationEntity>> queryDosageRegimenWithEvaluation(@Query("patientId") String patientId);


    /**
     * 新增问诊服务
     */
    @POST("/item/partner/consultation-service")
    Observable<BaseResponse<ConsulServiceModel>> saveConsultInfo(@Body ConsulServiceModel model);

    /**
     * 修改问诊服务
     */
    @POST("/item/partner/consultation-service/changeConsultationServiceStatus")
    Observable<BaseResponse<String>> updateConsultInfo(@Query("operateStatus") int status, @Query("consultationType") int consultationType);



    /**
     * 保存或者更新停诊状态
     */
    @POST("/item/partner/partner-stopwork")
    Observable<BaseResponse<StopWorkModel>> saveStopWorkInfo(@Body StopWorkModel model);

    /**
     * 保存或者更新停诊状态
     */
    @POST("/item/partner/partner-stopwork")
    Observable<BaseResponse<PartnerStopWorkEntity>> saveStopWorkInfo2(@Body StopWorkModel model);


    /**
     * 问诊服务设置--在线问诊
     * item/partner/consultation-service
     */
    @POST("/item/partner/consultation-service")
    Observable<BaseResponse<ConsultationServiceEntity>> settingConsultation(@Body ConsultationServiceEntity entity);


    /**
     * 获取合作方患者时长， 医生专用(提醒医生续费用的接口)
     */
    @POST("health/team/diseaseCenter/member/queryPatientExpireTime")
    Observable<BaseResponse<PatientExpireTimeEntity>> queryPatientExpireTime(@Query("teamId") int teamId,
                                                                             @Query("patientId") int patientId);

    /**
     * 获取 IM 中的患者信息
     */
    @GET("medical/prescription/online/getImPatientInfo")
    Observable<BaseResponse<ImPatientInfoEntity>> getImPatientInfo(@Query("partnerId") int partnerId,
                                                                   @Query("patientId") int patientId);

    /**
     * 处方一审
     */
    @FormUrlEncoded
    @POST("health/prescription/online/checkFirst")
    Observable<BaseResponse<PrescriptionOnlineCheckFirstRes>> prescriptionOnlineCheckFirst(@Field("prescriptionId") Integer prescriptionId);

    /**
     * 处方二审
     */
    @FormUrlEncoded
    @POST("health/prescription/online/checkSecond")
    Observable<BaseResponse<Boolean>> prescriptionOnlineCheckSecond(@Field("prescriptionId") Integer prescriptionId);

    /**
     * 开具处方
     */
    @POST("medical/prescription/online/create")
    Observable<BaseResponse<PrescriptionOnlineCreateRes>> prescriptionOnlineCreate(@Body PrescriptionOnlineCreateReq entity);

    /**
     * 互联网医院统计
     */
    @GET("medical/prescription/online/statistics")
    Observable<BaseResponse<InternetHospitalStatisticsEntity>> queryInternetHospitalStatistics();

}
