/*
 * Shows a bottom sheet for adding or editing one saved place, with all editing state held in a
 * SavedPlacesViewModel whose state the sheet content renders and whose methods its callbacks call.
 * On first composition the view model is told which place type and existing place to edit.
 * Dismissing, saving or deleting hides the sheet locally and then calls back to the caller.
 * Picking from the map hides the sheet and shows a map picker instead; a chosen location is passed
 * to the view model and the picker closes, so the sheet reappears.
 */
package lannovik.lannovik.aaaredesign.screens.settings.savedplaces

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.views.bottomsheets.BaseBottomSheet
import lannovik.lannovik.aaaredesign.constants.enums.SavedPlaceIcon
import lannovik.lannovik.aaaredesign.constants.enums.SavedPlaceType
import lannovik.lannovik.aaaredesign.data.database.entity.tripPlanner.SavedPlaceEntity
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.PlaceSearchResult
import lannovik.lannovik.aaaredesign.screens.journeyplanner.components.MapLocationPickerSheet

/**
 * The default view model comes from hiltViewModel(), so it belongs to the nearest ViewModel store
 * owner and may be shared with other composables under it.
 */
@Composable
fun InlineSavedPlaceEditor(
    placeType: SavedPlaceType,
    existingPlace: SavedPlaceEntity? = null,
    onDismiss: () -> Unit,
    onSaved: () -> Unit,
    viewModel: SavedPlacesViewModel = hiltViewModel()
) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    // While true, the edit sheet is not composed and only the map picker is visible.
    var showMapPicker by remember { mutableStateOf(false) }

    // Starts true and is only ever set to false here, so once hidden the sheet stays gone for this
    // composition.
    var showSheet by remember { mutableStateOf(true) }

    // Open the edit sheet on first composition
    LaunchedEffect(Unit) {
        // Keyed on Unit, this runs once per entry into composition; later changes to placeType or
        // existingPlace are not sent to the view model.
        viewModel.openEditSheet(placeType, existingPlace)
    }

    // Only render the sheet wrapper when not showing map
    if (showSheet && !showMapPicker) {
        // The title follows the view model's editingPlace, not the existingPlace argument.
        val title = if (state.editingPlace == null)
            stringResource(R.string.saved_places_add_place)
        else
            stringResource(R.string.saved_places_edit_place)

        // The edit state is closed in the view model before the caller's onDismiss runs. Save
        // hides the sheet only inside savePlace's completion callback, while delete hides and
        // dismisses right after calling deletePlace.
        BaseBottomSheet(
            skipPartiallyExpanded = true,
            heightFraction = 0.9f,
            title = title,
            onDismiss = {
                showSheet = false
                viewModel.closeEditSheet()
                onDismiss()
            },
            content = {
                SavedPlaceEditSheetContent(
                    state = state,
                    onCustomNameChanged = remember(viewModel) { { m: SavedPlacesViewModel -> { name: String -> m.onCustomNameChanged(name) } }(viewModel) },
                    onIconSelected = remember(viewModel) { { m: SavedPlacesViewModel -> { icon: SavedPlaceIcon -> m.onIconSelected(icon) } }(viewModel) },
                    onSearchQueryChanged = remember(viewModel) { { m: SavedPlacesViewModel -> { query: String -> m.onSearchQueryChanged(query) } }(viewModel) },
                    onPlaceSelected = remember(viewModel) { { m: SavedPlacesViewModel -> { place: PlaceSearchResult -> m.onPlaceSelected(place) } }(viewModel) },
                    onUseCurrentLocation = remember(viewModel) { { m: SavedPlacesViewModel -> { m.useCurrentLocation() } }(viewModel) },
                    onPickFromMap = { showMapPicker = true },
                    onSave = remember(viewModel, onSaved) { { m: SavedPlacesViewModel -> { m.savePlace { showSheet = false; onSaved() }; Unit } }(viewModel) },
                    onDelete = remember(viewModel, onDismiss) { { m: SavedPlacesViewModel -> { m.deletePlace(); showSheet = false; onDismiss() } }(viewModel) }
                )
            }
        )
    }

    // Map picker (rendered outside the sheet)
    MapLocationPickerSheet(
        visible = showMapPicker,
        cityCenterPoint = null,
        onLocationSelected = remember(viewModel) { { m: SavedPlacesViewModel -> { place: PlaceSearchResult -> m.onMapLocationSelected(place); showMapPicker = false } }(viewModel) },
        onDismiss = { showMapPicker = false },
        reverseGeocode = { lat, lon -> viewModel.reverseGeocodeForPicker(lat, lon) }
    )
}
