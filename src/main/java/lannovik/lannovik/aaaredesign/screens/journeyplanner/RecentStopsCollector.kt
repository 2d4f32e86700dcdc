package lannovik.lannovik.aaaredesign.screens.journeyplanner

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

import lannovik.lannovik.aaaredesign.appManagers.CityManagerState

/**
 * Maps the current city config to its numeric id and exposes that city's recent trips,
 * newest first, into UI state.
 */
internal class RecentStopsCollector(
    private val viewModel: JourneyPlannerViewModel
) : FlowCollector<CityManagerState> {

    override suspend fun emit(cityAction: CityManagerState) {

        // Other city states leave plannerCityId and recent trips unchanged.
        if (cityAction is CityManagerState.Success) {

            // A Success without a city sets the id to null and skips the refresh, leaving the old
            // trips visible.
            viewModel.plannerCityId = cityAction.city?.cityId

            viewModel.plannerCityId?.let { cityID ->

                val intCityId = cityID.toInt()

                // update may rerun its lambda on contention, so the repository query can run more
                // than once.
                viewModel._uiState.update { s ->
                    s.copy(
                        recentlySearchTrips = viewModel.journeyPlannerRepositoryImpl.getRecentlyUserTripsForCity(intCityId)
                            .sortedByDescending { it.selectedDate }
                    )
                }
            }
        }
    }
}
