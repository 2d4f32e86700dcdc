/*
 * Feeds the results of the location-based city lookup into the view model. A success marks the
 * check as done in RequestManager so it is not repeated. Any finished emission, whether success or
 * error, then starts the normal city list load.
 */
package lannovik.lannovik.aaaredesign.screens.citiesList

import kotlinx.coroutines.flow.FlowCollector
import lannovik.lannovik.aaaredesign.appManagers.RequestManager
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.data.database.entity.AvailableCitiesEntity

internal class CitiesListLocationCollector(
    private val viewModel: CitiesListViewModel
) : FlowCollector<Resource<List<AvailableCitiesEntity>>> {

    override suspend fun emit(value: Resource<List<AvailableCitiesEntity>>) {
        if (value is Resource.Success) {
            RequestManager.cityChecked = true
        }
        if (value !is Resource.Loading) {
            viewModel.getCitiesData()
        }
    }
}
