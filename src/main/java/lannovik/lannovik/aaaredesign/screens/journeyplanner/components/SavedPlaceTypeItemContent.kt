/*
 * Shows an assist chip for a preset place type that has no saved place yet, with the type's label
 * and an icon looked up by the enum constant's name; a tap calls onClick with no argument.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.components

import androidx.compose.material3.AssistChip
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import lannovik.lannovik.aaaredesign.constants.enums.SavedPlaceIcon
import lannovik.lannovik.aaaredesign.constants.enums.SavedPlaceType

/**
 * Chip of a preset place type not saved yet; its icon comes from the type's name.
 */
@Composable
fun SavedPlaceTypeChip(
    type: SavedPlaceType,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The wrapper receives the type but drops it, matching the click wrapper in SavedPlaceChip.
    val onSavedPlaceTypeClick: (SavedPlaceType) -> Unit = { onClick() }
    // No LOCATION fallback here, unlike SavedPlaceChip.
    val icon = SavedPlaceIcon.fromPlaceType(type.name)

    // Passing border = null draws the chip without an outline.
    AssistChip(
        onClick = { onSavedPlaceTypeClick(type) },
        label = { SavedPlaceTypeLabel(type) },
        modifier = modifier,
        leadingIcon = { SavedPlaceIconContent(icon) },
        border = null,
    )
}
