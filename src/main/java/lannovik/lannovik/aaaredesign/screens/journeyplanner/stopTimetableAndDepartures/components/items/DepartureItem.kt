/*
 * Renders one tappable departure row with a route badge, the headsign under an optional real-time
 * icon, and a right-aligned time column. The scheduled time string is parsed once into a time and
 * a day offset. Minute countdowns are recomputed whenever the caller changes minuteTicker, so
 * ticking it is what refreshes the row. A delay of at least 60 seconds shows the scheduled time
 * struck through beside the delayed time; otherwise the scheduled time shows alone. Later-day
 * departures show a short day label in place of the countdown, and a tap passes the departure to
 * onTap.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.stopTimetableAndDepartures.components.items

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.SignalCellularAlt
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.time.Duration
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.floor
import lannovik.lannovik.aaaredesign.components.text.AutoResizeText
import lannovik.lannovik.aaaredesign.components.text.FontSizeRange
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.Departure
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.body
import lannovik.lannovik.aaaredesign.ui.bodyMedium
import lannovik.lannovik.aaaredesign.ui.text
import lannovik.lannovik.aaaredesign.utils.journeyPlannerUtils.calculateMinutesUntilDeparture
import lannovik.lannovik.aaaredesign.utils.journeyPlannerUtils.formatTimeUntilDepartureSimple
import lannovik.lannovik.aaaredesign.utils.journeyPlannerUtils.getDayLabelShort
import lannovik.lannovik.aaaredesign.utils.journeyPlannerUtils.normalizedJourneyPlannerTime
import lannovik.lannovik.aaaredesign.utils.journeyPlannerUtils.parseDepartureTime

/**
 * Composable displaying a single departure row
 */
@Composable
fun DepartureItem(
    modifier: Modifier = Modifier,
    departure: Departure,
    minuteTicker: Long = 0L,
    onTap: (Departure) -> Unit = {},
) {
    // Read once during composition and reused by the dayLabelText lambda and both countdown
    // formatters below.
    val context = LocalContext.current
    val colors = LannovikTheme.colors
    val brandAccentColor = colors.bgAccent

    // Keyed only on departure.time, so minute ticks do not reparse. A null result means an
    // unparseable time: dayOffset becomes 0, and the time text below falls back to the raw string.
    val parsedTime = remember(departure.time) {
        departure.time.parseDepartureTime()
    }
    val dayOffset = parsedTime?.dayOffset ?: 0
    // True for any positive offset, not just one day ahead.
    val isTomorrow = dayOffset > 0
    // Later-day departures show this short day label instead of a minute countdown, delayed or not.
    val dayLabelText: @Composable () -> Unit = {
        val dayLabel = remember(dayOffset) { getDayLabelShort(dayOffset, context = context) }
        Text(
            text = dayLabel,
            color = colors.fgSecondary70,
            fontSize = 11.sp,
            style = text
        )
    }

    // minuteTicker serves only as a remember key here; changing it forces this value to be
    // recomputed against the current clock.
    val minutesUntil = remember(departure.time, minuteTicker) {
        departure.time.calculateMinutesUntilDeparture()
    }
    // True for a same-day departure 0 to 5 minutes away, inclusive. It is based on the scheduled
    // time, not the delayed one, and it colours the badge and the undelayed countdown.
    val isSoon = !isTomorrow && minutesUntil != null && minutesUntil <= 5 && minutesUntil >= 0

    val delaySeconds = departure.delaySeconds
    val delayMinutes = remember(delaySeconds) {
        delaySeconds?.let { seconds ->
            if (seconds > 0) {
                ceil(seconds / 60.0).toInt()
            } else if (seconds < 0) {
                floor(seconds / 60.0).toInt()
            } else {
                0
            }
        }
    }
    // Non-null only for delays of 60 seconds or more, so early departures and sub-minute delays
    // never get the struck-through display. For example, 14:05 with 150 s gives 14:07:30.
    // LocalTime wraps at midnight, so 23:58 plus 300 s gives 00:03.
    val actualDepartureTime = remember(parsedTime, delaySeconds) {
        if (parsedTime != null && delaySeconds != null && delaySeconds >= 60) {
            parsedTime.time.plusSeconds(delaySeconds.toLong())
        } else {
            null
        }
    }

    // Duration.toMinutes truncates, so now 14:00:30 to 14:07:30 counts as 7. A negative result
    // becomes null and hides the countdown. LocalTime has no date, so an actual time that wrapped
    // past midnight compares as earlier than now and also gives null.
    val minutesUntilActualDeparture = remember(minuteTicker, actualDepartureTime) {
        if (actualDepartureTime == null) {
            null
        } else {
            val nowTime = LocalTime.now()
            val diff = Duration.between(nowTime, actualDepartureTime).toMinutes()
            val minutes = diff.toInt()
            if (minutes < 0) null else minutes
        }
    }

    // Triggers on more than 30 s either way. The delayed branch also needs actualDepartureTime, so
    // a 45 s delay or any early departure still falls through to the plain time display.
    val hasDelay =
        delaySeconds != null &&
            abs(delaySeconds) > 30

    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .background(colors.bgControl)
            .clickable { onTap(departure) }
            .padding(horizontal = 12.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With an empty route no badge is drawn, and the weighted headsign column takes the freed
        // width.
        if (departure.route.isNotEmpty()) {
            Box(
                modifier = Modifier
                    .size(38.dp)
                    .background(
                        color = if (isSoon) brandAccentColor else colors.fgSecondary70,
                        shape = RoundedCornerShape(8.dp)
                    ),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = departure.route,
                    color = Color.White,
                    fontWeight = FontWeight.Bold,
                    fontSize = 14.sp,
                    style = bodyMedium
                )
            }
        }

        // weight(1f) gives this column all width left between the badge and the content-sized time
        // column, which bounds the auto-resizing headsign.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Shown above the headsign only when the departure carries real-time data.
            if (departure.hasRealTime) {
                Icon(
                    imageVector = Icons.Default.SignalCellularAlt,
                    contentDescription = "Dane w czasie rzeczywistym",
                    modifier = Modifier.size(14.dp),
                    tint = colors.fgSuccessGreen500
                )
            }
            // The font shrinks from body size down to 8.sp to fit one line, with an ellipsis as
            // the last resort.
            AutoResizeText(
                text = departure.headsign,
                fontSizeRange = FontSizeRange(min = 8.sp, max = body.fontSize),
                color = colors.fgDefault,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = body
            )
        }

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.End
        ) {
            // The struck-through layout needs both a delay over 30 s and a computed actual time,
            // which in practice means at least 60 s late.
            if (hasDelay && actualDepartureTime != null) {
                // If parsing failed, this shows the first five characters of the normalized time
                // string.
                val originalTimeText = parsedTime?.formatDisplayTime()
                    ?: departure.time.normalizedJourneyPlannerTime().take(5)
                // Seconds are dropped, so 14:07:30 shows as "14:07".
                val actualTimeText = actualDepartureTime.format(DateTimeFormatter.ofPattern("HH:mm"))

                val annotatedTime = buildAnnotatedString {
                    withStyle(
                        SpanStyle(
                            color = colors.fgSecondary70,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Normal,
                            textDecoration = TextDecoration.LineThrough
                        )
                    ) {
                        append(originalTimeText)
                    }
                    append(" ")
                    withStyle(
                        SpanStyle(
                            color = colors.fgDefault,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.SemiBold
                        )
                    ) {
                        append(actualTimeText)
                    }
                }

                Text(
                    text = annotatedTime,
                    style = bodyMedium
                )


                // A later-day label takes priority over the countdown even when delayed. The
                // countdown here counts to the delayed time and turns the accent colour at 0 to 5
                // minutes.
                if (isTomorrow) {
                    dayLabelText()
                } else if (minutesUntilActualDeparture != null && minutesUntilActualDeparture >= 0) {
                    val simpleTimeText = formatTimeUntilDepartureSimple(context, minutesUntilActualDeparture.toLong())
                    val timeColor = if (minutesUntilActualDeparture in 0..5) {
                        brandAccentColor
                    } else {
                        colors.fgSecondary70
                    }

                    Text(
                        text = simpleTimeText,
                        color = timeColor,
                        fontSize = 11.sp,
                        style = text
                    )
                }
            } else {

                // Same fallback as the delayed branch: parsed display time, else the first five
                // characters of the normalized string.
                val timeText = parsedTime?.formatDisplayTime()
                    ?: departure.time.normalizedJourneyPlannerTime().take(5)
                Text(
                    text = timeText,
                    color = colors.fgDefault,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    style = bodyMedium
                )


                // The day label is nested inside this check, so a later-day departure shows it
                // only when minutesUntil is non-null and non-negative; otherwise the time column
                // shows just the clock time.
                if (minutesUntil != null && minutesUntil >= 0) {

                    if (isTomorrow) {
                        dayLabelText()
                    } else {
                        // Counts to the scheduled time; its colour follows isSoon, matching the
                        // badge.
                        val simpleTimeText = formatTimeUntilDepartureSimple(context, minutesUntil)
                        val timeColor = if (isSoon) {
                            brandAccentColor
                        } else {
                            colors.fgSecondary70
                        }
                        Text(
                            text = simpleTimeText,
                            color = timeColor,
                            fontSize = 11.sp,
                            style = text
                        )
                    }
                }
            }
        }
    }
}
