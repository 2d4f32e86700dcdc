/*
 * Immutable state of the saved-places settings screen, grouping the stored places, the current
 * edit, a place search and the edit sheet's choices.
 */
package lannovik.lannovik.aaaredesign.screens.settings.savedplaces

import lannovik.lannovik.aaaredesign.constants.enums.SavedPlaceIcon
import lannovik.lannovik.aaaredesign.constants.enums.SavedPlaceType
import lannovik.lannovik.aaaredesign.data.database.entity.tripPlanner.SavedPlaceEntity
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.PlaceSearchResult

/**
 * Every field has a default, so the bare constructor gives the starting state: no places, nothing
 * being edited, a blank query, the sheet hidden and the HOME icon.
 */
data class SavedPlacesState(
    val savedPlaces: List<SavedPlaceEntity> = emptyList(),
    val editingPlaceType: SavedPlaceType? = null,
    val editingPlace: SavedPlaceEntity? = null,
    val searchQuery: String = "",
    val searchResults: List<PlaceSearchResult> = emptyList(),
    val isSearching: Boolean = false,
    val selectedPlace: PlaceSearchResult? = null,
    val customName: String = "",
    val showEditSheet: Boolean = false,
    val selectedIcon: SavedPlaceIcon = SavedPlaceIcon.HOME
)
