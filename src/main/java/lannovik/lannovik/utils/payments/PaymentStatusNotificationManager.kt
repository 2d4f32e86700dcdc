/*
 * Delivers each payment status message to a callback once its visibility time arrives. A schedule
 * call cancels any earlier run kept in notificationStatusJob, parses each visibleAt through
 * parseIsoDateTime, drops past or unparseable entries and waits through the rest in time order
 * inside one coroutine. Each message is handed to the callback on the main dispatcher.
 */
package lannovik.lannovik.utils.payments

import android.os.Build
import android.util.Log

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import lannovik.lannovik.model.paymentsMethods.PaymentStatusNotification
import lannovik.lannovik.utils.isPolishLanguage

class PaymentStatusNotificationManager {

    private var notificationStatusJob: kotlinx.coroutines.Job? = null

    fun schedulePaymentStatusNotifications(notifications: List<PaymentStatusNotification>, scope: CoroutineScope, onStatusChanged: (String) -> Unit) {
        // Cancelling first means a new call replaces the old schedule instead of running beside
        // it.
        notificationStatusJob?.cancel()
        notificationStatusJob = scope.launch {
            // Captured once, so every later delay is measured from the same starting point.
            val now = System.currentTimeMillis()

            // Keep notifications that become visible in the future and compute the delay until each does.
            val upcomingMessages = notifications.mapNotNull { status ->
                parseIsoDateTime(status.visibleAt)?.let { visibleTime ->
                    if (visibleTime > now) {
                        val delayMs = visibleTime - now
                        // The language is picked when scheduling, not when the message is shown.
                        val message = if (isPolishLanguage()) status.message else status.messageEn
                        Triple(delayMs, message, status)
                    } else {
                        null // skip notifications that should have already been displayed
                    }
                }
            }.sortedBy { it.first }

            // Subtracting the time already elapsed makes each wait end at the absolute visibility
            // time. For entries at +5s and +8s, the first waits 5s and the second about 3s.
            upcomingMessages.forEach { (delayMs, message, _) ->
                delay(delayMs - (System.currentTimeMillis() - now))
                // Ensure we are still active to avoid updates after cancellation
                if (isActive) {
                    withContext(Dispatchers.Main) {
                        onStatusChanged(message)
                    }
                }
            }
        }
    }

    private fun parseIsoDateTime(dateTimeString: String): Long? {
        return try {
            // From API 26, OffsetDateTime needs an explicit offset in the string.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val offsetDateTime = java.time.OffsetDateTime.parse(dateTimeString)
                offsetDateTime.toInstant().toEpochMilli()
            } else {
                val format: SimpleDateFormat
                val cleanDateTimeString: String
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US)
                    cleanDateTimeString = dateTimeString
                } else {
                    // Below API 24 the offset pattern is unavailable, so the time is read as UTC
                    // once the offset is removed.
                    format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US)
                    format.timeZone = TimeZone.getTimeZone("UTC")
                    // Strip the offset only when the '-' belongs to the time part, not to the date
                    val withoutPlusOffset = dateTimeString.substringBefore("+")
                    // For example, "T10:00:00.000-05:00" becomes "T10:00:00.000", which drops the
                    // offset.
                    cleanDateTimeString = if (withoutPlusOffset.lastIndexOf('-') > withoutPlusOffset.indexOf('T')) withoutPlusOffset.substringBeforeLast("-") else withoutPlusOffset
                }
                format.parse(cleanDateTimeString)?.time
            }
        } catch (e: Exception) {
            // Any parse failure gives null, so that notification is skipped.
            Log.e("PaymentStatusNotificationManager", "Error parsing date: $dateTimeString", e)
            null
        }
    }





    fun cancel() {
        notificationStatusJob?.cancel()
    }
}
