/*
 * Shows a full-screen view of one route's departures at a stop, with one pager page per day of a
 * generated week. The pager opens on today's page, and each time a page settles its date goes to
 * the caller through onDateSelected so the caller can load that date. Each page first takes its
 * list from cachedDeparturesByDate and falls back to the departures argument only on today's page.
 * Loading state, error message and retry apply only to the settled page. A clock that is refreshed
 * once a minute is passed to every page's content.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.stopTimetableAndDepartures.dialogs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import java.time.LocalDate
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.Departure
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.Route
import lannovik.lannovik.aaaredesign.screens.journeyplanner.stopTimetableAndDepartures.components.DeparturesTimetableTopBar
import lannovik.lannovik.aaaredesign.screens.journeyplanner.stopTimetableAndDepartures.components.containers.DayDeparturesContent
import lannovik.lannovik.aaaredesign.screens.journeyplanner.stopTimetableAndDepartures.components.containers.DayTabRow
import lannovik.lannovik.aaaredesign.screens.journeyplanner.stopTimetableAndDepartures.components.uiElements.LineAndDirectionHeader
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.utils.journeyPlannerUtils.generateWeekDays

@Composable
fun DeparturesBottomSheet(
    stopName: String,
    route: Route,
    departures: List<Departure>?,
    isLoading: Boolean,
    error: String? = null,
    onDismiss: () -> Unit,
    onRetry: (() -> Unit)? = null,
    cachedDeparturesByDate: Map<LocalDate, List<Departure>> = emptyMap(),
    isLoadingForDate: Boolean = false,
    dateError: String? = null,
    onDateSelected: (LocalDate) -> Unit
) {
    val colors = LannovikTheme.colors

    // Refresh current time every minute
    val currentTimeMillis = remember { mutableLongStateOf(System.currentTimeMillis()) }
    val coroutineScope = rememberCoroutineScope()

    // Keyed on Unit, so the loop starts once when the sheet enters composition and is cancelled
    // when it leaves. The first refresh comes only after 60000 ms. Each write to the long state
    // recomposes the pages that read it.
    LaunchedEffect(Unit) {
        while (true) {
            delay(60000)
            currentTimeMillis.longValue = System.currentTimeMillis()
        }
    }

    val accentColor = colors.fgAccent
    val context = LocalContext.current

    // Has no keys, so the week is built once per composition. If the sheet stays open past
    // midnight, each day's isToday flag keeps the value it had when the week was built.
    val weekDays = remember { generateWeekDays(context) }
    // indexOfFirst gives -1 when no day is today, and takeIf turns that into null, so page 0 is
    // used. If today is the third entry, initialPage is 2.
    val initialPage = remember(weekDays) {
        weekDays.indexOfFirst { it.isToday }.takeIf { it >= 0 } ?: 0
    }

    val pagerState = rememberPagerState(
        initialPage = initialPage,
        pageCount = { weekDays.size }
    )

    // Lets the effect below call the newest callback without restarting when the parent passes a
    // new lambda.
    val currentOnDateSelected by rememberUpdatedState(onDateSelected)

    // Notify parent when page changes
    LaunchedEffect(pagerState.settledPage) {
        // The effect restarts only when settledPage changes, so a swipe or tab animation reports
        // one date after it ends, not each page passed on the way. It also runs on first
        // composition, which reports the initial page's date. getOrNull turns an index outside the
        // week into no call.
        val selectedDay = weekDays.getOrNull(pagerState.settledPage)
        selectedDay?.let { day ->
            currentOnDateSelected(day.date)
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(LannovikTheme.colors.bgDrawer)
            .statusBarsPadding(),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            DeparturesTimetableTopBar(stopName,
                onDismiss)

            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(start = 16.dp, end = 16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.Start
            ) {
                LineAndDirectionHeader(route, accentColor)

                // The highlight follows currentPage, so it moves during a swipe. A tap only
                // animates the pager, and the date is reported later by the settledPage effect.
                DayTabRow(
                    days = weekDays,
                    selectedIndex = pagerState.currentPage,
                    routeColor = accentColor
                ) { index ->
                    coroutineScope.launch {
                        pagerState.animateScrollToPage(index)
                    }
                }

                // Pages are keyed by the date string, so each page's state stays with its date.
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    key = { weekDays[it].date.toString() }
                ) { pageIndex ->
                    val day = weekDays[pageIndex]
                    // Uses settledPage, so a neighbouring page seen mid-swipe shows no date
                    // loading, error or retry.
                    val isCurrentPage = pageIndex == pagerState.settledPage

                    // Get departures for this page
                    val pageDepartures = cachedDeparturesByDate[day.date]
                        ?: if (day.isToday) departures else null

                    // Show loading for current page if either:
                    // 1. We're fetching via onDateSelected for this date, OR
                    // 2. Initial load is happening for today
                    val pageIsLoading = (isLoadingForDate && isCurrentPage) ||
                            (isLoading && day.isToday && pageDepartures == null)
                    // A dateError wins over the general error. Pages other than the settled one
                    // get null.
                    val pageError = if (isCurrentPage) dateError ?: error else null

                    // When the page is not settled or onRetry is null, the retry action becomes an
                    // empty lambda, so the content always receives a function.
                    DayDeparturesContent(
                        dayInfo = day,
                        list = pageDepartures,
                        isLoading = pageIsLoading,
                        errorMessage = pageError,
                        lineColor = accentColor,
                        currentTimeMillis = currentTimeMillis.longValue,
                        onRetry = (if (isCurrentPage) onRetry else null) ?: {},
                    )
                }
            }
        }
    }
}
