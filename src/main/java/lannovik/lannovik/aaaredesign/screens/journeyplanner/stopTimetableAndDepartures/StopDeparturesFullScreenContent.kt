/*
 * Builds the content lambda for an animated full-screen departures view. It takes the screen's
 * state holder and view model, and returns a composable that reads each field of the current state
 * on every composition and hands them, with callbacks, to StopDeparturesFullScreen. User actions
 * flow back through these callbacks into view model methods. Callbacks that need the current stop,
 * route or departure read the state when they are invoked, not when they are built, so they always
 * use the values present at click time.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.stopTimetableAndDepartures

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

import java.time.LocalDate

import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.Departure
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.Route
import lannovik.lannovik.aaaredesign.screens.journeyplanner.stopTimetableAndDepartures.dialogs.allDeparturesFromStop.StopDeparturesFullScreen

// Animated content showing the full-screen departures view for the selected stop.
internal fun StopDeparturesFullScreenContent(
    viewModel: StopTimetableAndDeparturesScreenViewModel,
    uiStateDelegate: State<StopTimetableAndDeparturesScreenState>
): @Composable AnimatedVisibilityScope.() -> Unit {
    // These local helpers capture viewModel and uiStateDelegate from the outer call, so the
    // remembered lambdas below can forward to them without keeping their own copies of state.
    fun selectRoute(
        route: Route
    ) {
        viewModel.onRouteSelected(route)
    }

    fun loadDeparturesOnDate(
        date: LocalDate
    ) {
        viewModel.loadDeparturesForDate(date)
    }

    fun loadTripDetailsForStop(
        departure: Departure
    ) {
        // The stop id is read at call time; if no stop data is loaded, it is null and is passed on
        // as null to loadTripDetails.
        val stopId = uiStateDelegate.value.stopDeparturesData?.stop?.stopId
        viewModel.loadTripDetails(departure, stopId)
    }

    // Every composition of this lambda reads uiStateDelegate.value, so Compose tracks the read and
    // recomposes the screen whenever the state object is replaced.
    return {
        val stopDeparturesData =
            uiStateDelegate.value.stopDeparturesData
        val stopDeparturesLoading =
            uiStateDelegate.value.isStopDeparturesLoading
        val stopDeparturesError =
            uiStateDelegate.value.stopDeparturesError
        val selectedRoute =
            uiStateDelegate.value.selectedRoute
        // A null departures list becomes an empty one, so the screen always receives a list, and
        // not-yet-loaded looks the same as no departures here.
        val departures =
            uiStateDelegate.value.departures ?: emptyList()
        val departuresLoading =
            uiStateDelegate.value.isDeparturesLoading
        val departuresError =
            uiStateDelegate.value.departuresError
        val loadingMoreDepartures =
            uiStateDelegate.value.isLoadingMoreDepartures
        val hasMoreDepartures =
            uiStateDelegate.value.hasMoreDepartures
        val maxDateTimeOfSearch =
            uiStateDelegate.value.maxDateTimeOfSearch
        val cachedDeparturesByDate =
            uiStateDelegate.value.cachedDeparturesByDate
        val loadingDeparturesForDate =
            uiStateDelegate.value.isLoadingDeparturesForDate
        val lastLoadMoreFoundResults =
            uiStateDelegate.value.lastLoadMoreFoundResults
        val departuresForDateError =
            uiStateDelegate.value.departuresForDateError
        val tripDetailsStops =
            uiStateDelegate.value.tripDetailsStops
        val tripDetailsLoading =
            uiStateDelegate.value.isTripDetailsLoading
        val tripDetailsError =
            uiStateDelegate.value.tripDetailsError
        val tripDetailsDeparture =
            uiStateDelegate.value.tripDetailsDeparture
        val tripDetailsCurrentStopId =
            uiStateDelegate.value.tripDetailsCurrentStopId
        val showTripDetailsScreen =
            uiStateDelegate.value.showTripDetailsScreen
        val onDismissStops =
            viewModel::dismissSelectedTimetableStops
        // Remembered on the delegate and view model, so the same lambda survives recomposition;
        // the stop is looked up when tapped, and nothing happens if no stop data exists.
        val onStopSelected =
            remember(
                uiStateDelegate,
                viewModel
            ) {
                {
                    val stop =
                        uiStateDelegate.value.stopDeparturesData?.stop
                    if (stop != null) {
                        viewModel.onStopSelectedForDepartures(stop.stopId, stop.name)
                    }
                }
            }
        val onRouteSelected =
            remember(viewModel) {
                { route: Route -> selectRoute(route = route) }
            }
        val onDismissDepartures =
            viewModel::dismissDepartures
        // Sends the route currently held in selectedRoute to onRouteSelected at click time; when
        // no route is selected, the click does nothing.
        val onRouteClicked =
            remember(
                uiStateDelegate,
                viewModel
            ) {
                {
                    val route =
                        uiStateDelegate.value.selectedRoute
                    if (route != null) {
                        viewModel.onRouteSelected(route)
                    }
                }
            }
        val onLoadMore =
            viewModel::loadMoreDepartures
        val onRefresh =
            viewModel::refreshDepartures
        val onDateSelected =
            remember(viewModel) {
                { date: LocalDate -> loadDeparturesOnDate(date = date) }
            }
        val onDepartureSelected =
            remember(
                viewModel,
                uiStateDelegate
            ) {
                { departure: Departure ->
                    loadTripDetailsForStop(
                        departure = departure
                    )
                }
            }
        val onDismissTripDetails =
            viewModel::dismissTripDetails
        // Repeats the trip-details load for the departure already stored in tripDetailsDeparture,
        // using the stop id current at that moment; without a stored departure, nothing is loaded.
        val onTripDetailsLoad =
            remember(
                uiStateDelegate,
                viewModel
            ) {
                {
                    val departure =
                        uiStateDelegate.value.tripDetailsDeparture
                    if (departure != null) {
                        viewModel.loadTripDetails(
                            departure,
                            uiStateDelegate.value.stopDeparturesData?.stop?.stopId
                        )
                    }
                }
            }
        // Arguments are positional, so their order must match the parameter list of
        // StopDeparturesFullScreen exactly; swapping two values of the same type would still
        // compile but send each to the wrong parameter.
        StopDeparturesFullScreen(
            stopDeparturesData,
            stopDeparturesLoading,
            stopDeparturesError,
            selectedRoute,
            departures,
            departuresLoading,
            departuresError,
            loadingMoreDepartures,
            hasMoreDepartures,
            maxDateTimeOfSearch,
            lastLoadMoreFoundResults,
            cachedDeparturesByDate,
            loadingDeparturesForDate,
            departuresForDateError,
            onDismissStops,
            onStopSelected,
            onRouteSelected,
            onDismissDepartures,
            onRouteClicked,
            onLoadMore,
            onRefresh,
            onDateSelected,
            tripDetailsStops,
            tripDetailsLoading,
            tripDetailsError,
            tripDetailsDeparture,
            tripDetailsCurrentStopId,
            showTripDetailsScreen,
            onDepartureSelected,
            onDismissTripDetails,
            onTripDetailsLoad
        )
    }
}
