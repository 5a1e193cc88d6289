/*
 * Declares Retrofit endpoints under the basic, user, health, mall, medical and auth paths as one
 * interface. Each method maps an HTTP verb and a relative path to an Observable of BaseResponse
 * wrapping the parsed payload. Request data travels either as @Query parameters or as a single
 * @Body object serialized by the configured converter. Several POST endpoints send no body at all,
 * and a few lookups are POSTs carrying only query parameters. PhotoUploadManage reaches this
 * interface through ApiFactory.BASIC_API_SERVICE to fetch OSS upload credentials before any file
 * is sent.
 */
package com.teldanix.server.common.http.server;

import com.teldanix.lib.http.response.BaseResponse;
import com.teldanix.server.common.imageupload.ImageTokenEntity;
import com.teldanix.server.entity.AccountEntity;
import com.teldanix.server.entity.CaseBookListEntity;
import com.teldanix.server.entity.DiseaseEntity;
import com.teldanix.server.entity.DiseasePageQueryReq;
import com.teldanix.server.entity.DosageRegimenBrandNameUpdateRequestEntity;
import com.teldanix.server.entity.FaceResultEntity;
import com.teldanix.server.entity.FaceTokeEntity;
import com.teldanix.server.entity.GetInformationEntity;
import com.teldanix.server.entity.HealthAllEntity;
import com.teldanix.server.entity.HealthDetailEntity;
import com.teldanix.server.entity.JsonBean;
import com.teldanix.server.entity.MedicalInstitutionsEntity;
import com.teldanix.server.entity.OrderListEntity;
import com.teldanix.server.entity.PatientConditionSummaryCreateReq;
import com.teldanix.server.entity.PostAllDataEntity;
import com.teldanix.server.entity.PostFaceResultEntity;
import com.teldanix.server.entity.PostInformationEntity;
import com.teldanix.server.entity.PostProfessionEntity;
import com.teldanix.server.entity.PostQualificationEntity;
import com.teldanix.server.entity.SicknessCommonEntity;
import com.teldanix.server.entity.SicknessEntity;
import com.teldanix.server.entity.SingleDosageRegimenEntity;
import com.teldanix.server.entity.SingleDosageRegimenReqEntity;
import com.teldanix.server.entity.SingleDosageReportEntity;
import com.teldanix.server.entity.StandardDepartmentEntity;
import com.teldanix.server.entity.SummaryInitEntity;
import com.teldanix.server.entity.SummaryInitReq;
import com.teldanix.server.entity.SymptomClockAllDataEntity;
import com.teldanix.server.entity.SymptomDetailRequestEntity;
import com.teldanix.server.entity.SymptomEntity;
import com.teldanix.server.entity.TechnicalEntity;
import com.teldanix.server.entity.UpdateSymptomOpenStatusEntity;
import com.teldanix.server.entity.UserInfo;
import com.teldanix.server.ui.client.DiseaseInfo;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * getSickness and getSickness2 hit the same path with the same query but parse the list into
 * different element types. The leading slash on getAccountData makes Retrofit resolve it against
 * the host root instead of appending it to the base URL's path. In getOrderList, the size query
 * takes the argument named type. In getHealthDetailData, checkItemCode comes from type and
 * patientId from checkUserId. querySingleDosageRegimen and querySingleDosageReport share one
 * request type. getMedicalInstitutions uses MedicalInstitutionsEntity both as its body and as its
 * result element.
 */
public interface BasicApiService {

    //获取全部地区
    @GET("basic/sys/standardArea/all")
    Observable<BaseResponse<ArrayList<JsonBean>>> getHospitalAddress();

    //获取个人资料
    @GET("user/partner/registry")
    Observable<BaseResponse<GetInformationEntity>> getInformation();

    // post个人资料
    @POST("user/partner/registry")
    Observable<BaseResponse<Object>> postInformation(@Body PostInformationEntity param);

    //获取职称
    @GET("basic/sys/dict/search/titles")
    Observable<BaseResponse<List<TechnicalEntity>>> getTechnical();

    //获取疾病信息 （关键字）
    @GET("basic/sys/standardDisease/search")
    Observable<BaseResponse<List<SicknessEntity>>> getSickness(@Query("diseaseName") String diseaseName);

    //获取常见疾病
    @GET("basic/sys/standardDisease/common")
    Observable<BaseResponse<List<SicknessCommonEntity>>> getSicknessCommon();

    //疾病
    @GET("basic/sys/standardDisease/search")
    Observable<BaseResponse<List<DiseaseInfo>>> getSickness2(@Query("diseaseName") String diseaseName);


    //获取所有标准科室
    @GET("basic/sys/standardDepartment/all")
    Observable<BaseResponse<List<StandardDepartmentEntity>>> getStandardDepartment();


    //post 结果
    @POST("user/cert/createVerifyResult")
    Observable<BaseResponse<FaceResultEntity>> postFacetResult(@Body PostFaceResultEntity params);

    //获取face-token
    @POST("user/cert/createVerifyToken")
    Observable<BaseResponse<FaceTokeEntity>> getFaceToken();

    //查询用药周期、安全性等报告
    @POST("health/treatEvaluation/querySingleDosageRegimen")
    Observable<BaseResponse<SingleDosageRegimenEntity>> querySingleDosageRegimen(@Body SingleDosageRegimenReqEntity req);

    //更新用药方案品牌名
    @POST("health/dosageRegimen/brandName/update")
    Observable<BaseResponse<Integer>> dosageRegimenBrandNameUpdate(@Body DosageRegimenBrandNameUpdateRequestEntity req);

    //收入
    @GET("/mall/partner/queryPartnerInfoByProfessionCode")
    Observable<BaseResponse<AccountEntity>> getAccountData();

    //订单列表
    @POST("mall/order/partnerOrder/partner/orderList")
    Observable<BaseResponse<OrderListEntity>> getOrderList(@Query("page") String page,
                                                           @Query("orderType") int orderType,
                                                           @Query("size") String type);

    /**
     * Fetches one case record's detail with a GET whose three values all travel as query
     * parameters: the record id and type as ints, and the patient id as a string. Retrofit leaves
     * a null patientId out of the query, while id and type, being primitives, are always sent. The
     * payload is parsed into CaseBookListEntity.
     */
    @GET("health/records/manageDetailById")
    Observable<BaseResponse<CaseBookListEntity>> getCaseDetail(@Query("id") int id, @Query("patientId") String patientId,
                                                               @Query("type") int type);

    //退出登录
    @POST("auth/login/logout")
    Observable<BaseResponse<Object>> logout();

    //驳回提交
    @POST("user/partner/profession/add")
    Observable<BaseResponse<Object>> postCertificate(@Body PostProfessionEntity params);

    //重新认证
    @POST("user/partner/profession/certificate/reload")
    Observable<BaseResponse<Boolean>> postQualification(@Body PostQualificationEntity params);

    //修改用户信息
    @POST("user/partner/update")
    Observable<BaseResponse<UserInfo>> updateUserInfo(@Body UserInfo userInfo);

    /**
     * 获取所有健康检测数据
     */
    @POST("health/integration/track/listByGroup")
    Observable<BaseResponse<List<HealthAllEntity>>> getAllHealthData(@Body PostAllDataEntity postAllDataEntity);


    /**
     * 获取单个检测项的详细数据
     */
    @POST("health/integration/track/queryById")
    Observable<BaseResponse<HealthDetailEntity>> getHealthDetailData(@Query("checkItemCode") String type, @Query("patientId") String checkUserId);

    /**
     * 获取所有步数记录
     */
    @GET("health/track/step/listByGroup")
    Observable<BaseResponse<List<HealthAllEntity>>> getAllStepCount(@Query("patientId") String patientId);

    /**
     * 症状检查应用
     * 对症跟踪 =【表态数据】= 获取选中症状简要信息
     */
    @POST("health/track/symptom/mapOfCode")
    Observable<BaseResponse<SymptomEntity>> getSingleSymptomDetail(@Body SymptomDetailRequestEntity symptonCode);

    /**
     * 症状检查应用
     * 对症跟踪 =【动态数据】= 获取选中症状症状监测详细数据
     */
    @POST("health/track/symptom/queryAllOfCode")
    Observable<BaseResponse<List<SymptomClockAllDataEntity>>> getSymptomAllClockData(@Body SymptomDetailRequestEntity report);

    /**
     * 症状检查应用
     * 对症跟踪 =【表态数据】= 打开或者关闭对症跟踪
     */
    @POST("health/track/symptom/config/updateOpenStatus")
    Observable<BaseResponse<Object>> updateSymptomOpenStatus(@Body UpdateSymptomOpenStatusEntity opentafoll);

    /**
     * 初始化病理摘要
     */
    @POST("health/patient/condition/summary/init")
    Observable<BaseResponse<SummaryInitEntity>> summaryInit(@Body SummaryInitReq summaryInitReq);

    /**
     * 更新病历摘要创建
     */
    @POST("health/patient/condition/summary/create")
    Observable<BaseResponse<Long>> summaryCreate(@Body PatientConditionSummaryCreateReq req);

    /**
     * 获取用药医嘱
     */
    @POST("health/treatEvaluation/querySingleDosageReport")
    Observable<BaseResponse<SingleDosageReportEntity>> querySingleDosageReport(@Body SingleDosageRegimenReqEntity req);


    /**
     * 图片凭证(==oss上传==)
     */
    @POST("user/cert/createOssToken")
    Observable<BaseResponse<ImageTokenEntity>> getImageToken();


    /**
     * 获取机构信息
     */
    @POST("basic/sys/standardMedicalOrg/search")
    Observable<BaseResponse<List<MedicalInstitutionsEntity>>> getMedicalInstitutions(@Body MedicalInstitutionsEntity medicalInstitutionsEntity);

    /**
     * 疾病搜索
     */
    @POST("medical/search/disease/pageSearch")
    Observable<BaseResponse<DiseaseEntity>> diseasePageSearch(@Body DiseasePageQueryReq diseasePageQueryReq);

}
