/*
 * Retrofit declarations for push-notification registration and the user's notification inbox. Each
 * method takes its full address through @Url, so the caller builds every URL. If such a path
 * contains /notifications or users/topics, UnauthorizedCheckerInterceptor will not log the user
 * out on a 401 from it.
 */
package lannovik.lannovik.aaaredesign.api.services

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url
import lannovik.lannovik.aaaredesign.components.notificationTutotorialComponents.NotificationBase
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse
import lannovik.lannovik.aaaredesign.domain.model.NotificationData
import lannovik.lannovik.aaaredesign.domain.model.TopicsWithToken
import lannovik.lannovik.aaaredesign.domain.model.body.ReadNotificationBody

interface NotificationApi {
    /**
     * The only call whose result is a plain list without BaseResponse, and the only one without
     * the Basic Auth-Type header used by the rest.
     */
    @GET
    @Headers("Auth-Type: ")
    suspend fun notificationDetailsJson(@Url jsonUrl: String) : Response<List<NotificationBase>>

    @POST
    @Headers("Auth-Type: Basic")
    suspend fun registerToNotification(@Url url: String, @Body tagsWithToken: TopicsWithToken) : Response<Void>

    @GET
    @Headers("Auth-Type: Basic")
    suspend fun userNotificationsList(@Url url:String) : Response<BaseResponse<List<NotificationData>>>

    @GET
    @Headers("Auth-Type: Basic")
    suspend fun getUnreadNotificationCount(@Url url: String) : Response<BaseResponse<Int>>

    @GET
    @Headers("Auth-Type: Basic")
    suspend fun notificationDetails(@Url url: String) : Response<BaseResponse<NotificationData>>

    /**
     * The read state goes in ReadNotificationBody, while the URL picks the target; the empty Void
     * body means only the status code reports success.
     */
    @POST
    @Headers("Auth-Type: Basic")
    suspend fun markNotificationAsRead(@Url url: String, @Body readNotificationBody: ReadNotificationBody) : Response<Void>

    @DELETE
    @Headers("Auth-Type: Basic")
    suspend fun deleteNotification(@Url url: String) : Response<Void>

}
