/*
 * Renders one day tab of a stop's departure timetable. It picks a loading, error, waiting, empty
 * or list state from its inputs, in that priority order. For a non-empty list it shows a header
 * with departure counts above TimetableListView. For today, one minutes-until-departure test does
 * two jobs: it finds the next departure for the list view and splits the list into passed and
 * coming counts. Past and planned days instead get their own header wording and a count of the
 * whole list, while loading, the error message and retry stay with the caller, which gets onRetry
 * back untouched.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.stopTimetableAndDepartures.components.containers

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.containers.BusFullScreenOverlay
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.Departure
import lannovik.lannovik.aaaredesign.models.DayTabInfo
import lannovik.lannovik.aaaredesign.screens.journeyplanner.stopTimetableAndDepartures.components.listViews.TimetableListView
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.body
import lannovik.lannovik.aaaredesign.ui.bodyMedium
import lannovik.lannovik.aaaredesign.ui.text
import lannovik.lannovik.aaaredesign.utils.journeyPlannerUtils.calculateMinutesUntilDeparture
import lannovik.lannovik.aaaredesign.utils.journeyPlannerUtils.parseDepartureTime

/**
 * The first matching branch of the when wins, so a stale list is hidden while isLoading is true or
 * an error message is present. currentTimeMillis is used as a remember key and passed to the list
 * view, but the minute calculations here do not take it as an argument.
 */
@Composable
fun DayDeparturesContent(
    dayInfo: DayTabInfo,
    list: List<Departure>?,
    isLoading: Boolean,
    errorMessage: String?,
    lineColor: Color,
    currentTimeMillis: Long,
    onRetry: () -> Unit
) {
    // A day is planned only when it is neither today nor past. If both flags were true, the today
    // wording and counts win, because the past-day checks below also require !isToday.
    val isPlanned = !dayInfo.isToday && !dayInfo.isPast

    // First departure of today that has not left yet, parsed for the list view
    val nextDeparture = remember(currentTimeMillis, list, dayInfo.isToday) {
        // The result is recomputed whenever the clock value, the list or the today flag changes.
        // Without the clock key, a departure that has already left would stay highlighted. Every
        // tab other than today gets null.
        if (dayInfo.isToday && list != null) {
            val index = list.indexOfFirst { dep ->
                val minutes = dep.time.calculateMinutesUntilDeparture()
                // A departure whose minutes cannot be worked out counts as not upcoming. One due
                // in 0 minutes still counts as next.
                minutes != null && minutes >= 0
            }
            // When every departure of today has already left, the list view gets null and
            // highlights nothing.
            if (index >= 0) {
                (list[index].time).parseDepartureTime()
            } else {
                null
            }
        } else {
            null
        }
    }

    when {
        // Loading is checked first, so it replaces any error or earlier list until the caller
        // clears the flag.
        isLoading -> {
            // Loading state - use full-screen overlay
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                BusFullScreenOverlay()
            }
        }

        // The error branch is only reached when not loading. Any list passed alongside an error is
        // not shown.
        errorMessage != null -> {
            // Error state
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                ErrorDeparturesTimetable(
                    errorMessage = errorMessage,
                    onRetry = onRetry
                )
            }
        }

        // With no loading, no error and no list yet, the tab shows the bus overlay plus a loading
        // text, instead of the empty message.
        list == null -> {
            // Initial state (waiting for data)
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                Column(
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    BusFullScreenOverlay()
                    Text(
                        text = stringResource(R.string.dataLoading),
                        style = body,
                        color = LannovikTheme.colors.fgDefault50
                    )
                }
            }
        }

        // The list is non-null from here on, so an empty list reaches this branch and a non-empty
        // one reaches the else branch.
        list.isEmpty() -> {
            // Empty state
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                EmptyDeparturesStateForDay(dayInfo = dayInfo)
            }
        }

        else -> {
            // Calculate stats
            val passedCount = if (dayInfo.isToday) {
                // This test is the exact complement of the next-departure test above. For example,
                // 10 departures with 3 negative and 1 unreadable give passedCount 4.
                list.count { dep ->
                    val minutes = dep.time.calculateMinutesUntilDeparture()
                    minutes == null || minutes < 0
                }
            } else if (dayInfo.isPast) list.size else 0
            // This gives 6 for the example above. For a past day it is 0, and for a planned day it
            // is the whole list size.
            val comingCount = list.size - passedCount

            // Show data list
            Column(
                modifier = Modifier
                    .fillMaxSize(),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Header with stats
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // Today shows a plain upcoming label. Planned and past days append ", "
                        // between the day name and the date label, after a space following the
                        // resource text.
                        Text(
                            text = if (dayInfo.isToday) {
                                stringResource(R.string.journeyDepartures_upcomingDepartures)
                            } else if (isPlanned) {
                                // For planned tabs, show "Timetable planned: {day}, {date}"
                                stringResource(R.string.journeyDepartures_timetablePlanned) + " ${dayInfo.dayName}, ${dayInfo.dateLabel}"
                            } else {
                                // For past tabs, show the departures timetable label with "{day}, {date}"
                                stringResource(R.string.journeyDepartures_timetableDeparutes) + " ${dayInfo.dayName}, ${dayInfo.dateLabel}"
                            },
                            style = bodyMedium,
                            color = LannovikTheme.colors.fgDefault
                        )
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment = Alignment.Top
                        ) {


                            // The passed count appears only for today, and only when at least one
                            // departure has gone.
                            if (passedCount > 0 && dayInfo.isToday) {
                                Text(
                                    text = stringResource(
                                        R.string.journeyDepartures_timetableGone,
                                        passedCount
                                    ),
                                    style = text,
                                    color = LannovikTheme.colors.fgDefault50,
                                    modifier = Modifier,
                                )
                            }

                            // For today with no departures coming, both later branches are false
                            // for today. In that case no second count appears, only the passed
                            // one.
                            if (dayInfo.isToday && comingCount > 0) {

                                Text(
                                    text = stringResource(
                                        R.string.journeyDepartures_timetableComming,
                                        comingCount
                                    ),
                                    style = text,
                                    color = LannovikTheme.colors.fgSuccess,
                                    modifier = Modifier,
                                )

                            } else if (isPlanned) {
                                // A planned day counts every departure in the list, since none of
                                // them has run yet.
                                Text(
                                    text = stringResource(
                                        R.string.journeyDepratures_timetablePlannedTrips,
                                        list.size
                                    ),
                                    style = text,
                                    color = LannovikTheme.colors.fgAccent,
                                    modifier = Modifier,
                                )

                            } else if (dayInfo.isPast && !dayInfo.isToday) {
                                // For past days, show total departures
                                Text(
                                    text = stringResource(
                                        R.string.journeyDepartures_timetableGoneTrips,
                                        list.size
                                    ),
                                    style = text,
                                    color = LannovikTheme.colors.fgDefault50,
                                    modifier = Modifier,
                                )
                            }
                        }

                    }

                }

                // List of departures
                TimetableListView(
                    Modifier
                        .weight(1f),
                    list,
                    lineColor,
                    nextDeparture,
                    currentTimeMillis,
                    dayInfo.isPast && !dayInfo.isToday,
                    isPlanned,
                )
            }
        }
    }
}

/** No departure of the route on this day. */
@Composable
private fun EmptyDeparturesStateForDay(dayInfo: DayTabInfo) {
    Column(
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The first line carries the fixed no-departures message. The second line names the day so
        // the user knows which tab is empty.
        Text(
            text = stringResource(R.string.journeyDepartures_noDepartures),
            style = body,
            color = LannovikTheme.colors.fgDefault
        )
        // Day name and date label are joined by a single space here, without the comma used in the
        // list header.
        Text(
            text = "${dayInfo.dayName} ${dayInfo.dateLabel}",
            style = body,
            color = LannovikTheme.colors.fgDefault50
        )
    }
}

/** The day's departures could not be loaded: the message and a retry. */
@Composable
private fun ErrorDeparturesTimetable(
    errorMessage: String,
    onRetry: () -> Unit
) {
    // The message and the retry callback are passed on unchanged. Any retry is carried out by the
    // caller's onRetry from DayDeparturesContent.
    ErrorContent(message = errorMessage, onRetry = onRetry)
}
