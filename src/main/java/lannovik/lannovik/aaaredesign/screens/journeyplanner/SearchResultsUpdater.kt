package lannovik.lannovik.aaaredesign.screens.journeyplanner

import kotlinx.coroutines.flow.update

import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.PlaceSearchResult

/**
 * Reduces a place-search [Resource] into the [JourneyPlannerState] search-results list.
 * The success branch merges in the name-matched local stops and dedupes them by coordinates.
 */
internal class SearchResultsUpdater(private val viewModel: JourneyPlannerViewModel) {
    /**
     * Unit pins the return type, so invoke does not hand back whatever the last branch produced.
     */
    suspend operator fun invoke(resource: Resource<List<PlaceSearchResult>>) = with(viewModel) {
        when (resource) {
            is Resource.Loading -> _uiState.update { it.copy(searchingPlaceInProgress = true) }
            is Resource.Success -> {
                // A null payload counts as no remote hits, so local matches can still fill the
                // list.
                val geocoded = resource.data ?: emptyList()
                // Uses the query current when the result arrives, which may differ from the query
                // that produced it. distinctBy keeps the first hit, so a local stop wins over a
                // geocoded point at the same coordinates.
                val local = searchLocalStops(_searchQuery.value)
                // Local stop matches first, then the remote results — deduped by coordinates
                // so the same point isn't listed twice.
                val combined = (local + geocoded)
                    .distinctBy { "${it.coordinates.lat},${it.coordinates.lon}" }
                _uiState.update {
                    it.copy(
                        searchingPlaceInProgress = false,
                        searchResultList = combined,
                        searchErrorOrNotFound = combined.isEmpty()
                    )
                }
            }
            is Resource.Error -> {
                // Search failed — keep the local stop matches visible.
                val local = searchLocalStops(_searchQuery.value)
                _uiState.update { it.copy(searchingPlaceInProgress = false, searchResultList = local, searchErrorOrNotFound = local.isEmpty()) }
            }
        }
        Unit
    }
}
