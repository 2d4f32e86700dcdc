/*
 * Renders a theme-styled assist chip with a plus icon and the saved-places add label, leaving the
 * click behavior to the caller.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.components

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.text

/**
 * Last chip of the saved places row; its click calls onClick.
 */
@Composable
internal fun AddSavedPlaceChip(
    onClick: () -> Unit,
) {
    // Setting border to null drops the chip's outline. The icon is decorative with a null
    // contentDescription, so the label is the chip's accessible text, and its 18 dp size matches
    // SavedPlaceIconImage.
    AssistChip(
        onClick = onClick,
        label = { Text(text = stringResource(R.string.saved_places_add), color = LannovikTheme.colors.fgDefault, style = text) },
        leadingIcon = { Icon(imageVector = Icons.Filled.Add, contentDescription = null, modifier = Modifier.size(18.dp), tint = LannovikTheme.colors.fgAccent) },
        border = null,
    )
}
