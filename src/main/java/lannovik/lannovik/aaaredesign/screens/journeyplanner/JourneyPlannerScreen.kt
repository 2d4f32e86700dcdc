/*
 * Runs the journey planner as one Compose screen. The view model supplies planner state, saved
 * search state and ticket data, while the screen keeps the two stop inputs locally as Triple(text,
 * selected flag, chosen place). Typing into an input resets its Triple and calls searchForPlace.
 * Picking a place, saved place, current location or map point marks the input as selected. The
 * search button sends both Triples to searchForAvailableTrips, and choosing a found trip stores
 * its index and opens TripDetailsMapView, which starts vehicle tracking. Ticket purchases report
 * back through the back stack entry's savedStateHandle, and a counter key forces the details
 * dialog to be rebuilt afterwards.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner

import androidx.activity.compose.PredictiveBackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import kotlin.coroutines.cancellation.CancellationException
import unnamed.TripDetailsMapView
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.LannovikNavigationActions
import lannovik.lannovik.aaaredesign.components.SecondaryButton
import lannovik.lannovik.aaaredesign.components.containers.ScaffoldWithTopBar
import lannovik.lannovik.aaaredesign.components.containers.SimpleFullScreenProgressOverlay
import lannovik.lannovik.aaaredesign.constants.enums.SavedPlaceType
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.PlaceSearchResult
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.TripMode
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.prepareDumbResultForUserLocation
import lannovik.lannovik.aaaredesign.screens.journeyplanner.components.DateTimePickerBottomSheet
import lannovik.lannovik.aaaredesign.screens.journeyplanner.components.FocuedDestinationInput
import lannovik.lannovik.aaaredesign.screens.journeyplanner.components.MapLocationPickerSheet
import lannovik.lannovik.aaaredesign.screens.journeyplanner.components.SearchTripInput
import lannovik.lannovik.aaaredesign.screens.journeyplanner.components.formatDateTimeForDisplay
import lannovik.lannovik.aaaredesign.screens.journeyplanner.components.tripDetails.TicketState
import lannovik.lannovik.aaaredesign.screens.journeyplanner.views.AvailableTripsView
import lannovik.lannovik.aaaredesign.screens.settings.savedplaces.InlineSavedPlaceEditor
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.text
import lannovik.lannovik.aaaredesign.utils.extensions.isTripJustByWalk
import lannovik.lannovik.aaaredesign.utils.journeyPlannerUtils.buildDisplayOverride
import lannovik.lannovik.aaaredesign.utils.journeyPlannerUtils.disambiguatedDisplayText

/**
 * Draws the planner and wires every input callback to local state or the view model. Sheets, the
 * saved place editor, the trip details dialog and the date picker are composed after the main
 * content in every state, so they can open while the loader is showing.
 */
@Composable
fun JourneyPlannerScreen(
    navController: NavHostController,
    model: JourneyPlannerViewModel = hiltViewModel()
) {
    // The State holder is kept alongside the delegated value because the child content builders
    // below take the holder itself and read its current value when they run.
    val uiStateHolder = model.uiState.collectAsStateWithLifecycle()
    val uiState by uiStateHolder
    val savedSearchState by model.savedSearchState.collectAsStateWithLifecycle()
    val showSavedPlacesShowcase by model.showSavedPlacesShowcase.collectAsStateWithLifecycle()

    // Local state for inputs
    val startStopQuery = remember { mutableStateOf(Triple(savedSearchState?.startQuery ?: "", savedSearchState?.startSelected ?: false, savedSearchState?.startPlace)) }
    // Each input is held as (text, selected, place): selected is true only after a concrete place
    // was chosen, and place is null while the user is still typing. The initial value comes from
    // savedSearchState only on first composition; later changes arrive through the LaunchedEffect
    // below.
    val endStopQuery = remember { mutableStateOf(Triple(savedSearchState?.endQuery ?: "", savedSearchState?.endSelected ?: false, savedSearchState?.endPlace)) }
    // A null focus means no field is focused, and most handlers below treat it like START.
    val currentFocusedInput = remember { mutableStateOf<FocuedDestinationInput?>(null) }
    // True only when nothing is loading and both inputs are blank. An empty string is also blank,
    // so each pair of checks reduces to isBlank(). This value controls both the recent trips list
    // and the hiding of place search results.
    val showRecentlyTripsSuggestion by remember {
        derivedStateOf {
            !(uiState.isLoading) &&
            (startStopQuery.value.first.isEmpty() || startStopQuery.value.first.isBlank()) &&
            (endStopQuery.value.first.isEmpty() || endStopQuery.value.first.isBlank())
        }
    }
    // This index points into the unfiltered foundRound.routes, not into the filtered list shown by
    // AvailableTripsView.
    val selectedTripIndex = rememberSaveable { mutableStateOf<Int?>(
        savedSearchState?.selectedTripIndex?: null)
    }
    // Recomputed with checkTicketsStateForTrip each time a trip is chosen, and passed unchanged to
    // the details dialog.
    val ticketState = rememberSaveable { mutableStateOf<TicketState>(TicketState.NoTicket) }
    val showTripMapDialog = rememberSaveable { mutableStateOf(false) }
    // The picker visibility and its target use plain remember, so unlike the trip dialog flag they
    // are reset on configuration change.
    val showMapLocationPicker = remember { mutableStateOf(false) }
    val mapPickerTargetInput = remember { mutableStateOf<FocuedDestinationInput?>(null) }
    val keyboardController = LocalSoftwareKeyboardController.current

    // Resolved on every composition. It is null when no index is set or the index is out of range,
    // for example index 3 with only 2 routes.
    val selectedTrip = selectedTripIndex.value?.let { index ->
        uiState.foundRound?.routes?.getOrNull(index)
    }

    // Departure date picker state
    val showDateTimePicker = remember { mutableStateOf(false) }

    // Set after a ticket purchase so the trip details dialog moves to the active ticket tab.
    val moveToActiveTicketTab = remember { mutableStateOf(false) }

    // Used only to format the departure date label.
    val context = LocalContext.current
    // Restarts whenever the view model emits a new saved search and overwrites both inputs and the
    // trip index with it. A null emission leaves the local state untouched.
    LaunchedEffect(savedSearchState){
        savedSearchState?.let {
            startStopQuery.value = Triple(it.startQuery ?: "", it.startSelected ?: false, it.startPlace)
            endStopQuery.value = Triple(it.endQuery ?: "", it.endSelected ?: false, it.endPlace)
            selectedTripIndex.value = it.selectedTripIndex
        }
    }
    // Cleanup on dispose
    DisposableEffect(Unit) {
        // Clears the view model's search results when the screen leaves composition, so a later
        // visit does not start with old suggestions.
        onDispose {
            model.clearSearchResults()
            showTripMapDialog.value = false
            startStopQuery.value = Triple("", false, null)
            endStopQuery.value = Triple("", false, null)
            selectedTripIndex.value = null
        }
    }
    // Used as the key around TripDetailsMapView; each increment discards that dialog's internal
    // state and builds it fresh.
    val ticketRefreshTrigger = remember { mutableIntStateOf(0) }

    // Listen to ticket purchased result
    LaunchedEffect(Unit) {
        // The back stack entry is read once, when the effect starts; without one the screen never
        // listens for purchases.
        val savedStateHandle = navController.currentBackStackEntry?.savedStateHandle ?: return@LaunchedEffect
        // The collect keeps running for the screen's lifetime. Setting the flag back to false
        // right after handling it stops the same purchase from being handled twice and lets the
        // next true value be emitted again.
        savedStateHandle.getStateFlow("ticket_purchased", false).collect { purchased ->
            if (purchased) {
                savedStateHandle["ticket_purchased"] = false
                // The tab switch and the dialog rebuild happen only inside the callback, after the
                // refreshed tickets are loaded.
                model.getUserAvailableTickets(onRefreshAfterPurchase = true) {
                    moveToActiveTicketTab.value = true
                    ticketRefreshTrigger.intValue++ // Force fresh TripDetailsMapView with correct state
                }
            }
        }
    }
    // Reset the flag each time the trip details dialog closes.
    LaunchedEffect(showTripMapDialog.value) {
        // Without this reset, the next trip opened after a purchase would jump straight to the
        // active ticket tab.
        if (!showTripMapDialog.value) {
            moveToActiveTicketTab.value = false
        }
    }
    // Keyed on both visibility and index, so choosing a different trip while the dialog is open
    // restarts tracking for that trip. Tracking runs only while the dialog is shown and the index
    // resolves to a route; otherwise it is stopped.
    LaunchedEffect(showTripMapDialog.value, selectedTripIndex.value) {
        // Captures the trip resolved in the composition that launched this effect.
        val readySelectedTrip = selectedTrip
        if (showTripMapDialog.value && readySelectedTrip != null) {
            model.startVehicleTracking(readySelectedTrip)
        } else {
            model.stopVehicleTracking()
        }
    }

    // Collecting drains the gesture's progress events. If the gesture is cancelled, collect
    // throws, so handleOnBackPress only runs for a completed back.
    PredictiveBackHandler { progress ->
        // Progress events are ignored; only the completed gesture is handled
        progress.collect { }
        // Receives the uiState from the composition that installed the handler.
        handleOnBackPress(model, navController, showTripMapDialog, uiState, endStopQuery)
    }
    LifecycleEventEffect(event = Lifecycle.Event.ON_RESUME) {
        // Runs on every resume, including the first one, so recent stops are reloaded after
        // returning from other screens.
        model.getUserRecentlyStops()
    }

    // While loading, the whole scaffold, inputs and results are replaced by a full-screen progress
    // overlay.
    if (uiState.isLoading) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            SimpleFullScreenProgressOverlay()
        }
    } else {
        // The toolbar back button is hidden in INPUT_STOPS. In every other state it is shown, but
        // the custom action only does something in FOUND_TRIPS, where it returns to the input
        // step.
        ScaffoldWithTopBar(
            navController = navController,
            customOnBackAction = {
                if (uiState.currentPlannerState == PlannerState.FOUND_TRIPS) {
                    model.navigateToTripInputStep()
                }
            },
            showBackButton = uiState.currentPlannerState != PlannerState.INPUT_STOPS,
            floatingContent = {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(end = 10.dp),
                    contentAlignment = Alignment.TopEnd
                ) {
                    // Outside the input step, the date stays visible as a transparent, disabled
                    // label without an icon.
                    val isInputStops = uiState.currentPlannerState == PlannerState.INPUT_STOPS
                    SecondaryButton(
                        text = formatDateTimeForDisplay(context, uiState.selectedDepartureDate),
                        buttonTextStyle = text,
                        textColor = LannovikTheme.colors.fgDefaultHeader,
                        containerColor = if (isInputStops) LannovikTheme.colors.fgDefault.copy(alpha = 0.3f) else Color.Transparent,
                        startIcon = if (isInputStops) Icons.Default.DateRange else null,
                        startIconTintColor = LannovikTheme.colors.fgDefaultHeader,
                        enabled = isInputStops,
                        onClick = {
                            if (isInputStops) {
                                // Only opens the picker sheet; the chosen date reaches the view
                                // model through DateTimePickerBottomSheet.onDateTimeSelected.
                                showDateTimePicker.value = true
                            }
                        }
                    )
                }
            },
            content = { paddingValues ->
                Box(
                    modifier = Modifier,
                    contentAlignment = Alignment.TopCenter
                ) {
                    // Pushes the content below the top bar; the search button is aligned to the
                    // bottom of this same box.
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(top = paddingValues.calculateTopPadding()),
                        contentAlignment = Alignment.TopStart
                    ) {
                        Column(
                            modifier = Modifier
                                .fillMaxSize()
                                .navigationBarsPadding(),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // Add stops display or trip results
                            val startDisplayOverride = buildDisplayOverride(startStopQuery.value, endStopQuery.value)
                            // Each side's override takes its own Triple first and the opposite
                            // Triple second, so the argument order is reversed between the two
                            // calls.
                            val endDisplayOverride = buildDisplayOverride(endStopQuery.value, startStopQuery.value)
                            // While an input is selected, it shows disambiguatedDisplayText
                            // instead of the raw text. Typing always drops the selection and the
                            // place, then searches for the new text.
                            SearchTripInput(
                                isInputStops = uiState.currentPlannerState == PlannerState.INPUT_STOPS,
                                isStartTextEditable = true,
                                collapsedStopsContent = {
                                    TripSummaryCardContent(
                                        startDisplayOverride,
                                        endDisplayOverride,
                                        uiStateHolder,
                                        model,
                                        startStopQuery,
                                        endStopQuery
                                    )()
                                },
                                onTypeFromStartInput = { text ->
                                    startStopQuery.value = Triple(text, false, null)
                                    model.searchForPlace(text)
                                },
                                startInputText = if (startStopQuery.value.second) disambiguatedDisplayText(startStopQuery.value, endStopQuery.value) else startStopQuery.value.first,
                                startDisplayOverride = startDisplayOverride,
                                onTypeFromEndInput = { text ->
                                    endStopQuery.value = Triple(text, false, null)
                                    model.searchForPlace(text)
                                },
                                endInputText = if (endStopQuery.value.second) disambiguatedDisplayText(endStopQuery.value, startStopQuery.value) else endStopQuery.value.first,
                                endDisplayOverride = endDisplayOverride,
                                isUserLocationEnabled = uiState.isUserLocationEnabled,
                                onClickHandleCurrentLocation = {
                                    model.checkUserLocationAndReturn { address, lat, lon ->
                                        if(currentFocusedInput.value != FocuedDestinationInput.START && currentFocusedInput.value != null) {
                                            // Focus is on END here. If the current address is
                                            // already the start text, the fields are swapped so
                                            // the same address does not end up in both.
                                            if (startStopQuery.value.first == address) {
                                                swapInputsOrder(startStopQuery, endStopQuery)
                                            } else {
                                                // The location is wrapped in a PlaceSearchResult
                                                // built from the raw lat/lon and address, so it can
                                                // be searched like any other chosen place.
                                                endStopQuery.value = Triple(
                                                    address,
                                                    true,
                                                    prepareDumbResultForUserLocation(
                                                        lat,
                                                        lon,
                                                        address
                                                    )
                                                )
                                            }
                                        } else {
                                            // This branch handles START or no focus, swapping when
                                            // the address already sits in the end field.
                                            if (endStopQuery.value.first == address){
                                                swapInputsOrder(startStopQuery, endStopQuery)
                                            } else {
                                                startStopQuery.value = Triple(
                                                    address,
                                                    true,
                                                    prepareDumbResultForUserLocation(
                                                        lat,
                                                        lon,
                                                        address
                                                    )
                                                )
                                            }
                                            // After the start is filled from the current location,
                                            // focus moves to END, so the next choice fills the
                                            // destination.
                                            currentFocusedInput.value = FocuedDestinationInput.END
                                        }
                                        // Runs for both branches, hiding the place results once
                                        // the location has been applied.
                                        model.clearSearchResults()
                                    }
                                },
                                onSwapInputs = {
                                    swapInputsOrder(startStopQuery, endStopQuery)
                                },
                                onFocuedInput = { input ->
                                    currentFocusedInput.value = input
                                    if (currentFocusedInput.value == FocuedDestinationInput.START || currentFocusedInput.value == null) {
                                        // Focusing START, or losing focus, discards text typed
                                        // into the end field that was never turned into a
                                        // selection. Selected places are kept.
                                        if (endStopQuery.value.first.isNotEmpty() && !endStopQuery.value.second)
                                            endStopQuery.value = Triple("", false, null)
                                    } else if (currentFocusedInput.value == FocuedDestinationInput.END) {
                                        // The same rule applies in reverse: focusing END discards
                                        // unselected text in the start field.
                                        if (startStopQuery.value.first.isNotEmpty() && !startStopQuery.value.second)
                                            startStopQuery.value = Triple("", false, null)
                                    }
                                    val focusedFieldText = if (input == FocuedDestinationInput.START) {
                                        startStopQuery.value.first
                                    } else {
                                        endStopQuery.value.first
                                    }
                                    if (focusedFieldText.isNotEmpty() && !focusedFieldText.isBlank()) {
                                        // Repeats the search for text already present, so results
                                        // reappear when returning to a partly typed field.
                                        model.searchForPlace(focusedFieldText)
                                    }
                                },
                                onClickOpenMapPickerSheet = { target ->
                                    mapPickerTargetInput.value = target
                                    showMapLocationPicker.value = true
                                    keyboardController?.hide()
                                },
                                onSavedPlaceSelected = { place ->
                                    val dumbResult = place.toPlaceSearchResult()
                                    if (currentFocusedInput.value == FocuedDestinationInput.END) {
                                        endStopQuery.value = Triple(place.name, true, dumbResult)
                                    } else {
                                        startStopQuery.value = Triple(place.name, true, dumbResult)
                                        currentFocusedInput.value = FocuedDestinationInput.END
                                    }
                                    model.onSavedPlaceSelected(place)
                                    model.clearSearchResults()
                                },
                                savedPlaces = uiState.savedPlaces,
                                onSavedPlaceLongClick = { place ->
                                    model.openSavedPlaceEditSheetForExisting(place)
                                },
                                onDeleteSavedPlace = { place ->
                                    model.deleteSavedPlace(place)
                                },
                                onAddPlace = {
                                    model.openSavedPlaceEditSheet(SavedPlaceType.CUSTOM)
                                },
                                onAddPlaceTyped = { placeType ->
                                    model.openSavedPlaceEditSheet(placeType)
                                },
                                onDismissShowcase = {
                                    model.onSavedPlacesShowcaseDismissed()
                                },
                                isFirstLaunch = showSavedPlacesShowcase
                            )

                            // Place search results for the focused, not yet selected input
                            val showPlaceSearchResults = currentFocusedInput.value != null &&
                                    (currentFocusedInput.value == FocuedDestinationInput.START && !startStopQuery.value.second ||
                                            currentFocusedInput.value == FocuedDestinationInput.END && !endStopQuery.value.second) &&
                                    !showRecentlyTripsSuggestion
                            AnimatedVisibility(visible = showPlaceSearchResults) {
                                // The builder returns a function that is then invoked with this
                                // AnimatedVisibility scope.
                                JourneyPlannerResultsContent(
                                    uiStateHolder,
                                    model,
                                    endStopQuery,
                                    startStopQuery,
                                    currentFocusedInput
                                )(this)
                            }

                            // Recently searched trips
                            if (showRecentlyTripsSuggestion) {
                                // Shown only while both inputs are blank and nothing is loading.
                                LazyColumn(
                                    modifier = Modifier
                                        .padding(horizontal = 24.dp)
                                        .padding(top = 8.dp),
                                    verticalArrangement = Arrangement.spacedBy(8.dp)
                                ) {
                                    // LazyColumn requires every key to be unique, so each recent
                                    // trip's selectedDate must differ from the others.
                                    items(uiState.recentlySearchTrips.size, key = { uiState.recentlySearchTrips[it].selectedDate }) { index ->
                                        RecentTripItemContent(uiState.recentlySearchTrips, model, startStopQuery, endStopQuery)(this, index)
                                    }
                                }
                            }

                            // The view itself hides outside FOUND_TRIPS. Paging callbacks go
                            // straight to the view model.
                            AvailableTripsView(
                                isVisible = uiState.currentPlannerState == PlannerState.FOUND_TRIPS,
                                isSearchingForTrips = uiState.isSearchingForTrips,
                                foundTrips = uiState.foundRound?.routes
                                    ?.filter { trip ->
                                        // With more than one route, drop walk-only trips longer than 40 minutes
                                        if ((uiState.foundRound?.routes?.size ?: 1) > 1 && trip.isTripJustByWalk()) {
                                            trip.totalDurationSeconds <= 40 * 60 // 40 min walk max
                                        } else true
                                    } ?: emptyList(),
                                isSearchTripError = uiState.searchingForTripsError,
                                isLoadingMore = uiState.isLoadingMoreTrips,
                                isLoadingPrevious = uiState.isLoadingPreviousTrips,
                                canLoadMore = uiState.canLoadMore,
                                canLoadPrevious = uiState.canLoadPrevious,
                                onJourneyTripResponseSelected = { trip ->
                                    val ind = uiState.foundRound?.routes?.indexOf(trip)
                                    selectedTripIndex.value = ind
                                    ticketState.value = model.checkTicketsStateForTrip(trip)
                                    showTripMapDialog.value = true
                                },
                                onLoadMore = { model.loadMoreTrips() },
                                onLoadPrevious = { model.loadPreviousTrips() }
                            )
                        }

                        // Search button: retry after an empty or failed search, or search once both stops are selected
                        val showSearchButton = if (uiState.currentPlannerState == PlannerState.FOUND_TRIPS) {
                            // After a search, the button returns as a retry when the search failed
                            // or found no routes.
                            uiState.searchingForTripsError || uiState.foundRound?.routes.isNullOrEmpty()
                        } else {
                            // Before a search, both inputs must hold a selected place, and no
                            // search may be running.
                            startStopQuery.value.second && endStopQuery.value.second && !uiState.isSearchingForTrips
                        }
                        AnimatedVisibility(
                            visible = showSearchButton,
                            modifier = Modifier.align(Alignment.BottomCenter)
                        ) {
                            // The whole Triples are sent, including their chosen places.
                            SecondaryButton(
                                text = stringResource(R.string.search_trips),
                                onClick = {
                                    model.searchForAvailableTrips(startStopQuery.value, endStopQuery.value)
                                }
                            )
                        }
                    }
                }
            }
        )
    }

    // Map location picker bottom sheet
    MapLocationPickerSheet(
        visible = showMapLocationPicker.value,
        cityCenterPoint = uiState.currentCityCenterPoint,
        isStartLocation = mapPickerTargetInput.value == FocuedDestinationInput.START,
        onLocationSelected = { selectedPlace ->
            val displayText = selectedPlace.displayText
            when (mapPickerTargetInput.value) {
                // Matching is done on display text: a point equal to the end text swaps the fields
                // instead of duplicating it, and focus then moves to END.
                FocuedDestinationInput.START -> {
                    if (endStopQuery.value.first == displayText) {
                        swapInputsOrder(startStopQuery, endStopQuery)
                    } else {
                        startStopQuery.value = Triple(displayText, true, selectedPlace)
                    }
                    currentFocusedInput.value = FocuedDestinationInput.END
                }
                // The mirror case for END. Focus stays on END afterwards.
                FocuedDestinationInput.END -> {
                    if (startStopQuery.value.first == displayText) {
                        swapInputsOrder(startStopQuery, endStopQuery)
                    } else {
                        endStopQuery.value = Triple(displayText, true, selectedPlace)
                    }
                }
                // With no target, the point always fills the start field, with no duplicate check
                // against the end.
                null -> {
                    startStopQuery.value = Triple(displayText, true, selectedPlace)
                    currentFocusedInput.value = FocuedDestinationInput.END
                }
            }
            model.clearSearchResults()
        },
        onDismiss = {
            showMapLocationPicker.value = false
            mapPickerTargetInput.value = null
        },
        reverseGeocode = { lat, lon ->
            model.reverseGeocodeForPicker(lat, lon)
        }
    )

    // Saved place add/edit bottom sheet (triggered by onAddPlace or onSavedPlaceLongClick)
    val editPlaceRequest by model.showSavedPlaceEditRequest.collectAsState()
    // The editor is shown while a request is present. Both dismiss and save go through
    // closeSavedPlaceEditSheet.
    editPlaceRequest?.let { request ->
        InlineSavedPlaceEditor(
            placeType = request.placeType,
            existingPlace = request.existingPlace,
            onDismiss = {
                model.closeSavedPlaceEditSheet()
            },
            onSaved = {
                model.closeSavedPlaceEditSheet()
            }
        )
    }

    // Trip details map dialog
    key(ticketRefreshTrigger.intValue) {
        // Tickets can be bought only for a trip with at least one node whose mode is not WALK
        // (compared ignoring case) and when the first flag of hasTicketToPurchase is true. For
        // example, nodes WALK, BUS, WALK with the flag true give true, while an all-walk trip
        // gives false.
        val canBuyTicketsForTrip = run {
            val tripNodes = selectedTrip?.nodes
            tripNodes != null && tripNodes.isNotEmpty()
                    && tripNodes.any { !it.mode.equals(TripMode.WALK.mode, ignoreCase = true) }
                    && uiState.hasTicketToPurchase.first
        }

        // Always composed; isVisible decides whether it shows, and the dialog receives the raw
        // origin and destination text.
        TripDetailsMapView(
            navController = navController,
            tripResponse = selectedTrip,
            originText = startStopQuery.value.first,
            destinationText = endStopQuery.value.first,
            isVisible = showTripMapDialog.value,
            ticketAlreadyValid = Pair(canBuyTicketsForTrip, uiState.hasTicketToPurchase.second),
            ticketState = ticketState.value,
            openPaymentOptionsOnFirstOpen = moveToActiveTicketTab.value,
            groupPriceAndOptions = Pair(uiState.userTickets, uiState.ticketOfferForCity),
            vehiclePosition = uiState.vehiclePositions,
            onTicketActivated = { purchasedTrip ->
                model.getUserAvailableTickets(onRefreshAfterPurchase = true) {
                    // After refresh, switch to the active ticket tab
                    moveToActiveTicketTab.value = true
                    // Rebuilds the dialog so it reopens on the active ticket tab with the
                    // refreshed tickets.
                    ticketRefreshTrigger.intValue++
                }
                purchasedTrip?.let {
                    // Navigation starts right away when a purchased trip is present and does not
                    // wait for the ticket refresh callback.
                    val nav = LannovikNavigationActions(navController)
                    nav.navigateToBoughtTicketDetailsWithTicketData(it)
                }
            },
            onDismiss = {
                showTripMapDialog.value = false
                selectedTripIndex.value = null
            },
            onBackPressed = {
                handleOnBackPress(model, navController, showTripMapDialog, uiState, endStopQuery)
            }
        )
    }

    // Departure date picker bottom sheet
    DateTimePickerBottomSheet(
        isVisible = showDateTimePicker.value,
        selectedDateTime = uiState.selectedDepartureDate,
        onDismiss = {
            showDateTimePicker.value = false
        },
        onDateTimeSelected = { formattedDate ->
            model.setDepartureDate(formattedDate)
        }
    )
}

/**
 * Handles back in a fixed order, and each step consumes the press. It first closes the trip
 * dialog, then returns from found trips to the input step, then clears a non-empty end field, and
 * only then pops the back stack. For example, in INPUT_STOPS with the end set to "Central", the
 * first back clears it and the second leaves the screen. A CancellationException thrown inside is
 * swallowed.
 */
private fun handleOnBackPress(
    model: JourneyPlannerViewModel,
    controller: NavHostController,
    showTripMapDialog: MutableState<Boolean>,
    uiState: JourneyPlannerState,
    endStopQuery: MutableState<Triple<String, Boolean, PlaceSearchResult?>>
) {
    try {
        if (showTripMapDialog.value) {
            showTripMapDialog.value = false
            return
        }
        if (uiState.currentPlannerState == PlannerState.FOUND_TRIPS) {
            model.navigateToTripInputStep()
            return
        }
        // isNotBlank already implies isNotEmpty. End text that contains "null" in any letter case
        // is not cleared, and the press falls through to popBackStack.
        if (endStopQuery.value.first.isNotBlank()
            && endStopQuery.value.first.isNotEmpty()
            && !(endStopQuery.value.first.contains("null", ignoreCase = true))
        ) {
            endStopQuery.value = Triple("", false, null)
            return
        }
        controller.popBackStack()
    } catch (e: CancellationException) {
    }
}

/**
 * Swaps the whole Triples, so each field keeps the selected flag and place that belong to its
 * text. The temporary copy is needed because the two assignments run one after the other.
 */
private fun swapInputsOrder(startStopQuery: MutableState<Triple<String, Boolean, PlaceSearchResult?>>,
                            endStopQuery: MutableState<Triple<String, Boolean, PlaceSearchResult?>>) {
    val tmp = startStopQuery.value
    startStopQuery.value = endStopQuery.value
    endStopQuery.value = tmp
}

/**
 * Puts a chosen search result into the focused input: END when END is focused, otherwise the start
 * field, including when nothing is focused. It then clears the view model's search results.
 */
internal fun onPlaceSelected(
    model: JourneyPlannerViewModel,
    currentFocusedInput: MutableState<FocuedDestinationInput?>,
    startStopQuery: MutableState<Triple<String, Boolean, PlaceSearchResult?>>,
    endStopQuery: MutableState<Triple<String, Boolean, PlaceSearchResult?>>,
    placeResult: PlaceSearchResult
) {
    val address = placeResult.displayText
    var inputQueryState = startStopQuery

    if (currentFocusedInput.value != FocuedDestinationInput.START
        && currentFocusedInput.value != null) {
        inputQueryState = endStopQuery
    }
    // Picks whichever holder was not chosen as the target; the comparison is between the holder
    // objects themselves.
    var otherGroup = if (inputQueryState == endStopQuery) {
        startStopQuery
    } else {
        endStopQuery
    }
    // If the place is already in the other field, instead of replacing, just swap the two fields.
    if (otherGroup.value.third?.coordinates?.lat == placeResult.coordinates.lat &&
        otherGroup.value.third?.coordinates?.lon == placeResult.coordinates.lon) {
        swapInputsOrder(startStopQuery, endStopQuery)
        model.clearSearchResults()
        return
    }

    // Marks the target as selected, with the result's display text and the place itself.
    inputQueryState.value = Triple(address, true, placeResult)

    // Clear search results after selection
    model.clearSearchResults()
}
