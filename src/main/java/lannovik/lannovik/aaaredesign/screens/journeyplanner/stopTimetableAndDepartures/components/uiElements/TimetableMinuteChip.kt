/*
 * Renders one departure as a small rounded chip showing the minute of its scheduled time, styled
 * by how soon it leaves. The time string is parsed once per departure time, and the countdown in
 * minutes is computed again whenever the time or currentTimeMillis changes. That countdown and the
 * inactive and cancelled flags place the chip in one state: past, soon, in range or neutral. That
 * state then picks the background, border, text colour, font weight and strikethrough.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.stopTimetableAndDepartures.components.uiElements

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.Departure
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.text
import lannovik.lannovik.aaaredesign.utils.journeyPlannerUtils.calculateMinutesUntilDeparture
import lannovik.lannovik.aaaredesign.utils.journeyPlannerUtils.parseDepartureTime

@Composable
fun TimetableMinuteChip(
    departure: Departure,
    rangeColor: Color,
    currentTimeMillis: Long,
    isInactive: Boolean = false,
    isCancelled: Boolean = false
) {
    val parsedTime = remember(departure.time) {
        departure.time.parseDepartureTime()
    }

    // Calculate countdown minutes - only for non-inactive, non-cancelled departures
    val minutesUntil = remember(departure.time, currentTimeMillis) {
        if (isInactive || isCancelled) {
            null // No countdown for inactive or cancelled departures
        } else {
            // currentTimeMillis is not read inside this block; it serves only as a remember key,
            // so each new value re-runs the countdown calculation.
            departure.time.calculateMinutesUntilDeparture()
        }
    }

    // When the time string cannot be parsed, the chip falls back to minute 0 and shows 00.
    val minutes = parsedTime?.minute ?: 0

    // Shown as past when inactive or, unless cancelled, without a non-negative countdown
    val isPast = isInactive || (!isCancelled && (minutesUntil == null || minutesUntil < 0))
    // Once past is ruled out, soon covers countdowns 0 to 2 and in range covers 3 to 10. For
    // example, 7 minutes gives rangeColor with white bold text, while 15 gives the neutral tint. A
    // cancelled departure has a null countdown but is not past, so it falls to the neutral style
    // without strikethrough.
    val isSoon = !isInactive && !isCancelled && !isPast && minutesUntil != null && minutesUntil <= 2
    val isInRange = !isInactive && !isCancelled && !isPast && minutesUntil != null && minutesUntil in 3..10

    val backgroundColor = when {
        isPast -> Color.Transparent // No background for past departures
        isSoon -> LannovikTheme.colors.fgSuccess
        isInRange -> rangeColor
        else -> LannovikTheme.colors.fgDefault.copy(alpha = 0.08f)
    }

    val borderColor = if (isPast) LannovikTheme.colors.fgDefault.copy(alpha = 0.2f) else Color.Transparent

    val textColor = when {
        isPast -> LannovikTheme.colors.fgDefault50 // Faded for past departures
        isSoon || isInRange -> Color.White
        else -> LannovikTheme.colors.fgDefault
    }

    // clip comes before background so the fill follows the 6dp rounded corners, and padding comes
    // last so it only spaces the text inside the chip.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(6.dp))
            .background(backgroundColor)
            .then(
                if (isPast) {
                    Modifier.border(
                        width = 1.dp,
                        color = borderColor,
                        shape = RoundedCornerShape(6.dp)
                    )
                } else {
                    Modifier
                }
            )
            .padding(horizontal = 8.dp, vertical = 4.dp),
        contentAlignment = Alignment.Center
    ) {
        // padStart turns minute 5 into 05, so every chip shows two digits.
        Text(
            text = "${minutes.toString().padStart(2, '0')}",
            color = textColor,
            fontWeight = if (isSoon || isInRange) FontWeight.Bold else FontWeight.Medium,
            style = text,
            textDecoration = if (isPast) TextDecoration.LineThrough else TextDecoration.None
        )
    }
}
