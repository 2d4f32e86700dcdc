package lannovik.lannovik.aaaredesign.screens.journeyplanner.components

import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.AssistChip
import androidx.compose.material3.DropdownMenu
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import lannovik.lannovik.aaaredesign.constants.enums.SavedPlaceIcon
import lannovik.lannovik.aaaredesign.constants.enums.SavedPlaceType
import lannovik.lannovik.aaaredesign.data.database.entity.tripPlanner.SavedPlaceEntity
import lannovik.lannovik.aaaredesign.ui.LannovikTheme

/**
 * Builds the per-index content lambda for a lazy list. The index must be a valid position in
 * items. Only index 0 gets showcaseModifier. The icon is chosen in this order: the stored icon
 * name, then the parsed place type's icon, then LOCATION.
 */
fun SavedPlaceItemContent(
    items: List<SavedPlaceEntity>,
    showcaseModifier: Modifier,
    onSavedPlaceClick: (SavedPlaceEntity) -> Unit,
    onEditSavedPlace: (SavedPlaceEntity) -> Unit,
    onDeleteSavedPlace: (SavedPlaceEntity) -> Unit,
): @Composable LazyItemScope.(Int) -> Unit = { index: Int ->
    val saved = items[index]
    val placeType = SavedPlaceType.fromString(saved.placeType)
    val icon =
        SavedPlaceIcon.fromIconName(saved.locationTypeName)
            ?: placeType?.let { SavedPlaceIcon.fromPlaceType(it.name) }
            ?: SavedPlaceIcon.LOCATION
    // Without a custom or preset name, fall back to the first 10 characters of the address
    val label =
        saved.customName
            ?: placeType?.takeIf { it.isPreset }?.labelResId?.let { stringResource(it) }
            ?: saved.address.take(10)
    var menuExpanded by remember { mutableStateOf(false) }
    val itemMod = if (index == 0) showcaseModifier else Modifier

    Box(modifier = itemMod, contentAlignment = Alignment.TopStart) {
        // Drawn first so the overlay Box below sits on top of it, covering the chip's bounds. The
        // overlay handles tap and long press without a ripple of its own.
        AssistChip(
            onClick = { onSavedPlaceClick(saved) },
            label = { SavedPlaceLabel(label, saved) },
            leadingIcon = { SavedPlaceIconContent(icon) },
            border = null,
        )
        // Overlay over the chip so a long press can open the edit/delete menu
        Box(
            modifier =
                Modifier.matchParentSize().combinedClickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onLongClick = { menuExpanded = true },
                    onClick = { onSavedPlaceClick(saved) },
                )
        )
        // The menu's expanded state is remembered per item, and any dismissal resets it to false.
        DropdownMenu(
            expanded = menuExpanded,
            onDismissRequest = { menuExpanded = false },
            containerColor = LannovikTheme.colors.bgDrawer,
            shadowElevation = 8.dp,
        ) {
            // onDismiss lets the menu content close the menu after edit or delete.
            SavedPlaceMenuContent(
                onEditSavedPlace,
                saved,
                onDeleteSavedPlace,
                onDismiss = { menuExpanded = false },
            )
        }
    }
}
