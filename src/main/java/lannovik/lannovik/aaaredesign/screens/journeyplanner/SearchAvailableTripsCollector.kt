/*
 * Applies the result of a fresh trip search to the journey planner's UI state while a result flow
 * is collected. Success replaces the found round outright and sets both paging flags from its
 * cursors. Error keeps the earlier round but raises the search-error flag. Loading emissions leave
 * the state untouched.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.JourneyPlannerRoutes

internal class SearchAvailableTripsCollector(
    private val viewModel: JourneyPlannerViewModel,
) : FlowCollector<Resource<JourneyPlannerRoutes>> {
    override suspend fun emit(resource: Resource<JourneyPlannerRoutes>) =
        when (resource) {
            is Resource.Loading -> Unit

            is Resource.Success -> {
                viewModel._uiState.update {
                    val nextCursor = resource.data?.nextCursor
                    val previousCursor = resource.data?.previousCursor

                    it.copy(
                        isSearchingForTrips = false,
                        searchingForTripsError = false,
                        foundRound = resource.data,
                        canLoadMore = !nextCursor.isNullOrEmpty(),
                        canLoadPrevious = !previousCursor.isNullOrEmpty(),
                    )
                }
            }

            is Resource.Error -> {
                viewModel._uiState.update {
                    it.copy(
                        isSearchingForTrips = false,
                        searchingForTripsError = true,
                    )
                }
            }
        }
}
