package lannovik.lannovik.aaaredesign.screens.settings.savedplaces

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

internal class SavedPlacesSettingsScreenContent(
    private val viewModel: SavedPlacesViewModel,
    private val screenState: State<SavedPlacesState>,
    private val showMapPicker: MutableState<Boolean>
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Reading value during composition makes this content recompose whenever the screen state
        // changes.
        val state = screenState.value

        SavedPlaceEditSheetContent(
            state = state,
            onCustomNameChange = viewModel::onCustomNameChanged,
            onIconSelect = viewModel::onIconSelected,
            onSearchQueryChange = viewModel::onSearchQueryChanged,
            onPlaceSelect = viewModel::onPlaceSelected,
            onUseCurrentLocation = viewModel::useCurrentLocation,
            onPickOnMap = remember { { showMapPicker.value = true } },
            onSave = viewModel::savePlace,
            onDelete = viewModel::deletePlace
        )
    }

}
