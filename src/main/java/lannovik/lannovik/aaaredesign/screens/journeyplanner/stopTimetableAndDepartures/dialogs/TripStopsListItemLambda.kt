/*
 * Builds the content of one row in a lazy list of a trip's stops: the stop's time, a drawn track
 * column and the stop name. The row lambda reads the stop at the given index from items. It marks
 * the stop as current when its stopId matches, and as passed when it lies before currentIndex.
 * These two flags set the colours, font weights, background and track drawing. The row takes the
 * minimum intrinsic height of its children, which lets the track box stretch to exactly the row's
 * height.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.stopTimetableAndDepartures.dialogs

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DirectionsBus
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.TripDetails
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.bodyMedium
import lannovik.lannovik.aaaredesign.ui.body
import lannovik.lannovik.aaaredesign.ui.text
import lannovik.lannovik.aaaredesign.utils.journeyPlannerUtils.parseDepartureTime

/**
 * Returns an index-taking composable lambda over LazyItemScope; idx must be a valid index into
 * items. isLast is checked against stops.lastIndex, not items, while isFirst is simply idx 0. With
 * currentIndex 3, indices 0 to 2 count as passed; a negative currentIndex marks no stop as passed.
 * Being current depends only on stopId equality, so a stop can be current and passed at once, and
 * in that case the current styling wins everywhere.
 */
internal fun TripStopsListItemLambda(
    items: List<TripDetails>,
    currentStopId: String?,
    currentIndex: Int,
    accentColor: Color,
    stops: List<TripDetails>,
    passedTrackColor: Color,
    futureTrackColor: Color,
    passedDotColor: Color,
): @Composable LazyItemScope.(Int) -> Unit = { idx ->
    val stop = items[idx]
    val isCurrent = stop.stopId == currentStopId
    val isPassed = (currentIndex >= 0) && (idx < currentIndex)
    val rowBg by animateColorAsState(
        if (isCurrent) accentColor.copy(alpha = 0.08f) else Color.Transparent,
        label = "bg",
    )
    val isFirst = idx == 0
    val isLast = idx == stops.lastIndex
    val rowShape = RoundedCornerShape(10.dp)
    Row(
        Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .background(rowBg, rowShape)
            .padding(horizontal = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The time column is a fixed 44 dp and right-aligned. Its 14 dp vertical padding matches
        // the name text's padding, so the time and name start at the same height.
        Column(
            Modifier
                .width(44.dp)
                .padding(vertical = 14.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.End,
        ) {
            // A non-blank departure time is used first. Otherwise the arrival time is used, as for
            // a terminus that only has an arrival.
            val time = (if (stop.departureTime.isNotBlank()) {
                stop.departureTime.parseDepartureTime()?.formatDisplayTime()
            } else {
                // If either parse returns null, the elvis below turns the label into an empty
                // string instead of null.
                stop.arrivalTime.parseDepartureTime()?.formatDisplayTime()
            }) ?: ""
            // Colour priority is accent for the current stop, dimmed for passed stops and default
            // for the rest.
            Text(
                text = time,
                color = if (isCurrent) accentColor else if (isPassed) LannovikTheme.colors.fgSecondary70 else LannovikTheme.colors.fgDefault,
                fontSize = 13.sp,
                fontWeight = if (isCurrent) FontWeight.SemiBold else FontWeight.Normal,
                style = bodyMedium,
            )
            // Separate arrival time for intermediate stops where arrival and departure differ
            if ((stop.arrivalTime.isNotBlank()) && (stop.departureTime.isNotBlank()) && (stop.arrivalTime != stop.departureTime) && (!isFirst) && (!isLast)) {
                // The main line above already shows the departure, so this extra line shows the
                // arrival. The check compares the raw strings before parsing, so for example 12:05
                // against 12:07 adds this line. The first and last stops never get it.
                Text(
                    text = "przyj. ${stop.arrivalTime.parseDepartureTime()?.formatDisplayTime() ?: ""}",
                    color = LannovikTheme.colors.fgSecondary70,
                    fontSize = 10.sp,
                    style = text,
                )
            }
        }
        // The 20 dp track column fills the row's height through fillMaxHeight. This works because
        // the Row uses IntrinsicSize.Min, so the track spans the tallest sibling, such as a
        // two-line stop name.
        Box(
            modifier = Modifier
                .width(20.dp)
                .fillMaxHeight()
                .drawBehind(
                    remember(
                        isCurrent,
                        isFirst,
                        isPassed,
                        passedTrackColor,
                        futureTrackColor,
                        isLast,
                        accentColor,
                        passedDotColor,
                    ) {
                        // The draw lambda is remembered and keyed on all eight inputs it uses. It
                        // is rebuilt only when one of them changes, not on every recomposition.
                        TripStopDrawBehind(
                            isCurrent,
                            isFirst,
                            isPassed,
                            passedTrackColor,
                            futureTrackColor,
                            isLast,
                            accentColor,
                            passedDotColor,
                        )
                    }
                ),
            contentAlignment = Alignment.Center,
        ) {
            if (isCurrent) {
                // Only the current stop gets this small white bus icon, centred over the track
                // drawing. A null contentDescription keeps it out of accessibility announcements.
                Icon(
                    imageVector = Icons.Default.DirectionsBus,
                    contentDescription = null,
                    modifier = Modifier.size(11.dp),
                    tint = Color.White,
                )
            }
        }
        // The name takes all remaining width through weight and is cut with an ellipsis after two
        // lines. Passed stops are dimmed, while the current stop stays in the default colour but
        // uses a heavier weight and style.
        Text(
            text = stop.stopName,
            color = if (isCurrent) LannovikTheme.colors.fgDefault else if (isPassed) LannovikTheme.colors.fgSecondary70 else LannovikTheme.colors.fgDefault,
            fontWeight = if (isCurrent) FontWeight.SemiBold else FontWeight.Normal,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = if (isCurrent) bodyMedium else body,
            modifier = Modifier
                .weight(1f)
                .padding(vertical = 14.dp),
        )
    }
}
