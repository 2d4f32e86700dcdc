/*
 * Keeps a clock tied to the server: it stores a server UTC time together with the
 * SystemClock.elapsedRealtime reading taken at the same moment, then reports the current time as
 * that server time plus the time elapsed since. It falls back to System.currentTimeMillis when
 * there is no anchor or the elapsed clock has gone backwards. saveSync writes the anchor and a
 * validity flag to SharedPreferences, and init reads them back, so init must run before the
 * getters. The gap between this clock and the device clock drives the validity checks. A Compose
 * long state, updateTrigger, changes on each sync, clear or check so that readers recompose.
 */
package lannovik.lannovik.aaaredesign.appManagers

import android.content.Context
import android.os.SystemClock
import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.setValue
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlin.math.abs

object TimeManager {

    private const val PREFS_NAME = "time_sync_prefs"
    private const val KEY_SERVER_TIME_AT_SYNC = "server_time_at_sync"
    private const val KEY_ELAPSED_REALTIME_AT_SYNC = "elapsed_realtime_at_sync"
    private const val KEY_LAST_SYSTEM_TIME = "last_system_time"
    private const val KEY_IS_SYSTEM_TIME_VALID = "is_system_time_valid"

    /**
     * Server epoch millis in UTC; 0 means no sync and is the sentinel checked by hasSyncData,
     * getCurrentTime and getTimeOffsetMs.
     */
    private var serverTimeAtSync: Long = 0L
    /**
     * Counts from boot, so after a reboot a fresh reading falls below this saved value, which is
     * how a restart is detected.
     */
    private var elapsedRealtimeAtSync: Long = 0L
    /**
     * Kept as 1 or 0 rather than as a Boolean; saveSync and init convert it to and from the stored
     * Boolean.
     */
    private var isSystemTimeValid by mutableLongStateOf(1L)

    private var _updateTrigger by mutableLongStateOf(0L)
    val updateTrigger: Long
        get() = _updateTrigger

    /**
     * Only the first matching check below runs and logs, in the order restart, backwards clock,
     * then offset.
     */
    fun init(context: Context) {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        serverTimeAtSync = prefs.getLong(KEY_SERVER_TIME_AT_SYNC, 0)
        elapsedRealtimeAtSync = prefs.getLong(KEY_ELAPSED_REALTIME_AT_SYNC, 0)

        // Immediately check for restart or time manipulation after loading
        val lastSystemTime = prefs.getLong(KEY_LAST_SYSTEM_TIME, 0)
        isSystemTimeValid = if (prefs.getBoolean(KEY_IS_SYSTEM_TIME_VALID, true)) 1L else 0L

        if (hasSyncData()) {
            val currentElapsedRealtime = SystemClock.elapsedRealtime()
            val currentSystemTime = System.currentTimeMillis()

            // Check 1: Device restart (elapsedRealtime reset)
            if (currentElapsedRealtime < elapsedRealtimeAtSync) {
                Log.w("TimeManager", "Device restarted (elapsed: $currentElapsedRealtime < saved: $elapsedRealtimeAtSync)")
                isSystemTimeValid = 0L
                triggerUpdate()
            }
            // Check 2: System time going backwards (time manipulation while app closed)
            else if (lastSystemTime > 0 && currentSystemTime < lastSystemTime - 60_000) {
                Log.w("TimeManager", "System time went backwards! (current: $currentSystemTime < last: $lastSystemTime)")
                isSystemTimeValid = 0L
                triggerUpdate()
            }
            // Check 3: Existing time manipulation detection via last sync
            else if (detectTimeManipulation()) {
                Log.w("TimeManager", "Time manipulation detected at startup!")
                isSystemTimeValid = 0L
                triggerUpdate()
            }
        }
        hasSyncData()
    }

    /**
     * Reads elapsedRealtime after parsing, so both halves of the anchor describe the same moment.
     * A parse failure anchors to device time, giving an offset of about zero. Call saveSync
     * afterwards to keep the anchor across restarts.
     */
    fun updateFromApiResponse(isTimestampValid: Boolean, currentServerUtc: String) {
        isSystemTimeValid = if (isTimestampValid) 1L else 0L
        serverTimeAtSync = parseServerTimestamp(currentServerUtc)
        elapsedRealtimeAtSync = SystemClock.elapsedRealtime()              // ✅ Monotonic
        triggerUpdate()
        Date(serverTimeAtSync).toString()
        System.currentTimeMillis()
        Date().toString()
        getTimeOffsetMs()
    }

    /**
     * apply() writes asynchronously; the recorded wall time is the baseline for check 2 at the
     * next init.
     */
    fun saveSync(context: Context) {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        prefs.edit()
            .putLong(KEY_SERVER_TIME_AT_SYNC, serverTimeAtSync)
            .putLong(KEY_ELAPSED_REALTIME_AT_SYNC, elapsedRealtimeAtSync)
            .putLong(KEY_LAST_SYSTEM_TIME, System.currentTimeMillis())  // Track system time
            .putBoolean(KEY_IS_SYSTEM_TIME_VALID, isSystemTimeValid == 1L)
            .apply()
    }

    /**
     * Example: synced at server time 1,700,000,000,000 with elapsed 50,000; at elapsed 110,000
     * this returns 1,700,000,060,000.
     */
    fun getCurrentTime(): Long {
        if (serverTimeAtSync == 0L) {
            Log.w("TimeManager", "NO SYNC DATA - falling back to System.currentTimeMillis()")
            return System.currentTimeMillis()
        }

        // Calculate elapsed time since sync using monotonic clock
        val elapsedSinceSync = SystemClock.elapsedRealtime() - elapsedRealtimeAtSync

        // Negative elapsed means device restarted
        if (elapsedSinceSync < 0) {
            Log.w("TimeManager", "Negative elapsed time detected (restart?) - falling back to System.currentTimeMillis()")
            return System.currentTimeMillis()
        }

        return serverTimeAtSync + elapsedSinceSync
    }

    /**
     * Every conversion below goes through getCurrentTime and shares its fallback; the local
     * variants use the device default zone.
     */
    fun getCurrentLocalDateTime(): LocalDateTime {
        return Instant.ofEpochMilli(getCurrentTime())
            .atZone(ZoneId.systemDefault())
            .toLocalDateTime()
    }

    fun getCurrentLocalDate(): LocalDate {
        return getCurrentLocalDateTime().toLocalDate()
    }

    fun getCurrentZonedDateTime(): ZonedDateTime {
        return Instant.ofEpochMilli(getCurrentTime())
            .atZone(ZoneId.systemDefault())
    }

    fun getCurrentUtcDateTime(): ZonedDateTime {
        return Instant.ofEpochMilli(getCurrentTime())
            .atZone(ZoneId.of("UTC"))
    }

    fun getCurrentOffsetDateTime(): OffsetDateTime {
        return Instant.ofEpochMilli(getCurrentTime())
            .atZone(ZoneId.systemDefault())
            .toOffsetDateTime()
    }

    /**
     * Uses a looser 60 s threshold than the 5 s in detectTimeManipulation, and has no side
     * effects.
     */
    fun isSystemTimeInvalid(): Boolean {
        if (!hasSyncData()) return false;
        return abs(getTimeOffsetMs()) > 60_000L

    }

    fun hasSyncData(): Boolean = serverTimeAtSync != 0L

    /**
     * Returns whole minutes, truncated, so 150,000 ms gives 2. Long.MAX_VALUE for no anchor or a
     * reboot makes any staleness comparison fail toward refreshing.
     */
    fun getTimeSinceLastSync(): Long {
        if (elapsedRealtimeAtSync == 0L) return Long.MAX_VALUE

        val elapsedSinceSync = SystemClock.elapsedRealtime() - elapsedRealtimeAtSync
        // Negative means restart, return max to force refresh
        if (elapsedSinceSync < 0) return Long.MAX_VALUE

        return TimeUnit.MILLISECONDS.toMinutes(elapsedSinceSync)
    }

    /**
     * A positive result means the device clock is behind the server; for example, 1,000,500
     * anchored against 1,000,000 on the wall clock gives +500.
     */
    fun getTimeOffsetMs(): Long {
        if (serverTimeAtSync == 0L) return 0L

        val serverTimeNow = getCurrentTime()
        val systemTimeNow = System.currentTimeMillis()

        return serverTimeNow - systemTimeNow
    }

    /**
     * Expects "yyyy-MM-dd HH:mm:ss" read as UTC; a new formatter is built per call because
     * SimpleDateFormat is not thread-safe.
     */
    private fun parseServerTimestamp(timestamp: String): Long {
        return try {
            val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
            format.timeZone = TimeZone.getTimeZone("UTC")
            format.parse(timestamp)?.time ?: System.currentTimeMillis()
        } catch (e: Exception) {
            Log.e("TimeManager", "Failed to parse server timestamp: $timestamp", e)
            System.currentTimeMillis()
        }
    }

    /**
     * Wiping the whole file also drops the last system time, so the next init skips check 2.
     */
    fun clearSyncData(context: Context) {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        prefs.edit().clear().apply()
        serverTimeAtSync = 0L
        elapsedRealtimeAtSync = 0L
        isSystemTimeValid = 1L
        triggerUpdate()
    }

    /**
     * Calls triggerUpdate on both paths, even when nothing is found or there is no anchor.
     */
    fun detectTimeManipulation(): Boolean {
        if (!hasSyncData()) {
            Log.w("TimeManager", "No sync data - cannot detect")
            triggerUpdate()
            return false
        }

        val offset = getTimeOffsetMs()
        val manipulation = abs(offset) > 5_000 // 5 seconds tolerance


        if (manipulation) {
            Log.w("TimeManager", "TIME MANIPULATION DETECTED!")
        }

        triggerUpdate()
        return manipulation
    }
    /**
     * Triggers UI update by updating the trigger state.
     * Call this whenever time-related state changes.
     */
    private fun triggerUpdate() {

        // The value is the wall time, so two calls within the same millisecond store an equal
        // value and cause no recomposition.
        _updateTrigger = System.currentTimeMillis()
        _updateTrigger

    }

    /**
     * Accepts ISO-8601 local date-time with a 'T' separator, unlike the space-separated server
     * format; returns null on failure.
     */
    fun parseToLocalDateTime(timestamp: String): LocalDateTime? {
        return try {
            LocalDateTime.parse(timestamp)
        } catch (e: Exception) {
            Log.e("TimeManager", "Failed to parse timestamp: $timestamp", e)
            null
        }
    }
}
