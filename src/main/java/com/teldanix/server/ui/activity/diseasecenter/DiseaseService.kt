/*
 * Declares the Retrofit endpoints for team disease centers, each returning an Observable of a
 * BaseResponse that wraps the payload. DiseasePresent takes the proxy from ApiClient and calls the
 * center list, create and member queries.
 */
package com.teldanix.server.ui.activity.diseasecenter

import android.util.ArrayMap
import com.teldanix.lib.http.response.BaseResponse
import com.teldanix.server.entity.DiseaseMember1Model
import com.teldanix.server.ui.fragments.workstation.DiseaseServiceModel
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * The create and member queries send their map as the request body, while changeStatus sends each
 * map entry as a query parameter.
 */
interface DiseaseService {
    //获取疾病信息
    @GET("medical/teamDiseaseCenter/query/universalDiseaseCenterList")
    fun getUniversalDiseaseCenterList(
        @Query("teamCreateId") teamCreateId: String?,
        @Query("teamId") teamId: String?
    ): Observable<BaseResponse<List<DiseaseDialogModel>>>

    //获取服務中的疾病
    @GET("medical/teamDiseaseCenter/teamDiseaseCenterList")
    fun getTeamDiseaseCenterList(
        @Query("teamId") teamId: String?
    ): Observable<BaseResponse<List<DiseaseServiceModel>>>

    //添加服務疾病
    @POST("mall/teamCenter/service/creatDiseaseCenter")
    fun createTeamDiseaseCenter(
        @Body map: ArrayMap<String, String>
    ): Observable<BaseResponse<String>>

    //查询全部team member
    @POST("health/team/diseaseCenter/member/queryAll")
    fun queryAllMember(
        @Body map: ArrayMap<String, String>
    ): Observable<BaseResponse<List<DiseaseMember1Model>>>

    //disease center 改变服務狀態
    @POST("health/team/diseaseCenter/teamDiseaseCenterChangeStatus")
    fun changeStatus(
        @QueryMap map: ArrayMap<String, String>
    ): Observable<BaseResponse<String>>
}
