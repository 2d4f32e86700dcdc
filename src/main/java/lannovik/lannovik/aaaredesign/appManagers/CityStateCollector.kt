/*
 * Bridges the repository's Resource stream into CityManager, sending one CityManagerState into the
 * callbackFlow's producer scope for each Resource. Success first writes the data into the
 * manager's city flow, so currentCity already holds the new city when Success is sent. For a
 * Wejherowo purchase city it also runs checkWejherowoQrCode in the producer scope, discarding the
 * values, so that check ends when the loadCurrentCity collection is cancelled.
 */
package lannovik.lannovik.aaaredesign.appManagers

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import lannovik.lannovik.aaaredesign.constants.enums.AppCity
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.data.database.entity.CityConfigEntity
import lannovik.lannovik.aaaredesign.utils.enumCityTypeToAppCity

internal class CityStateCollector(
    val scope: ProducerScope<CityManagerState>,
    val manager: CityManager
) : FlowCollector<Resource<CityConfigEntity?>> {
    override suspend fun emit(value: Resource<CityConfigEntity?>) {
        when (value) {
            is Resource.Loading -> {
                scope.trySend(CityManagerState.Loading)
            }

            is Resource.Success -> {
                manager._currentCityFlow.value = value.data

                if (value.data?.purchaseCityType
                        .enumCityTypeToAppCity() == AppCity.WEJHEROWO
                ) {

                    // Wejherowo needs an extra QR code check, launched in the producer's scope
                    manager.cityRepository.checkWejherowoQrCode()
                        .onEach { }
                        .launchIn(scope)
                }
                scope.trySend(CityManagerState.Success(value.data))
            }

            is Resource.Error -> {
                scope.trySend(CityManagerState.Error)
            }
        }
    }
}
