/*
 * Retrofit interface that declares two POST calls, each returning an RxJava observable of a
 * wrapped server response.
 */
package com.jk.personal.common.http;

import com.teldanix.lib.http.response.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.POST;
import retrofit2.http.Query;

public interface BasicApiService {

    @POST(ApiConstants.LOGOUT)
    Observable<BaseResponse<Object>> logout();

    /**
     * Both values go out as URL query parameters, not in a request body.
     */
    @POST(ApiConstants.UPDATE_AVATAR)
    Observable<BaseResponse<Boolean>> updateAvatar(@Query("avatarFileName") String url, @Query("id")String userId);


}
