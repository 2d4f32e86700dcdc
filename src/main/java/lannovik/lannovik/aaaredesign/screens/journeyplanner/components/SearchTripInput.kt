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
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.constants.enums.SavedPlaceType
import lannovik.lannovik.aaaredesign.data.database.entity.tripPlanner.SavedPlaceEntity

/**
 * Switches between the full search card and the alternate search form, with an animation in both
 * directions. Each field's hint is swapped in for its query unless the user has typed in that
 * field.
 */
@Composable
fun SearchTripInput(
    isSearchVisible: Boolean = true,
    showAlternate: Boolean = false,
    onFocusChanged: (FocusStateType, FocusStateType?) -> Unit = { _, _ -> },
    startSearchQuery: String,
    onStartQueryChanged: (String) -> Unit,
    startSearchHint: String? = null,
    endSearchQuery: String,
    onEndQueryChanged: (String) -> Unit,
    endSearchHint: String? = null,
    showUserLocation: Boolean = false,
    onUserLocationClicked: () -> Unit,
    onStartDone: () -> Unit = {},
    onFocusedInputChanged: (FocuedDestinationInput) -> Unit = {},
    onStartSavedPlaceClick: ((SavedPlaceEntity) -> Unit?)? = null,
    savedPlaces: List<SavedPlaceEntity> = emptyList(),
    onSavedPlaceClick: (SavedPlaceEntity) -> Unit = {},
    onSavedPlaceTypeClick: (SavedPlaceType) -> Unit = {},
    onSavedPlaceAddClick: () -> Unit = {},
    onSavedPlaceEditClick: (SavedPlaceEntity) -> Unit = {},
    onSavedPlaceDeleteClick: (SavedPlaceEntity) -> Unit = {},
    isEnabled: Boolean = false,
    onSearch: () -> Unit = {}
) {
    // Set only when the user types in a field, never by a click or a clear, and never reset to
    // null here. It decides which field shows its raw query instead of its hint.
    val currentFocusedInput = remember { mutableStateOf<FocuedDestinationInput?>(null) }

    // Logika zachowania widoczności tekstu
    val displayedStartQuery =
        if (currentFocusedInput.value == FocuedDestinationInput.START || startSearchHint == null)
            startSearchQuery else startSearchHint

    val displayedEndQuery =
        if (currentFocusedInput.value == FocuedDestinationInput.END || endSearchHint == null)
            endSearchQuery else endSearchHint


    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // True only when search is hidden and showAlternate is set. Going into the alternate form,
        // the new content enters from half its height above and the old leaves downward. Going
        // back reverses both directions. All parts run for 400 ms, and clip = false lets content
        // draw outside the bounds while the size changes.
        AnimatedContent(
            targetState = isSearchVisible.not() && showAlternate,
            transitionSpec = {
                if (targetState) {
                    // Jedziemy w dół (slide down + fade)
                    (slideInVertically(animationSpec = tween(400)) { fullHeight -> -fullHeight / 2 } + fadeIn(
                        animationSpec = tween(
                            400
                        ), initialAlpha = 0f
                    )).togetherWith(
                        slideOutVertically(animationSpec = tween(400)) { fullHeight -> fullHeight / 2 } + fadeOut(
                            animationSpec = tween(400), targetAlpha = 0f
                        )
                    )
                } else {
                    // Jedziemy w górę (slide up + fade)
                    (slideInVertically(animationSpec = tween(400)) { fullHeight -> fullHeight / 2 } + fadeIn(
                        animationSpec = tween(
                            400
                        ), initialAlpha = 0f
                    )).togetherWith(
                        slideOutVertically(animationSpec = tween(400)) { fullHeight -> -fullHeight / 2 } + fadeOut(
                            animationSpec = tween(400), targetAlpha = 0f
                        )
                    )
                } using SizeTransform(clip = false)
            },
            label = "search_input_transition"
        ) {
            if (it) {
                // This form gets the raw queries, not the hint-substituted ones. Its text changes
                // only report a START or END to STABLE focus change and never reach
                // onStartQueryChanged or onEndQueryChanged.
                lannovik.lannovik.aaaredesign.screens.journeyplanner.components.SearchForm(
                    showAlternate = true,
                    onFocusChanged = onFocusChanged,
                    startSearchQuery = startSearchQuery,
                    onStartSearchQueryChange = {
                        onFocusChanged(FocusStateType.START, FocusStateType.STABLE)
                    },
                    endSearchQuery = endSearchQuery,
                    onEndSearchQueryChange = {
                        onFocusChanged(FocusStateType.END, FocusStateType.STABLE)
                    },
                    onUserLocationClicked = onUserLocationClicked,
                    onStartSavedPlaceClick = onStartSavedPlaceClick,
                    showUserLocation = showUserLocation
                )
            } else {
                // Typing forwards the text first and then marks the field as last typed, so its
                // raw query is shown from then on. Clicking a field reports focus but leaves the
                // last typed field unchanged.
                lannovik.lannovik.aaaredesign.screens.journeyplanner.components.TripInputSearchCard(
                    isSearchVisible = isSearchVisible,
                    startSearchQuery = displayedStartQuery,
                    onStartSearchQueryChange = {
                        onStartQueryChanged(it)
                        currentFocusedInput.value = FocuedDestinationInput.START
                    },
                    onStartSearchClick = {
                        onFocusChanged(FocusStateType.START, FocusStateType.STABLE)
                        onFocusedInputChanged(FocuedDestinationInput.START)
                    },
                    onStartSearchClear = {
                        onStartQueryChanged("")
                        onFocusChanged(FocusStateType.START, FocusStateType.STABLE)
                        onFocusedInputChanged(FocuedDestinationInput.START)
                    },
                    onStartDone = onStartDone,

                    endSearchQuery = displayedEndQuery,
                    onEndSearchQueryChange = {
                        onEndQueryChanged(it)
                        currentFocusedInput.value = FocuedDestinationInput.END
                    },
                    onEndSearchClick = {
                        onFocusChanged(FocusStateType.END, FocusStateType.STABLE)
                        onFocusedInputChanged(FocuedDestinationInput.END)
                    },
                    onEndSearchClear = {
                        onEndQueryChanged("")
                        onFocusChanged(FocusStateType.END, FocusStateType.STABLE)
                        onFocusedInputChanged(FocuedDestinationInput.END)
                    },

                    onUserLocationClicked = onUserLocationClicked,
                    onStartSavedPlaceClick = onStartSavedPlaceClick,
                    showUserLocation = showUserLocation,
                    savedPlaces = savedPlaces,
                    onSavedPlaceClick = onSavedPlaceClick,
                    onSavedPlaceTypeClick = onSavedPlaceTypeClick,
                    onSavedPlaceAddClick = onSavedPlaceAddClick,
                    onSavedPlaceEditClick = onSavedPlaceEditClick,
                    onSavedPlaceDeleteClick = onSavedPlaceDeleteClick,
                    isEnabled = isEnabled,
                    onSearch = onSearch
                )
            }
        }
    }
}

/**
 * Shows a "find me" card and a "pick from map" card, sliding them in from and out to half their
 * height above. When showFavorites is set, the first card turns into a "hide favourites" toggle
 * with the saved places list below it.
 */
@Composable
fun QuickLocationButtons(
    onMyLocationClick: () -> Unit,
    onPickFromMapClick: () -> Unit,
    showMyLocation: Boolean,
    isVisible: Boolean = true,
    isLoading: Boolean = false,
    savedPlaces: List<SavedPlaceEntity> = emptyList(),
    onSavedPlaceClick: (SavedPlaceEntity) -> Unit = {},
    onSavedPlaceTypeClick: (SavedPlaceType) -> Unit = {},
    onSavedPlaceAddClick: () -> Unit = {},
    onSavedPlaceEditClick: (SavedPlaceEntity) -> Unit = {},
    onSavedPlaceDeleteClick: (SavedPlaceEntity) -> Unit = {},
    showFavorites: Boolean = false,
    onDismiss: () -> Unit = {}
) {
    AnimatedVisibility(
        visible = isVisible,
        enter = fadeIn() + slideInVertically { fullHeight -> -fullHeight / 2 },
        exit = fadeOut() + slideOutVertically { fullHeight -> -fullHeight / 2 }
    ) {
        lannovik.lannovik.aaaredesign.screens.journeyplanner.components.QuickLocationCard(
            isEnabled = showMyLocation,
            onClick = { if (showFavorites) onDismiss() else onMyLocationClick() },
            isLoading = isLoading,
            icon = {
                Icon(
                    painter = painterResource(if (showFavorites) R.drawable.ic_dislike else R.drawable.ic_my_location_2),
                    contentDescription = if (showFavorites) "Ukryj ulubione" else "Znajdź mnie",
                    modifier = Modifier.size(20.dp),
                    tint = MaterialTheme.colorScheme.onPrimaryContainer
                )
            },
            label = if (showFavorites) "Ukryj ulubione" else "Znajdź mnie",
            footer = {
                AnimatedVisibility(visible = showFavorites) {
                    SavedPlacesFilterList(
                        savedPlaces = savedPlaces,
                        onPlaceClick = onSavedPlaceClick,
                        onPlaceTypeClick = onSavedPlaceTypeClick,
                        onAddClick = onSavedPlaceAddClick,
                        onEditClick = onSavedPlaceEditClick,
                        onDeleteClick = onSavedPlaceDeleteClick
                    )
                }
            },
        )

        Spacer(modifier = Modifier.height(8.dp))

        // Always enabled, whatever showMyLocation and showFavorites are.
        lannovik.lannovik.aaaredesign.screens.journeyplanner.components.QuickLocationCard(
            isEnabled = true,
            onClick = onPickFromMapClick,
            icon = {
                Icon(
                    painter = painterResource(R.drawable.ic_map),
                    contentDescription = "Wybierz z mapy",
                    modifier = Modifier.size(20.dp),
                    tint = MaterialTheme.colorScheme.onPrimaryContainer
                )
            },
            label = "Wybierz z mapy"
        )
    }
}
