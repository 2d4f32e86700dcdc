/*
 * Function object that forwards its fixed saved place to the click callback; unlike the delete and
 * edit actions, it does not touch any context menu state.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.components

import lannovik.lannovik.aaaredesign.data.database.entity.tripPlanner.SavedPlaceEntity

internal class SavedPlaceClickAction(
    private val onSavedPlaceClick: (SavedPlaceEntity) -> Unit,
    private val place: SavedPlaceEntity,
) : () -> Unit {
    override fun invoke() {
        onSavedPlaceClick(place)
    }
}
