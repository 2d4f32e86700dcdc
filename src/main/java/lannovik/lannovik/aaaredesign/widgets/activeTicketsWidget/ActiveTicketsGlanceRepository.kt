/*
 * Keeps a home-screen ticket widget in step with the ticket database. Ticket lists arrive either
 * from the DAO flow that startObserving collects or from refreshWidget's one-off query.
 * handleTicketsUpdate then splits them by validFrom and validTill, publishes a Success state,
 * writes serialized JSON into each widget instance's Glance preferences and redraws every
 * instance. Finally it keeps one AlarmManager alarm aimed just before the nearest activation or
 * expiry. When that alarm fires, onScheduledRefresh runs a full refresh, so the widget changes as
 * tickets start or lapse. scheduledRefreshTime mirrors that single pending alarm, and isObserving
 * and observeJob track the collector.
 */
package lannovik.lannovik.aaaredesign.widgets.activeTicketsWidget

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.state.updateAppWidgetState
import androidx.glance.appwidget.updateAll
import androidx.glance.state.PreferencesGlanceStateDefinition
import dagger.hilt.EntryPoint
import dagger.hilt.EntryPoints
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.DateTime
import lannovik.lannovik.aaaredesign.data.database.daos.TicketsDao
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.VariousTicketEntity
import lannovik.lannovik.aaaredesign.utils.timeUtils.DateTimeUtil

/**
 * get() fetches the instance from the SingletonComponent graph through RepositoryEntryPoint, so
 * callers without constructor injection can still reach it.
 */
class ActiveTicketsGlanceRepository(
    private val context: Context,
    private val ticketsDao: TicketsDao
) {
    /**
     * SupervisorJob keeps one failed coroutine from cancelling the scope, so later launches still
     * run.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Starts as Loading. Later writes are Success from handleTicketsUpdate, or Error from the
     * flow's catch or refreshWidget's catch.
     */
    private val _ticketsState = MutableStateFlow<WidgetDataState>(WidgetDataState.Loading)

    /**
     * Lazy, so the system service is looked up only when an alarm is first set or cancelled.
     */
    private val alarmManager by lazy {
        context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    }
    /**
     * Epoch-millisecond trigger time of the alarm this class believes is pending; null means none.
     * scheduleNextRefresh compares against it to avoid replacing an earlier alarm with a later
     * one.
     */
    private var scheduledRefreshTime: Long? = null

    private var isObserving = false
    private var observeJob: Job? = null

    // Constants
    companion object {
        private const val TAG = "WidgetRepo"
        /**
         * Together with the buffer below, this makes a refresh land after the boundary. An alarm
         * at T-1000 for a ticket expiring at T waits at least 2000 ms, so categorizing runs at
         * T+1000 or later, when the ticket no longer counts as active.
         */
        private const val MIN_LOADING_DURATION_MS = 2000L // Minimum 2 seconds of loading
        private const val REFRESH_BUFFER_MS = 1000L // 1 second buffer before exact time
        /**
         * scheduleAlarm and cancelScheduledRefresh use the same request code, component and
         * action, so their PendingIntents match and only one refresh alarm exists at a time.
         */
        private const val ALARM_REQUEST_CODE = 1001

        fun get(context: Context): ActiveTicketsGlanceRepository {
            val entryPoint: RepositoryEntryPoint = EntryPoints.get(
                context.applicationContext,
                RepositoryEntryPoint::class.java
            )
            return entryPoint.repository()
        }
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface RepositoryEntryPoint {
        fun repository(): ActiveTicketsGlanceRepository
    }

    /**
     * Start observing tickets for live updates
     */
    fun startObserving() {
        // Makes repeated calls no-ops while a collector is running.
        if (isObserving) return
        isObserving = true

        observeJob = scope.launch {
            // distinctUntilChanged drops an emission equal to the previous list. After catch
            // handles an error the flow completes and collection ends, but isObserving stays true
            // until stopObserving resets it.
            ticketsDao.getAllVariousTicketsFlow()
                .distinctUntilChanged()
                .flowOn(Dispatchers.IO)
                .catch { error ->
                    _ticketsState.value = WidgetDataState.Error(
                        error.message ?: "Unknown error"
                    )
                }
                .collect { tickets ->
                    handleTicketsUpdate(tickets)
                }
        }
    }

    /**
     * Stop observing
     */
    fun stopObserving() {
        // Also cancels the pending alarm and forgets its time, so the next update schedules from
        // scratch.
        isObserving = false
        observeJob?.cancel()
        observeJob = null
        cancelScheduledRefresh()
        scheduledRefreshTime = null
    }

    /**
     * Manually refresh ticket data
     */
    suspend fun refreshWidget() {
        try {
            // setWidgetLoading also redraws, so the loading indicator shows before the query
            // starts.
            setWidgetLoading(true)

            val startTime = System.currentTimeMillis()

            // Fetch fresh ticket data
            val tickets = withContext(Dispatchers.IO) {
                ticketsDao.getAllVariousTickets()
            }

            // Ensure minimum loading duration is met
            val elapsed = System.currentTimeMillis() - startTime
            // Example: a query taking 300 ms is followed by a 1700 ms delay, so loading always
            // lasts at least 2000 ms.
            if (elapsed < MIN_LOADING_DURATION_MS) {
                delay(MIN_LOADING_DURATION_MS - elapsed)
            }

            // The success path clears the loading flag indirectly, because updateWidgetPreferences
            // writes KEY_IS_LOADING as false.
            handleTicketsUpdate(tickets)

        } catch (e: Exception) {
            // On failure nothing else clears the flag, so it is reset explicitly and the widget
            // redrawn.
            _ticketsState.value = WidgetDataState.Error(e.message ?: "Refresh failed")
            setWidgetLoading(false)
            updateWidgetUI()
        }
    }

    /**
     * Handle ticket data updates - categorize and schedule refresh
     */
    private suspend fun handleTicketsUpdate(tickets: List<VariousTicketEntity>) {
        // One instant is shared by categorizing and scheduling, so both judge tickets against the
        // same time.
        val now = DateTime.now()

        // Categorize tickets
        val categorized = categorizeTickets(tickets, now)

        // Update state
        _ticketsState.value = WidgetDataState.Success(
            allTickets = tickets,
            validTickets = categorized.getValidTickets(),
            lastUpdate = System.currentTimeMillis()
        )

        // Update preferences
        updateWidgetPreferences(tickets)

        // Update UI
        updateWidgetUI()

        // Schedule next refresh
        scheduleNextRefresh(categorized, now)
    }

    /**
     * Categorize tickets into active, future and other
     */
    private fun categorizeTickets(
        tickets: List<VariousTicketEntity>,
        now: DateTime
    ): CategorizedTickets {
        // A future validFrom takes precedence over validTill. A ticket valid from tomorrow until
        // next week is future, not active. Null validFrom with a future validTill is active. Both
        // null, both past, or an unparsable date falls into other.
        val active = mutableListOf<TicketWithExpiry>()
        val future = mutableListOf<TicketWithActivation>()
        val other = mutableListOf<VariousTicketEntity>()

        tickets.forEach { ticket ->
            try {
                val validTill = ticket.validTill?.let {
                    DateTimeUtil.getDateFromStringUTC(it)
                }
                val validFrom = ticket.validFrom?.let {
                    DateTimeUtil.getDateFromStringUTC(it)
                }

                when {
                    // Future ticket
                    validFrom != null && validFrom.isAfter(now) -> {
                        future.add(TicketWithActivation(ticket, validFrom))
                    }
                    // Active ticket
                    validTill != null && validTill.isAfter(now) -> {
                        active.add(TicketWithExpiry(ticket, validTill))
                    }
                    // Expired or insufficient data
                    else -> {
                        other.add(ticket)
                    }
                }
            } catch (e: Exception) {
                other.add(ticket)
            }
        }

        // Sort active by expiry (soonest first)
        active.sortBy { it.expiryTime.millis }

        // Sort future by activation (soonest first)
        future.sortBy { it.activationTime.millis }

        return CategorizedTickets(active, future, other)
    }

    /**
     * Schedule next refresh based on expiring/activating tickets
     */
    private fun scheduleNextRefresh(
        categorized: CategorizedTickets,
        now: DateTime
    ) {
        // Find next important time
        val nextExpiry = categorized.activeTickets.firstOrNull()?.expiryTime
        // Both lists are sorted soonest-first, so their first items are the nearest expiry and
        // activation.
        val nextActivation = categorized.futureTickets.firstOrNull()?.activationTime

        // Example: nearest expiry 10:30:00 and nearest activation 10:15:00 give 10:15:00, so the
        // alarm is set for 10:14:59.
        val nextTime = listOfNotNull(nextExpiry, nextActivation)
            .filter { it.isAfter(now) }
            .minByOrNull { it.millis }

        // No ticket has an upcoming boundary, so any pending alarm is obsolete.
        if (nextTime == null) {
            // No scheduled changes - cancel any existing alarm
            cancelScheduledRefresh()
            scheduledRefreshTime = null
            return
        }

        // Calculate refresh time (1 second before exact time)
        val refreshTime = nextTime.millis - REFRESH_BUFFER_MS

        // Only reschedule if nothing is scheduled or the new time is earlier
        if (scheduledRefreshTime == refreshTime ||
            (scheduledRefreshTime != null && refreshTime >= scheduledRefreshTime!!)) {
            // Example: with 10:14:59 pending, a new 10:29:59 is ignored, while 10:09:59 replaces
            // it. An equal time is also ignored.
            return
        }

        // Cancel existing alarm and schedule new one
        cancelScheduledRefresh()
        scheduleAlarm(refreshTime)
        scheduledRefreshTime = refreshTime
    }

    /**
     * Schedule alarm for exact refresh time
     */
    private fun scheduleAlarm(triggerAtMillis: Long) {
        // Must stay identical to the intent in cancelScheduledRefresh, or cancel would not match
        // this alarm.
        val intent = Intent(context, ActiveTicketsWidgetReceiver::class.java).apply {
            action = "lannovik.lannovik.ACTION_SCHEDULED_WIDGET_REFRESH"
        }

        val pendingIntent = PendingIntent.getBroadcast(
            context,
            ALARM_REQUEST_CODE,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        try {
            // From API 31 exact alarms need permission. Without it the inexact
            // setAndAllowWhileIdle is used and may fire later than the target. RTC_WAKEUP takes
            // wall-clock epoch milliseconds, matching DateTime.millis, and wakes the device.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (alarmManager.canScheduleExactAlarms()) {
                    alarmManager.setExactAndAllowWhileIdle(
                        AlarmManager.RTC_WAKEUP,
                        triggerAtMillis,
                        pendingIntent
                    )
                } else {
                    alarmManager.setAndAllowWhileIdle(
                        AlarmManager.RTC_WAKEUP,
                        triggerAtMillis,
                        pendingIntent
                    )
                }
            } else {
                alarmManager.setExactAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    triggerAtMillis,
                    pendingIntent
                )
            }
        } catch (e: Exception) {
            // A scheduling failure, such as a SecurityException, is logged and not rethrown.
            Log.e(TAG, "Failed to schedule alarm", e)
        }
    }

    /**
     * Cancel scheduled refresh
     */
    private fun cancelScheduledRefresh() {
        val intent = Intent(context, ActiveTicketsWidgetReceiver::class.java).apply {
            action = "lannovik.lannovik.ACTION_SCHEDULED_WIDGET_REFRESH"
        }

        val pendingIntent = PendingIntent.getBroadcast(
            context,
            ALARM_REQUEST_CODE,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // Matches by request code and intent component and action, and does nothing if no such
        // alarm is pending.
        alarmManager.cancel(pendingIntent)
    }

    /**
     * Called when scheduled alarm fires
     */
    suspend fun onScheduledRefresh() {
        // The fired alarm is no longer pending. Without clearing this, the next, later target
        // would compare as not earlier and never be scheduled.
        scheduledRefreshTime = null
        refreshWidget()
    }

    /**
     * Update widget preferences with serialized ticket data
     */
    private suspend fun updateWidgetPreferences(tickets: List<VariousTicketEntity>) {
        try {
            val manager = GlanceAppWidgetManager(context)
            val glanceIds = manager.getGlanceIds(ActiveTicketsWidget::class.java)

            // With no widget instances placed there is nothing to write, though
            // handleTicketsUpdate still calls updateWidgetUI.
            if (glanceIds.isEmpty()) return

            // Every instance receives the same JSON and timestamp, and its loading flag is cleared
            // in the same edit.
            val json = ActiveTicketsWidget.serializeTickets(tickets)
            val currentTime = System.currentTimeMillis()

            glanceIds.forEach { glanceId ->
                updateAppWidgetState(
                    context,
                    PreferencesGlanceStateDefinition,
                    glanceId
                ) { prefs ->
                    prefs.toMutablePreferences().apply {
                        this[ActiveTicketsWidget.KEY_TICKETS_JSON] = json
                        this[ActiveTicketsWidget.KEY_LAST_UPDATE] = currentTime
                        this[ActiveTicketsWidget.KEY_IS_LOADING] = false
                    }
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Failed to update preferences", e)
        }
    }

    /**
     * Set widget loading state
     */
    private suspend fun setWidgetLoading(isLoading: Boolean) {
        // Changes only the loading flag and keeps the stored tickets, then redraws. Any failure is
        // logged, not thrown.
        try {
            val manager = GlanceAppWidgetManager(context)
            val glanceIds = manager.getGlanceIds(ActiveTicketsWidget::class.java)

            if (glanceIds.isEmpty()) return

            glanceIds.forEach { glanceId ->
                updateAppWidgetState(
                    context,
                    PreferencesGlanceStateDefinition,
                    glanceId
                ) { prefs ->
                    prefs.toMutablePreferences().apply {
                        this[ActiveTicketsWidget.KEY_IS_LOADING] = isLoading
                    }
                }
            }

            updateWidgetUI()
        } catch (e: Exception) {
            Log.e(TAG, "Failed to set loading state", e)
        }
    }

    /**
     * Update widget UI
     */
    private suspend fun updateWidgetUI() {
        try {
            // updateAll redraws every placed ActiveTicketsWidget instance from its stored
            // preferences.
            withContext(Dispatchers.Main) {
                ActiveTicketsWidget().updateAll(context)
            }
        } catch (e: Exception) {
            Log.e(TAG, "Failed to update widget UI", e)
        }
    }
}
