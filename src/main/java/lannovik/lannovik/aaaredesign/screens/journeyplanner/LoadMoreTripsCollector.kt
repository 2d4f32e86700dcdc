/*
 * Appends the next page of planned routes to the journey planner's UI state as a flow of results
 * is collected. Loading emissions are ignored. Success and error both clear the loading-more flag,
 * and only success changes the routes or the cursor.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.JourneyPlannerRoutes

internal class LoadMoreTripsCollector(
    private val viewModel: JourneyPlannerViewModel,
) : FlowCollector<Resource<JourneyPlannerRoutes>> {
    override suspend fun emit(resource: Resource<JourneyPlannerRoutes>) =
        when (resource) {
            is Resource.Loading -> Unit

            is Resource.Success -> {
                viewModel._uiState.update {
                    it.copy(
                        isLoadingMoreTrips = false,
                        foundRound = it.foundRound?.copy(
                            routes = it.foundRound.routes + (resource.data?.routes.orEmpty()),
                            nextCursor = resource.data?.nextCursor,
                        ),
                        canLoadMore = !resource.data?.nextCursor.isNullOrBlank(),
                    )
                }
            }

            is Resource.Error -> {
                viewModel._uiState.update {
                    it.copy(
                        isLoadingMoreTrips = false,
                    )
                }
            }
        }
}
