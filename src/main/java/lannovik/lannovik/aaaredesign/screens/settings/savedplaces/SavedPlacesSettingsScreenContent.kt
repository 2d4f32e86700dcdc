package lannovik.lannovik.aaaredesign.screens.settings.savedplaces

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

/**
 * Body of the edit sheet: the sheet's content bound to the view model; picking on the map opens
 * the picker through showMapPicker.
 */
@Composable
internal fun EditSheetBody(
    viewModel: SavedPlacesViewModel,
    state: SavedPlacesState,
    showMapPicker: MutableState<Boolean>
) {

        SavedPlaceEditSheetContent(
            state = state,
            onCustomNameChanged = viewModel::onCustomNameChanged,
            onIconSelected = viewModel::onIconSelected,
            onSearchQueryChanged = viewModel::onSearchQueryChanged,
            onPlaceSelected = viewModel::onPlaceSelected,
            onUseCurrentLocation = viewModel::useCurrentLocation,
            onPickFromMap = remember { { showMapPicker.value = true } },
            onSave = viewModel::savePlace,
            onDelete = viewModel::deletePlace
        )
}
