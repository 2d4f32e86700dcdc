/*
 * Turns push messages into Android notifications or immediate screen launches, depending on the
 * message type and on the user's push setting. Both handlePush entry points read a
 * NotificationData, map its type string to NotificationTypeEnum and branch: logout clears topics
 * and forces a logout, link types build an Intent and either start it or wrap it in a
 * PendingIntent, and ticket types first query TicketRepositoryV2 asynchronously before navigating.
 * The singleton keeps mutable state across calls: pendingActionIntent must be assigned before
 * displayNotification reads it, isPolishLanguage selects Polish or English text, and
 * compositeSubscription holds the running ticket lookup until a navigate method unsubscribes and
 * clears it. SharedPreferencesManager.disableRequests is switched on when a known type arrives and
 * switched off after a ticket screen is opened immediately.
 */
package lannovik.lannovik.push

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.text.TextUtils

import androidx.core.app.NotificationCompat

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.RemoteMessage

import java.util.Locale

import kotlin.jvm.internal.Ref

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

import lannovik.lannovik.R
import lannovik.lannovik.activities.login.LoginActivity
import lannovik.lannovik.activities.main.base.BaseMainActivity
import lannovik.lannovik.activities.main.details.TicketDetailsActivity
import lannovik.lannovik.activities.main.notification.NotificationActivity
import lannovik.lannovik.activities.main.purchase.PurchaseTicketActivity
import lannovik.lannovik.activities.main.tickets.MainActivity
import lannovik.lannovik.analitics.Analytics
import lannovik.lannovik.cache.SharedPreferencesManager
import lannovik.lannovik.cache.UserCache
import lannovik.lannovik.database.repository.PushTagsRepository
import lannovik.lannovik.model.UserSettings
import lannovik.lannovik.model.VariousTicketType
import lannovik.lannovik.push.model.NotificationData
import lannovik.lannovik.push.model.NotificationTypeEnum
import lannovik.lannovik.push.utils.castToNotificationType
import lannovik.lannovik.push.utils.prepareNotification
import lannovik.lannovik.push.utils.preparedNotification
import lannovik.lannovik.repositories.NotificationRepository
import lannovik.lannovik.repositories.TicketRepositoryV2
import lannovik.lannovik.repositories.UserRepository
import lannovik.lannovik.rx.DefaultObserver
import lannovik.lannovik.rx.DefaultRxBusResult
import lannovik.lannovik.utils.checkTicketExist
import lannovik.lannovik.utils.notifications.NotificationIdUtils

object NotificationAppHandler {

    /**
     * Read by displayNotification as the content intent, so each branch assigns it just before
     * displaying; the UNDEFINED branch sets it to null so that notification has no tap action.
     */
    private var pendingActionIntent: PendingIntent? = null
    /**
     * Holds the notification between build and notify inside displayNotification, where its flags
     * are extended before posting.
     */
    private var notificationCompat: Notification? = null
    /**
     * Container for the running ticket lookup. It is recreated when null or unsubscribed, and
     * navigateToTicket and navigateToTicketToBuy unsubscribe it and set it to null once they run.
     */
    private var compositeSubscription: CompositeSubscription? = null
    /**
     * True when the default locale language is "pl", which makes title and message win over their
     * English variants. It is only updated in prepareNotification, so the Intent path reuses the
     * value from the last received push and is false before any push arrives.
     */
    private var isPolishLanguage: Boolean = false

    fun handlePush(remoteMessage: RemoteMessage, context: Context) {
        val data = remoteMessage.preparedNotification()
        // Logout is matched on the raw type string before any enum cast, so it skips analytics and
        // the user's notification setting and always signs out.
        if (NotificationTypeEnum.LOGOUT.type == data.type) {
            signOut(context)
        } else {
            Analytics.logPTAPushReceived()
            prepareNotification(context, data)
        }
    }

    /**
     * As in prepareNotification, an IllegalArgumentException from castToNotificationType is
     * treated as UNDEFINED.
     */
    fun handlePush(intent: Intent, context: Context) {
        // Unlike the RemoteMessage path, this path ignores the user's notification setting and
        // never posts a notification for link types; it starts the target screen directly.
        Analytics.logPTAPushReceived()
        val data = intent.prepareNotification()

        val notificationType = try {
            data.type.castToNotificationType()
        } catch (ignored: IllegalArgumentException) {
            NotificationTypeEnum.UNDEFINED
        }
        when (notificationType) {
            NotificationTypeEnum.OPEN_INTERNAL_VIEW -> {
                val intentInternal = data.prepareInternalOpenIntent(context)
                // Assignment replaces any existing flags; NEW_TASK is required when starting an
                // activity from a non-Activity context.
                intentInternal.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                Analytics.logPTAPushClicked()
                context.startActivity(intentInternal)
            }
            NotificationTypeEnum.OPEN_EXTERNAL_VIEW -> {
                if (!data.externalData.isNullOrEmpty()) {
                    // A null templateId is sent as 0. The mark-as-read call is fire-and-forget on
                    // the io scheduler and its result is not used before the browser intent
                    // starts.
                    NotificationRepository.markPushAsRead(context, data.templateId ?: 0)
                            .observeOn(Schedulers.io())
                            .subscribeOn(Schedulers.io())
                            .subscribe(DefaultObserver())
                    Analytics.logPTAPushClicked()
                    context.startActivity(Intent(Intent.ACTION_VIEW,
                            Uri.parse(data.externalData)))
                }
            }
            NotificationTypeEnum.OPEN_TICKET_VIEW -> {
                if (!data.externalData.isNullOrEmpty()) {
                    // A new container is assigned unconditionally here, while the TICKET_TYPE_VIEW
                    // branch reuses a live one; passing true opens the ticket screen instead of
                    // posting a notification.
                    compositeSubscription = CompositeSubscription()
                    data.prepareUserTicket(context, true)
                }
            }
            NotificationTypeEnum.TICKET_TYPE_VIEW -> {
                if (!data.externalData.isNullOrEmpty()) {
                    // checkForTicketToBuy only adds to an existing container and does nothing when
                    // it is null, so the container must exist before the call.
                    if (compositeSubscription == null || compositeSubscription?.isUnsubscribed == true) {
                        compositeSubscription = CompositeSubscription()
                    }
                    data.checkForTicketToBuy(context, true)
                }
            }
            NotificationTypeEnum.LOGOUT -> {
                signOut(context)
            }
            NotificationTypeEnum.ACTIVATION_COMPLETED -> {
                //nothing to do here
            }
            NotificationTypeEnum.TICKET_CONTROL_NOTIFICATION -> {
                // nothing to do here
            }
            NotificationTypeEnum.TICKET_CONTROL_NOTIFICATION_HIDDEN -> {
                // There is no externalData check here; prepareUserTicket itself returns early when
                // externalData is null.
                data.prepareUserTicket(context, true)
            }
            NotificationTypeEnum.UNDEFINED -> {
            }
        }
    }

    private fun signOut(context: Context) {
        // Logout and the login screen run inside the callback, after topic clearing finishes.
        // CLEAR_TASK with NEW_TASK wipes the back stack, and nothing is opened while the app is in
        // the background.
        PushTagsRepository.signOutClearTopics(context, true) {
            UserRepository.forceHardLogout(context)
            if (BaseMainActivity.isAppInForeground) {
                val intentLogin = Intent(context, LoginActivity::class.java)
                intentLogin.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or
                        Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intentLogin)
            }
        }
    }

    private fun prepareNotification(context: Context, data: NotificationData) {
        val userSettings = UserCache.getInstance()
                .getUserSettings(context)
        var notificationType = NotificationTypeEnum.UNDEFINED
        // The locale is re-read for every push, so a language change takes effect on the next
        // message.
        isPolishLanguage = (Locale.getDefault().language == "pl")

        try {
            // disableRequests(true) runs only when the cast succeeds; for an unknown type the flag
            // is left untouched and the type stays UNDEFINED.
            notificationType = data.type.castToNotificationType()
            SharedPreferencesManager.disableRequests(context, true)
        } catch (ignored: IllegalArgumentException) {
        }

        // Null settings count as allowed. TICKET_CONTROL_NOTIFICATION_HIDDEN bypasses the opt-out.
        // Example: with isPushReceivingAccepted false, a TICKET_CONTROL_NOTIFICATION goes to the
        // logging branch, while the hidden variant still opens the ticket.
        if (userSettings.shouldShowNotification() ||
                notificationType == NotificationTypeEnum.TICKET_CONTROL_NOTIFICATION_HIDDEN) {

            when (notificationType) {
                NotificationTypeEnum.OPEN_INTERNAL_VIEW -> {
                    val intent = data.prepareInternalOpenIntent(context)
                    // FLAG_UPDATE_CURRENT replaces the extras of a matching PendingIntent with the
                    // same request code. FLAG_IMMUTABLE satisfies the mutability flag that newer
                    // Android releases require.
                    pendingActionIntent = PendingIntent.getActivity(context, NotificationIdUtils.getID(), intent,
                            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                    data.displayNotification(context)
                }
                NotificationTypeEnum.OPEN_EXTERNAL_VIEW -> {
                    if (!data.externalData.isNullOrEmpty()) {
                        // The TaskStackBuilder adds MainActivity's declared parent activities, so
                        // Back from the opened screen walks that stack instead of leaving the app.
                        pendingActionIntent = data.prepareExternalOpenIntent(context)
                                .getPendingIntent(NotificationIdUtils.getID(), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                        data.displayNotification(context)
                    }
                }
                NotificationTypeEnum.OPEN_TICKET_VIEW -> {
                    if (!data.externalData.isNullOrEmpty()) {
                        compositeSubscription = CompositeSubscription()
                        // openImmediately defaults to false here, so the result is a notification
                        // posted after the asynchronous ticket lookup completes, not at once.
                        data.prepareUserTicket(context)
                    }
                }
                NotificationTypeEnum.TICKET_TYPE_VIEW -> {
                    if (!data.externalData.isNullOrEmpty()) {
                        if (compositeSubscription == null || compositeSubscription?.isUnsubscribed == true) {
                            compositeSubscription = CompositeSubscription()
                        }

                        data.checkForTicketToBuy(context)
                    }
                }
                NotificationTypeEnum.LOGOUT -> {
                    signOut(context)
                }
                NotificationTypeEnum.ACTIVATION_COMPLETED -> {
                    // The wallet refresh is signalled in two ways before posting: the value 11 on
                    // DefaultRxBusResult, and an activity start for the REFRESH_WALLET action,
                    // which is set both in the constructor and again on the next line.
                    DefaultRxBusResult.getInstance().send(11)
                    val intentTicketsBroadcast = Intent("lannovik.lannovik.REFRESH_WALLET")
                    intentTicketsBroadcast.action = ("lannovik.lannovik.REFRESH_WALLET")
                    intentTicketsBroadcast.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(intentTicketsBroadcast)
                    // Tapping this notification opens MainActivity.
                    val intent = Intent(context, MainActivity::class.java)
                    pendingActionIntent = PendingIntent.getActivity(context, NotificationIdUtils.getID(), intent,
                            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                    data.displayNotification(context)
                }
                NotificationTypeEnum.TICKET_CONTROL_NOTIFICATION -> {
                    // No content intent is assigned in this branch; displayNotification uses
                    // whatever pendingActionIntent currently holds.
                    data.displayNotification(context)
                }
                NotificationTypeEnum.TICKET_CONTROL_NOTIFICATION_HIDDEN -> {
                    data.prepareUserTicket(context, true)
                }
                NotificationTypeEnum.UNDEFINED -> {
                    pendingActionIntent = null
                    data.displayNotification(context)
                }
            }
        } else {
            // When notifications are blocked, nothing is shown; only a Crashlytics key with the
            // phone number and a log line carrying the templateId are recorded.
            FirebaseCrashlytics.getInstance().setCustomKey("UserPhone", UserCache.getInstance().getPhone(context))
            FirebaseCrashlytics.getInstance().log("Notification notification not allowed by user: \tUser not received push: ${data.templateId}")
        }
    }

    /**
     * Builds the NotificationActivity intent. Here "notification_clicked" carries
     * shouldMarkAsRead, whereas the external intent always sets it to true.
     */
    private fun NotificationData.prepareInternalOpenIntent(context: Context): Intent {
        val intent = Intent(context, NotificationActivity::class.java)
        intent.putExtra("notification_clicked", shouldMarkAsRead)
        intent.putExtra("notification_clicked_id", templateId)
        intent.putExtra("notification_mark_as_read", shouldMarkAsRead)
        intent.putExtra("notification_html_url", urls?.htmlBodyUrl)
        intent.putExtra("notification_html_url_en", urls?.htmlBodyEnUrl)
        // Title rule used throughout: Polish locale or empty titleEn gives title. Example: an
        // English device with titleEn "" still gets the Polish title.
        intent.putExtra("internal_view_title", if (isPolishLanguage || TextUtils.isEmpty(titleEn)) title else titleEn)
        return intent
    }

    /**
     * The target is MainActivity, with externalData parsed into the Intent's data URI, so the link
     * is read from getData rather than from an extra.
     */
    private fun NotificationData.prepareExternalOpenIntent(context: Context): TaskStackBuilder {
        val taskStackBuilder = TaskStackBuilder.create(context)
        val intent = Intent(context, MainActivity::class.java)
        intent.putExtra("notification_clicked", true)
        intent.putExtra("notification_clicked_id", templateId)
        intent.putExtra("notification_mark_as_read", shouldMarkAsRead)
        intent.data = Uri.parse(externalData)
        taskStackBuilder.addNextIntentWithParentStack(intent)
        return taskStackBuilder
    }

    //check if notifications are enabled by user
    private fun UserSettings?.shouldShowNotification(): Boolean {
        // Null settings allow notifications; otherwise only an explicit true allows them, so a
        // null isPushReceivingAccepted blocks them.
        return if (this != null) {
            (this.isPushReceivingAccepted == true)
        } else {
            true
        }
    }

    private fun NotificationData.displayNotification(context: Context) {
        val notificationManager: NotificationManager?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is named after the current notification's title. Calling
            // createNotificationChannel again with the same id updates the existing channel's name
            // instead of creating a second channel.
            val notificationChannel = NotificationChannel(
                    "lannovik.binarapps.lannovik.channel.id",
                    title,
                    NotificationManager.IMPORTANCE_DEFAULT
            )
            notificationManager = context.getSystemService(NotificationManager::class.java)
            notificationManager?.createNotificationChannel(notificationChannel)
        } else {
            // Before API 26 there are no channels, so the manager is fetched by service name and
            // cast.
            notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        }
        notificationCompat = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getChannelNotification(context).setContentIntent(pendingActionIntent).build()
        } else {
            getNotification(context).setContentIntent(pendingActionIntent).build()
        }
        notificationManager?.apply {
            // FLAG_AUTO_CANCEL removes the notification from the shade once it is tapped; the
            // elvis operator covers a null notification.
            notificationCompat?.flags = notificationCompat?.flags?.or(Notification.FLAG_AUTO_CANCEL) ?: Notification.FLAG_AUTO_CANCEL
            // The notification id comes from a separate getID call, independent of the request
            // code used for its PendingIntent.
            this.notify(NotificationIdUtils.getID(), notificationCompat)
        }
    }

    private fun NotificationData.getChannelNotification(context: Context): NotificationCompat.Builder {
        // Uses the same channel id that displayNotification registers. The vibration array
        // alternates wait and vibrate times in milliseconds: wait 1000, vibrate 1000, pause 1000,
        // vibrate 1000, pause 1000. setPriority matters only below API 26, where the channel's
        // importance does not apply.
        return NotificationCompat.Builder(context, "lannovik.binarapps.lannovik.channel.id")
                .setContentTitle(if (isPolishLanguage || TextUtils.isEmpty(titleEn)) title else titleEn)
                .setContentText(if (isPolishLanguage || TextUtils.isEmpty(messageEn)) message else messageEn)
                .setGroup("lannovik.binarapps.lannovik.NOTIFICATION")
                .setVibrate(longArrayOf(1000, 1000, 1000, 1000, 1000))
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setSmallIcon(R.drawable.ic_notification_icon)
                .setBadgeIconType(NotificationCompat.BADGE_ICON_NONE)
                .setColor(Color.WHITE)
    }

    @Suppress("DEPRECATION")
    private fun NotificationData.getNotification(context: Context): Notification.Builder {
        // This deprecated Builder overload is reached only below API 26.
        return Notification.Builder(context)
                .setContentTitle(if (isPolishLanguage || TextUtils.isEmpty(titleEn)) title else titleEn)
                .setContentText(if (isPolishLanguage || TextUtils.isEmpty(messageEn)) message else messageEn)
                .setVibrate(longArrayOf(1000, 1000, 1000, 1000, 1000))
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setSmallIcon(R.drawable.ic_notification_icon)
    }

    /**
     * Looks up the purchased ticket whose id matches externalData and records whether it is
     * periodical, then navigates. Navigation happens in onCompleted, so it also runs when no
     * ticket matched; in that case the filter drops nulls and isPeriodic stays false.
     */
    private fun NotificationData.prepareUserTicket(context: Context, openImmediately: Boolean = false) {
        if (externalData != null) {
            if (compositeSubscription == null || compositeSubscription?.isUnsubscribed == true) {
                compositeSubscription = CompositeSubscription()
            }
            // BooleanRef lets the map step and the observer share one mutable flag across the
            // lambda and the anonymous object.
            val isPeriodic = Ref.BooleanRef()
            compositeSubscription?.add(TicketRepositoryV2.getPurchasedTickets(context)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(Schedulers.newThread())
                    .map { it ->
                        it.checkTicketExist(
                                externalData
                        )
                    }
                    .filter { it != null }
                    .map {
                        // A periodical ticket is passed on as isCommunicationTicket.
                        isPeriodic.element = ((it?.variousTicketType == VariousTicketType.PeriodicalTicket))
                        isPeriodic.element
                    }
                    .subscribe(object : DefaultObserver<Boolean>() {
                        override fun onCompleted() {
                            super.onCompleted()
                            navigateToTicket(
                                    context,
                                    this@prepareUserTicket,
                                    isPeriodic.element,
                                    openImmediately
                            )
                        }

                        // On error only DefaultObserver's handling runs; no screen opens and no
                        // notification is posted.
                        override fun onError(e: Throwable?) {
                            super.onError(e)
                        }
                    })
            )
        }
    }


    private fun navigateToTicket(
            context: Context,
            data: NotificationData,
            isCommunicationTicket: Boolean,
            openImmediately: Boolean = false
    ) {
        // Clearing the container lets the next ticket push start with a fresh
        // CompositeSubscription.
        compositeSubscription?.unsubscribe()
        compositeSubscription = null
        val intent = Intent(context, TicketDetailsActivity::class.java)
        if (!openImmediately)
            intent.putExtra("notification_clicked", data.shouldMarkAsRead)
        //w przypadku ticket notification i chęci otworzenia ekranu biletu
        // nie należy go traktować jako otwarcie zwykłego powiadomienia
        if (!openImmediately)
            intent.putExtra("notification_clicked_id", data.templateId)

        intent.putExtra("ticket_id", data.externalData)
        intent.putExtra("is_communication_ticket", isCommunicationTicket)

        // Always set, so TicketDetailsActivity is asked to refresh the ticket regardless of path.
        intent.putExtra("open_with_force_update", true)

        //tickets details screen should be viewed immediately
        if (openImmediately) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
            // Requests that were disabled on arrival are enabled again only once the screen has
            // been started.
            SharedPreferencesManager.disableRequests(context, false)
        } else {
            // Each ticket notification gets its own request code, so its PendingIntent keeps its
            // own extras.
            pendingActionIntent = PendingIntent.getActivity(
                    context,
                    NotificationIdUtils.getID(),
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            data.displayNotification(context)
        }
    }


    /**
     * Runs only when compositeSubscription is non-null; both callers create it first. The emitted
     * Boolean only records whether the file read returned data, and the observer ignores it.
     */
    private fun NotificationData.checkForTicketToBuy(context: Context, openImmediately: Boolean = false) {
        if (externalData != null) {
            compositeSubscription?.apply {
                add(TicketRepositoryV2.getAllTicketFromFile(context)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map { it != null }
                        .subscribe(
                                getTicketToBuyObserver(context, this@checkForTicketToBuy, openImmediately)
                        ))
            }
        }
    }

    private fun getTicketToBuyObserver(
            context: Context,
            data: NotificationData,
            openImmediately: Boolean
    ) =
            object : DefaultObserver<Boolean?>() {
                override fun onNext(value: Boolean?) {
                    // Navigation runs for every emitted value, including false, before the base
                    // onNext.
                    navigateToTicketToBuy(context, data, openImmediately)
                    super.onNext(value)
                }

                // Errors are passed on and requests are enabled again; no screen opens and no
                // notification is shown.
                override fun onError(t: Throwable?) {
                    super.onError(t)
                    SharedPreferencesManager.disableRequests(context, false)
                }
            }

    private fun navigateToTicketToBuy(
            context: Context,
            data: NotificationData,
            openImmediately: Boolean = false
    ) {
        compositeSubscription?.unsubscribe()
        compositeSubscription = null
        // A CLOSE_ACTIVITY broadcast is sent through the application context before the purchase
        // screen launches, in both the immediate and notification paths.
        context.applicationContext.sendBroadcast(Intent("android.intent.CLOSE_ACTIVITY"))
        val intent = Intent(context, PurchaseTicketActivity::class.java)
        // CLEAR_TASK with NEW_TASK applies only to the notification path; the immediate path below
        // overwrites the flags.
        intent.flags =
                Intent.FLAG_ACTIVITY_CLEAR_TASK or
                        Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtra("notification_clicked", data.shouldMarkAsRead)
        intent.putExtra("notification_clicked_id", data.templateId)
        // externalData must be numeric. For example, "42" becomes 42, while a non-numeric value
        // throws NumberFormatException inside onNext.
        intent.putExtra("ticket_type_id", data.externalData?.toInt())

        //ticket purchase screen should be viewed immediately
        if (openImmediately) {
            // Plain assignment drops CLEAR_TASK, so an immediate launch keeps the existing task
            // instead of clearing it.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
            SharedPreferencesManager.disableRequests(context, false)
        } else {
            pendingActionIntent = PendingIntent.getActivity(
                    context,
                    NotificationIdUtils.getID(),
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            data.displayNotification(context)
        }
    }
}
