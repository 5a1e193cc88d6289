/*
 * Declares the Retrofit endpoints shared across the app: logout, certification info, upload token,
 * partner sync, signature update, online-hospital lookup, prescription detail and cancellation,
 * and settlement status. Each call returns an RxJava Observable wrapping a BaseResponse typed to
 * its payload, and the relative paths resolve against the base URL of the Retrofit instance that
 * creates the interface.
 */
package com.jk.libbase.http;

import com.teldanix.lib.http.response.BaseResponse;
import com.jk.libbase.imageupload.ImageTokenEntity;
import com.jk.libbase.model.CertifyInfoModel;
import com.jk.libbase.prescription.OnlineHospitalConfig;
import com.jk.libbase.prescription.PrescriptionDetailEntity;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface BasicApiService {

    /**
     * Sends no parameters, and the payload is typed Object, so no specific result shape is parsed.
     */
    @POST("auth/login/logout")
    Observable<BaseResponse<Object>> logout();

    /*获取认证信息*/
    @GET("user/cert/view")
    Observable<BaseResponse<CertifyInfoModel>> getCertInfo();

    /*影像上传获取token*/
    @POST("basic/oss/createOssToken")
    Observable<BaseResponse<ImageTokenEntity>> getImageToken();

    /*同步合作方信息*/
    @POST("user/partner/third/send/synchronizedPartner")
    Observable<BaseResponse<Boolean>> synchronizedPartner();

    /*修改签名*/
    @POST("user/partner/updateSignUrl")
    Observable<BaseResponse<Boolean>> updateSign(@Query("partnerNameUrl") String partnerNameUrl);

    /**
     * Fetches the online hospital configuration for the given code, sent as the onlineHospitalCode
     * query parameter.
     */
    @GET("user/partner/online/hospital/queryOnlineHospitalByCode")
    Observable<BaseResponse<OnlineHospitalConfig>> queryOnlineHospitalByCode(@Query("onlineHospitalCode") String onlineHospitalCode);


    /**
     * 处方详情
     */
    @GET("health/prescription/online/infoByCode")
    Observable<BaseResponse<PrescriptionDetailEntity>> getPrescriptionDetailEntity(@Query("prescriptionOnlineCode") String prescriptionOnlineCode);


    /**
     * 取消处方
     */
    @POST("health/prescription/online/cancel")
    Observable<BaseResponse<Object>> cancelPrescription(@Query("prescriptionCode") String prescriptionCode);


    /**
     * 查询是否完成结算
     */
    @POST("user/partner/online/hospital/querySettle")
    Observable<BaseResponse<Integer>> queryIsSettle();
}
