/*
 * Renders one hour of a stop timetable as a rounded row: a square hour badge on the left and a
 * wrapping group of minute chips on the right, one chip per departure. A single past flag is
 * worked out first from the day flags and each departure's remaining minutes. That flag then
 * drives the row's opacity, background, border and badge colours, taking priority over selection.
 * Route colour, current time and day flags are passed on unchanged so each TimetableMinuteChip can
 * style itself.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.stopTimetableAndDepartures.components.items

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.Departure
import lannovik.lannovik.aaaredesign.screens.journeyplanner.stopTimetableAndDepartures.components.uiElements.TimetableMinuteChip
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.bodyMedium
import lannovik.lannovik.aaaredesign.utils.journeyPlannerUtils.calculateMinutesUntilDeparture

/**
 * isFutureDay is checked before isHistoricalDay, so if both are true the row is treated as
 * upcoming.
 */
@Composable
fun TimetableHourRowItem(
    hour: Int,
    departures: List<Departure>,
    routeColor: Color,
    isSelected: Boolean,
    currentTimeMillis: Long,
    isHistoricalDay: Boolean = false,
    isFutureDay: Boolean = false
) {
    // A row is considered "past" when none of its departures is still upcoming.
    // Rows of future days are never dimmed as past; rows of historical days always are.
    val isPast = if (isFutureDay) {
        false // Future days are always upcoming
    } else {
        val hasAnyUpcoming = if (isHistoricalDay) {
            false // Historical days are entirely in the past
        } else {
            // A null minute count becomes -1, so a departure whose remaining time cannot be worked
            // out never counts as upcoming. Zero does count, so a departure due this minute keeps
            // the row active. An empty departures list makes any() false, so an empty hour on the
            // current day is dimmed as past.
            departures.any { (it.time.calculateMinutesUntilDeparture() ?: -1) >= 0 }
        }
        !hasAnyUpcoming
    }

    // isPast is tested before isSelected here and in every colour choice below, so a selected hour
    // that has already passed gets the dimmed look rather than the route colour.
    val backgroundColor = when {
        isPast -> LannovikTheme.colors.bgControl.copy(alpha = 0.5f)
        isSelected -> routeColor.copy(alpha = 0.08f)
        else -> LannovikTheme.colors.bgControl
    }

    val borderColor = when {
        isPast -> LannovikTheme.colors.brDivider.copy(alpha = 0.05f)
        isSelected -> routeColor.copy(alpha = 0.3f)
        else -> LannovikTheme.colors.brDivider.copy(alpha = 0.1f)
    }

    // Chips are aligned to the top of the row
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .alpha(if (isPast) 0.6f else 1f)
            .clip(RoundedCornerShape(12.dp))
            .background(backgroundColor)
            .border(
                width = if (isSelected && !isPast) 2.dp else 1.dp,
                color = borderColor,
                shape = RoundedCornerShape(12.dp)
            )
            .padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top
    ) {
        Box(
            modifier = Modifier
                .size(44.dp)
                .background(
                    when {
                        // The past and unselected branches give the same faint fill. Only a
                        // selected upcoming hour gets the solid route colour.
                        isPast -> LannovikTheme.colors.fgDefault.copy(alpha = 0.1f)
                        isSelected -> routeColor
                        else -> LannovikTheme.colors.fgDefault.copy(alpha = 0.1f)
                    },
                    RoundedCornerShape(10.dp)
                ),
            contentAlignment = Alignment.Center
        ) {
            // Padding gives two digits, e.g. 7 becomes "07" while 14 stays "14". The value is not
            // limited to 0..23 here.
            Text(
                text = hour.toString().padStart(2, '0'),
                color = when {
                    isPast -> LannovikTheme.colors.fgDefault50
                    // White is used because this text sits on the solid route-colour badge of a
                    // selected upcoming hour.
                    isSelected -> Color.White
                    else -> LannovikTheme.colors.fgDefault
                },
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                style = bodyMedium
            )
        }

        // FlowRow with fixed spacing - each row of chips takes its own height
        FlowRow(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            // Chips appear in the order of the given list. Nothing is sorted or removed here, so a
            // duplicated departure shows twice.
            departures.forEach { departure ->
                TimetableMinuteChip(departure, routeColor, currentTimeMillis, isHistoricalDay, isFutureDay)
            }
        }
    }
}
