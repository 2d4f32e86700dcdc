package lannovik.lannovik.aaaredesign.domain.repository

import kotlinx.coroutines.flow.Flow
import lannovik.lannovik.aaaredesign.domain.model.TopicsWithToken

interface PushNotificationRepository {
    suspend fun checkTagsValidity()
    /**
     * Emits topics directly with no ApiResponse wrapping, and the entity may be null.
     */
    suspend fun getUserTopicsFromDB(): Flow<TopicsEntity?>
    suspend fun insertTopicsAfterSignInAndRegister()
    suspend fun updateLanguageTopic(languageTag: String)
    suspend fun updateCityTopic(cityTag: String)
    suspend fun registerToTopicsWithToken(
        url: String,
        topicsWithToken: TopicsWithToken
    ): Flow<ApiResponse<Unit>>

    /**
     * count is null when omitted. withApiCall has no default and must always be given.
     */
    suspend fun updateUnreadNotificationCount(
        withApiCall: Boolean,
        count: Int? = null
    ): Flow<ApiResponse<Int?>>

    /**
     * A plain synchronous getter, unlike the suspending members around it.
     */
    fun getUserUnreadCount(): Int
    suspend fun userNotificationList(): Flow<ApiResponse<List<UserNotificationModel>?>>
    suspend fun notificationDetails(notificationId: Int): Flow<ApiResponse<UserNotificationModel?>>
    suspend fun notificationDetailsFromJson(jsonUrl: String): Flow<ApiResponse<UserNotificationModel?>>
    suspend fun markNotificationAsRead(templateId: Int): Flow<ApiResponse<Unit>>
    suspend fun deleteNotification(templateId: Int): Flow<ApiResponse<Unit>>
}
