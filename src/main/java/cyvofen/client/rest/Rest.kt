/*
 * Declares the server endpoints as a Retrofit interface; API.kt turns it into v4, resolving each
 * relative path against the /api/v4/d/ base. Most calls return an RxJava Single of Result, which
 * callers test with isSuccess. Two calls return the raw body instead: getMessageListByApp as a
 * Call that can be executed or enqueued, and queryConsultLatestMessageByMaxMessageId as a Single
 * with no Result wrapper. Every request passes through RestInterceptor, so the query parameters
 * declared here become part of the signed string.
 */
package cyvofen.client.rest

import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import cyvofen.client.rest.dto.BindServiceBean
import cyvofen.client.rest.dto.CloseServicePostBody
import cyvofen.client.rest.dto.DoctorBean
import cyvofen.client.rest.dto.PatientAndRelation
import cyvofen.client.rest.dto.PatientDTO
import cyvofen.client.rest.dto.UserDetailInfo
import cyvofen.client.rest.req.AppSettingReq
import cyvofen.client.rest.req.LoginRequestParam
import cyvofen.client.rest.req.LogoutRequestParam
import cyvofen.client.rest.req.RefreshRequestParam
import cyvofen.client.rest.req.VideoNotOnLinePushParam
import cyvofen.client.rest.resp.AddPatientAndRelationResp

interface Rest {
    /**
     * 请求服务端刷新token
     */
    @POST("account/refresh")
    fun refreshLogin(@Body params: RefreshRequestParam): Single<Result<DoctorBean>>

    /**
     * 登录
     */
    @POST("account/login")
    fun login(@Body params: LoginRequestParam): Single<Result<DoctorBean>>

    /**
     * 注销
     */
    @POST("account/logout")
    fun logout(@Body params: LogoutRequestParam): Single<Result<String>>


    /**
     * The payload is untyped, so callers can rely only on Result.code and msg.
     */
    @POST("consultation/closeService")
    fun closeService(@Body body: CloseServicePostBody): Single<Result<Any>>

    /**
     * 获取我的患者列表
     */
    @GET("mypatient/findMyPaitent")
    fun findMyPaitent(@Query("doctorCode") doctorCode: String): Single<Result<List<PatientDTO>>>

    /**
     * 根据身份证号获取用户信息
     */
    @GET("mypatient/getMemberInfoByIDCard/{idcard}")
    fun getMemberInfoByIDCard(@Path("idcard") idcard: String): Single<Result<UserDetailInfo>>

    /**
     * 是否已绑定此服务
     */
    @GET("mypatient/isBindServiceRelation")
    fun isBindServiceRelation(@Query("doctorCode") doctorCode: String,
                              @Query("patientCode") patientCode: String): Single<Result<BindServiceBean>>

    /**
     * 添加患者关系/建立绑定
     */
    @POST("mypatient/addPatientAndRelation")
    fun addPatientAndRelation(@Body patientAndRelation: PatientAndRelation): Single<Result<AddPatientAndRelationResp>>


    /**
     * 获取咨询列表数据
     */
    @GET("message/listByApp")
    fun getMessageListByApp(
            @Query("senderId") senderId: String,
            @Query("receiverId") receiverId: String,
            @Query("startIndex") startIndex: Long,
            @Query("messageCount") messageCount: Int,
            @Query("isHistory") isHistory: String): Call<ResponseBody>


    /**
     * 获取是否有小助手的未读数据
     */
    @GET("consultLatestMessage/queryConsultLatestMessageByMaxMessageId")
    fun queryConsultLatestMessageByMaxMessageId(
            @Query("doctorCode") doctorCode: String,
            @Query("maxMessageId") maxMessageId: Long): Single<ResponseBody>

    /***
     * 修改用药提醒状态
     */
    @POST("setting/updateSettings")
    fun setReminder(@Body req: AppSettingReq): Single<Result<Any>>

    /***
     * 修改消息提醒状态
     */
    @POST("setting/voiceSettings")
    fun setNotifyMessage(@Body req: AppSettingReq): Single<Result<Any>>

    /**
     * 医生端音视频不在线时发送 IM 消息
     */
    @POST("cloudpush/video/notify/call")
    fun videoNotOnLine(@Body params: VideoNotOnLinePushParam): Single<Result<String>>

    /**
     * 获取未读数
     */
    @GET("servicejob/unReadCnt/{doctorCode}")
    fun getUnReadCount(@Path("doctorCode")doctorCode:String):Single<Result<Int>>
}
