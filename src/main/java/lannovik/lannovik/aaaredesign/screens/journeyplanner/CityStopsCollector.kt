/*
 * Stores the stop list from each successful emission on the view model and ignores loading and
 * error emissions, so the last cached list stays in place.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner

import kotlinx.coroutines.flow.FlowCollector

import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.data.database.entity.tripPlanner.TimetableStopEntity

/**
 * Caches the city's stop list from the stops flow (`cityStopList`).
 */
internal class CityStopsCollector(
    private val viewModel: JourneyPlannerViewModel
) : FlowCollector<Resource<List<TimetableStopEntity>?>> {

    override suspend fun emit(resource: Resource<List<TimetableStopEntity>?>) {
        if (resource is Resource.Success){
            // A null data value clears the cache.
            viewModel.cityStopList = resource.data
        }
    }
}
