/*
 * Renders a place type that has no saved entry as a card-coloured row with a transparent border,
 * whose click opens the new-place edit sheet for that type through the view model.
 */
package lannovik.lannovik.aaaredesign.screens.settings.savedplaces

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import lannovik.lannovik.aaaredesign.constants.enums.SavedPlaceType
import lannovik.lannovik.aaaredesign.ui.LannovikTheme

// Lazy list row for a place type that has no saved place yet.
@Composable
fun EmptyPresetItem(
    type: SavedPlaceType,
    viewModel: SavedPlacesViewModel
) {

        SavedPlaceEmptyItem(
            placeType = type,
            backgroundColor = LannovikTheme.colors.bgCard,
            borderColor = Color.Transparent,
            onClick = remember(viewModel, type) {
                // Remembered per viewModel and type, so recompositions reuse the same action until
                // one of them changes.
                OpenNewPlaceEditSheetAction(viewModel, type)
            }
        )
}
