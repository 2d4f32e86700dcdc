/*
 * Switches journey planner stop entry between editable start and end inputs and a collapsed view
 * supplied by the caller, and shows quick location shortcuts beneath the inputs. SearchTripInput
 * passes its parameters, mostly renamed, to SearchTripInputContent, which builds content for both
 * states. AnimatedContent then picks between them from isInputStops. The focused-input state is
 * created in SearchTripInput, above the animated switch, and handed down as a mutable state.
 * QuickLocationButtons wraps QuickLocationButtonsContent in a visibility animation and passes the
 * saved places and their callbacks straight through.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.components

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import lannovik.lannovik.aaaredesign.constants.enums.SavedPlaceType
import lannovik.lannovik.aaaredesign.data.database.entity.tripPlanner.SavedPlaceEntity

/**
 * The start and end inputs with the quick location buttons while stops are entered; once trips are
 * shown, the caller's collapsed view of both stops instead, with an animation in both directions.
 * Which input was last focused is kept here, so the map picker knows which end to fill.
 */
@Composable
fun SearchTripInput(
    isInputStops: Boolean,
    isStartTextEditable: Boolean,
    collapsedStopsContent: @Composable () -> Unit,
    onTypeFromStartInput: (String) -> Unit,
    startInputText: String,
    startDisplayOverride: String?,
    onTypeFromEndInput: (String) -> Unit,
    endInputText: String,
    endDisplayOverride: String?,
    isUserLocationEnabled: Boolean,
    onClickHandleCurrentLocation: () -> Unit,
    onSwapInputs: () -> Unit,
    onFocuedInput: (FocuedDestinationInput) -> Unit,
    onClickOpenMapPickerSheet: (FocuedDestinationInput) -> Unit,
    onSavedPlaceSelected: (SavedPlaceEntity) -> Unit,
    savedPlaces: List<SavedPlaceEntity>,
    onSavedPlaceLongClick: (SavedPlaceEntity) -> Unit,
    onDeleteSavedPlace: (SavedPlaceEntity) -> Unit,
    onAddPlace: () -> Unit,
    onAddPlaceTyped: (SavedPlaceType) -> Unit,
    onDismissShowcase: () -> Unit,
    isFirstLaunch: Boolean,
) {
    // Starts as null, meaning no input has been focused yet. It is remembered here, outside
    // AnimatedContent, so the last focused end survives switches between the collapsed and input
    // views. Plain remember keeps it across recompositions but not across configuration changes.
    val focusedDestination = remember { mutableStateOf<FocuedDestinationInput?>(null) }
    // Built once, so both animated states use the same content function, which is called with the
    // animation scope and the target state. Each input shows its override when the override is
    // non-null and falls back to the typed text otherwise. For example, a null override with typed
    // text "Central" shows "Central". The raw queries are still passed separately as
    // startSearchQuery and endSearchQuery. isStartTextEditable becomes the content's general
    // enabled flag.
    val content = SearchTripInputContent(
            disabledCustomView = collapsedStopsContent,
            onUserLocationClicked = onClickHandleCurrentLocation,
            onPickFromMapClick = onClickOpenMapPickerSheet,
            isUserLocationEnabled = isUserLocationEnabled,
            enabled = isStartTextEditable,
            savedPlaces = savedPlaces,
            onSavedPlaceClick = onSavedPlaceSelected,
            onSavedPlaceTypeClick = onAddPlaceTyped,
            onAddSavedPlaceClick = onAddPlace,
            onEditSavedPlace = onSavedPlaceLongClick,
            onDeleteSavedPlace = onDeleteSavedPlace,
            showSavedPlacesShowcase = isFirstLaunch,
            onSavedPlacesShowcaseDismissed = onDismissShowcase,
            startSearchQuery = startInputText,
            endSearchQuery = endInputText,
            focusedInput = onFocuedInput,
            startActualDisplay = startDisplayOverride ?: startInputText,
            onStartQueryChanged = onTypeFromStartInput,
            endActualDisplay = endDisplayOverride ?: endInputText,
            onEndQueryChanged = onTypeFromEndInput,
            focusedDestinationDelegate = focusedDestination,
            onSwapLocations = onSwapInputs,
        )
    // Going to the collapsed view, the new content enters from half its height above and the old
    // leaves downward; going back reverses both. clip = false lets content draw outside the bounds
    // while the size changes.
    AnimatedContent(
        targetState = !isInputStops,
        transitionSpec = {
            if (targetState) {
                (slideInVertically(animationSpec = tween(400)) { fullHeight -> -fullHeight / 2 } + fadeIn(animationSpec = tween(400)))
                    .togetherWith(slideOutVertically(animationSpec = tween(400)) { fullHeight -> fullHeight / 2 } + fadeOut(animationSpec = tween(400)))
            } else {
                (slideInVertically(animationSpec = tween(400)) { fullHeight -> fullHeight / 2 } + fadeIn(animationSpec = tween(400)))
                    .togetherWith(slideOutVertically(animationSpec = tween(400)) { fullHeight -> -fullHeight / 2 } + fadeOut(animationSpec = tween(400)))
            } using SizeTransform(clip = false)
        },
        label = "search_input_transition",
    ) { isDisabled -> content.invoke(this, isDisabled) }
}

/**
 * The "my location" and "pick from map" chips and the saved places row under the inputs, shown
 * while an input is focused.
 */
@Composable
fun QuickLocationButtons(
    onUserLocationClicked: () -> Unit,
    onPickFromMapClick: () -> Unit,
    isUserPermissionEnabled: Boolean,
    isEnabled: Boolean,
    isLoading: Boolean = false,
    savedPlaces: List<SavedPlaceEntity> = emptyList(),
    onSavedPlaceClick: (SavedPlaceEntity) -> Unit = {},
    onSavedPlaceTypeClick: (SavedPlaceType) -> Unit = {},
    onAddSavedPlaceClick: () -> Unit = {},
    onEditSavedPlace: (SavedPlaceEntity) -> Unit = {},
    onDeleteSavedPlace: (SavedPlaceEntity) -> Unit = {},
    showSavedPlacesShowcase: Boolean = false,
    onSavedPlacesShowcaseDismissed: () -> Unit = {},
) {
    // Both enter and exit slide from or to half the content's height above, with default animation
    // specs. When isEnabled turns false, the chips leave the layout only after the exit animation
    // finishes.
    AnimatedVisibility(
        visible = isEnabled,
        enter = fadeIn() + slideInVertically { fullHeight -> -fullHeight / 2 },
        exit = fadeOut() + slideOutVertically { fullHeight -> -fullHeight / 2 }
    ) {
        // The map chip is hidden while isLoading is true. Because isLoading defaults to false,
        // callers that omit it always get the map option. The saved-place callbacks default to
        // empty lambdas, so taps on them do nothing unless the caller supplies handlers.
        QuickLocationButtonsContent(
            isLocationEnabled = isUserPermissionEnabled,
            onMyLocationClick = onUserLocationClicked,
            showMapOption = !isLoading,
            onPickFromMapClick = onPickFromMapClick,
            showSavedPlacesShowcase = showSavedPlacesShowcase,
            onSavedPlacesShowcaseDismissed = onSavedPlacesShowcaseDismissed,
            savedPlaces = savedPlaces,
            onSavedPlaceClick = onSavedPlaceClick,
            onEditSavedPlace = onEditSavedPlace,
            onDeleteSavedPlace = onDeleteSavedPlace,
            onSavedPlaceTypeClick = onSavedPlaceTypeClick,
            onAddSavedPlaceClick = onAddSavedPlaceClick,
        )
    }
}
