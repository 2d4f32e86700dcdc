/*
 * Shows a saved-place type's name, taken from its labelResId string resource, in the theme's
 * default foreground color and shared text style.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.components

import androidx.compose.runtime.Composable
import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource
import lannovik.lannovik.aaaredesign.constants.enums.SavedPlaceType
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.text

@Composable
internal fun SavedPlaceTypeLabel(
    placeType: SavedPlaceType,
) {
    // stringResource resolves against the current configuration, so the label follows the app's
    // active locale.
    Text(
        text = stringResource(placeType.labelResId),
        color = LannovikTheme.colors
            .fgDefault,
        style = text,
    )
}
