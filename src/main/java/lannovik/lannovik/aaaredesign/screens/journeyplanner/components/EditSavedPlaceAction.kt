/*
 * Function object that closes a saved place's context menu and then passes that fixed place to the
 * edit callback.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.components

import androidx.compose.runtime.MutableState

import lannovik.lannovik.aaaredesign.data.database.entity.tripPlanner.SavedPlaceEntity

internal class EditSavedPlaceAction(
    private val onEditSavedPlace: (SavedPlaceEntity) -> Unit,
    private val place: SavedPlaceEntity,
    private val showContextMenu: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // The menu is marked closed before the edit callback runs, the same order the delete
        // action uses.
        showContextMenu.value = false
        onEditSavedPlace(place)
    }
}
