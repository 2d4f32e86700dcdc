/*
 * Turns each state of the stops fetch into a Boolean result sent to a producer channel, storing
 * any success payload in the repository before it reports; Loading states are dropped.
 */
package lannovik.lannovik.aaaredesign.data.repository

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse
import lannovik.lannovik.aaaredesign.domain.model.chub.CHubStopsData

internal class ChubStopsCollector(
    private val callbackScope: ProducerScope<Resource<Boolean>>,
    private val repository: CityRepositoryImpl,
) : FlowCollector<Resource<BaseResponse<CHubStopsData>?>> {

    override suspend fun emit(
        value: Resource<BaseResponse<CHubStopsData>?>,
    ) {
        when (value) {
            is Resource.Loading -> Unit
            is Resource.Error -> {
                callbackScope.trySend(Resource.Error(value.message))
            }

            is Resource.Success -> {
                repository.updateCHubStopsData(value.data?.data)
                // This is true only when isSuccess is true and data is non-null, so an empty 204
                // result sends false after null has been passed to the repository.
                callbackScope.trySend(
                    Resource.Success(value.data?.isSuccess == true && value.data?.data != null)
                )
            }
        }
    }
}
