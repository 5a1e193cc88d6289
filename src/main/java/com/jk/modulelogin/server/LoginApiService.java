/*
 * Retrofit interface for the login module's HTTP calls. Each method returns an RxJava Observable
 * wrapping the server's BaseResponse.
 */
package com.jk.modulelogin.server;

import com.teldanix.lib.http.response.BaseResponse;
import com.jk.modulelogin.model.ImAccountModel;
import com.jk.modulelogin.model.LoginModel;
import com.jk.modulelogin.model.UpdateModel;
import com.jk.modulelogin.server.model.LoginTokenInfo;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface LoginApiService {

    /**
     * Signs in or registers with a phone number and the SMS code sent by sendMsd.
     */
    @GET("auth/login/register/sms")
    Observable<BaseResponse<LoginModel>> login(@Query("phone") String phone, @Query("smsCaptcha") String smsCaptcha);

    /**
     * Requests an SMS verification code for the given phone number.
     */
    @GET("auth/login/sendSmsCaptcha")
    Observable<BaseResponse<Boolean>> sendMsd(@Query("phone") String phone);

    /**
     * 退出登录
     */
    @POST("auth/login/logout")
    Observable<BaseResponse<Object>> logout();

    /**
     * 版本更新
     */
    @POST("/basic/app/version/query/effective")
    Observable<BaseResponse<UpdateModel>> updateVersion();

    @GET("user/im/partner/query")
    Observable<BaseResponse<ImAccountModel>> queryImAccount();

    @GET("user/im/customer/query")
    Observable<BaseResponse<ImAccountModel>> queryClientImAccount();

    /**
     * Signs in with a LoginTokenInfo sent as the request body instead of query parameters.
     */
    @POST("auth/login/register/token")
    Observable<BaseResponse<LoginModel>> loginOne(@Body LoginTokenInfo info);

}
