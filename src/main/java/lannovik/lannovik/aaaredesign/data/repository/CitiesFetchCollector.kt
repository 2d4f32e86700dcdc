/*
 * Turns a flow of raw city-list API results into a flow of Resource<T> for a downstream collector.
 * Loading passes straight through. A successful payload is mapped to entities together with the
 * stored selected city id, written through the repository's DAO and then re-emitted. Any upstream
 * error is replaced by a localized message.
 */
package lannovik.lannovik.aaaredesign.data.repository

import kotlinx.coroutines.flow.FlowCollector
import lannovik.lannovik.aaaredesign.constants.AppError
import lannovik.lannovik.aaaredesign.constants.metropoliaGZMSynymsCities
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse
import lannovik.lannovik.aaaredesign.domain.model.cities.AvailableCitiesResponse

/**
 * Wraps the downstream collector so that it can be passed wherever raw city responses are
 * collected; each branch of emit ends in one emit on collector.
 */
internal class CitiesFetchCollector<T>(
    private val collector: FlowCollector<Resource<T>>,
    private val repository: CityRepositoryImpl
) : FlowCollector<Resource<BaseResponse<List<AvailableCitiesResponse>>>> {

    override suspend fun emit(resource: Resource<BaseResponse<List<AvailableCitiesResponse>>>) {
        when (resource) {
            is Resource.Loading -> {
                collector.emit(Resource.Loading)
            }

            is Resource.Success -> {
                // A failure while reading the stored selection is swallowed and treated as no
                // selection (null), so the fresh list can still be mapped and stored.
                val selectedCityId = try {
                    repository.cityDao.getSelectedCityIdFromCitiesList()
                } catch (e: Exception) {
                    null
                }
                // Null when the resource data or its inner data field is null, and that case goes
                // to the error branch below.
                val citiesEntities =
                    resource.data?.data?.let {
                        repository.availableCitiesListResponseMapper.asEntityWithIntValueSync(
                            it,
                            selectedCityId
                        )
                    }
                if (citiesEntities != null) {
                    // City 43 is stored together with its synonym list
                    val entitiesToInsert = citiesEntities.map {
                        if (it.id == 43) it.copy(synonymNames = metropoliaGZMSynymsCities) else it
                    }
                    // The insert runs before the success emit in this suspend function, so the
                    // rows are written by the time Success is sent downstream.
                    repository.cityDao.insertAvailableCities(entitiesToInsert)
                    @Suppress("UNCHECKED_CAST")
                    collector.emit(Resource.Success(citiesEntities) as Resource<T>)
                } else {
                    collector.emit(Resource.Error("Failed to load cities: API response is null"))
                }
            }

            is Resource.Error -> {
                // The upstream error text is dropped, and downstream receives the fixed
                // download-cities message from the app resources instead.
                val rawError = repository.context.getString(AppError.DOWNLOAD_CITY_FROM_API_ERROR.messageId)
                collector.emit(Resource.Error(rawError))
            }
        }
    }
}
