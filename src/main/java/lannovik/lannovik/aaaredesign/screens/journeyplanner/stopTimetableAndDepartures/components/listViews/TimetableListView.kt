/*
 * Shows a stop's departures as a scrolling timetable with one row per hour, below a sticky header.
 * Departures are parsed and grouped by hour, and the hours are sorted. On today's timetable, the
 * current hour's position in that sorted list decides where the list scrolls and which row is
 * highlighted. Past and future days keep the list at the top, with no row highlighted.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.stopTimetableAndDepartures.components.listViews

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.Departure
import lannovik.lannovik.aaaredesign.screens.journeyplanner.stopTimetableAndDepartures.components.items.TimetableHourRowItem
import lannovik.lannovik.aaaredesign.screens.journeyplanner.stopTimetableAndDepartures.components.uiElements.TimetableHeader
import lannovik.lannovik.aaaredesign.utils.journeyPlannerUtils.ParsedDepartureTime
import lannovik.lannovik.aaaredesign.utils.journeyPlannerUtils.parseDepartureTime

@Composable
fun TimetableListView(
    modifier: Modifier = Modifier,
    departures: List<Departure>,
    routeColor: Color,
    time: ParsedDepartureTime?,
    currentTimeMillis: Long,
    isHistoricalDay: Boolean = false,
    isFutureDay: Boolean = false
) {
    // Drops departures whose time fails to parse and groups the rest by hour in ascending order,
    // so times 9:10, 7:05 and 9:40 give {7: [7:05], 9: [9:10, 9:40]}. This is recomputed only when
    // the departures list changes.
    val departuresByHour = remember(departures) {
        departures
            .mapNotNull { departure ->
                departure.time.parseDepartureTime()?.let { it.hour to departure }
            }
            .groupBy({ it.first }, { it.second })
            .toSortedMap()
    }
    val hour = time?.hour
    // Gives the current hour's position among the sorted hour keys: keys [6, 7, 9] with hour 9
    // give 2. It falls back to 0 when there is no time, on a past or future day, or when no
    // departure falls in that hour.
    val firstUpcomingHourIndex = remember(departuresByHour, hour) {
        if (hour == null || isHistoricalDay || isFutureDay) 0
        else departuresByHour.keys.toList().indexOf(hour).takeIf { it >= 0 } ?: 0
    }

    val listState = rememberLazyListState()
    // Scroll to the current hour only when viewing today's timetable
    LaunchedEffect(firstUpcomingHourIndex, isHistoricalDay, isFutureDay) {
        // A position of 0 skips scrolling, so the list also stays at the top when the current hour
        // is the first key.
        if (firstUpcomingHourIndex > 0 && !isHistoricalDay && !isFutureDay) {
            listState.animateScrollToItem(maxOf(1, firstUpcomingHourIndex))
        }
    }

    LazyColumn(
        modifier = modifier,
        state = listState,
        contentPadding = PaddingValues(bottom = 24.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // The sticky column header is item 0, so hour rows start at item 1.
        stickyHeader(key = "header") { TimetableHeader() }
        departuresByHour.forEach { (hourKey, hourDepartures) ->
            val upcomingHour = hour
            // Only today's timetable marks the row whose hour equals the current hour.
            val isFirstUpcomingHourRow = !isHistoricalDay && !isFutureDay && upcomingHour != null && hourKey == upcomingHour
            // Giving each hour row a stable key keeps its identity when hours are added or
            // removed.
            item(key = "hour_$hourKey") {
                TimetableHourRowItem(
                    hour = hourKey,
                    departures = hourDepartures,
                    routeColor = routeColor,
                    isSelected = isFirstUpcomingHourRow,
                    currentTimeMillis = currentTimeMillis,
                    isHistoricalDay = isHistoricalDay,
                    isFutureDay = isFutureDay
                )
            }
        }
    }
}
