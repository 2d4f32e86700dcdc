/*
 * Turns incoming Firebase Cloud Messaging messages into posted system notifications or a sign-out.
 * handleMessage parses the message data into NotificationData, or builds one from the message's
 * own title and body when the data is empty. prepareNotification then checks the user's settings
 * and picks a tap target for the type, storing it in pendingActionIntent before
 * displayNotification builds and posts the notification. The two ticket types first look the
 * ticket up through RxJava streams held in compositeSubscription, and their callbacks set the
 * intent and post later. State on this singleton carries over between calls, and the steps that
 * set the intent and then post it run under @Synchronized.
 */
package lannovik.lannovik.push

import android.annotation.SuppressLint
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
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException

import java.util.Locale

import org.json.JSONObject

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
import lannovik.lannovik.cache.SharedPreferencesManager
import lannovik.lannovik.cache.UserCache
import lannovik.lannovik.exceptions.OpenTicketViewException
import lannovik.lannovik.model.UserSettings
import lannovik.lannovik.model.VariousTicketType
import lannovik.lannovik.push.model.NotificationData
import lannovik.lannovik.push.model.NotificationTypeEnum
import lannovik.lannovik.push.utils.NotificationDataDeserializer
import lannovik.lannovik.push.utils.castToNotificationType
import lannovik.lannovik.push.utils.isCategoryAllowed
import lannovik.lannovik.repositories.TicketRepositoryV2
import lannovik.lannovik.repositories.UserRepository
import lannovik.lannovik.rx.DefaultObserver
import lannovik.lannovik.rx.DefaultRxBusResult
import lannovik.lannovik.utils.checkTicketExist
import lannovik.lannovik.utils.notifications.NotificationIdUtils

/**
 * Applied to the whole object, so lint does not flag return values that are ignored, such as
 * subscription results.
 */
@SuppressLint("CheckResult")
object OnMessageReceivedHandler {

    /**
     * JSONObject built from an empty data map serializes to exactly this text, which marks a
     * message that has only a notification part.
     */
    private const val DEFAULT_JSON = "{}"
    /**
     * Shared group key, so posted notifications can be bundled together on channel builds.
     */
    private const val GROUP_KEY_NOTIFICATIONS = "group_key_notification"

    /**
     * Written by handleMessage just before prepareNotification and read later when titles and
     * texts are chosen. A logout message does not refresh it, and asynchronous ticket callbacks
     * read whatever value it holds when they run.
     */
    private var isPolishLanguage: Boolean = false
    /**
     * Tap target for the next displayNotification call. Each type branch or navigate method writes
     * it immediately before posting, so the write and the post must stay in that order.
     */
    private var pendingActionIntent: PendingIntent? = null
    /**
     * Holds the most recently built notification. displayNotification overwrites it on every post.
     */
    private var notificationCompat: Notification? = null
    /**
     * Container for the ticket lookup subscriptions. It is recreated whenever it is null or
     * already unsubscribed, because an unsubscribed CompositeSubscription unsubscribes anything
     * added to it straight away.
     */
    internal var compositeSubscription: CompositeSubscription? = null

    /**
     * A null message is ignored. Parse and runtime failures are caught here and logged to
     * Crashlytics with the raw data, so they never reach the messaging service.
     */
    fun handleMessage(message: RemoteMessage?, context: Context) {
        if (message == null) return
        try {
            val data = message.data
            // The data map is converted to JSON text so that Gson can run the custom deserializer
            // on it. For example, an empty map gives "{}".
            val json = if (data != null) JSONObject(data).toString() else null
            // Registers NotificationDataDeserializer, so NotificationData is built by that adapter
            // instead of Gson's reflection.
            val gson = GsonBuilder()
                .registerTypeAdapter(
                    NotificationData::class.java,
                    NotificationDataDeserializer()
                )
                .create()
            // Example: data is empty and the notification part has title "A" and body "B". This
            // gives NotificationData(title "A", message "B", type UNDEFINED), and the UNDEFINED
            // branch shows it with no tap action. Any other payload goes through Gson.
            val notificationData = when {
                json.equals(DEFAULT_JSON) && message.notification != null -> {
                    val body = message.notification?.body
                    val title = message.notification?.title
                    NotificationData(
                        title = title,
                        message = body,
                        type = NotificationTypeEnum.UNDEFINED.type
                    )
                }
                else -> gson.fromJson(json, NotificationData::class.java)
            }
            // Logout is checked before any user settings are read, so it signs out even when the
            // user has turned pushes off.
            if (NotificationTypeEnum.LOGOUT.type == notificationData.type) {
                signOut(context)
            } else {
                // Must be set before prepareNotification, because the title and text choices below
                // read this flag.
                isPolishLanguage = Locale.getDefault().language == "pl"
                prepareNotification(context, notificationData, notificationData.type)
            }
        } catch (e: JsonSyntaxException) {
            // Gson's JsonSyntaxException is logged separately from other failures. In both cases
            // nothing is posted.
            FirebaseCrashlytics.getInstance()
                .log("Notification json syntax exception: ${e.message}\tReceived json: ${message.data}")
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance()
                .log("Notification exception: ${e.message}\tReceived json: ${message.data}")
        }
    }

    /**
     * Clears the session through UserRepository first. The login screen is opened only while the
     * app is in the foreground; otherwise the next launch handles it.
     */
    private fun signOut(context: Context) {
        UserRepository.logout(context)

        if (BaseMainActivity.isAppInForeground) {
            // CLEAR_TASK together with NEW_TASK removes the current back stack. NEW_TASK is also
            // required to start an activity from a non-activity context such as a messaging
            // service.
            val intent = Intent(context, LoginActivity::class.java)
                .also { intent ->
                    intent.addFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                    )
                }
            context.startActivity(intent)
        }
    }

    /**
     * Locks on this object, so two pushes cannot interleave their writes to pendingActionIntent
     * and their posts.
     */
    @Synchronized
    private fun prepareNotification(
        context: Context,
        notificationData: NotificationData,
        type: String?
    ) {
        // Settings may be null. shouldShowNotification treats null as "show everything".
        val userSettings = UserCache.getInstance().getUserSettings(context)
        var enumType = NotificationTypeEnum.UNDEFINED
        // An unknown or missing type gives UNDEFINED; requests are disabled whatever the type.
        try {
            enumType = type.orEmpty().castToNotificationType()
            // Runs only after castToNotificationType has returned. If that call throws
            // IllegalArgumentException, this line is skipped and enumType stays UNDEFINED.
            SharedPreferencesManager.disableRequests(context, true)
        } catch (e: IllegalArgumentException) {
        }
        // When this check fails, nothing is posted, and only the template ID and the user's phone
        // are recorded in Crashlytics.
        if (shouldShowNotification(userSettings, notificationData)) {
            when (enumType) {
                NotificationTypeEnum.OPEN_TICKET_VIEW -> {
                    // Without a ticket ID, nothing is posted; the shared intent is only cleared.
                    if (notificationData.externalData.isNullOrEmpty()) {
                        pendingActionIntent = null
                    } else {
                        // Makes sure a live container exists before prepareUserTicket adds its
                        // lookup stream. The notification is posted later from that stream's
                        // callback.
                        if (compositeSubscription == null || compositeSubscription!!.isUnsubscribed) {
                            compositeSubscription = CompositeSubscription()
                        }
                        prepareUserTicket(context, notificationData, userSettings)
                    }
                }
                NotificationTypeEnum.TICKET_TYPE_VIEW -> {
                    // Without a ticket type ID, nothing is posted.
                    if (notificationData.externalData.isNullOrEmpty()) {
                        pendingActionIntent = null
                    } else {
                        if (compositeSubscription == null || compositeSubscription!!.isUnsubscribed) {
                            compositeSubscription = CompositeSubscription()
                        }
                        // Posting is deferred to getTicketToBuyObserver's onNext, on the main
                        // thread, after the ticket file has been read.
                        checkForTicketToBuy(context, notificationData, userSettings)
                    }
                }
                NotificationTypeEnum.OPEN_EXTERNAL_VIEW -> {
                    if (notificationData.externalData.isNullOrEmpty()) {
                        pendingActionIntent = null
                    } else {
                        // The task stack puts MainActivity's declared parent activities under it,
                        // so Back from the opened screen returns through that parent chain.
                        val stackBuilder = TaskStackBuilder.create(context)
                        val pushIntent =
                            Intent(context, MainActivity::class.java)
                                .apply {
                                    this.putExtra("notification_clicked", true)
                                    this.putExtra(
                                        "notification_clicked_id",
                                        notificationData.templateId
                                    )
                                    this.putExtra(
                                        "notification_mark_as_read_url",
                                        notificationData.urls?.markAsReadUrl
                                    )
                                    // The external link is passed as the intent's data URI, and
                                    // MainActivity receives it together with the click extras.
                                    this.data = Uri.parse(notificationData.externalData)
                                }
                        stackBuilder.addNextIntentWithParentStack(pushIntent)
                        // On API 23 and later, FLAG_IMMUTABLE is added. FLAG_UPDATE_CURRENT
                        // replaces the extras of a matching existing PendingIntent that has the
                        // same request code.
                        pendingActionIntent =
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                stackBuilder.getPendingIntent(
                                    NotificationIdUtils.getID(),
                                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                                )
                            } else {
                                stackBuilder.getPendingIntent(
                                    NotificationIdUtils.getID(),
                                    PendingIntent.FLAG_UPDATE_CURRENT
                                )
                            }

                        displayNotification(context, notificationData, userSettings)
                    }
                }
                // This type does not check externalData; it always opens NotificationActivity with
                // the HTML body URLs from the payload.
                NotificationTypeEnum.OPEN_INTERNAL_VIEW -> {
                    val pushIntent =
                        Intent(context, NotificationActivity::class.java)
                            .apply {
                                this.putExtra("notification_clicked", true)
                                this.putExtra(
                                    "notification_clicked_id",
                                    notificationData.templateId
                                )
                                this.putExtra(
                                    "notification_html_url",
                                    notificationData.urls?.htmlBodyUrl
                                )
                                this.putExtra(
                                    "notification_html_url_en",
                                    notificationData.urls?.htmlBodyEnUrl
                                )
                                this.putExtra(
                                    "notification_mark_as_read_url",
                                    notificationData.urls?.markAsReadUrl
                                )
                                // Same language rule as the notification title. For example,
                                // locale "de" with a non-empty titleEn uses titleEn, while locale
                                // "pl" always uses title.
                                this.putExtra(
                                    "internal_view_title",
                                    if (!isPolishLanguage && !TextUtils.isEmpty(notificationData.titleEn)) notificationData.titleEn else notificationData.title
                                )
                            }
                    pendingActionIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        PendingIntent.getActivity(
                            context,
                            NotificationIdUtils.getID(),
                            pushIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                        )
                    } else {
                        PendingIntent.getActivity(
                            context,
                            NotificationIdUtils.getID(),
                            pushIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT
                        )
                    }
                    displayNotification(context, notificationData, userSettings)
                }
                NotificationTypeEnum.LOGOUT -> signOut(context)
                NotificationTypeEnum.ACTIVATION_COMPLETED -> {
                    // Sends the value 11 on the app's Rx bus before the wallet screen is started.
                    DefaultRxBusResult.getInstance()
                        .send(11)
                    // An implicit activity start by action string. If no activity resolves it, the
                    // exception ends this call and handleMessage logs it, so no notification is
                    // posted.
                    val i = Intent("lannovik.lannovik.REFRESH_WALLET").apply {
                        action = "lannovik.lannovik.REFRESH_WALLET"
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    context.startActivity(i)

                    // Tapping opens MainActivity with no extras.
                    val pushIntent =
                        Intent(context, MainActivity::class.java)
                    pendingActionIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        PendingIntent.getActivity(
                            context,
                            NotificationIdUtils.getID(),
                            pushIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                        )
                    } else {
                        PendingIntent.getActivity(
                            context,
                            NotificationIdUtils.getID(),
                            pushIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT
                        )
                    }

                    displayNotification(context, notificationData, userSettings)
                }
                NotificationTypeEnum.UNDEFINED -> {
                    // Cleared so that a tap does not reuse an intent left from an earlier push.
                    pendingActionIntent = null
                    displayNotification(context, notificationData, userSettings)
                }
                // Leaves pendingActionIntent as it is, so the post attaches whatever intent the
                // field currently holds, which may be null.
                NotificationTypeEnum.TICKET_CONTROL_NOTIFICATION -> {
                    displayNotification(context, notificationData, userSettings)
                }
                else -> return
            }
        } else {
            // Records the phone number as a custom key, so the log entry below can be matched to
            // the user.
            FirebaseCrashlytics.getInstance()
                .setCustomKey(
                    "UserPhone",
                    UserCache.getInstance().getPhone(context)
                )
            FirebaseCrashlytics.getInstance()
                .log(
                    "Notification notification not allowed by user: " +
                            "\tUser not received push: ${notificationData.templateId}"
                )
        }
    }

    /**
     * Returns true for null settings. Otherwise isPushReceivingAccepted must be exactly true (a
     * null value counts as false), and isCategoryAllowed must also accept the category.
     */
    private fun shouldShowNotification(
        settings: UserSettings?,
        notificationData: NotificationData
    ): Boolean {
        return (settings == null ||
                (settings.isPushReceivingAccepted == true &&
                        isCategoryAllowed(notificationData, settings)))
    }

    /**
     * Reads the purchased tickets on the computation scheduler, finds the one that matches
     * externalData, and decides whether it is a PeriodicalTicket. navigateToTicket is called once
     * the stream completes.
     */
    private fun prepareUserTicket(
        context: Context,
        notificationData: NotificationData,
        userSettings: UserSettings?
    ) {
        if (notificationData.externalData != null) {
            // The same container check as in prepareNotification, repeated so that the let below
            // always has a live container.
            if (compositeSubscription == null || compositeSubscription!!.isUnsubscribed) {
                compositeSubscription = CompositeSubscription()
            }
            compositeSubscription?.let { subscription ->
                val purchasedTickets =
                    TicketRepositoryV2.getPurchasedTickets(context)
                        .subscribeOn(Schedulers.computation())
                        .observeOn(Schedulers.newThread())

                // Captured by both the map lambda and onCompleted. It keeps the last mapped value
                // and stays false when no ticket matched.
                var isCommunicationTicket = false
                // checkTicketExist returns the ticket that matches the ID or null. Null results
                // are dropped by the filter below.
                val ticket = purchasedTickets.map { ticketList ->
                    ticketList.checkTicketExist(notificationData.externalData)
                }

                // Example: no purchased ticket matches. The filter then emits nothing, the stream
                // still completes, and navigation runs with isCommunicationTicket false.
                val filterNonNull = ticket.filter { filterNonNullTicket ->
                    filterNonNullTicket != null
                }

                subscription.add(
                    filterNonNull.map { variousTicket ->
                        isCommunicationTicket =
                            variousTicket != null && variousTicket.variousTicketType == VariousTicketType.PeriodicalTicket

                        return@map isCommunicationTicket
                    }.subscribe(
                        object : DefaultObserver<Boolean>() {
                            // Navigation happens once the stream completes, using the last mapped ticket kind
                            override fun onCompleted() {
                                super.onCompleted()
                                navigateToTicket(
                                    context,
                                    notificationData,
                                    isCommunicationTicket,
                                    userSettings
                                )
                            }

                            // On failure, nothing is posted. Crashlytics collection is switched
                            // on, and the phone, the ticket ID and the template ID (-1 when
                            // missing) are recorded with an OpenTicketViewException.
                            override fun onError(e: Throwable) {
                                super.onError(e)

                                FirebaseCrashlytics.getInstance()
                                    .setCrashlyticsCollectionEnabled(true)
                                FirebaseCrashlytics.getInstance()
                                    .setCustomKey(
                                        "UserPhone",
                                        UserRepository.getPhone(context)
                                    )
                                FirebaseCrashlytics.getInstance()
                                    .setCustomKey(
                                        "UserTicketId",
                                        notificationData.externalData ?: ""
                                    )
                                FirebaseCrashlytics.getInstance()
                                    .setCustomKey(
                                        "NotificationTemplateId",
                                        notificationData.templateId?.toInt() ?: -1
                                    )
                                FirebaseCrashlytics.getInstance()
                                    .recordException(OpenTicketViewException(notificationData.type))
                            }
                        }
                    )
                )
            }
        }
    }

    /**
     * Builds an observer that navigates on every emitted value, using that value as
     * isCommunicationTicket. On error, it records the same Crashlytics keys and clears
     * compositeSubscription, which cancels every lookup held in it.
     */
    private fun getObserver(
        context: Context,
        notificationData: NotificationData,
        userSettings: UserSettings?
    ): DefaultObserver<Boolean> {
        return object : DefaultObserver<Boolean>() {
            override fun onError(e: Throwable) {
                super.onError(e)

                FirebaseCrashlytics.getInstance()
                    .setCrashlyticsCollectionEnabled(true)
                FirebaseCrashlytics.getInstance()
                    .setCustomKey(
                        "UserPhone",
                        UserRepository.getPhone(context)
                    )
                FirebaseCrashlytics.getInstance()
                    .setCustomKey(
                        "UserTicketId",
                        notificationData.externalData ?: ""
                    )
                FirebaseCrashlytics.getInstance()
                    .setCustomKey(
                        "NotificationTemplateId",
                        notificationData.templateId?.toInt() ?: -1
                    )
                FirebaseCrashlytics.getInstance()
                    .recordException(OpenTicketViewException(notificationData.type))
                // Uses !!, so this throws if the container is null when an error arrives.
                compositeSubscription!!.clear()
            }

            override fun onNext(value: Boolean) {
                navigateToTicket(
                    context,
                    notificationData,
                    value,
                    userSettings
                )
                super.onNext(value)
            }
        }
    }

    /**
     * Called from stream callback threads, so it locks on this object to keep its write to
     * pendingActionIntent paired with the post.
     */
    @Synchronized
    internal fun navigateToTicket(
        context: Context,
        notificationData: NotificationData,
        isCommunicationTicket: Boolean,
        userSettings: UserSettings?
    ) {
        val detailsIntent = Intent(context, TicketDetailsActivity::class.java).apply {
            this.putExtra("notification_clicked", true)
            this.putExtra("notification_clicked_id", notificationData.templateId)
            this.putExtra(
                "notification_mark_as_read_url",
                notificationData.urls?.markAsReadUrl
            )
            // The ticket ID is passed as a string, together with the flag taken from the lookup.
            putExtra("ticket_id", notificationData.externalData)
            putExtra("is_communication_ticket", isCommunicationTicket)
            // Asks TicketDetailsActivity to force an update when it opens from this tap.
            putExtra("open_with_force_update", true)
        }
        pendingActionIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.getActivity(
                context,
                NotificationIdUtils.getID(),
                detailsIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            PendingIntent.getActivity(
                context,
                NotificationIdUtils.getID(),
                detailsIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }

        displayNotification(
            context,
            notificationData,
            userSettings
        )
    }

    /**
     * Reads all tickets from file on the io scheduler and delivers the result on the main thread.
     * Unlike prepareUserTicket, it adds to compositeSubscription only if the caller has already
     * created one.
     */
    private fun checkForTicketToBuy(
        context: Context,
        notificationData: NotificationData,
        userSettings: UserSettings?
    ) {
        if (notificationData.externalData != null) {

            compositeSubscription?.let {
                val purchasedTickets =
                    TicketRepositoryV2.getAllTicketFromFile(context)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())

                // Maps each item to whether it is non-null. The observer navigates on every item,
                // whatever the Boolean value is.
                it.add(
                    purchasedTickets.map { ticket ->
                        return@map ticket != null
                    }.subscribe(
                        getTicketToBuyObserver(
                            context,
                            notificationData,
                            false,
                            userSettings
                        )
                    )
                )
            }
        }
    }

    /**
     * On error, it records the Crashlytics keys and clears every subscription in
     * compositeSubscription. onNext posts the purchase notification.
     */
    private fun getTicketToBuyObserver(
        context: Context,
        notificationData: NotificationData,
        isCommunicationTicket: Boolean,
        userSettings: UserSettings?
    ): DefaultObserver<Boolean> {
        return object : DefaultObserver<Boolean>() {
            override fun onError(t: Throwable) {
                FirebaseCrashlytics.getInstance()
                    .setCrashlyticsCollectionEnabled(true)
                FirebaseCrashlytics.getInstance()
                    .setCustomKey(
                        "UserPhone",
                        UserRepository.getPhone(context)
                    )
                FirebaseCrashlytics.getInstance()
                    .setCustomKey(
                        "UserTicketId",
                        notificationData.externalData ?: ""
                    )
                FirebaseCrashlytics.getInstance()
                    .setCustomKey(
                        "NotificationTemplateId",
                        notificationData.templateId?.toInt() ?: -1
                    )
                FirebaseCrashlytics.getInstance()
                    .recordException(OpenTicketViewException(notificationData.type))
                // Clearing unsubscribes all pending lookups, including ticket detail lookups from
                // other pushes that share the container.
                compositeSubscription?.clear()
            }

            override fun onNext(value: Boolean) {
                navigateToTicketToBuy(context, notificationData, userSettings)
                super.onNext(value)
            }

        }
    }

    /**
     * Locked like navigateToTicket, because it also writes pendingActionIntent and then posts.
     */
    @Synchronized
    internal fun navigateToTicketToBuy(
        context: Context,
        notificationData: NotificationData,
        userSettings: UserSettings?
    ) {
        // Broadcasts this action through the application context before the purchase intent is
        // built.
        val intent = Intent("android.intent.CLOSE_ACTIVITY")
        context.applicationContext.sendBroadcast(intent)

        val detailsIntent = Intent(context, PurchaseTicketActivity::class.java).apply {
            // Tapping starts PurchaseTicketActivity in a cleared, new task.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            putExtra("notification_clicked", true)
            putExtra("notification_clicked_id", notificationData.templateId)
            putExtra(
                "notification_mark_as_read_url",
                notificationData.urls?.markAsReadUrl
            )
            // The ticket type ID is parsed from text. A value that is not a decimal integer throws
            // NumberFormatException here.
            putExtra("ticket_type_id", notificationData.externalData?.toInt())
        }

        pendingActionIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.getActivity(
                context,
                NotificationIdUtils.getID(),
                detailsIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            PendingIntent.getActivity(
                context,
                NotificationIdUtils.getID(),
                detailsIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }

        displayNotification(
            context,
            notificationData,
            userSettings
        )
    }

    /**
     * Posts the notification and attaches pendingActionIntent as its content intent, so callers
     * must set that field first.
     */
    private fun displayNotification(
        context: Context,
        notificationData: NotificationData,
        userSettings: UserSettings?
    ) {
        val notificationManager: NotificationManager?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is created on every post, always with the same ID. Re-creating an
            // existing channel keeps its settings except its name, which becomes the title of the
            // latest push.
            val notificationChannel =
                NotificationChannel(
                    "lannovik.binarapps.lannovik.channel.id",
                    notificationData.title,
                    NotificationManager.IMPORTANCE_DEFAULT
                ).apply {
                    this.setShowBadge(false)
                }
            notificationManager =
                context.getSystemService(NotificationManager::class.java)
            // getSystemService can return null on this path, and the safe calls then skip both
            // channel creation and the post.
            notificationManager?.createNotificationChannel(notificationChannel)
        } else {
            notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        }

        // API 26 and later use the channel-based compat builder. Older versions use the platform
        // builder, which has no channel, group or color.
        notificationCompat = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getChannelNotification(
                context,
                notificationData,
                userSettings
            )
                .setContentIntent(pendingActionIntent)
                .build()
        } else {
            getNotification(context, notificationData)
                .setContentIntent(pendingActionIntent)
                .build()
        }

        notificationCompat?.run {
            // FLAG_AUTO_CANCEL is added after the build, so tapping the notification also removes
            // it.
            this.flags = this.flags or Notification.FLAG_AUTO_CANCEL
            // If NotificationIdUtils returns an ID that is already in use, this post replaces that
            // earlier notification.
            notificationManager?.notify(NotificationIdUtils.getID(), this)
        }
    }

    /**
     * Title and text fall back separately: each English field is used only when the device
     * language is not "pl" and that field is non-empty.
     */
    private fun getChannelNotification(
        context: Context,
        notificationData: NotificationData,
        userSettings: UserSettings?
    ): NotificationCompat.Builder {
        return NotificationCompat.Builder(
            context,
            "lannovik.binarapps.lannovik.channel.id"
        )
            .setContentTitle(if (!isPolishLanguage && !TextUtils.isEmpty(notificationData.titleEn)) notificationData.titleEn else notificationData.title)
            .setContentText(if (!isPolishLanguage && !TextUtils.isEmpty(notificationData.messageEn)) notificationData.messageEn else notificationData.message)
            .setGroup(GROUP_KEY_NOTIFICATIONS)
            .setVibrate(longArrayOf(1000, 1000, 1000, 1000, 1000))
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setSmallIcon(R.drawable.ic_notification_icon)
            .setBadgeIconType(NotificationCompat.BADGE_ICON_NONE)
            .setColor(Color.WHITE)
    }

    /**
     * The pre-O builder uses the same title and text rules and vibration pattern, but sets no
     * group, badge or color.
     */
    private fun getNotification(
        context: Context,
        notificationData: NotificationData
    ): Notification.Builder {
        return Notification.Builder(
            context
        )
            .setContentTitle(if (!isPolishLanguage && !TextUtils.isEmpty(notificationData.titleEn)) notificationData.titleEn else notificationData.title)
            .setContentText(if (!isPolishLanguage && !TextUtils.isEmpty(notificationData.messageEn)) notificationData.messageEn else notificationData.message)
            .setVibrate(longArrayOf(1000, 1000, 1000, 1000, 1000))
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setSmallIcon(R.drawable.ic_notification_icon)
    }
}
