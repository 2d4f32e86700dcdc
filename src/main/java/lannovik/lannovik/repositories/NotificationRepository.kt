/*
 * Exposes the notification and user-settings endpoints as Rx streams over the ApiConnector
 * singleton. Each notification call reads push_base_url from Firebase Remote Config, appends a
 * fixed path and unwraps the data field of the response envelope. A missing payload becomes an
 * error for the details and unread-count calls. Settings calls go to ApiConnector without a URL.
 * Developer messages returned with the list go to Crashlytics as non-fatal reports.
 */
package lannovik.lannovik.repositories

import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import rx.Observable
import rx.Single
import lannovik.lannovik.api.ApiConnector
import lannovik.lannovik.cache.UserCache
import lannovik.lannovik.model.UserSettings
import lannovik.lannovik.push.model.NotificationData

class NotificationRepository {
    companion object {
        private const val NOTIFICATION_LIST = "/notifications"
        private const val NOTIFICATION_DETAILS = "/notifications/"
        private const val MARK_AS_READ_REQUEST = "/notifications/read"
        private const val NOTIFICATION_DELETE = "/notifications/{TemplateId}/remove"
        private const val NOTIFICATION_COUNT = "/notifications/count"

        private const val DEV_BASE_URL = "https://notify-staging.example/api"

        @JvmStatic
        fun getNotifications(context: Context): Observable<List<NotificationData>> {
            // The base URL is read on every call, so a newly activated Remote Config value applies
            // to the next request.
            val baseUrl = FirebaseRemoteConfig.getInstance().getString("push_base_url")
            val url =  baseUrl+  NOTIFICATION_LIST

            return ApiConnector.getInstance(context).getNotifications(
                url
            )
                .flatMap {
                    // Logging is only a side effect; the list is emitted whether or not a
                    // developer message is present.
                    it.developerMessage?.let(::logDeveloperMessage)
                    Observable.just(it.data)
                }
        }

        @JvmStatic
        fun getNotificationData(context: Context, templateId: Int):Observable<NotificationData>{
            val baseUrl = FirebaseRemoteConfig.getInstance().getString("push_base_url")
            // The id is appended directly, so template 42 requests the base URL followed by
            // /notifications/42.
            val url =  baseUrl+  NOTIFICATION_DETAILS + templateId


            return ApiConnector.getInstance(context).getNotificationDetails(
                url
            )
                .flatMap {
                    // A response without data becomes an IllegalStateException in the stream
                    // instead of a null emission.
                    it.data?.let { res ->
                        Observable.just(res)
                    } ?: Observable.error(IllegalStateException("Notification details response has no data"))
                }
        }

        @JvmStatic
        fun deleteNotification(context: Context, templateId: Int):Single<Void> {
            val baseUrl = FirebaseRemoteConfig.getInstance().getString("push_base_url")
            // The placeholder is replaced as plain text, so id 7 gives /notifications/7/remove.
            val url =  baseUrl+  NOTIFICATION_DELETE.replace("{TemplateId}", templateId.toString())

            return ApiConnector.getInstance(context).deleteNotification(
                url
            )
                .flatMap {
                    // Unlike the details and count calls, this passes data on without a null
                    // check.
                    Single.just(it.data)
                }
        }

        @JvmStatic
        fun getUnreadMessages(context: Context):Single<Int>{
            val baseUrl = FirebaseRemoteConfig.getInstance().getString("push_base_url")
            val url =  baseUrl+  NOTIFICATION_COUNT

            return ApiConnector.getInstance(context).unreadMessages(
                url
            )
                .flatMap {
                    it.data?.let { res ->
                        Single.just(res)
                    } ?: Single.error(IllegalStateException("Unread count response has no data"))
                }
        }

        @JvmStatic
        fun getUserSettings(context: Context): Single<UserSettings> {
          return ApiConnector.getInstance(context).getUserSettings()
        }

        @JvmStatic
        fun updateUserSettings(context: Context, settings: UserSettings): Single<Void> {
            return ApiConnector.getInstance(context).updateUserSettings(settings)
        }

        @JvmStatic
        fun markPushAsRead(context: Context, templateId:Int): Single<Void> {
            val baseUrl = FirebaseRemoteConfig.getInstance().getString("push_base_url")
            val url =  baseUrl+  MARK_AS_READ_REQUEST
            // The cached phone number is sent together with the template id in the request.
            val phone = UserCache.getInstance().getPhone(context)
            return ApiConnector.getInstance(context).markNotificationAsRead(
                url,
                templateId,
                phone
            )
        }

        private fun logDeveloperMessage(message:String){
            // Wrapping the text in a Throwable lets Crashlytics record it as a non-fatal exception
            // with a stack trace.
            FirebaseCrashlytics.getInstance().recordException(Throwable(message))
        }
    }
}
