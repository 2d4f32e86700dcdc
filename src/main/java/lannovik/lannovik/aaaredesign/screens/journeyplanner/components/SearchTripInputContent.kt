/*
 * Draws the trip search panel: while disabled it shows only the supplied view; otherwise it shows
 * a "from" and a "to" search field, a swap button over them, and a row of quick location buttons
 * and saved places. Every value and callback comes in through the constructor, and invoke must be
 * called from composition. The two fields share state through focusedDestinationDelegate. Focusing
 * or clearing a field writes START or END into it and reports that value through focusedInput. The
 * quick buttons read it to decide which field pick-from-map targets, and whether they are enabled
 * or loading.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.components

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.AppSearchView
import lannovik.lannovik.aaaredesign.constants.enums.SavedPlaceType
import lannovik.lannovik.aaaredesign.data.database.entity.tripPlanner.SavedPlaceEntity

/**
 * Holds no Compose state of its own beyond the MutableState it is given, so the same delegate must
 * be passed on each recomposition for the focused field to persist.
 */
internal class SearchTripInputContent(

    private val disabledCustomView: @Composable () -> Unit,
    private val onUserLocationClicked: () -> Unit,
    private val onPickFromMapClick: ((FocuedDestinationInput) -> Unit)?,
    private val isUserLocationEnabled: Boolean,
    private val enabled: Boolean,
    private val savedPlaces: List<SavedPlaceEntity>,
    private val onSavedPlaceClick: (SavedPlaceEntity) -> Unit,
    private val onSavedPlaceTypeClick: (SavedPlaceType) -> Unit,
    private val onAddSavedPlaceClick: () -> Unit,
    private val onEditSavedPlace: (SavedPlaceEntity) -> Unit,
    private val onDeleteSavedPlace: (SavedPlaceEntity) -> Unit,
    private val showSavedPlacesShowcase: Boolean,
    private val onSavedPlacesShowcaseDismissed: () -> Unit,
    private val startSearchQuery: String,
    private val endSearchQuery: String,
    private val focusedInput: (FocuedDestinationInput) -> Unit,
    private val startActualDisplay: String,
    private val onStartQueryChanged: (String) -> Unit,
    private val endActualDisplay: String,
    private val onEndQueryChanged: (String) -> Unit,

    private val focusedDestinationDelegate: MutableState<FocuedDestinationInput?>,
    private val onSwapLocations: () -> Unit,

    ) {

    /**
     * Because the target is a MutableState, this write makes any composition that read the value,
     * such as the quick buttons' enabled and loading flags, recompose.
     */
    private fun setFocusedDestination(getDelegate: MutableState<FocuedDestinationInput?>, value: FocuedDestinationInput) {
        getDelegate.value = value
    }

    /**
     * Returns null until either field has gained focus or been cleared, since only those paths
     * write the delegate.
     */
    private fun getFocusedDestination(getDelegate: MutableState<FocuedDestinationInput?>) = getDelegate.value

    @Composable
    fun invoke(animatedContentScope: AnimatedContentScope, isDisabled: Boolean) {
        // isDisabled swaps out the whole panel, while enabled only greys out the fields and hides
        // their clear and swap buttons.
        if (isDisabled) {
            disabledCustomView()
        } else {
            Column(modifier = Modifier.fillMaxWidth()) {

                // Start and end inputs with the swap button over them
                Box(modifier = Modifier.fillMaxWidth()) {
                    Column {
                        // The focus listener acts only when focus is gained, so losing focus
                        // leaves the delegate on the last focused field rather than resetting it
                        // to null.
                        AppSearchView(
                            modifier = Modifier.onFocusChanged(
                                remember(focusedInput) {
                                    { focusState: FocusState ->
                                        if (focusState.isFocused) {
                                            FocuedDestinationInput.START.also {
                                                setFocusedDestination(focusedDestinationDelegate, it)
                                                focusedInput(it)
                                            }
                                        }
                                    }
                                },
                            ),
                            startActualDisplay,
                            placeholder = stringResource(R.string.from),
                            autoFocus = false,
                            enabled = enabled,
                            onClear = remember(onStartQueryChanged, focusedInput) {
                                {
                                    // Clearing empties the query through the caller, then marks
                                    // START as focused, so pick-from-map targets this field even
                                    // if it never received focus.
                                    onStartQueryChanged("")
                                    FocuedDestinationInput.START.also {
                                        setFocusedDestination(focusedDestinationDelegate, it)
                                        focusedInput(it)
                                    }
                                }
                            },
                            onQueryChange = remember(onStartQueryChanged) {
                                {
                                    onStartQueryChanged(it)
                                }
                            },
                            showClearButton = startSearchQuery.length > 0 && enabled,
                        )
                        // Fixed 2 dp gap between the two fields; the swap button is centred on the
                        // Box, so it sits across this gap.
                        Spacer(modifier = Modifier.height(2.dp))
                        // Mirrors the start field but writes END; the same focus, clear and query
                        // rules apply.
                        AppSearchView(
                            modifier = Modifier.onFocusChanged(
                                remember(focusedInput) {
                                    { focusState: FocusState ->
                                        if (focusState.isFocused) {
                                            FocuedDestinationInput.END.also {
                                                setFocusedDestination(focusedDestinationDelegate, it)
                                                focusedInput(it)
                                            }
                                        }
                                    }
                                },
                            ),
                            endActualDisplay,
                            placeholder = stringResource(R.string.to),
                            autoFocus = false,
                            enabled = enabled,
                            onClear = remember(onEndQueryChanged, focusedInput) {
                                {
                                    // As with the start field, clearing also selects END, so a
                                    // later map pick fills this field.
                                    onEndQueryChanged("")
                                    FocuedDestinationInput.END.also {
                                        setFocusedDestination(focusedDestinationDelegate, it)
                                        focusedInput(it)
                                    }
                                }
                            },
                            onQueryChange = remember(onEndQueryChanged) {
                                {
                                    onEndQueryChanged(it)
                                }
                            },
                            showClearButton = endSearchQuery.length > 0 && enabled,
                        )
                    }

                    // Decided from the raw search queries, not the displayed text: with a start
                    // query "A" and an empty end query this is false, and the button hides.
                    val isSwapDisplayed = startSearchQuery.length > 0 && endSearchQuery.length > 0 && enabled
                    // zIndex 1 draws the button above both fields. Both enter and exit use a
                    // low-stiffness spring, fading while scaling between 0.8 and full size.
                    androidx.compose.animation.AnimatedVisibility(
                        visible = isSwapDisplayed,
                        modifier = Modifier
                            .align(Alignment.Center)
                            .zIndex(1f),

                        enter = fadeIn(spring(stiffness = Spring.StiffnessLow)) +
                            scaleIn(spring(stiffness = Spring.StiffnessLow), initialScale = 0.8f),
                        exit = fadeOut(spring(stiffness = Spring.StiffnessLow)) +
                            scaleOut(spring(stiffness = Spring.StiffnessLow), targetScale = 0.8f),
                    ) {
                        // Only forwards the click; exchanging the start and end values is left to
                        // onSwapLocations.
                        SearchTripInputSwapLocations(onSwapLocations = onSwapLocations)
                    }
                }

                // Quick location buttons and saved places
                QuickLocationButtons(
                    onUserLocationClicked = onUserLocationClicked,
                    onPickFromMapClick = remember(onPickFromMapClick) {
                        {
                            // Does nothing while no field has been focused or cleared, or when
                            // onPickFromMapClick is null. In the first case the buttons are also
                            // shown disabled and loading, because both flags test the delegate for
                            // null.
                            getFocusedDestination(focusedDestinationDelegate)?.let {
                                onPickFromMapClick?.invoke(it)
                            }
                        }
                    },
                    isUserPermissionEnabled = isUserLocationEnabled,
                    isEnabled = (enabled && getFocusedDestination(focusedDestinationDelegate) != null),
                    isLoading = getFocusedDestination(focusedDestinationDelegate) == null,
                    savedPlaces = savedPlaces,
                    onSavedPlaceClick = onSavedPlaceClick,
                    onSavedPlaceTypeClick = onSavedPlaceTypeClick,
                    onAddSavedPlaceClick = onAddSavedPlaceClick,
                    onEditSavedPlace = onEditSavedPlace,
                    onDeleteSavedPlace = onDeleteSavedPlace,
                    showSavedPlacesShowcase = showSavedPlacesShowcase,
                    onSavedPlacesShowcaseDismissed = onSavedPlacesShowcaseDismissed
                )
            }
        }
    }
}
