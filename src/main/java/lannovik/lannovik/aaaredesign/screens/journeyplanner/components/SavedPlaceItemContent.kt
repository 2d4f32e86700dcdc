package lannovik.lannovik.aaaredesign.screens.journeyplanner.components

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.AssistChip
import androidx.compose.material3.DropdownMenu
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import lannovik.lannovik.aaaredesign.constants.enums.SavedPlaceIcon
import lannovik.lannovik.aaaredesign.constants.enums.SavedPlaceType
import lannovik.lannovik.aaaredesign.data.database.entity.tripPlanner.SavedPlaceEntity
import lannovik.lannovik.aaaredesign.ui.LannovikTheme

/**
 * Chip of a saved place in the quick location row: tap picks it, long press opens the edit/delete
 * menu. The icon is chosen in this order: the stored icon name, then the parsed place type's icon,
 * then LOCATION.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun SavedPlaceChip(
    savedPlace: SavedPlaceEntity,
    onClick: () -> Unit,
    onEdit: (SavedPlaceEntity) -> Unit,
    onDelete: (SavedPlaceEntity) -> Unit,
    modifier: Modifier = Modifier,
) {
    val onSavedPlaceClick: (SavedPlaceEntity) -> Unit = { onClick() }
    val placeType = SavedPlaceType.fromString(savedPlace.placeType)
    val icon =
        SavedPlaceIcon.fromIconName(savedPlace.locationTypeName)
            ?: placeType?.let { SavedPlaceIcon.fromPlaceType(it.name) }
            ?: SavedPlaceIcon.LOCATION
    // Without a custom or preset name, fall back to the first 10 characters of the address
    val label =
        savedPlace.customName
            ?: placeType?.takeIf { it.isPreset }?.labelResId?.let { stringResource(it) }
            ?: savedPlace.address.take(10)
    val menuExpanded = remember { mutableStateOf(false) }

    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // Drawn first so the overlay Box below sits on top of it, covering the chip's bounds. The
        // overlay handles tap and long press without a ripple of its own.
        AssistChip(
            onClick = { onSavedPlaceClick(savedPlace) },
            label = { SavedPlaceLabel(label, savedPlace) },
            leadingIcon = { SavedPlaceIconContent(icon) },
            border = null,
        )
        // Overlay over the chip so a long press can open the edit/delete menu
        Box(
            modifier =
                Modifier.matchParentSize().combinedClickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onLongClick = { menuExpanded.value = true },
                    onClick = { onSavedPlaceClick(savedPlace) },
                )
        )
        // The menu's expanded state is remembered per item, and any dismissal resets it to false.
        DropdownMenu(
            expanded = menuExpanded.value,
            onDismissRequest = { menuExpanded.value = false },
            containerColor = LannovikTheme.colors.bgDrawer,
            shadowElevation = 8.dp,
        ) {
            // The menu content closes the menu through showContextMenu after edit or delete.
            SavedPlaceMenuContent(
                onEdit,
                savedPlace,
                onDelete,
                showContextMenu = menuExpanded,
            )
        }
    }
}
