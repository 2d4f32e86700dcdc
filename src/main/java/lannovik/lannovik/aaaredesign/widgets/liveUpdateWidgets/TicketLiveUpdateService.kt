/*
 * Keeps one live countdown notification for each active one-time ticket read through TicketsDao,
 * running as a foreground service. The companion helpers send start, update and stop intents,
 * which onStartCommand dispatches. A start posts a loading notification at once, checks the
 * AppDataStore setting, pins the first active ticket to the foreground slot and then collects the
 * DAO flow, launching one countdown coroutine per ticket. Each countdown keeps redrawing its
 * notification, using ProgressStyle on API 36+ and NotificationCompat below, until the ticket
 * expires, leaves the database or is dismissed. The job, duration and expiry maps and
 * foregroundTicketId are shared across coroutines, and stopping the foreground ticket either
 * promotes another ticket into its slot or stops the service.
 */
package lannovik.lannovik.aaaredesign.widgets.liveUpdateWidgets

import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ServiceInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Icon
import android.os.Build
import android.os.IBinder
import android.util.Log

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat

import dagger.hilt.android.AndroidEntryPoint

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet

import javax.inject.Inject

import kotlin.math.abs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.constants.enums.AppCity
import lannovik.lannovik.aaaredesign.data.cache.AppDataStore
import lannovik.lannovik.aaaredesign.data.database.daos.TicketsDao
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.VariousTicketEntity
import lannovik.lannovik.aaaredesign.utils.enumCityTypeToAppCity
import lannovik.lannovik.aaaredesign.utils.timeUtils.getDateFromStringUTC
import lannovik.lannovik.aaaredesign.utils.timeUtils.getSecondsUntilDate
import lannovik.lannovik.aaaredesign.utils.timeUtils.isValidDate

@AndroidEntryPoint(Service::class)
class TicketLiveUpdateService : Hilt_TicketLiveUpdateService() {

    /**
     * Holds the intent vocabulary shared by the service, its notifications' PendingIntents and
     * callers, plus the static helpers that send those intents.
     */
    companion object {
        private const val TAG = "TicketLiveService"
        /**
         * Every notification builder posts to this channel; the channel itself is created once in
         * onCreate on API 26+.
         */
        const val CHANNEL_ID = "ticket_live_updates"
        const val CHANNEL_NAME = "Aktywne bilety"

        /**
         * ACTION_START, ACTION_STOP and ACTION_UPDATE are service commands handled in
         * onStartCommand.
         */
        const val ACTION_START = "ACTION_START"
        const val ACTION_STOP = "ACTION_STOP"
        const val ACTION_UPDATE = "ACTION_UPDATE"
        /**
         * Carried by update commands and by dismiss broadcasts to name the ticket concerned.
         */
        const val EXTRA_TICKET_ID = "EXTRA_TICKET_ID"
        /**
         * This is a broadcast action rather than a service command: delete intents send it, and
         * the receiver registered in onCreate handles it.
         */
        const val ACTION_DISMISS_NOTIFICATION = "ACTION_DISMISS_NOTIFICATION"

        /**
         * One shared slot holds, in turn, the loading notification, the current foreground ticket,
         * and that ticket's expired notice.
         */
        private const val FOREGROUND_NOTIFICATION_ID = 1
        /**
         * Per-ticket notification ids fall in 10000..19999; see getNotificationId.
         */
        private const val BASE_NOTIFICATION_ID = 10000

        /** Progress Centric Notifications (Android 16 / API 36+) */
        val supportsLiveUpdates: Boolean
            get() = Build.VERSION.SDK_INT >= 36

        /**
         * Returns without doing anything when the process is not important enough. On O+ it uses
         * startForegroundService, which obliges the service to call startForeground promptly, so
         * onStartCommand posts the loading notification before any suspending work. Exceptions are
         * only logged.
         */
        fun startService(context: Context) {
            if (!canStartForegroundService()) return
            val intent = Intent(context, TicketLiveUpdateService::class.java).apply {
                action = ACTION_START
            }
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(intent)
                } else {
                    context.startService(intent)
                }
            } catch (e: Exception) {
                Log.e(TAG, "Failed to start service: ${e.message}", e)
            }
        }

        /**
         * Uses plain startService. onStartCommand ignores the command when the id is missing or
         * the user has already dismissed that ticket.
         */
        fun updateTicket(context: Context, ticketId: String) {
            try {
                val intent = Intent(context, TicketLiveUpdateService::class.java).apply {
                    action = ACTION_UPDATE
                    putExtra(EXTRA_TICKET_ID, ticketId)
                }
                context.startService(intent)
            } catch (e: Exception) {
                Log.e(TAG, "Failed to update ticket: ${e.message}", e)
            }
        }

        /**
         * Delivers ACTION_STOP as a start command instead of calling stopService, so that
         * cleanupAndStop cancels jobs and notifications before stopSelf.
         */
        fun stopService(context: Context) {
            try {
                val intent = Intent(context, TicketLiveUpdateService::class.java).apply {
                    action = ACTION_STOP
                }
                context.startService(intent)
            } catch (e: Exception) {
                Log.e(TAG, "Failed to stop service: ${e.message}", e)
            }
        }

        /**
         * Below API 31 the check always passes. On 31+ it reads this process's own importance.
         * Lower values mean more important, so a foreground or foreground-service process passes,
         * and a cached or background process (larger value) makes startService return early.
         */
        private fun canStartForegroundService(): Boolean {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return true
            val appProcessInfo = ActivityManager.RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(appProcessInfo)
            return appProcessInfo.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE
        }

        /**
         * Fallback total validity in seconds (one hour), used when no duration is cached for a
         * ticket.
         */
        private const val DEFAULT_DURATION = 3600
    }

    /**
     * Both are injected by Hilt; the DAO supplies ticket rows and the data store supplies the
     * live-updates setting.
     */
    @Inject lateinit var ticketsDao: TicketsDao
    @Inject lateinit var appDataStore: AppDataStore

    /**
     * Because of the SupervisorJob, a failing countdown does not cancel its siblings or the
     * monitor. onDestroy cancels the whole scope.
     */
    private val serviceScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * Holds the DAO flow collector; startMonitoringTickets replaces it and the stop paths null it.
     */
    private var monitoringJob: Job? = null
    private var notificationManager: NotificationManager? = null

    /**
     * Maps a ticket id to its countdown job. A present key means a countdown is running, and its
     * keys are also the pool searched for the next ticket to promote.
     */
    internal val activeNotifications = ConcurrentHashMap<String, Job>()
    /**
     * Holds ids the user swiped away. The monitor, update commands and countdown loops all skip
     * these ids until cleanupAllNotifications clears the set.
     */
    internal val dismissedByUser = CopyOnWriteArraySet<String>()
    /**
     * Serialises the check-and-clear of foregroundTicketId and the promotion that follows, in
     * handleTicketExpired and stopTicketNotification.
     */
    internal val foregroundMutex = Mutex()
    /**
     * Names the ticket whose notification occupies FOREGROUND_NOTIFICATION_ID. It is marked
     * volatile because coroutines on Dispatchers.Default read it from several threads.
     */
    @Volatile internal var foregroundTicketId: String? = null

    /**
     * Stores each ticket's total validity in seconds, set once by cacheTicketData and used as the
     * progress denominator.
     */
    internal val ticketDurations = ConcurrentHashMap<String, Int>()
    /**
     * Stores each ticket's absolute expiry in epoch millis, set once by cacheTicketData. It feeds
     * the chronometer and the HH:mm text.
     */
    internal val expirationTimestamps = ConcurrentHashMap<String, Long>()

    /**
     * Formats expiry times as hours and minutes in the device's default time zone.
     */
    private val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
    /**
     * Kept so onDestroy can unregister the receiver.
     */
    private var dismissReceiver: BroadcastReceiver? = null

    // ═══════════════════════════════════════════════════════════════
    // LIFECYCLE
    // ═══════════════════════════════════════════════════════════════

    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * The manager must be fetched before createNotificationChannel, which uses it. The receiver is
     * registered here so dismissals are caught for the service's whole lifetime.
     */
    override fun onCreate() {
        super.onCreate()
        notificationManager = getSystemService(NotificationManager::class.java)
        createNotificationChannel()
        registerDismissReceiver()
    }

    /**
     * Every branch returns START_STICKY. Only the start branch calls startForeground; stop and
     * update commands rely on a foreground state that already exists.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            // A missing action (e.g. a sticky restart) is treated as a start request
            ACTION_START, null -> {
                // Runs synchronously, before any coroutine, to meet the startForegroundService
                // deadline. initForegroundWithFirstTicket later overwrites the loading
                // notification in the same slot.
                startForegroundImmediate()
                serviceScope.launch {
                    // With the setting off, the service removes its notifications and stops
                    // instead of showing tickets.
                    if (!appDataStore.isActiveTicketUpdatesEnabled()) {
                        gracefulStop()
                        return@launch
                    }
                    // Returns false when no ticket passes the active filter, so the service stops
                    // rather than leaving the loading notification up.
                    if (initForegroundWithFirstTicket()) {
                        startMonitoringTickets()
                    } else {
                        gracefulStop()
                    }
                }
            }
            ACTION_STOP -> cleanupAndStop()
            ACTION_UPDATE -> {
                // A dismissed ticket is not brought back by an update; the dismissal holds until
                // the next full cleanup.
                val ticketId = intent?.getStringExtra(EXTRA_TICKET_ID)
                if (ticketId != null && !dismissedByUser.contains(ticketId)) {
                    serviceScope.launch { handleTicketUpdate(ticketId) }
                }
            }
        }
        // The system may recreate the service after a kill and deliver a null intent, which the
        // start branch above handles.
        return START_STICKY
    }

    /**
     * Order matters here. The receiver is unregistered first (an exception is swallowed if it was
     * never registered), then the monitor and countdowns are cancelled and notifications cleared,
     * and the scope is cancelled last so no coroutine can relaunch work.
     */
    override fun onDestroy() {
        dismissReceiver?.let { try { unregisterReceiver(it) } catch (_: Exception) {} }
        monitoringJob?.cancel()
        cleanupAllNotifications()
        serviceScope.cancel()
        super.onDestroy()
    }

    /**
     * Channels exist only on API 26+; older versions use the builder's own priority instead. High
     * importance is paired with vibration and sound disabled, and the channel is fully visible on
     * the lock screen.
     */
    private fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                CHANNEL_ID,
                CHANNEL_NAME,
                NotificationManager.IMPORTANCE_HIGH
            ).apply {
                lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                setShowBadge(true)
                enableVibration(false)
                setSound(null, null)
            }
            notificationManager?.createNotificationChannel(channel)
        }
    }

    /**
     * The receiver records the dismissal before launching the stop, so a countdown loop checking
     * dismissedByUser exits on its next pass. Delete intents set this package explicitly, which
     * lets them reach the non-exported receiver on API 33+.
     */
    private fun registerDismissReceiver() {
        dismissReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (intent?.action == ACTION_DISMISS_NOTIFICATION) {
                    val ticketId = intent?.getStringExtra(EXTRA_TICKET_ID) ?: return
                    dismissedByUser.add(ticketId)
                    serviceScope.launch { stopTicketNotification(ticketId) }
                }
            }
        }
        val filter = IntentFilter(ACTION_DISMISS_NOTIFICATION)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(dismissReceiver, filter, RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(dismissReceiver, filter)
        }
    }

    // ═══════════════════════════════════════════════════════════════
    // FOREGROUND
    // ═══════════════════════════════════════════════════════════════

    private fun startForegroundImmediate() {
        // On API 36+ the placeholder is an empty ProgressStyle bar; below that it is a silent
        // low-priority title-only notification.
        val notification = if (supportsLiveUpdates) {
            buildLoadingV16()
        } else {
            NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle(getString(R.string.ticketList_dataDownload))
                .setSmallIcon(R.drawable.ic_notification_icon)
                .setSilent(true)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .build()
        }
        // API 34+ requires an explicit service type, here special use. API 29–33 passes type 0. A
        // failure is only logged, and the service keeps running.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                startForeground(FOREGROUND_NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE)
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                startForeground(FOREGROUND_NOTIFICATION_ID, notification, 0)
            } else {
                startForeground(FOREGROUND_NOTIFICATION_ID, notification)
            }
        } catch (e: Exception) {
            Log.e(TAG, "Failed to start foreground: ${e.message}", e)
        }
    }

    /** API 36: Minimal ProgressStyle while loading tickets */
    private fun buildLoadingV16(): Notification {
        // A single full-length segment with progress 0 keeps the bar layout while the ticket list
        // is still loading.
        return Notification.Builder(this, CHANNEL_ID)
            .setContentTitle(getString(R.string.ticketList_dataDownload))
            .setSmallIcon(Icon.createWithResource(this, R.drawable.ic_notification_icon))
            .setStyle(
                Notification.ProgressStyle()
                    .setProgressSegments(listOf(
                        Notification.ProgressStyle.Segment(100).setColor(Color.parseColor("#43A047"))
                    ))
                    .setProgress(0)
            )
            .setOngoing(true)
            .setFlag(0x00000020, true) // FLAG_NO_CLEAR
            .build()
    }

    // ═══════════════════════════════════════════════════════════════
    // MONITORING
    // ═══════════════════════════════════════════════════════════════

    private suspend fun initForegroundWithFirstTicket(): Boolean {
        // Only the first ticket passing the active filter is used. Its countdown is not started
        // here: the monitor starts it on its first emission, because activeNotifications does not
        // yet contain it.
        val tickets = getActiveTickets()
        val firstTicket = tickets.firstOrNull() ?: return false
        cacheTicketData(firstTicket)
        foregroundTicketId = firstTicket.id
        notificationManager?.notify(
            FOREGROUND_NOTIFICATION_ID,
            buildTicketNotification(firstTicket, true, ticketDurations[firstTicket.id] ?: DEFAULT_DURATION)
        )
        return true
    }

    private fun startMonitoringTickets() {
        // Cancelling first ensures that a repeated ACTION_START leaves only one collector running.
        monitoringJob?.cancel()
        monitoringJob = serviceScope.launch {
            // Each emission carries the full ticket list and is re-filtered with the same rule as
            // getActiveTickets.
            ticketsDao.getAllVariousTicketsFlow().collect { allTickets ->
                val activeTickets = allTickets.filter { ticket ->
                    ticket.oneTimeTicket != null &&
                    ticket.expirationDate != null &&
                    isValidDate(ticket.expirationDate!!) &&
                    !ticket.isLongerThanOneDay()
                }
                for (ticket in activeTickets) {
                    // Dismissed tickets are skipped before caching, so they get no countdown.
                    if (dismissedByUser.contains(ticket.id)) continue
                    // cacheTicketData only fills entries that are missing, so repeated emissions
                    // keep the values from when the ticket was first seen.
                    cacheTicketData(ticket)
                    // This guarantees one countdown job per ticket.
                    if (activeNotifications.containsKey(ticket.id)) continue
                    if (ticket.expirationDate != null && isValidDate(ticket.expirationDate!!)) {
                        // A ticket already at or past expiry gets no countdown.
                        if (ticket.expirationDate!!.getSecondsUntilDate() <= 0) continue
                        startTicketCountdown(ticket)
                    }
                }
                // Any running countdown whose ticket has dropped out of the filtered list is
                // stopped. The keys are copied to a list first because stopTicketNotification
                // removes entries during the loop.
                val activeTicketIds = activeTickets.map { it.id }.toSet()
                activeNotifications.keys.toList().forEach { ticketId ->
                    if (ticketId !in activeTicketIds) stopTicketNotification(ticketId)
                }
            }
        }
    }

    /**
     * Stores the new job under the ticket id. Callers check containsKey beforehand so that each
     * ticket keeps a single job.
     */
    internal fun startTicketCountdown(ticket: VariousTicketEntity) {
        cacheTicketData(ticket)
        val job = serviceScope.launch {
            // Starting at 0 forces a database check on the first pass.
            var lastDbCheck = 0L
            while (isActive && !dismissedByUser.contains(ticket.id)) {
                val now = System.currentTimeMillis()
                // The row is re-read at most about every 30 s. For example, with the last check at
                // 100000 ms, the next read happens once now exceeds 130000.
                if (now - lastDbCheck > 30_000) {
                    val fresh = withContext(Dispatchers.IO) { ticketsDao.getVariousTicketByIdSimple(ticket.id) }
                    // Breaking out leads to stopTicketNotification below. Only validity is
                    // re-checked; the seconds still come from the captured ticket.
                    if (fresh == null || fresh.expirationDate == null || !isValidDate(fresh.expirationDate!!) || fresh.isLongerThanOneDay()) break
                    lastDbCheck = now
                }
                val sec = if (ticket.expirationDate != null) ticket.expirationDate!!.getSecondsUntilDate() else 0
                // The expiry path does its own cleanup and returns, skipping the stop call after
                // the loop.
                if (sec <= 0) { handleTicketExpired(ticket); return@launch }
                showTicketNotification(ticket, ticketDurations[ticket.id] ?: DEFAULT_DURATION)
                // Redraws get more frequent near expiry; for example, 250 s left gives a 5000 ms
                // wait.
                delay(calculateUpdateInterval(sec))
            }
            // Reached when the loop ends by dismissal or by the database check breaking out.
            stopTicketNotification(ticket.id)
        }
        activeNotifications[ticket.id] = job
    }

    // ═══════════════════════════════════════════════════════════════
    // NOTIFICATIONS
    // ═══════════════════════════════════════════════════════════════

    private fun buildTicketNotification(ticket: VariousTicketEntity, isForForeground: Boolean, totalSeconds: Int = DEFAULT_DURATION): Notification {
        // Picks the builder by API level; totalSeconds is the denominator for progress.
        return if (supportsLiveUpdates) buildV16(ticket, isForForeground, totalSeconds)
        else buildLegacy(ticket, isForForeground, totalSeconds)
    }

    /** API 36: Notification.Builder + ProgressStyle */
    private fun buildV16(ticket: VariousTicketEntity, isForForeground: Boolean, totalSeconds: Int): Notification {
        val sec = if (ticket.expirationDate != null) ticket.expirationDate!!.getSecondsUntilDate() else 0
        // Unlimited tickets (SYSTEM_FALA city or one-line tickets) show end-of-course text, no
        // countdown, and a fixed bar.
        val isUnlimited = ticket.cityType.enumCityTypeToAppCity() == AppCity.SYSTEM_FALA || ticket.oneTimeTicket?.isOneLineTicket == true
        // Progress measures elapsed time. For example, a total of 1200 s with 300 s left gives
        // (900/1200)*100 = 75, clamped to 0..100; unlimited tickets or a zero total give 0.
        val progressPercent = if (isUnlimited) 0 else if (totalSeconds > 0) ((totalSeconds - sec).toFloat() / totalSeconds * 100).toInt().coerceIn(0, 100) else 0

        val timeRemainingStr = if (isUnlimited) getString(R.string.ticket_valid_till_end_of_course) else "🚌 ${formatExpirationTime(ticket)}"

        // The expanded text lists city, discount and, for stop tickets, from/to names, then a
        // blank line and the time line.
        val bigText = buildList {
            ticket.cityPtaName?.let { add("${getString(R.string.cityTitle)}: $it") }
            ticket.displayDiscount.takeIf { it.isNotEmpty() }?.let { add("${getString(R.string.ticketPurchase_discount)}: $it") }
            if (ticket.isStopTicket) {
                ticket.fromStopName?.let { add("${getString(R.string.from)}: $it") }
                ticket.toStopName?.let { add("${getString(R.string.to)}: $it") }
            }
            add("")
            add(timeRemainingStr)
        }.joinToString("\n")

        // The info text joins only city and discount with a bullet; empty becomes null below.
        val subText = buildList {
            ticket.cityPtaName?.let { add(it) }
            ticket.displayDiscount.takeIf { it.isNotEmpty() }?.let { add(it) }
        }.joinToString(" • ")

        val style = buildProgressStyleV16(progressPercent, sec, totalSeconds, isUnlimited)

        return Notification.Builder(this, CHANNEL_ID).apply {
            setContentTitle(ticket.displayTicketName)
            setContentText(timeRemainingStr)
            setContentInfo(if (subText.isNotEmpty()) subText else null)
            setSmallIcon(Icon.createWithResource(this@TicketLiveUpdateService, R.drawable.ic_notification_icon))
            setStyle(style)
            setOngoing(isForForeground)
            setContentIntent(buildContentPendingIntent(ticket))
            setCategory(Notification.CATEGORY_STATUS)
            setVisibility(Notification.VISIBILITY_PUBLIC)
            setColor(getNotificationColor(sec))
            setOnlyAlertOnce(true)
            // These extras are written straight into the builder's bundle after the setters,
            // carrying the big text and the promoted-ongoing request key.
            extras.putCharSequence(android.app.Notification.EXTRA_BIG_TEXT, bigText)
            extras.putCharSequence(android.app.Notification.EXTRA_TEXT, timeRemainingStr)
            extras.putBoolean("android.requestPromotedOngoing", true)

            if (!isUnlimited) {
                // The system chronometer counts down to the cached expiry, so the display ticks
                // between redraws. Without a cached value it uses now plus the remaining seconds.
                setWhen(expirationTimestamps[ticket.id] ?: (System.currentTimeMillis() + sec * 1000L))
                setUsesChronometer(true)
                setChronometerCountDown(true)
                setShowWhen(true)
            } else {
                setShowWhen(false)
            }

            // Only non-foreground notifications get a delete intent, because the foreground one is
            // ongoing. Swiping one sends the dismiss broadcast for that ticket.
            if (!isForForeground) setDeleteIntent(buildDeletePendingIntent(ticket))
            // The close action sends ACTION_STOP, which ends monitoring of every ticket, not just
            // this one.
            addAction(Notification.Action.Builder(
                Icon.createWithResource(this@TicketLiveUpdateService, R.drawable.ic_close),
                getString(R.string.notification_delete),
                buildStopPendingIntent()
            ).build())
        }.build()
    }

    /**
     * Builds the bar for buildV16: either a fixed single segment for unlimited tickets or an
     * elapsed/remaining pair with milestone points.
     */
    @RequiresApi(36)
    private fun buildProgressStyleV16(
        progressPercent: Int,
        secondsRemaining: Int,
        totalSeconds: Int,
        isUnlimited: Boolean
    ): Notification.Style {
        val progressStyle = Notification.ProgressStyle()

        // For unlimited tickets the tracker sits at the middle of a single segment, with no end
        // icon.
        if (isUnlimited) {
            progressStyle
                .setProgressSegments(listOf(
                    Notification.ProgressStyle.Segment(100).setColor(Color.parseColor("#43A047"))
                ))
                .setProgress(50)
                .setProgressTrackerIcon(Icon.createWithResource(this, R.drawable.ic_bus_tracker))
                .setProgressStartIcon(Icon.createWithResource(this, R.drawable.ic_bus_start))
        } else {
            // The completed part follows the getNotificationColor bands for the remaining seconds;
            // the remaining part keeps one fixed colour.
            val completedColor = getNotificationColor(secondsRemaining)
            val remainingColor = Color.parseColor("#E0E0E0")  // szary
            // Both segments are kept at least 1 long. For example, progress 100 gives segments 100
            // and 1, and progress 0 gives 1 and 100.
            val completedSeg = progressPercent.coerceAtLeast(1)
            val remainingSeg = (100 - progressPercent).coerceAtLeast(1)

            progressStyle
                .setProgressSegments(listOf(
                    Notification.ProgressStyle.Segment(completedSeg).setColor(completedColor),
                    Notification.ProgressStyle.Segment(remainingSeg).setColor(remainingColor)
                ))
                .setProgress(progressPercent)
                .setProgressTrackerIcon(Icon.createWithResource(this, R.drawable.ic_bus_tracker))
                .setProgressStartIcon(Icon.createWithResource(this, R.drawable.ic_bus_start))
                .setProgressEndIcon(Icon.createWithResource(this, R.drawable.ic_bus_end))

            // Milestone'y – chorągiewki na progressbarze
            val milestones = buildList {
                // Points mark 3 minutes and 1 minute before the end, in the colours
                // getNotificationColor uses for those bands. For a total of 600 s they fall at
                // (420/600)*100 = 70 and 90; a total of 120 s gets only the one-minute point, at
                // 50.
                if (totalSeconds > 180) {
                    add(Notification.ProgressStyle.Point(((totalSeconds - 180).toFloat() / totalSeconds * 100).toInt()).setColor(Color.parseColor("#FB8C00")))
                }
                if (totalSeconds > 60) {
                    add(Notification.ProgressStyle.Point(((totalSeconds - 60).toFloat() / totalSeconds * 100).toInt()).setColor(Color.parseColor("#E53935")))
                }
            }
            // A total of 60 s or less produces no points, so setProgressPoints is skipped.
            if (milestones.isNotEmpty()) {
                progressStyle.setProgressPoints(milestones)
            }
        }

        return progressStyle
    }

    /** Below API 36: NotificationCompat + custom ProgressBar icon */
    private fun buildLegacy(ticket: VariousTicketEntity, isForForeground: Boolean, totalSeconds: Int): Notification {
        // Below API 36 the large icon carries the progress ring, and the ring is left out for
        // unlimited tickets.
        val sec = if (ticket.expirationDate != null) ticket.expirationDate!!.getSecondsUntilDate() else 0
        val isUnlimited = ticket.cityType.enumCityTypeToAppCity() == AppCity.SYSTEM_FALA || ticket.oneTimeTicket?.isOneLineTicket == true
        // Unlike buildV16, progress here measures remaining time. For example, a total of 1200 s
        // with 300 s left gives 25; a zero total gives 100.
        val progressPercent = if (totalSeconds > 0) (sec.toFloat() / totalSeconds * 100).toInt().coerceIn(0, 100) else 100
        val timeRemainingStr = if (isUnlimited) getString(R.string.ticket_valid_till_end_of_course) else formatExpirationTime(ticket)

        // The notification is colorized and marked silent, with no timestamp. Its delete intent is
        // added only when it does not occupy the foreground slot.
        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle(ticket.displayTicketName)
            .setContentText(timeRemainingStr)
            .setSubText(buildSubText(ticket))
            .setSmallIcon(R.drawable.ic_notification_icon)
            .setLargeIcon(if (isUnlimited) null else createProgressIcon(progressPercent, sec))
            .setOngoing(isForForeground)
            .setAutoCancel(false)
            .setSilent(true)
            .setContentIntent(buildContentPendingIntent(ticket))
            .setDeleteIntent(if (!isForForeground) buildDeletePendingIntent(ticket) else null)
            .addAction(R.drawable.ic_close, getString(R.string.notification_delete), buildStopPendingIntent())
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(NotificationCompat.CATEGORY_STATUS)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setStyle(buildLegacyStyle(ticket, sec))
            .setColor(getNotificationColor(sec))
            .setColorized(true)
            .setShowWhen(false)
            .setProgress(100, progressPercent, false)
            .setOnlyAlertOnce(true)
            .build()
    }

    /**
     * Called from inside the ticket's own countdown coroutine once the remaining seconds reach
     * zero.
     */
    private suspend fun handleTicketExpired(ticket: VariousTicketEntity) {
        var wasForeground = false
        // Checking and clearing under the lock means that only one path treats this ticket as the
        // foreground holder.
        foregroundMutex.withLock {
            wasForeground = ticket.id == foregroundTicketId
            if (wasForeground) foregroundTicketId = null
        }
        // Posting to the slot the ticket occupied replaces its live notification with the expired
        // notice.
        showExpiredNotification(ticket, wasForeground)
        // The 5 s pause matches the expired notification's setTimeoutAfter(5000).
        delay(5000)
        activeNotifications[ticket.id]?.cancel(); activeNotifications.remove(ticket.id)
        ticketDurations.remove(ticket.id); expirationTimestamps.remove(ticket.id)
        // A non-foreground ticket's own id is cancelled; the foreground slot is left for promotion
        // below.
        if (!wasForeground) notificationManager?.cancel(getNotificationId(ticket.id))
        // The next ticket is the first key in ConcurrentHashMap iteration order, which is not
        // insertion order. A missing key or row stops the service.
        if (wasForeground) {
            foregroundMutex.withLock {
                val nextId = activeNotifications.keys.firstOrNull()
                if (nextId == null) {
                    gracefulStop()
                } else {
                    val nextTicket = withContext(Dispatchers.IO) { ticketsDao.getVariousTicketByIdSimple(nextId) }
                    if (nextTicket != null) {
                        // The promoted ticket's per-ticket notification is cancelled so it does
                        // not appear twice once it takes the foreground slot.
                        notificationManager?.cancel(getNotificationId(nextTicket.id))
                        promoteToForeground(nextTicket)
                    } else {
                        gracefulStop()
                    }
                }
            }
        }
        // When no countdown remains, the service shuts down.
        if (activeNotifications.isEmpty()) gracefulStop()
    }

    /** Standardowe powiadomienie "Bilet wygasł" — widoczne 5s, potem znika */
    private fun showExpiredNotification(ticket: VariousTicketEntity, wasForeground: Boolean) {
        // A foreground holder's notice goes into FOREGROUND_NOTIFICATION_ID; any other ticket uses
        // its own id.
        val pendingIntent = buildContentPendingIntent(ticket)
        val notification = if (supportsLiveUpdates) {
            buildExpiredV16(ticket, pendingIntent, wasForeground)
        } else {
            buildExpiredLegacy(ticket, pendingIntent)
        }
        notificationManager?.notify(
            if (wasForeground) FOREGROUND_NOTIFICATION_ID else getNotificationId(ticket.id),
            notification
        )
    }

    /**
     * In the foreground slot the notice is ongoing and not auto-cancelled, so that notification
     * cannot be swiped. A full bar at 100 and a 5 s timeout mark the end.
     */
    private fun buildExpiredV16(ticket: VariousTicketEntity, pi: PendingIntent, wasForeground: Boolean): Notification {
        return Notification.Builder(this, CHANNEL_ID)
            .setContentTitle("⏰ ${ticket.displayTicketName}")
            .setContentText(getString(R.string.ticketExpired))
            .setSmallIcon(Icon.createWithResource(this, R.drawable.ic_notification_icon))
            .setStyle(
                Notification.ProgressStyle()
                    .setProgressSegments(listOf(
                        Notification.ProgressStyle.Segment(100).setColor(Color.parseColor("#E53935"))
                    ))
                    .setProgress(100)
                    .setProgressEndIcon(Icon.createWithResource(this, R.drawable.ic_bus_end))
            )
            .setOngoing(wasForeground)
            .setAutoCancel(!wasForeground)
            .setContentIntent(pi)
            .setCategory(Notification.CATEGORY_STATUS)
            .setVisibility(Notification.VISIBILITY_PUBLIC)
            .setColor(Color.parseColor("#E53935"))
            .setShowWhen(false)
            .setTimeoutAfter(5000)
            .build()
    }

    /**
     * The legacy notice is always dismissable and times out after 5 s.
     */
    private fun buildExpiredLegacy(ticket: VariousTicketEntity, pi: PendingIntent): Notification {
        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle("⏰ ${ticket.displayTicketName}")
            .setContentText(getString(R.string.ticketExpired))
            .setSmallIcon(R.drawable.ic_notification_icon)
            .setOngoing(false)
            .setAutoCancel(true)
            .setContentIntent(pi)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(NotificationCompat.CATEGORY_STATUS)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setColor(Color.parseColor("#E53935"))
            .setTimeoutAfter(5000)
            .build()
    }

    /**
     * Dismissal and expiry are re-checked here because handleTicketUpdate calls this too. The slot
     * is chosen from foregroundTicketId at the moment of the call.
     */
    private fun showTicketNotification(ticket: VariousTicketEntity, duration: Int) {
        if (dismissedByUser.contains(ticket.id)) return
        val sec = if (ticket.expirationDate != null) ticket.expirationDate!!.getSecondsUntilDate() else 0
        if (sec <= 0) return
        val isForeground = ticket.id == foregroundTicketId
        val notification = buildTicketNotification(ticket, isForeground, duration)
        val notificationId = if (isForeground) FOREGROUND_NOTIFICATION_ID else getNotificationId(ticket.id)
        notificationManager?.notify(notificationId, notification)
    }

    /**
     * Opens the app's launch activity with the ticket id as an extra. The per-ticket request code
     * keeps FLAG_UPDATE_CURRENT from overwriting another ticket's extra, since extras do not make
     * PendingIntents distinct.
     */
    private fun buildContentPendingIntent(ticket: VariousTicketEntity): android.app.PendingIntent {
        val intent = packageManager.getLaunchIntentForPackage(packageName)?.apply {
            putExtra("ticket_id", ticket.id)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        return android.app.PendingIntent.getActivity(this, getNotificationId(ticket.id), intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    /**
     * The 50000 offset moves delete request codes to 60000..69999, away from the content codes.
     */
    private fun buildDeletePendingIntent(ticket: VariousTicketEntity): android.app.PendingIntent {
        val intent = Intent(ACTION_DISMISS_NOTIFICATION).apply { putExtra(EXTRA_TICKET_ID, ticket.id); setPackage(packageName) }
        return android.app.PendingIntent.getBroadcast(this, getNotificationId(ticket.id) + 50000, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    /**
     * One shared stop PendingIntent with a constant request code serves every notification's close
     * action.
     */
    private fun buildStopPendingIntent(): android.app.PendingIntent {
        val intent = Intent(this, TicketLiveUpdateService::class.java).apply { action = ACTION_STOP }
        return android.app.PendingIntent.getService(this, 9999, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    /**
     * Bookkeeping is dropped first, so the promotion search below no longer sees this ticket.
     */
    internal suspend fun stopTicketNotification(ticketId: String) {
        activeNotifications[ticketId]?.cancel()
        activeNotifications.remove(ticketId)
        ticketDurations.remove(ticketId)
        expirationTimestamps.remove(ticketId)

        var isForeground = false
        foregroundMutex.withLock {
            isForeground = foregroundTicketId == ticketId
            if (isForeground) foregroundTicketId = null
        }

        // A non-foreground ticket only needs its own notification id cancelled.
        if (!isForeground) {
            notificationManager?.cancel(getNotificationId(ticketId))
            return
        }

        // The lock is taken again for promotion, which follows the same steps as in
        // handleTicketExpired.
        foregroundMutex.withLock {
            val nextId = activeNotifications.keys.firstOrNull()
            if (nextId == null) {
                gracefulStop()
            } else {
                val nextTicket = withContext(Dispatchers.IO) {
                    ticketsDao.getVariousTicketByIdSimple(nextId)
                }

                if (nextTicket != null) {
                    notificationManager?.cancel(getNotificationId(nextTicket.id))
                    promoteToForeground(nextTicket)
                } else {
                    gracefulStop()
                }
            }
        }
    }

    /**
     * Callers cancel the ticket's per-ticket notification first. The ongoing notification then
     * replaces whatever occupied the foreground slot.
     */
    internal fun promoteToForeground(ticket: VariousTicketEntity) {
        foregroundTicketId = ticket.id
        notificationManager?.notify(FOREGROUND_NOTIFICATION_ID, buildTicketNotification(ticket, true, ticketDurations[ticket.id] ?: DEFAULT_DURATION))
    }

    /**
     * Loads the current row. If it is gone or no longer valid the ticket is stopped; otherwise a
     * countdown is started if needed and the notification is redrawn at once instead of waiting
     * for the next tick. Cached duration and expiry are not refreshed.
     */
    private suspend fun handleTicketUpdate(ticketId: String) {
        val ticket = withContext(Dispatchers.IO) { ticketsDao.getVariousTicketByIdSimple(ticketId) }
        if (ticket == null || ticket.expirationDate == null || !isValidDate(ticket.expirationDate!!) || ticket.isLongerThanOneDay()) {
            stopTicketNotification(ticketId); return
        }
        cacheTicketData(ticket)
        if (!activeNotifications.containsKey(ticket.id)) startTicketCountdown(ticket)
        showTicketNotification(ticket, ticketDurations[ticket.id] ?: DEFAULT_DURATION)
    }

    /**
     * The cached absolute expiry is preferred; the fallback is now plus the remaining seconds.
     */
    private fun formatExpirationTime(ticket: VariousTicketEntity): String {
        val expiryMillis = expirationTimestamps[ticket.id]
            ?: System.currentTimeMillis() + (if (ticket.expirationDate != null) ticket.expirationDate!!.getSecondsUntilDate() else 0) * 1000L
        return getString(R.string.ticketPurchase_ticketEndDateExpires, timeFormat.format(Date(expiryMillis)))
    }

    private fun buildSubText(ticket: VariousTicketEntity): String {
        return buildList {
            ticket.cityPtaName?.let { add(it) }
            ticket.displayDiscount.takeIf { it.isNotEmpty() }?.let { add(it) }
        }.joinToString(" • ")
    }

    /**
     * For example, 179 s falls in the first band, 180 s in the second, and 600 s in the third.
     */
    private fun getNotificationColor(sec: Int): Int = when {
        sec < 180 -> Color.parseColor("#E53935")
        sec < 600 -> Color.parseColor("#FB8C00")
        else -> Color.parseColor("#43A047")
    }

    /**
     * The mask clears the sign bit, so the remainder is 0..9999. For example, hashCode -5 masks to
     * 2147483643, and 2147483643 % 10000 = 3643, giving id 13643.
     */
    private fun getNotificationId(ticketId: String): Int = BASE_NOTIFICATION_ID + (ticketId.hashCode() and 0x7FFFFFFF) % 10000

    /**
     * Draws a 192 px ring of radius 84 with a 12 px stroke. The arc starts at the top (-90°) and
     * sweeps clockwise by the given percentage, so 25 gives 90°; the inner disc has radius 72.
     */
    private fun createProgressIcon(progressPercent: Int, secondsRemaining: Int): Bitmap {
        val size = 192; val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888); val canvas = Canvas(bitmap)
        val cx = size / 2f; val cy = size / 2f; val r = cx - 12f; val stroke = 12f
        val bgPaint = Paint().apply { isAntiAlias = true; color = Color.parseColor("#E0E0E0"); style = Paint.Style.STROKE; strokeWidth = stroke; strokeCap = Paint.Cap.ROUND }
        canvas.drawArc(RectF(cx-r, cy-r, cx+r, cy+r), 0f, 360f, false, bgPaint)
        val progPaint = Paint().apply { isAntiAlias = true; color = getNotificationColor(secondsRemaining); style = Paint.Style.STROKE; strokeWidth = stroke; strokeCap = Paint.Cap.ROUND }
        canvas.drawArc(RectF(cx-r, cy-r, cx+r, cy+r), -90f, (progressPercent/100f)*360f, false, progPaint)
        // Zamknięcie koła bez koloru (białe jak tło notyfikacji)
        val centerPaint = Paint().apply { isAntiAlias = true; color = android.graphics.Color.WHITE; style = Paint.Style.FILL }
        canvas.drawCircle(cx, cy, r - stroke, centerPaint)
        // When any expiry is cached, the first cached value is shown as HH:mm. Otherwise a short
        // form is used, for example 45 → "45s", 125 → "2m", 7300 → "2h".
        val firstExp = expirationTimestamps.values.firstOrNull()
        val txt = if (firstExp != null) timeFormat.format(Date(firstExp))
                  else if (secondsRemaining < 60) "${secondsRemaining}s"
                  else if (secondsRemaining < 3600) "${secondsRemaining/60}m"
                  else "${secondsRemaining/3600}h"
        val tp = Paint().apply { isAntiAlias = true; color = getNotificationColor(secondsRemaining); textSize = size * 0.22f; textAlign = Paint.Align.CENTER; isFakeBoldText = true }
        // Shifting the baseline down by a third of the text size roughly centres the text
        // vertically.
        canvas.drawText(txt, cx, cy + tp.textSize / 3, tp)
        return bitmap
    }

    /**
     * Builds the same line layout as the bigText in buildV16, for the NotificationCompat path.
     */
    private fun buildLegacyStyle(ticket: VariousTicketEntity, sec: Int): NotificationCompat.Style {
        val lines = mutableListOf<String>()
        ticket.cityPtaName?.let { lines.add("${getString(R.string.cityTitle)}: $it") }
        ticket.displayDiscount.takeIf { it.isNotEmpty() }?.let { lines.add("${getString(R.string.ticketPurchase_discount)}: $it") }
        if (ticket.isStopTicket) { ticket.fromStopName?.let { lines.add("${getString(R.string.from)}: $it") }; ticket.toStopName?.let { lines.add("${getString(R.string.to)}: $it") } }
        lines.add("")
        val isUnlimited = ticket.cityType.enumCityTypeToAppCity() == AppCity.SYSTEM_FALA || ticket.oneTimeTicket?.isOneLineTicket == true
        if (isUnlimited) lines.add(getString(R.string.ticket_valid_till_end_of_course)) else lines.add("🚌 ${formatExpirationTime(ticket)}")
        return NotificationCompat.BigTextStyle().bigText(lines.joinToString("\n")).setBigContentTitle(ticket.displayTicketName)
    }

    /**
     * The duration is the gap between seconds-until validTo and seconds-until validFrom, with
     * missing ends counted as 0, minimum 1. For example, validFrom 600 s ago (-600) and validTo
     * 1200 s ahead gives 1800. Without oneTimeTicket data the duration is 3600.
     */
    private fun cacheTicketData(ticket: VariousTicketEntity) {
        if (!ticketDurations.containsKey(ticket.id)) {
            ticket.oneTimeTicket?.let { otd ->
                ticketDurations[ticket.id] = maxOf(abs((otd.validTo?.let { it.getSecondsUntilDate() } ?: 0) - (otd.validFrom?.let { it.getSecondsUntilDate() } ?: 0)), 1)
            } ?: run { ticketDurations[ticket.id] = DEFAULT_DURATION }
        }
        if (!expirationTimestamps.containsKey(ticket.id)) {
            // Expiry prefers the parsed UTC date in millis. If parsing yields null or throws, it
            // falls back to now plus the remaining seconds.
            expirationTimestamps[ticket.id] = try {
                ticket.expirationDate?.getDateFromStringUTC()?.millis
                    ?: (System.currentTimeMillis() + (if (ticket.expirationDate != null) ticket.expirationDate!!.getSecondsUntilDate() else 0) * 1000L)
            } catch (_: Exception) { System.currentTimeMillis() + (if (ticket.expirationDate != null) ticket.expirationDate!!.getSecondsUntilDate() else 0) * 1000L }
        }
    }

    /**
     * Applies the same filter as the monitor, on the IO dispatcher: a one-time ticket with a valid
     * expiry date that is not longer than a day.
     */
    private suspend fun getActiveTickets(): List<VariousTicketEntity> = withContext(Dispatchers.IO) {
        ticketsDao.getAllVariousTickets().filter { t -> t.oneTimeTicket != null && t.expirationDate != null && isValidDate(t.expirationDate!!) && !t.isLongerThanOneDay() }
    }

    /**
     * Takes the same steps as cleanupAndStop. It is used from coroutines when no ticket remains or
     * the setting is off.
     */
    internal fun gracefulStop() {
        monitoringJob?.cancel()
        monitoringJob = null
        cleanupAllNotifications()
        stopSelf()
    }

    private fun cleanupAndStop() {
        monitoringJob?.cancel()
        monitoringJob = null
        cleanupAllNotifications()
        stopSelf()
    }

    /**
     * Jobs are cancelled and their notifications removed before the maps are cleared. Dismissals
     * are cleared too, so a later start shows previously dismissed tickets again.
     */
    private fun cleanupAllNotifications() {
        activeNotifications.values.forEach { it.cancel() }
        activeNotifications.keys.forEach { id -> notificationManager?.cancel(getNotificationId(id)) }
        notificationManager?.cancel(FOREGROUND_NOTIFICATION_ID)
        activeNotifications.clear(); dismissedByUser.clear(); ticketDurations.clear(); expirationTimestamps.clear(); foregroundTicketId = null
    }

    /**
     * For example, 45 s remaining gives a 1000 ms wait, 900 s gives 30000, and anything above 1200
     * s gives 60000.
     */
    private fun calculateUpdateInterval(sec: Int): Long = when {
        sec <= 5 -> 500L
        sec <= 60 -> 1000L
        sec <= 300 -> 5000L
        sec <= 600 -> 15000L
        sec <= 1200 -> 30000L
        else -> 60000L
    }
}
