/*
 * Renders a stateless assist chip with a location pin icon and a localized label, and calls the
 * given onClick when it is tapped.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.components

import androidx.compose.ui.res.stringResource
import lannovik.lannovik.R
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import lannovik.lannovik.aaaredesign.ui.LannovikTheme

/**
 * Chip of the quick location row that fills the focused input with the user's location.
 */
@Composable
internal fun MyLocationChip(onClick: () -> Unit) {
        // Setting border = null removes the chip outline; the icon is fixed at 18 dp, and its null
        // contentDescription leaves the label as the only text that accessibility services
        // announce.
        AssistChip(
            onClick = onClick,
            label = { Text(stringResource(R.string.saved_places_use_current_location)) },
            leadingIcon = {
                Icon(
                    imageVector = Icons.Filled.LocationOn,
                    contentDescription = null,
                    modifier = Modifier.size(18.dp)
                )
            },
            border = null
        )
}
