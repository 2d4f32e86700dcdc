/*
 * Turns incoming push messages and notification-tap intents into shown notifications, activity
 * launches, ticket-detail refreshes or logout events. The constructor blocks to load the stored
 * phone and user profile, which decide isPushAccepted. handlePush takes a RemoteMessage and sends
 * logout straight to SessionManager; every other type goes through prepareNotification, which
 * checks acceptance and stores a PendingIntent in pendingActionIntent before displayNotification
 * reads that field, so the field must be set first. handlePushFromIntent handles an intent
 * carrying notification data: it marks the push read on the IO scope, then starts LannovikActivity
 * or an external VIEW intent.
 */
package lannovik.lannovik.aaaredesign.utils.notifications

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationCompat
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.RemoteMessage
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import lannovik.lannovik.aaaredesign.LannovikActivity
import lannovik.lannovik.aaaredesign.appManagers.NotificationAppManager
import lannovik.lannovik.aaaredesign.appManagers.SessionManager
import lannovik.lannovik.aaaredesign.constants.enums.NotificationTypeEnum
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.data.cache.AppDataStore
import lannovik.lannovik.aaaredesign.data.database.entity.user.UserDataEntity
import lannovik.lannovik.aaaredesign.data.repository.PushNotificationRepositoryImpl
import lannovik.lannovik.aaaredesign.data.repository.UserRepositoryImpl
import lannovik.lannovik.aaaredesign.di.IoCoroutineScope
import lannovik.lannovik.aaaredesign.domain.model.NotificationData
import lannovik.lannovik.utils.language

class NotificationsHandler(
    private val context: Context,
    private val sessionManager: SessionManager,
    @IoCoroutineScope private val coroutineScope: CoroutineScope,
    private val appDataStore: AppDataStore,
    private val notificationManager: NotificationAppManager,
    private val appNotificationUtils: AppNotificationUtils,
    private val userRepositoryImpl: UserRepositoryImpl,
    internal val pushNotificationRepositoryImpl: PushNotificationRepositoryImpl
) {
    private var isPolishLanguage: Boolean = false
    /**
     * Tap action for the next notification to be built; each branch of prepareNotification sets it
     * just before displayNotification reads it.
     */
    private var pendingActionIntent: PendingIntent? = null
    internal var userProfile: UserDataEntity? = null
    /**
     * Stays empty until init reads the data store; it is only used as a Crashlytics key for
     * refused pushes.
     */
    private var userPhone: String = ""
    internal var isPushAccepted: Boolean = true

    /**
     * runBlocking holds the constructing thread, and collect returns only when the getUserData
     * flow completes, so construction waits for that flow to end; non-Success emissions leave the
     * earlier values in place.
     */
    init {
        userPhone = runBlocking { appDataStore.userPhone() }

        runBlocking {
            userRepositoryImpl.getUserData().collect { response ->
                if (response is Resource.Success) {
                    // A profile whose isPushReceivingAccepted is false or null sets isPushAccepted
                    // to false, while a Success with null data keeps it true.
                    userProfile = response.data as UserDataEntity?
                    // Without a loaded profile pushes stay accepted
                    isPushAccepted =
                        userProfile == null || userProfile?.isPushReceivingAccepted == true
                }
            }
        }
    }

    /**
     * Here the type is cast without the IllegalArgumentException fallback used in
     * prepareNotification, and types outside the four handled ones do nothing.
     */
    fun handlePushFromIntent(intent: Intent) {
        val notificationData = intent.prepareNotification()
        when (castToNotificationType(notificationData.type)) {
            NotificationTypeEnum.OPEN_INTERNAL_VIEW -> {
                markNotificationAsRead(notificationData)
                val intentToStart = prepareInternalPushIntent(notificationData).apply {
                    // Starting an activity from a Context that is not an Activity needs
                    // FLAG_ACTIVITY_NEW_TASK.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                context.startActivity(intentToStart)
            }

            NotificationTypeEnum.OPEN_EXTERNAL_VIEW -> {
                markNotificationAsRead(notificationData)
                val intentToStart =
                    Intent(Intent.ACTION_VIEW, notificationData.externalData?.let { Uri.parse(it) }).apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                context.startActivity(intentToStart)
            }

            // The hidden ticket refresh is not marked as read, unlike the two view types.
            NotificationTypeEnum.TICKET_CONTROL_NOTIFICATION_HIDDEN -> {
                notificationManager.emitRefreshTicketDetails(notificationData.externalData)
            }

            NotificationTypeEnum.LOGOUT -> {
                coroutineScope.launch { sessionManager.emitLogoutEvent() }
            }

            else -> {
                // nothing
            }
        }
    }

    fun handlePush(remoteMessage: RemoteMessage) {
        val notificationData = remoteMessage.preparedNotification()
        // Logout is checked before any acceptance test, so a logout push takes effect even when
        // the user refused pushes.
        if (NotificationTypeEnum.LOGOUT.type == notificationData.type) {
            coroutineScope.launch { sessionManager.emitLogoutEvent() }
        } else {
            prepareNotification(notificationData)
        }
    }

    private fun prepareNotification(notificationData: NotificationData) {
        // An unknown type string becomes UNDEFINED, which still shows a notification with no tap
        // action.
        val notificationType = try {
            castToNotificationType(notificationData.type)
        } catch (e: IllegalArgumentException) {
            NotificationTypeEnum.UNDEFINED
        }
        val language = Locale.getDefault().language
        isPolishLanguage = (language(language) == "pl")
        // The hidden ticket-control type skips the acceptance check because it only refreshes data
        // and shows nothing.
        if (isPushAccepted || notificationType == NotificationTypeEnum.TICKET_CONTROL_NOTIFICATION_HIDDEN) {
            when (notificationType) {
                NotificationTypeEnum.OPEN_INTERNAL_VIEW -> {
                    val notificationDataIntent = prepareInternalPushIntent(notificationData)
                    // Each push takes a new request code from NotificationIdUtils, so its pending
                    // intent keeps its own extras and a tap opens that push's data.
                    pendingActionIntent = PendingIntent.getActivity(
                        context,
                        NotificationIdUtils.getID(),
                        notificationDataIntent,
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                    )

                    displayNotification(notificationData)
                }

                NotificationTypeEnum.OPEN_EXTERNAL_VIEW -> {
                    // A tap on an external-view push opens LannovikActivity with the notification
                    // data, not the external link itself.
                    val formNotificationIntent = prepareInternalPushIntent(notificationData)
                    pendingActionIntent = PendingIntent.getActivity(
                        context,
                        NotificationIdUtils.getID(),
                        formNotificationIntent,
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                    )

                    displayNotification(notificationData)
                }

                NotificationTypeEnum.OPEN_TICKET_VIEW,
                NotificationTypeEnum.TICKET_TYPE_VIEW -> {
                    // nothing
                }

                NotificationTypeEnum.TICKET_CONTROL_NOTIFICATION_HIDDEN -> {
                    notificationManager.emitRefreshTicketDetails(notificationData.externalData)
                }

                NotificationTypeEnum.GENERAL -> {
                    val actionIntent = Intent(
                        context,
                        LannovikActivity::class.java
                    ).apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    }
                    // Request code 0 is shared by every general push; the intent carries no
                    // extras, so FLAG_UPDATE_CURRENT has nothing to replace.
                    pendingActionIntent = PendingIntent.getActivity(
                        context,
                        0,
                        actionIntent,
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                    )
                    displayNotification(notificationData)
                }

                NotificationTypeEnum.LOGOUT -> {
                    coroutineScope.launch { sessionManager.emitLogoutEvent() }
                }

                NotificationTypeEnum.ACTIVATION_COMPLETED,
                NotificationTypeEnum.TICKET_CONTROL_NOTIFICATION,
                NotificationTypeEnum.UNDEFINED -> {
                    // These types have no tap action.
                    pendingActionIntent = null
                    displayNotification(notificationData)
                }
            }
        } else {
            // A refused push shows nothing and instead records a non-fatal Crashlytics report
            // tagged with the stored phone.
            FirebaseCrashlytics.getInstance().setCustomKey("UserPhone", userPhone)
            FirebaseCrashlytics.getInstance().recordException(Throwable())
        }
    }

    private fun prepareInternalPushIntent(
        notificationData: NotificationData
    ): Intent {
        // Passing NotificationData to putExtra requires it to be Parcelable or Serializable; the
        // receiver reads it under the "notification_data" key.
        return Intent(context, LannovikActivity::class.java).apply {
            putExtra(
                "notification_data",
                notificationData
            )
        }
    }

    private fun displayNotification(notificationData: NotificationData) {
        // The content intent is whatever pendingActionIntent holds at this moment, so a null value
        // leaves the notification with no tap action.
        val notificationBuilder =
            appNotificationUtils.getChannelNotification(
                notificationData.getTitleInProperLanguage(),
                notificationData.getMessageInProperLanguage()
            ).setContentIntent(pendingActionIntent)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setDefaults(-1)
                .build()

        // Each notification gets a new id, so it is shown beside the earlier ones.
        appNotificationUtils.getNotificationManagerFromUtils()
            .notify(NotificationIdUtils.getID(), notificationBuilder)
    }

    /**
     * Runs on the IO scope and returns a Job that neither caller waits on; a null templateId skips
     * the call, and collect() drains the repository flow so the request runs while its result is
     * discarded.
     */
    private fun markNotificationAsRead(notificationData: NotificationData): Job = coroutineScope.launch {
        notificationData.templateId?.toInt()?.let { templateId ->
            pushNotificationRepositoryImpl.markNotificationAsRead(templateId).collect()
        }
    }
}
