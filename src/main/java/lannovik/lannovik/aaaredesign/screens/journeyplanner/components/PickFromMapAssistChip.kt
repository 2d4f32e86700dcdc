/*
 * Renders a stateless assist chip with a place marker icon and a localized pick-from-map label;
 * tapping it only invokes onClick, so the caller decides what happens next.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.components

import androidx.compose.ui.res.stringResource
import lannovik.lannovik.R
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Place
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import lannovik.lannovik.aaaredesign.ui.LannovikTheme

/**
 * Same shape as MyLocationChip; only the callback, label text and icon differ.
 */
@Composable
internal fun PickFromMapChip(onClick: () -> Unit) {
        // With border = null the chip has no outline, and the null contentDescription makes the
        // label the only announced text.
        AssistChip(
            onClick = onClick,
            label = { Text(stringResource(R.string.saved_places_pick_from_map)) },
            leadingIcon = {
                Icon(
                    imageVector = Icons.Filled.Place,
                    contentDescription = null,
                    modifier = Modifier.size(18.dp)
                )
            },
            border = null
        )
}
