package lannovik.lannovik.aaaredesign.screens.settings.savedplaces

import androidx.compose.foundation.lazy.LazyItemScope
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
                internal class AddPassengerItemContent(
                    private val viewModel: SavedPlacesViewModel,
                ) : @Composable LazyItemScope.() -> Unit {
                    @Composable
                    override fun invoke(scope: LazyItemScope) {
        val colors = LannovikTheme.colors
        // Type is always CUSTOM and place always null, so this row only starts a new custom place.
        // The divider colour is used for box and content, and at half alpha for the bottom line.
        AddPassengerItem(
            label = stringResource(R.string.saved_places_add),
            bottomColor = colors.brDivider.copy(alpha = 0.5f),
            boxColor = colors.brDivider,
            contentColor = colors.brDivider,
            onClick = {
                viewModel.openEditSheet(SavedPlaceType.CUSTOM, null)
            },
        )
                    }
                }
