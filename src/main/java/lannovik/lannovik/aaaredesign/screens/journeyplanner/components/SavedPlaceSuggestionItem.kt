/*
 * Draws one saved place as a full-width clickable suggestion row, with an optional accent icon
 * beside a name and a one-line address. The icon and the title both come from the stored
 * place-type string, with fallbacks for null fields.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import lannovik.lannovik.aaaredesign.constants.enums.SavedPlaceIcon
import lannovik.lannovik.aaaredesign.constants.enums.SavedPlaceType
import lannovik.lannovik.aaaredesign.data.database.entity.tripPlanner.SavedPlaceEntity
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.body

@Composable
fun SavedPlaceSuggestionItem(
    savedPlace: SavedPlaceEntity,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The lookup can yield null, and then both the type-based icon fallback and the type label
    // below are skipped.
    val placeType = SavedPlaceType.fromString(savedPlace.placeType)
    // Prefer the explicit icon, fall back to the one matching the place type
    val placeIcon = SavedPlaceIcon.fromIconName(savedPlace.locationTypeName)
        ?: placeType?.let { SavedPlaceIcon.fromPlaceType(it.name) }

    // Applying clickable before padding makes the touch target include the vertical padding.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // When neither icon lookup matches, no icon is drawn and the text starts at the row's left
        // edge.
        placeIcon?.let { icon ->
            Icon(
                imageVector = icon.icon,
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = LannovikTheme.colors.fgAccent
            )
        }

        // The weight gives the text column the width left after the icon, so the address ellipsis
        // is measured against that width.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The order is customName, then the type's label resource, then the raw name; with no
            // custom name and a type label present, the stored name is never shown.
            val displayName =
                savedPlace.customName ?: placeType?.labelResId?.let { stringResource(it) } ?: savedPlace.name
            Text(
                text = displayName,
                color = LannovikTheme.colors.fgDefault,
                style = body
            )
            // The name above has no line limit and may wrap, while the address always stays on one
            // line.
            Text(
                text = savedPlace.address,
                color = LannovikTheme.colors.fgDefault.copy(alpha = 0.6f),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = body.copy(fontSize = body.fontSize * 0.85f)
            )
        }
    }
}
