package lannovik.lannovik.aaaredesign.screens.settings.savedplaces

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import lannovik.lannovik.aaaredesign.constants.enums.SavedPlaceType
import lannovik.lannovik.aaaredesign.ui.LannovikTheme

// Lazy list row for a saved preset place; throws if no saved place of the row's type exists.
@Composable
fun PresetSavedPlaceItem(
    type: SavedPlaceType,
    viewModel: SavedPlacesViewModel,
    state: SavedPlacesState
) {
    // Matches the enum's name against the stored placeType string, so renaming a
    // SavedPlaceType constant makes this lookup fail.
    val savedPlace = state.savedPlaces.first { it.placeType == type.name }

        SavedPlaceItem(
            savedPlace = savedPlace,
            backgroundColor = LannovikTheme.colors.bgCard,
            borderColor = Color.Transparent,
            onClick = remember(viewModel, type, savedPlace) {
                OpenPlaceEditSheetAction(viewModel, type, savedPlace)
            }
        )
}
