/*
 * Builds the two rows of a saved place's dropdown menu: an edit row and a delete row, each with a
 * matching filled icon and separated by a faint divider. Each row's click handler is an action
 * object built from its callback, the place and the shared showContextMenu state. That object is
 * remembered across recompositions.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.data.database.entity.tripPlanner.SavedPlaceEntity
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.text

/**
 * Menu body for one saved place, with an edit item and a delete item split by a divider. Both
 * actions get the place and showContextMenu, which they close.
 */
@Composable
internal fun SavedPlaceMenuContent(
    onEditSavedPlace: (SavedPlaceEntity) -> Unit,
    place: SavedPlaceEntity,
    onDeleteSavedPlace: (SavedPlaceEntity) -> Unit,
    showContextMenu: MutableState<Boolean>,
) {
    // remember, keyed on onEditSavedPlace and place, returns the same action object until either
    // key changes. showContextMenu is not a key, so passing a new state instance alone does not
    // rebuild the action.
    val onEditClick = remember(onEditSavedPlace, place) { EditSavedPlaceAction(onEditSavedPlace, place, showContextMenu) }
    DropdownMenuItem(
        text = { Text(text = stringResource(R.string.saved_places_edit_place), color = LannovikTheme.colors.fgDefault, style = text) },
        onClick = onEditClick,
        leadingIcon = { Icon(Icons.Filled.Edit, contentDescription = null, tint = LannovikTheme.colors.fgDefault) },
    )
    // copy replaces brDivider's own alpha with 0.3, so the line draws at 30% opacity whatever
    // alpha the theme color had.
    HorizontalDivider(
        color = LannovikTheme.colors
            .brDivider
            .copy(alpha = 0.3f),
    )
    // Keyed the same way as the edit action: rebuilt only when onDeleteSavedPlace or place
    // changes, keeping any earlier showContextMenu.
    val onDeleteClick = remember(onDeleteSavedPlace, place) { DeleteSavedPlaceAction(onDeleteSavedPlace, place, showContextMenu) }
    DropdownMenuItem(
        text = { Text(text = stringResource(R.string.saved_places_delete), color = LannovikTheme.colors.fgDefault, style = text) },
        onClick = onDeleteClick,
        leadingIcon = { Icon(Icons.Filled.Delete, contentDescription = null, tint = LannovikTheme.colors.fgDefault) },
    )
}
