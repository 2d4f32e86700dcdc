/*
 * Function object that passes its fixed saved place to the click callback; its body matches
 * SavedPlaceClickAction, and it changes no menu state.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.components

import lannovik.lannovik.aaaredesign.data.database.entity.tripPlanner.SavedPlaceEntity

internal class SavedPlaceTapAction(
    private val onSavedPlaceClick: (SavedPlaceEntity) -> Unit,
    private val place: SavedPlaceEntity,
) : () -> Unit {
    override fun invoke() {
        onSavedPlaceClick(place)
    }
}
