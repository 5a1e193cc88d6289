/*
 * Declares Retrofit endpoints for professional qualification certification: checking status,
 * reading certificate info, preparing and submitting a qualification check, and listing
 * professions with their titles. Every method returns an RxJava Observable of BaseResponse, so a
 * request is made only when a caller subscribes. Each relative path is resolved against the base
 * URL of the Retrofit instance that builds the implementation.
 */
package com.teldanix.server.server;

import com.teldanix.lib.http.response.BaseResponse;
import com.teldanix.server.models.AddPartnerProfessionCheckReq;
import com.teldanix.server.models.PartnerProfessionCheckEntity;
import com.teldanix.server.models.PartnerProfessionEntity;
import com.teldanix.server.models.PartnerProfessionInitEntity;
import com.teldanix.server.models.PartnerProfessionTitleEntity;
import com.teldanix.server.models.PartnerProfessionTitleQueryReq;
import com.jk.libbase.model.CertifyInfoModel;
import com.jk.libbase.model.ProfessionCheckStatusResp;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CertifyApiService {
    /**
     * The map is serialized as the request body, so each key carries a list of profession code
     * strings.
     */
    @POST("user/partner/profession/status")
    Observable<BaseResponse<ProfessionCheckStatusResp>> getProfession(@Body Map<String, List<String>> professionCode);

    @GET("user/cert/view")
    Observable<BaseResponse<CertifyInfoModel>> getCertInfo();

    /**
     * professionCode is appended as a query parameter; Retrofit leaves it out of the URL when it
     * is null.
     */
    @GET("user/partner/profession/certificate")
    Observable<BaseResponse<CertifyInfoModel>> getProfessionCert(@Query("professionCode") String professionCode);

    /**
     * The request object is serialized as the body, and the reply is read as a
     * PartnerProfessionCheckEntity inside the BaseResponse wrapper.
     */
    @POST("user/partner/profession/addPartnerProfessionCheck")
    Observable<BaseResponse<PartnerProfessionCheckEntity>> addPartnerProfessionCheck(@Body AddPartnerProfessionCheckReq addDoctorProfessionCheckReq);

    /**
     * Uses the same professionCode query parameter as getProfessionCert but returns init data
     * rather than certificate info.
     */
    @GET("user/partner/profession/addPartnerProfessionInit")
    Observable<BaseResponse<PartnerProfessionInitEntity>> addPartnerProfessionInit(@Query("professionCode") String professionCode);

    /**
     * 查询所有从业资格
     */
    @GET("medical/partner/profession/queryPartnerProfessionList")
    Observable<BaseResponse<List<PartnerProfessionEntity>>> queryPartnerProfessionList();

    /**
     * 根据专业查询专业职称
     */
    @POST("medical//partner/profession/queryPartnerProfessionTitleList")
    Observable<BaseResponse<List<PartnerProfessionTitleEntity>>> queryPartnerProfessionTitleList(@Body PartnerProfessionTitleQueryReq partnerProfessionTitleQueryReq);


}
