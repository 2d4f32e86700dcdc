package lannovik.lannovik.aaaredesign.screens.journeyplanner

import lannovik.lannovik.aaaredesign.constants.enums.SavedPlaceType
import lannovik.lannovik.aaaredesign.data.database.entity.tripPlanner.SavedPlaceEntity

/**
 * Deletes a saved place and refreshes the list.
 *
 * Preset places are deleted by their type; any other place deletes the exact entity.
 */
internal class SavedPlaceDeleter(
    private val viewModel: JourneyPlannerViewModel,
    private val place: SavedPlaceEntity
) {
    suspend operator fun invoke() {
        val type = SavedPlaceType.fromString(place.placeType)
        // An unrecognised placeType, where fromString returns null, falls back to deleting the
        // exact entity.
        if (type != null && type.isPreset) {
            viewModel.journeyPlannerRepositoryImpl.deleteSavedPlaceByType(place.placeType)
        } else {
            viewModel.journeyPlannerRepositoryImpl.deleteSavedPlace(place)
        }
        // Reloads in either branch, so the list reflects the deletion.
        viewModel.loadSavedPlaces()
    }
}
