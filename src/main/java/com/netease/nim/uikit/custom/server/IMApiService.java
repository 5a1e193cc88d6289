package com.netease.nim.uikit.custom.server;

import com.teldanix.lib.http.response.BaseResponse;
import com.netease.nim.uikit.api.model.chatroom.PatientConditionQueryReq;
import com.netease.nim.uikit.api.model.chatroom.PatientConditionQueryRes;
import com.netease.nim.uikit.business.session.entity.FastReplyListBean;
import com.netease.nim.uikit.business.session.entity.MultipleInputEntity;
import com.netease.nim.uikit.business.session.entity.MultipleStateEntity;
import com.netease.nim.uikit.business.session.entity.MyDoctorTeamToolsEntity;
import com.netease.nim.uikit.business.session.entity.ScaleResultBean;
import com.netease.nim.uikit.custom.model.AuthServerInfo;
import com.netease.nim.uikit.custom.model.PayInfo;
import com.netease.nim.uikit.custom.server.info.AddSummaryInfo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 管理网络请求API接口
 */
public interface IMApiService {
    /**
     * post提交结束会话数据
     *
     * @param request
     * @return
     */
    @POST("adapter/consumer/input")
    Observable<BaseResponse<Object>> multipleInput(@Body MultipleInputEntity request);

    /**
     * 自助下单
     *
     * @param sessionId 会话id
     * @return 支付串
     */
    @POST("transaction/order/consultation/append/create")
    Observable<BaseResponse<PayInfo>> orderCreate(@Query("sessionId") String sessionId);

    /**
     * 授权操作表单
     *
     * @param info
     * @return
     */
    @POST("transaction/order/session/authorizeOperate")
    Observable<BaseResponse<String>> authorizeOperate(@Body AuthServerInfo info);


    /**
     * 添加本次会话次数
     */
    @POST("transaction/order/session/addUsedCount")
    Observable<BaseResponse<String>> addUsedCount(@Query("orderConsultationSessionId") String orderConsultationSessionId);

    /**
     * 关闭会话且咨询中的推送信息
     */
    @POST("transaction/order/session/changeConversationStatusToEnd")
    Observable<BaseResponse<String>> changeConversationStatusToEnd(@Query("orderConsultationSessionId") String orderConsultationSessionId);

    /**
     * 修改会话状态 接单开始
     */
    @POST("transaction/order/consultation/changeStatusToWorking")
    Observable<BaseResponse<String>> changeStatusToWorking(@Query("sessionId") String sessionId);

    /**
     * 查询可用会话次数
     */
    @POST("transaction/order/session/surplusConversationCount/query")
    Observable<BaseResponse<String>> queryCount(@Query("sessionId") String sessionId);


    /**
     * 搜索病情记录
     */
    @POST("medical/patientCondition/search")
    Observable<BaseResponse<List<PatientConditionQueryRes>>> patientConditionSearch(@Body PatientConditionQueryReq info);

    /**
     * [多模态][机器人]创建Themis对话
     *
     * @param info
     * @return
     */
    @POST("adapter/bot/add")
    Observable<BaseResponse<MultipleStateEntity>> createRobot(@Body Map<String, Object> info);

    /**
     * [病情报告]获取患者一条病情报告
     *
     * @param patientId           患者ID
     * @param paperId             量表ID
     * @param paperSendItemId     量表的发选项ID
     * @return
     */
    @GET("health/paper/manage/userIsEvaluateForIm")
    Observable<BaseResponse<ScaleResultBean>> getIsEvaluateForIm(
                                      @Query("patientId") int patientId
                                    , @Query("paperId") int paperId
                                    , @Query("paperSendItemId") int paperSendItemId
                                );

    /**
     * 获取我的医生团队工具箱
     * @param doctorTeamId
     * @return
     */
    @GET("medical/partner/myService/myTools")
    Observable<BaseResponse<MyDoctorTeamToolsEntity>> queryMyDoctorTeamTools(@Query("doctorTeamId") int doctorTeamId);

    /**
     * 取消电子处方单
     */
    @POST("health/prescription/online/cancel")
    Observable<BaseResponse<Object>> cancelPrescription(@Query("prescriptionCode") String prescriptionCode);

    /**
     * 创建总结单
     */
    @POST("mall/consultation-summary/add")
    Observable<BaseResponse<Object>> addSummary(@Body AddSummaryInfo addSummaryInfo);


    /**
     * 获取快捷回复列表
     */
    @GET("user/reply/query")
    Observable<BaseResponse<List<FastReplyListBean>>> queryFastReplyList();

    /**
     * 删除快捷回复
     */
    @POST("user/reply/delete")
    Observable<BaseResponse<Object>> deleteFastReply(@Body List<Integer> ids);

    /**
     * 新增快捷回复
     */
    @POST("user//reply/add")
    Observable<BaseResponse<Integer>> addFastReply(@Body Map<String,Object> params);

    /**
     * 修改快捷回复内容
     */
    @POST("user/reply/update")
    Observable<BaseResponse<Object>> updateFastReplyContent(@Body  Map<String,Object> params);


    /**
     * 通过关键字模糊搜索快捷回复内容
     */
    @POST("user/reply/likeQuery")
    Observable<BaseResponse<List<FastReplyListBean>>> queryFastReplyListByKeyword(@Body Map<String,Object> params);


    /**
     * 患者会话次数激活数 +1
     */
    @POST("transaction/order/session/addTotalCount")
    Observable<BaseResponse<String>> addTotalCount(@Query("orderConsultationSessionId") String orderConsultationSessionId);

    /**
     * 患者是否结算已结算医院
     */
    @POST("user/partner/online/hospital/querySettle")
    Observable<BaseResponse<Integer>> querySettle();
}
