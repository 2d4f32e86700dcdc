/*
 * Draws an add row for saved places by reusing the passenger picker's add item, styled from the
 * theme's divider colour, and asks the view model to open an empty custom-place edit sheet on
 * click.
 */
package lannovik.lannovik.aaaredesign.screens.settings.savedplaces

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.userDetails.passengerPicker.AddPassengerItem
import lannovik.lannovik.aaaredesign.constants.enums.SavedPlaceType
import lannovik.lannovik.aaaredesign.ui.LannovikTheme

/**
 * "Add" row; pressing it opens the edit sheet for a new
 * [SavedPlaceType.CUSTOM] place.
 */
@Composable
fun SavedPlacesHelp(
    viewModel: SavedPlacesViewModel,
) {
        val colors = LannovikTheme.colors
        // Border is the divider colour at half alpha; icon and text use it at full strength.
        AddPassengerItem(
            text = stringResource(R.string.saved_places_add),
            borderColor = colors.brDivider.copy(alpha = 0.5f),
            iconColor = colors.brDivider,
            textColor = colors.brDivider,
            onClick = {
                viewModel.openEditSheet(SavedPlaceType.CUSTOM, null)
            },
        )
}
