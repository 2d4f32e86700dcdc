package lannovik.lannovik.aaaredesign.components.views.tickets.views

import android.os.Build
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.material.icons.filled.HourglassBottom
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import java.time.Duration
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import kotlin.math.abs
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.appManagers.TimeManager
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.VariousTicketEntity
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.bodySemiBold
import lannovik.lannovik.aaaredesign.utils.extensions.formatActivationDate

@Composable
fun TicketValidityView(
    modifier: Modifier = Modifier,
    accentColor: Color? = null,
    textColor: Color? = null,
    validFrom: String,
    validTill: String,
    entity: VariousTicketEntity? = null,
    strokeWidth: Float = 3f,
    isInactive: Boolean = false,
    forceCountdown: Boolean = false,
    onExpiring: () -> Unit = {},
    onExpired: () -> Unit = {},
) {
    val formatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME
    val validFromTime =
        remember(validFrom) {
            try {
                OffsetDateTime.parse(validFrom, formatter)
            } catch (e: Exception) {
                null
            }
        }
    val validTillTime =
        remember(validTill) {
            try {
                OffsetDateTime.parse(validTill, formatter)
            } catch (e: Exception) {
                null
            }
        }

    var timeLeft by remember { mutableStateOf("") }
    var progress by remember { mutableStateOf(1f) }
    val animatedProgress = remember { Animatable(1f) }
    val scope = rememberCoroutineScope()
    val colors =
        listOf(
            R.color.fg_success, // >= 50%
            R.color.bg_accent, // >= 25%, or valid in future
            R.color.dawn_red500, // < 25%, or expired
        )

    val context = LocalContext.current
    var colorRes by remember { mutableStateOf(colors.first()) }
    var futureNow by remember { mutableStateOf(TimeManager.getCurrentOffsetDateTime()) }

    val oneTimeTicket = entity?.oneTimeTicket
    val isUpToStopTicket = (oneTimeTicket?.stationCount ?: 0) > 0
    val isOneTripTicket = oneTimeTicket?.isOneLineTicket
    val upToStationValidity = oneTimeTicket?.stationCount

    LaunchedEffect(validFromTime, validTillTime) {
        var hasExpiringCallbackBeenCalled = false
        while (validFromTime != null && validTillTime != null) {
            val now = TimeManager.getCurrentOffsetDateTime()

            if (now.isBefore(validFromTime)) {
                val timeUntilValid = Duration.between(now, validFromTime)
                timeLeft = "ValidInFuture"
                futureNow = now
                progress = 1f
                colorRes = colors[1]

                scope.launch {
                    animatedProgress.animateTo(1f)
                }
                val delayMillis =
                    when {
                        timeUntilValid.toMinutes() <= 1 -> 1000L * 60 / 60
                        timeUntilValid.toMinutes() < 60 -> 1000L * 60
                        timeUntilValid.toHours() < 24 -> 1000L * 60
                        else -> 1000L * 60 * 60 * 24
                    }
                delay(delayMillis)
                continue
            }

            val currentDuration = Duration.between(now, validTillTime)
            val totalDuration = Duration.between(validFromTime, validTillTime)

            if (currentDuration.isNegative || currentDuration.isZero) {
                timeLeft = "Expired"
                progress = 0f
                colorRes = colors[2]
                scope.launch { animatedProgress.animateTo(0f) }
                onExpired()
                break
            } else {
                if (!hasExpiringCallbackBeenCalled && currentDuration.toMinutes() <= 3) {
                    onExpiring()
                    hasExpiringCallbackBeenCalled = true
                }

                timeLeft =
                    if (isUpToStopTicket && upToStationValidity != null) {
                        if (entity!!.isStopTicket) {
                            val toStop = entity.toStopName
                            if (toStop.isNullOrBlank()) {
                                context.getString(R.string.ticketDetailRow_validToEndOfTrip)
                            } else {
                                context.getString(R.string.ticketDetailRow_validToStopName, entity.toStopName)
                            }
                        } else {
                            context.getString(R.string.ticketDetailRow_validToStopCount, upToStationValidity)
                        }
                    } else if (isOneTripTicket == true) {
                        context.getString(R.string.ticketDetailRow_validToEndOfTrip)
                    } else {
                        formatDuration(currentDuration, context)
                    }

                val newProgress =
                    calculateSmartProgress(
                        currentDuration,
                        totalDuration,
                        validFromTime,
                        validTillTime,
                        now,
                    )

                colorRes =
                    when {
                        newProgress >= 0.5f -> colors[0]
                        newProgress >= 0.25f -> colors[1]
                        else -> colors[2]
                    }

                if (abs(newProgress - progress) > 0.001f) {
                    progress = newProgress
                    scope.launch {
                        animatedProgress.animateTo(
                            newProgress,
                            animationSpec = tween(durationMillis = 500, easing = LinearEasing),
                        )
                    }
                }

                val delayMillis =
                    when {
                        currentDuration.toMinutes() <= 1 -> 1000L
                        currentDuration.toMinutes() < 60 -> 1000L * 60
                        currentDuration.toHours() < 24 -> 1000L * 60
                        else -> 1000L * 60 * 60 * 24
                    }
                delay(delayMillis)
            }
        }
    }

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val defaultColor = Color(ContextCompat.getColor(context, colorRes))
        val isBlocked = entity?.isBlocked == true && timeLeft != "Expired"

        when {
            isBlocked -> {
                Icon(
                    painter = painterResource(R.drawable.ic_close_circle),
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    tint = accentColor ?: LannovikTheme.colors.red500,
                )
            }
            isInactive && timeLeft == "Expired" -> {
                Icon(
                    painter = painterResource(R.drawable.ic_warning_error),
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    tint = LannovikTheme.colors.fgAccent,
                )
            }
            timeLeft == "ValidInFuture" -> {
                Icon(
                    imageVector = Icons.Default.CalendarMonth,
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    tint = LannovikTheme.colors.fgSecondary70,
                )
            }
            timeLeft == "Expired" -> {
                Icon(
                    imageVector = Icons.Default.HourglassBottom,
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    tint = LannovikTheme.colors.fgSecondary70,
                )
            }
            timeLeft.isNotBlank() -> {
                Canvas(modifier = Modifier.size(18.dp)) {
                    val radius = (size.minDimension) / 2
                    val stroke = strokeWidth / 2

                    if (timeLeft == "Expired") {
                        drawCircle(
                            color = defaultColor,
                            radius = radius,
                            style = Fill,
                        )
                    } else {
                        drawCircle(
                            color = accentColor ?: defaultColor,
                            radius = radius,
                            style =
                                Stroke(
                                    width = strokeWidth,
                                ),
                        )

                        drawArc(
                            color = accentColor ?: defaultColor,
                            startAngle = -90f,
                            sweepAngle = -(360 * animatedProgress.value),
                            useCenter = true,
                            topLeft = Offset(stroke, stroke),
                            size = Size(radius * 2, radius * 2),
                        )
                    }
                }
            }
        }

        val text =
            when {
                isBlocked -> stringResource(R.string.ticketBlockade_blocked)
                timeLeft == "Expired" -> {
                    if (isInactive) {
                        stringResource(R.string.inactiveValue)
                    } else {
                        formatExpirationDate(validTill, context)
                    }
                }
                timeLeft == "ValidInFuture" -> {
                    val now = futureNow
                    val timeUntilValid = Duration.between(now, validFromTime!!)
                    when {
                        forceCountdown -> formatDurationForFuture(timeUntilValid, context)
                        shouldShowCountdown(timeUntilValid) ->
                            formatDurationForFuture(
                                timeUntilValid,
                                context,
                            )
                        else -> formatActivationDate(validFromTime, context)
                    }
                }
                else -> timeLeft
            }

        val finalTextColor =
            when {
                isBlocked -> accentColor ?: LannovikTheme.colors.red500
                isInactive && timeLeft == "Expired" -> LannovikTheme.colors.fgAccent
                timeLeft == "ValidInFuture" || timeLeft == "Expired" -> LannovikTheme.colors.fgSecondary70
                else -> textColor ?: defaultColor
            }

        Text(
            text = text,
            modifier = Modifier.padding(start = 6.dp),
            color = finalTextColor,
            style = bodySemiBold,
        )
    }
}

/**
 * Formats the expiration text:
 * - If expired today or yesterday, the expiry time is shown
 * - If expired earlier, the date is shown, formatted for the current language
 */
private fun formatExpirationDate(
    validTillString: String,
    context: android.content.Context,
): String {
    // Check if validTillString is blank
    if (validTillString.isBlank()) {
        android.util.Log.e("TicketValidityView", "validTillString is blank")
        return context.getString(R.string.ticketExpired)
    }

    val formatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME
    val validTillTime =
        try {
            OffsetDateTime.parse(validTillString, formatter)
        } catch (e: Exception) {
            android.util.Log.e(
                "TicketValidityView",
                "Failed to parse validTill: '$validTillString'",
                e,
            )
            return context.getString(R.string.ticketExpired)
        }

    val now = TimeManager.getCurrentOffsetDateTime()
    val expirationDate = validTillTime.toLocalDate()
    val today = now.toLocalDate()
    val yesterday = today.minusDays(1)

    val timeFormatter = DateTimeFormatter.ofPattern("HH:mm")
    val timeString = validTillTime.format(timeFormatter)

    // Check if expired today or yesterday
    return when {
        expirationDate == today -> {
            // Expired today
            context.getString(R.string.ticketExpiredToday, timeString)
        }
        expirationDate == yesterday -> {
            // Expired yesterday
            context.getString(R.string.ticketExpiredYesterday, timeString)
        }
        else -> {
            // Expired earlier - use language-formatted date without time
            val currentLanguage =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    context.resources.configuration.locales[0].language
                } else {
                    @Suppress("DEPRECATION")
                    context.resources.configuration.locale.language
                }
            val polishLocale = java.util.Locale("pl")
            val formatter =
                when (currentLanguage) {
                    "uk" ->
                        DateTimeFormatter.ofPattern(
                            "d MMMM yyyy",
                            java.util.Locale("uk"),
                        )

                    "pl" ->
                        DateTimeFormatter.ofPattern(
                            "d MMMM yyyy",
                            polishLocale,
                        )

                    else ->
                        DateTimeFormatter.ofPattern(
                            "MMMM d, yyyy",
                            java.util.Locale.ENGLISH,
                        )
                }
            val formattedDate = validTillTime.format(formatter)
            context.getString(R.string.ticketExpiredOnDate, formattedDate)
        }
    }
}

private fun shouldShowCountdown(timeUntilValid: Duration): Boolean = timeUntilValid.toHours() <= 24

/**
 * Smart progress calculation that uses different strategies based on ticket duration:
 * - Short tickets (≤ 7 days): Use minute-based calculation
 * - Long tickets (> 7 days): Use day-based calculation
 */
private fun calculateSmartProgress(
    remainingDuration: Duration,
    totalDuration: Duration,
    validFromTime: OffsetDateTime,
    validTillTime: OffsetDateTime,
    now: OffsetDateTime,
): Float {
    val totalMinutes = totalDuration.toMinutes()
    val remainingMinutes = remainingDuration.toMinutes()

    if (totalMinutes <= 0) return 0f

    // For short tickets (≤ 7 days), use minute-based calculation
    if (totalDuration.toDays() <= 7) {
        return (remainingMinutes.toFloat() / totalMinutes).coerceIn(0f, 1f)
    }

    // For long tickets (> 7 days), calculate based on remaining days
    val daysRemaining = remainingDuration.toDays().toFloat()
    val totalDays = totalDuration.toDays().toFloat()

    return (daysRemaining / totalDays).coerceIn(0f, 1f)
}

/**
 * Format duration until a future activation, using whole days, hours, minutes or seconds
 */
private fun formatDurationForFuture(
    duration: Duration,
    context: android.content.Context,
): String {
    if (duration.isNegative || duration.isZero) {
        return context.resources.getQuantityString(R.plurals.active_in_seconds, 0, 0)
    }

    // Round up to the next full minute
    val totalSeconds = duration.seconds
    val remainingSeconds = totalSeconds % 60
    val roundedDuration =
        if (remainingSeconds > 0) {
            duration.plusSeconds(60 - remainingSeconds)
        } else {
            duration
        }

    // Extract each unit separately - NO fractional days
    val days = roundedDuration.toDays()
    val hours = roundedDuration.toHours() % 24
    val minutes = roundedDuration.toMinutes() % 60

    return when {
        // Prioritize days for long durations
        days > 0 -> {
            context.resources.getQuantityString(R.plurals.active_in_days, days.toInt(), days)
        }

        // If hours and minutes are present, show both
        hours > 0 && minutes > 0 -> {
            context.getString(R.string.active_in_hours_and_minutes, hours, minutes)
        }

        // If only hours, show hours
        hours > 0 -> {
            context.resources.getQuantityString(R.plurals.active_in_hours, hours.toInt(), hours)
        }

        // If only minutes, show minutes
        minutes > 0 -> {
            context.resources.getQuantityString(R.plurals.active_in_minutes, minutes.toInt(), minutes)
        }

        // Less than a minute - show seconds
        else -> {
            context.resources.getQuantityString(R.plurals.active_in_seconds, duration.toSeconds().toInt(), duration.toSeconds())
        }
    }
}

private fun formatDuration(
    duration: Duration,
    context: android.content.Context,
): String {
    // Round up to the next full minute
    val totalSeconds = duration.seconds
    val remainingSeconds = totalSeconds % 60
    val roundedDuration =
        if (remainingSeconds > 0) {
            duration.plusSeconds(60 - remainingSeconds)
        } else {
            duration
        }

    // Extract each unit separately - NO fractional days
    val days = roundedDuration.toDays()
    val hours = roundedDuration.toHours() % 24
    val minutes = roundedDuration.toMinutes() % 60

    return when {
        // Prioritize days for long durations
        days > 0 -> {
            context.resources.getQuantityString(R.plurals.days_left, days.toInt(), days)
        }

        // If hours and minutes are present, show both
        hours > 0 && minutes > 0 -> {
            context.getString(R.string.hours_and_minutes_left, hours, minutes)
        }

        // If only hours, show hours
        hours > 0 -> {
            context.resources.getQuantityString(R.plurals.hours_left, hours.toInt(), hours)
        }

        // If only minutes, show minutes
        minutes > 0 -> {
            context.resources.getQuantityString(R.plurals.minutes_left, minutes.toInt(), minutes)
        }

        // Less than a minute - show seconds
        else -> {
            context.resources.getQuantityString(R.plurals.seconds_left, duration.toSeconds().toInt(), duration.toSeconds())
        }
    }
}
