/*
 * Hosts the full-screen departures view for one stop, switching between a loading overlay, an
 * error with retry, the departures list and a no-data message based on what the caller passes in.
 * Three layers can open above it: a route-variant chooser held in local state, a timetable sheet
 * shown while selectedRoute is non-null, and a trip-details screen shown while
 * isTripDetailsVisible is true. The caller owns the data and the visibility of the last two, so
 * this code only reports choices through callbacks and keeps the chip filter and the chooser's
 * filter as its own state. System back and the top bar's back button share one handler that closes
 * the topmost layer first. A timer also asks the caller for a refresh once the first listed
 * departure has passed.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.stopTimetableAndDepartures.dialogs.allDeparturesFromStop

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import java.time.Duration
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.format.DateTimeFormatter

import kotlinx.coroutines.delay

import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.containers.BusFullScreenOverlay
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.Departure
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.DepartureResponse
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.Route
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.TripDetails
import lannovik.lannovik.aaaredesign.screens.journeyplanner.stopTimetableAndDepartures.components.RoutesFilterSection
import lannovik.lannovik.aaaredesign.screens.journeyplanner.stopTimetableAndDepartures.components.StopDeparturesTopBar
import lannovik.lannovik.aaaredesign.screens.journeyplanner.stopTimetableAndDepartures.components.containers.ErrorContent
import lannovik.lannovik.aaaredesign.screens.journeyplanner.stopTimetableAndDepartures.components.listViews.DeparturesList
import lannovik.lannovik.aaaredesign.screens.journeyplanner.stopTimetableAndDepartures.dialogs.DeparturesBottomSheet
import lannovik.lannovik.aaaredesign.screens.journeyplanner.stopTimetableAndDepartures.dialogs.TripRouteDetailsScreen
import lannovik.lannovik.aaaredesign.screens.journeyplanner.stopTimetableAndDepartures.dialogs.routeSelection.RouteSelectionBottomSheet
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.body

/**
 * Full-screen stop departures view.
 * Back navigation is handled here.
 */
@Composable
fun StopDeparturesFullScreen(
    response: DepartureResponse?,
    isLoading: Boolean,
    error: String?,
    selectedRoute: Route?,
    filteredDepartures: List<Departure>,
    isDeparturesLoading: Boolean,
    departuresError: String?,
    showArrivals: Boolean,
    showPlatforms: Boolean,
    selectedDateTime: LocalDateTime? = null,
    isNowEnabled: Boolean = true,
    cachedDeparturesByDate: Map<LocalDate, List<Departure>> = emptyMap(),
    isLoadingDeparturesForDate: Boolean = false,
    departuresForDateError: String? = null,
    onBack: () -> Unit,
    onRetry: () -> Unit,
    onRouteSelected: (Route) -> Unit,
    onDismissDepartures: () -> Unit,
    onRetryDepartures: () -> Unit,
    onLoadMoreDepartures: () -> Unit,
    onRefreshDepartures: () -> Unit,
    onDateInTimetableSelected: (LocalDate) -> Unit,
    tripDetailsStops: List<TripDetails> = emptyList(),
    isTripDetailsLoading: Boolean = false,
    tripDetailsError: String? = null,
    tripDetailsDeparture: Departure? = null,
    tripDetailsCurrentStopId: String? = null,
    isTripDetailsVisible: Boolean = false,
    onDepartureClicked: (Departure) -> Unit,
    onDismissTripDetails: () -> Unit,
    onRetryTripDetails: () -> Unit,
) {
    // The chip filter holds a route number or a headsign, and headsignFilter says which of the two
    // it is.
    var routeFilter by remember { mutableStateOf<String?>(null) }
    var headsignFilter by remember { mutableStateOf(false) }
    var showRouteSheet by remember { mutableStateOf(false) }
    // The chooser keeps its own filter pair, set only when it is opened, so changing the chips
    // while it is open does not change which variants it lists.
    var routeSheetRouteFilter by remember { mutableStateOf<String?>(null) }
    var routeSheetHeadsignFilter by remember { mutableStateOf(false) }

    // Closes layers top-down: trip details first, then the timetable sheet (which may reopen the
    // chooser), then the chooser, and leaves the screen only when none of these is open.
    fun handleBack() {
        when {
            isTripDetailsVisible -> onDismissTripDetails()
            selectedRoute != null -> handleDeparturesBack(
                route = selectedRoute,
                response = response,
                onDismissDepartures = onDismissDepartures,
                setRouteSheetRouteFilter = { routeSheetRouteFilter = it },
                setRouteSheetHeadsignFilter = { routeSheetHeadsignFilter = it },
                setShowRouteSheet = { showRouteSheet = it }
            )
            showRouteSheet -> showRouteSheet = false
            else -> onBack()
        }
    }

    // Sends the system back gesture through the same priority order as the top bar's back button.
    BackHandler(onBack = { handleBack() })

    LaunchedEffect(response?.departures) {
        // With a null or empty list there is nothing to watch, so no timer starts; a new list
        // restarts the effect because the list is its key.
        if (response?.departures.isNullOrEmpty()) return@LaunchedEffect

        val formatter = DateTimeFormatter.ofPattern("HH:mm:ss")
        // The moment the list arrived; selectedDateTime is the list's last departure, not its start.
        val listStart = LocalDateTime.now()
        
        // The loop runs until the effect is cancelled, which happens when the departures list
        // changes or the screen leaves composition.
        while (true) {
            delay(CHECK_INTERVAL_MS)
            
            // Only the first entry is checked, and the check is re-read each tick from the
            // response captured when the effect started.
            response?.departures?.firstOrNull()?.let { departure ->
                try {
                    val departureTime = LocalTime.parse(departure.time, formatter)
                    val now = LocalDateTime.now()
                    
                    // A clock time 12 hours or more before the list's arrival lies on the following
                    // day. Once the condition holds, a refresh is requested on every tick until the
                    // list changes.
                    val departureDate = if (Duration.between(departureTime, listStart.toLocalTime()).toHours() >= 12) {
                        listStart.toLocalDate().plusDays(1)
                    } else {
                        listStart.toLocalDate()
                    }
                    // For example, a 00:10 departure in a list that arrived at 23:50 gives 23
                    // whole hours, so it is dated the next day and no refresh fires before 00:10.
                    // A 14:00 departure in a list from 14:05 gives 0 hours, stays on the same day
                    // and triggers a refresh on the first tick. A departure later than the list's
                    // arrival gives a negative duration and also stays on the same day.
                    if (now.isAfter(departureDate.atTime(departureTime))) {
                        onRefreshDepartures()
                    }
                } catch (e: Exception) {
                    // unparseable departure time, checked again on the next tick
                }
            }
        }
    }

    // Remembered so the same source survives recomposition, and it is passed to clickable below
    // without any visual indication.
    val interactionSource = remember { MutableInteractionSource() }
    val colors = LannovikTheme.colors

    // The clickable with an empty action and no indication takes in taps on this full-screen
    // surface, so they are not handled by whatever is drawn underneath.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.bgColor)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = {}
            ),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(colors.bgDrawer)
                .statusBarsPadding()
                .navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A fixed fallback title lets the top bar show a name while loading, on error, or when
            // the stop is missing.
            val stopName = response?.stop?.name ?: "Przystanek"

            StopDeparturesTopBar(
                stopName = stopName,
                currentRouteFilter = routeFilter,
                isTripRouteBottomSheetVisible = false,
                onBackPressed = { handleBack() },
                onTimetableButtonPressed = {
                    handleTimetableSelection(
                        response = response,
                        onRouteSelected = onRouteSelected,
                        setShowRouteSheetSelection = { showRouteSheet = it },
                        setRouteFilter = { routeSheetRouteFilter = it },
                        setHeadsignFilter = { routeSheetHeadsignFilter = it },
                        selected = routeFilter,
                        byHeadsign = headsignFilter
                    )
                },
                onCloseRoutePanelClick = {
                    handleTimetableSelection(
                        response = response,
                        onRouteSelected = onRouteSelected,
                        setShowRouteSheetSelection = { showRouteSheet = it },
                        setRouteFilter = { routeSheetRouteFilter = it },
                        setHeadsignFilter = { routeSheetHeadsignFilter = it },
                        selected = null
                    )
                }
            )

            // Loading takes precedence over an error, and an error over data. A null response with
            // neither flag set shows the no-data message.
            when {
                isLoading -> {
                    BusFullScreenOverlay(
                        modifier = Modifier
                            .fillMaxSize()
                            .weight(1f)
                    )
                }

                error != null -> {
                    ErrorContent(
                        message = error,
                        onRetry = onRetry,
                        modifier = Modifier
                            .fillMaxSize()
                            .weight(1f)
                    )
                }

                response != null -> {
                    val stop = response.stop!!
                    // The chip row appears only when the stop has routes. Tapping a chip and
                    // asking for its timetable are separate callbacks.
                    if (stop.routes.isNotEmpty()) {
                        RoutesFilterSection(
                            routes = stop.routes,
                            selectedRouteNumber = routeFilter,
                            onRouteFilterSelected = { routeNumberOrHeadsign, isByHeadsign ->
                                routeFilter = if (routeFilter == routeNumberOrHeadsign) null else routeNumberOrHeadsign
                                headsignFilter = if (routeFilter == null) false else isByHeadsign
                            },
                            onShowRouteTimetable = { routeNumberOrHeadsign ->
                                handleTimetableSelection(
                                    response = response,
                                    onRouteSelected = onRouteSelected,
                                    setShowRouteSheetSelection = { showRouteSheet = it },
                                    setRouteFilter = { routeSheetRouteFilter = it },
                                    setHeadsignFilter = { routeSheetHeadsignFilter = it },
                                    selected = routeNumberOrHeadsign,
                                    byHeadsign = headsignFilter
                                )
                            }
                        )
                    }

                    // Receives the whole response list together with the chip filter and its kind,
                    // plus the selected time and the time-hint flag.
                    DeparturesList(
                        departures = response.departures,
                        filter = routeFilter,
                        byHeadsign = headsignFilter,
                        isLoadingMore = showArrivals,
                        canLoadMore = showPlatforms,
                        time = selectedDateTime,
                        showTimeHint = isNowEnabled,
                        onLoadMore = onLoadMoreDepartures,
                        onTimetableClicked = { routeNumberOrHeadsign ->
                            handleTimetableSelection(
                                response = response,
                                onRouteSelected = onRouteSelected,
                                setShowRouteSheetSelection = { showRouteSheet = it },
                                setRouteFilter = { routeSheetRouteFilter = it },
                                setHeadsignFilter = { routeSheetHeadsignFilter = it },
                                selected = routeNumberOrHeadsign,
                                byHeadsign = headsignFilter
                            )
                        },
                        onDepartureClicked = { departure ->
                            onDepartureClicked(departure)
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f)
                    )
                }

                else -> {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .weight(1f),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = stringResource(R.string.noData),
                            color = LannovikTheme.colors.fgDefault50,
                            style = body
                        )
                    }
                }
            }
        }

        // Hidden whenever the response is null, even if showRouteSheet is still true, and shown
        // again when data returns.
        if (showRouteSheet && response != null) {
            val stop = response.stop!!
            // A null filter lists every route. A headsign filter is reduced to one entry per
            // headsign, so it yields at most one route; otherwise every variant with the matching
            // route number is listed.
            val currentRoutes = when {
                routeSheetRouteFilter == null -> stop.routes
                routeSheetHeadsignFilter -> stop.routes.filter { it.headsign == routeSheetRouteFilter }.distinctBy { it.headsign }
                else -> stop.routes.filter { it.route == routeSheetRouteFilter }
            }
            RouteSelectionBottomSheet(
                stopName = stop.name,
                stopData = stop,
                routes = currentRoutes,
                onDismiss = { showRouteSheet = false },
                onRouteSelected = { route ->
                    showRouteSheet = false
                    onRouteSelected(route)
                }
            )
        }

        // Later children of the Box are drawn on top, so the timetable sheet covers the chooser
        // and the trip details cover both. Both slide in from below by their own height.
        AnimatedVisibility(
            visible = selectedRoute != null,
            enter = slideInVertically { it },
            exit = slideOutVertically { it }
        ) {
            // selectedRoute is a parameter, so this check narrows it to Route. Once it turns null,
            // nothing is drawn inside the exiting animation.
            if (selectedRoute != null) {
                val stopName = response?.stop?.name ?: ""
                // Dismissing the sheet takes the same path as pressing back while it is open, so
                // it can return to the variant chooser.
                val onSheetDismiss = {
                    handleDeparturesBack(
                        route = selectedRoute,
                        response = response,
                        onDismissDepartures = onDismissDepartures,
                        setRouteSheetRouteFilter = { routeSheetRouteFilter = it },
                        setRouteSheetHeadsignFilter = { routeSheetHeadsignFilter = it },
                        setShowRouteSheet = { showRouteSheet = it }
                    )
                }
                DeparturesBottomSheet(
                    stopName = stopName,
                    route = selectedRoute,
                    departures = filteredDepartures,
                    isLoading = isDeparturesLoading,
                    error = departuresError,
                    onDismiss = onSheetDismiss,
                    onRetry = onRetryDepartures,
                    cachedDeparturesByDate = cachedDeparturesByDate,
                    isLoadingForDate = isLoadingDeparturesForDate,
                    dateError = departuresForDateError,
                    onDateSelected = onDateInTimetableSelected
                )
            }
        }

        AnimatedVisibility(
            visible = isTripDetailsVisible,
            enter = slideInVertically { it },
            exit = slideOutVertically { it }
        ) {
            // The trip-details layer draws nothing until a departure is supplied, even when it is
            // marked visible.
            tripDetailsDeparture?.let { departure ->
                TripRouteDetailsScreen(
                    departure = departure,
                    stops = tripDetailsStops,
                    currentStopId = tripDetailsCurrentStopId,
                    isLoading = isTripDetailsLoading,
                    errorMessage = tripDetailsError,
                    onBack = onDismissTripDetails,
                    onRetry = onRetryTripDetails
                )
            }
        }
    }
}

/**
 * Because the loop delays before checking, the first check runs one full interval after the list
 * arrives.
 */
private const val CHECK_INTERVAL_MS = 30000L // 30 sekund

/**
 * Opens a timetable directly when exactly one route matches. When several match, it stores the
 * filter for the chooser and opens it, and with no stop routes or no matches it does nothing. For
 * example, "5" with two variants of route 5 opens the chooser filtered to "5". A headsign match is
 * made distinct by headsign, so it never yields more than one route and always opens directly when
 * found.
 */
private fun handleTimetableSelection(
    response: DepartureResponse?,
    onRouteSelected: (Route) -> Unit,
    setShowRouteSheetSelection: (Boolean) -> Unit,
    setRouteFilter: (String?) -> Unit,
    setHeadsignFilter: (Boolean) -> Unit,
    selected: String?,
    byHeadsign: Boolean = false
) {
    val routes = response?.stop?.routes ?: return
    val selectedRouteList = selected?.let {
        if (byHeadsign) routes.filter { it.headsign == selected }.distinctBy { it.headsign }
        else routes.filter { it.route == selected }
    } ?: routes
    if (selectedRouteList.isNotEmpty()) {
        if (selectedRouteList.size == 1) {
            onRouteSelected(selectedRouteList.first())
        } else {
            setRouteFilter(selected)
            setHeadsignFilter(byHeadsign)
            setShowRouteSheetSelection(true)
        }
    }
}

/**
 * Closes the timetable sheet and, if the route it showed has several variants at this stop,
 * reopens the chooser so the user returns to that choice.
 */
private fun handleDeparturesBack(
    route: Route?,
    response: DepartureResponse?,
    onDismissDepartures: () -> Unit,
    setRouteSheetRouteFilter: (String?) -> Unit,
    setRouteSheetHeadsignFilter: (Boolean) -> Unit,
    setShowRouteSheet: (Boolean) -> Unit
) {
    if (route == null) return
    val stop = response?.stop
    val routesForChips = stop?.routes ?: emptyList()
    // The route number is the key when it is present and not blank; otherwise the headsign is the
    // key and matching switches to headsigns.
    val key = if (!route.route.isNullOrBlank()) route.route else route.headsign
    val byHeadsign = route.route.isNullOrBlank()
    // In the headsign case, distinctBy keeps at most one entry, so only a route number shared by
    // two or more variants can reopen the chooser.
    val alternatives = if (byHeadsign) routesForChips.filter { it.headsign == key }.distinctBy { it.headsign }
    else routesForChips.filter { it.route == key }
    // The sheet is dismissed before the chooser state is set, and it is dismissed even when there
    // are no alternatives or no stop data.
    onDismissDepartures()
    if (alternatives.size > 1) {
        setRouteSheetRouteFilter(key)
        setRouteSheetHeadsignFilter(byHeadsign)
        setShowRouteSheet(true)
    }
}
