package lannovik.lannovik.aaaredesign.appManagers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.callbackFlow

import lannovik.lannovik.aaaredesign.data.database.entity.CityConfigEntity
import lannovik.lannovik.aaaredesign.data.repository.CityRepositoryImpl
import lannovik.lannovik.aaaredesign.di.IoCoroutineScope

class CityManager(
    internal val cityRepository: CityRepositoryImpl,
    @param:IoCoroutineScope
    private val ioCoroutineScope: CoroutineScope
) {
    /**
     * Written by CityStateCollector on each successful load, and reset to null on profile
     * deletion.
     */
    internal val _currentCityFlow = MutableStateFlow<CityConfigEntity?>(null)
    val currentCity: StateFlow<CityConfigEntity?> = _currentCityFlow.asStateFlow()

    init {
            loadCurrentCity()
    }

    /**
     * Cold flow: each collection emits Loading and queries the repository again.
     */
    fun loadCurrentCity(): Flow<CityManagerState> = callbackFlow {
        trySend(CityManagerState.Loading)
        cityRepository.getSelectedCity().collect(
            CityStateCollector(
                scope = this,
                manager = this@CityManager
            )
        )
        // Keeps the producer open after the repository flow ends, until the collector cancels.
        awaitClose()
    }

    fun updateCurrentCity() = loadCurrentCity()

    fun profileDeleteInvoked() {
        _currentCityFlow.value = null
    }

    /**
     * Empty string when no city is selected or its name has no key.
     */
    fun getTakeAndDriveCityId(): String {
        return currentCity.value?.name?.key?.let { key ->
            currentCity.value?.let { currentCity ->
                takeAndDiveCityId(
                    cityId = currentCity.cityId,
                    cityKey = key
                )
            }
        } ?: ""
    }

    /**
     * All three flags are false when no city is selected.
     */
    suspend fun hasTicketToPurchase(): Triple<Boolean, Boolean, Boolean> {
         return currentCity.value?.cityId?.let {
            cityRepository.ticketTypesAvailableForCity(it)
        } ?: Triple(
                false,
                false,
                false
            )
    }
}
