/*
 * Declares Retrofit endpoints for health reminders, the partner contact list and friend requests,
 * team doctor contacts and the community message box. Each method returns an RxJava Observable of
 * BaseResponse, so a request is made only when a caller subscribes and the payload arrives wrapped
 * in that response type. GET methods take their inputs, where they have any, as query parameters,
 * while POST methods send an object or a single int as the serialized request body.
 */
package com.teldanix.server.server;

import com.teldanix.lib.http.response.BaseResponse;
import com.teldanix.server.entity.AddFriendEntity;
import com.teldanix.server.entity.AgreeFriendEntity;
import com.teldanix.server.entity.ConnectionEntity;
import com.teldanix.server.entity.ConnectionListEntity;
import com.teldanix.server.entity.ConnectionTabEntity;
import com.teldanix.server.entity.DoctorContactEntity;
import com.teldanix.server.entity.DoctorTeamDoctorTeamJoinedEntity;
import com.teldanix.server.entity.NewFriendListEntity;
import com.teldanix.server.entity.PartnerContactFriendsEntity;
import com.teldanix.server.entity.PostConnectionEntity;
import com.teldanix.server.entity.RemindScheduleEntity;
import com.teldanix.server.entity.SocialMsgListQueryReq;
import com.teldanix.server.entity.SocialMsgListQueryResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The reminder methods share one RemindSchedule shape: add and update both post it as the body,
 * add replies with a RemindScheduleEntity, while update and delete reply only with a Boolean.
 * getRemind filters by patientId, whereas getRemindById uses the query key id. agreeRequest and
 * addFriend reply with BaseResponse of Object, so callers get no typed payload and can read only
 * the wrapper. searchConnectionFriend sends keyword as a query parameter, which Retrofit omits
 * when it is null.
 */
public interface MessageApiService {
    /**
     * 获取提醒列表
     * */
    @GET("health/remind/list")
    Observable<BaseResponse<List<RemindScheduleEntity>>> getRemind(@Query("patientId") int patientId);
    /**
     * 删除提醒
     */
    @POST("health/remind/delete")
    Observable<BaseResponse<Boolean>> deleteRemindById(@Body int remindId);
    /**
     * 查看提醒
     */
    @GET("health/remind/getById")
    Observable<BaseResponse<RemindScheduleEntity>> getRemindById(@Query("id") int remindId);
    /**
     * 保存提醒
     */
    @POST("health/remind/add")
    Observable<BaseResponse<RemindScheduleEntity>> addRemindById(@Body RemindScheduleEntity.RemindSchedule schedule);
    /**
     * 修改提醒
     */
    @POST("health/remind/update")
    Observable<BaseResponse<Boolean>> updateRemindById(@Body RemindScheduleEntity.RemindSchedule schedule);

    /**
     * 查询联系人列表
     */
    @POST("user/partner/contact/query/contacts")
    Observable<BaseResponse<ConnectionListEntity>> getConnectionList(@Body PostConnectionEntity entity);

    /**
     * 查询所有新朋友
     */
    @GET("user/partner/contact/query/friend")
    Observable<BaseResponse<NewFriendListEntity>> queryNewFriend();

    /**
     * 同意别人请求
     */
    @POST("user/partner/contact/agree")
    Observable<BaseResponse<Object>> agreeRequest(@Body AgreeFriendEntity friendEntity);

    /**
     * 添加好友
     */
    @POST("user/partner/contact/add")
    Observable<BaseResponse<Object>> addFriend(@Body AddFriendEntity addFriendEntity);

    /**
     * 查询所有的联系人数量
     */
    @GET("user/partner/contact/query/contact/type")
    Observable<BaseResponse<List<ConnectionTabEntity>>> getTabMessage();

    /**
     * 搜索联系人列表
     */
    @GET("user/partner/contact/search/friend")
    Observable<BaseResponse<List<ConnectionEntity>>> searchConnectionFriend(@Query("keyword")String keyword);

    /**
     * 查询通讯录
     */
    @GET("user/partner/contact/query/all")
    Observable<BaseResponse<DoctorContactEntity>> queryDoctorBook();

    /**
     * 查询团队里面的医生联系人
     */
    @GET("medical/doctorTeam/doctor/team/joined")
    Observable<BaseResponse<List<DoctorTeamDoctorTeamJoinedEntity>>> getDoctorTeamDoctorTeamJoinedList();

    /**
     * 查询合作伙伴通讯录
     */
    @GET("user/partner/contact/friends")
    Observable<BaseResponse<List<PartnerContactFriendsEntity>>> getPartnerContactFriendsEntity();


    /**
     * 查询消息盒子列表
     */
    @POST("community/messageBox/querySocialMessageList")
    Observable<BaseResponse<SocialMsgListQueryResponse>> querySocialMessageList(@Body SocialMsgListQueryReq socialMessageListQueryReq);
}
