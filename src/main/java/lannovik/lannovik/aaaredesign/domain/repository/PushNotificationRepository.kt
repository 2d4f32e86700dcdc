/*
 * Declares the push notification contract: language and city topic tags, topic registration with a
 * token, the unread count, and the user's notification list, details, read and delete actions.
 * checkTagsValidity, insertTopicsAfterSignInAndRegister and the two topic updates return Unit, so
 * callers get no result from them.
 */
package lannovik.lannovik.aaaredesign.domain.repository

import kotlinx.coroutines.flow.Flow
import lannovik.lannovik.aaaredesign.domain.model.TopicsWithToken
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.components.notificationTutotorialComponents.NotificationBase
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse
import lannovik.lannovik.aaaredesign.domain.model.NotificationData

interface PushNotificationRepository {
    suspend fun checkTagsValidity()
    suspend fun getUserTopicsFromDB(): Flow<Resource<List<String>>>
    suspend fun insertTopicsAfterSignInAndRegister()
    suspend fun updateLanguageTopic(languageTag: String)
    suspend fun updateCityTopic(cityTag: String)
    suspend fun registerToTopicsWithToken(
        url: String,
        topicsWithToken: TopicsWithToken
    ): Flow<Resource<Void?>>

    /**
     * count defaults to null, and the payload is a nullable Int, so a Resource may carry no count.
     */
    suspend fun updateUnreadNotificationCount(
        withApiCall: Boolean,
        count: Int? = null
    ): Flow<Resource<Int?>>

    /**
     * Does not suspend and returns a plain Int, unlike updateUnreadNotificationCount, which
     * returns its count through a Flow.
     */
    fun getUserUnreadCount(): Int
    suspend fun userNotificationList(): Flow<Resource<BaseResponse<List<NotificationData>>>>
    suspend fun notificationDetails(notificationId: Int): Flow<Resource<NotificationData?>>
    suspend fun notificationDetailsFromJson(jsonUrl: String): Flow<Resource<List<NotificationBase>>>
    /**
     * Returns Flow<Any> with no Resource wrapper, as deleteNotification does, so callers get no
     * typed result.
     */
    suspend fun markNotificationAsRead(templateId: Int): Flow<Any>
    suspend fun deleteNotification(templateId: Int): Flow<Any>
}
