/*
 * Renders a custom saved place with the shared saved-place row on the theme's card background
 * without a visible border; tapping asks the view model to open the edit sheet for that place as
 * CUSTOM.
 */
package lannovik.lannovik.aaaredesign.screens.settings.savedplaces

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import lannovik.lannovik.aaaredesign.constants.enums.SavedPlaceType
import lannovik.lannovik.aaaredesign.data.database.entity.tripPlanner.SavedPlaceEntity
import lannovik.lannovik.aaaredesign.ui.LannovikTheme

/**
 * Row of a custom saved place.
 */
@Composable
fun CustomSavedPlaceItem(
    place: SavedPlaceEntity,
    viewModel: SavedPlacesViewModel,
) {
        val colors = LannovikTheme.colors

        SavedPlaceItem(
            savedPlace = place,
            backgroundColor = colors.bgCard,
            borderColor = Color.Transparent,
            onClick = {
                viewModel.openEditSheet(SavedPlaceType.CUSTOM, place)
            },
        )
}
