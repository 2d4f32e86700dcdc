/*
 * Marks a chosen saved place as just used, then reloads the view model's saved places.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner

import lannovik.lannovik.aaaredesign.data.database.entity.tripPlanner.SavedPlaceEntity

internal class SavedPlaceSelection(
    private val savedPlace: SavedPlaceEntity,
    private val viewModel: JourneyPlannerViewModel,
) {
    fun execute() {
        // A positive id picks the stored row directly, and otherwise the place is matched by its
        // type.
        if (savedPlace.id > 0L) {
            viewModel.journeyPlannerRepositoryImpl.updateSavedPlaceLastUsedAtById(savedPlace.id)
        } else {
            viewModel.journeyPlannerRepositoryImpl.updateSavedPlaceLastUsedAt(savedPlace.placeType)
        }
        viewModel.loadSavedPlaces()
    }
}
