/*
 * Prepends an earlier page of planned routes to the journey planner's UI state while a result flow
 * is collected. It mirrors the load-more collector but works backwards with the previous cursor.
 * Loading emissions are ignored, and success and error both clear the loading-previous flag.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.JourneyPlannerRoutes

internal class LoadPreviousTripsCollector(
    private val viewModel: JourneyPlannerViewModel,
) : FlowCollector<Resource<JourneyPlannerRoutes>> {
    override suspend fun emit(resource: Resource<JourneyPlannerRoutes>) =
        when (resource) {
            is Resource.Loading -> Unit

            is Resource.Success -> {
                viewModel._uiState.update {
                    it.copy(
                        isLoadingPreviousTrips = false,
                        foundRound = it.foundRound?.copy(
                            routes = (resource.data?.routes.orEmpty()) + it.foundRound.routes,
                            previousCursor = resource.data?.previousCursor,
                        ),
                        canLoadPrevious = !resource.data?.previousCursor.isNullOrBlank(),
                    )
                }
            }

            is Resource.Error -> {
                viewModel._uiState.update {
                    it.copy(
                        isLoadingPreviousTrips = false,
                    )
                }
            }
        }
}
