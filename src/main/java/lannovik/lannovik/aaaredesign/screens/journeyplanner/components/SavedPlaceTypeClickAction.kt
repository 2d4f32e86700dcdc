/*
 * Binds one SavedPlaceType to a click callback, so the no-argument invoke passes that fixed type
 * on.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.components

import lannovik.lannovik.aaaredesign.constants.enums.SavedPlaceType

internal class SavedPlaceTypeClickAction(
    private val onSavedPlaceTypeClick: (SavedPlaceType) -> Unit,
    private val placeType: SavedPlaceType,
) : Function0<Unit> {
    override fun invoke() {
        onSavedPlaceTypeClick(placeType)
    }
}
