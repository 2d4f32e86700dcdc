/*
 * Function object that closes a saved place's context menu and then passes that fixed place to the
 * delete callback.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.components

import androidx.compose.runtime.MutableState

import lannovik.lannovik.aaaredesign.data.database.entity.tripPlanner.SavedPlaceEntity

internal class DeleteSavedPlaceAction(
    private val onDeleteSavedPlace: (SavedPlaceEntity) -> Unit,
    private val place: SavedPlaceEntity,
    private val showContextMenu: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // The menu flag is cleared first, so it is already false when the delete callback runs.
        showContextMenu.value = false
        onDeleteSavedPlace(place)
    }
}
