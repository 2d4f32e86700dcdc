/*
 * Holds the selected city config and exposes it as a StateFlow. Construction launches
 * loadCurrentCity in the injected IO scope. That callbackFlow emits Loading, then hands each
 * repository Resource to CityStateCollector, which writes the city into _currentCityFlow and
 * forwards a matching CityManagerState. getTakeAndDriveCityId and hasTicketToPurchase read the
 * latest value, so they return fallbacks before the first Success and after profileDeleteInvoked.
 * takeAndDiveCityId maps a city name and numeric id to a TakeAndDriveCities id.
 */
package lannovik.lannovik.aaaredesign.appManagers

import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.launchIn

import lannovik.lannovik.aaaredesign.data.database.entity.CityConfigEntity
import lannovik.lannovik.aaaredesign.data.repository.CityRepositoryImpl
import lannovik.lannovik.aaaredesign.di.IoCoroutineScope

class CityManager(
    internal val cityRepository: CityRepositoryImpl,
    @param:IoCoroutineScope
    private val ioCoroutineScope: CoroutineScope
) {
    /**
     * Internal so that CityStateCollector can write to it directly.
     */
    internal val _currentCityFlow = MutableStateFlow<CityConfigEntity?>(null)
    val currentCity: StateFlow<CityConfigEntity?> = _currentCityFlow.asStateFlow()

    init {
            // launchIn discards the emitted states. This collection exists only to keep
            // _currentCityFlow filled, and it lives as long as ioCoroutineScope.
            loadCurrentCity().launchIn(ioCoroutineScope)
    }

    /**
     * A cold flow, so each collection starts a new repository collection. awaitClose keeps the
     * producer open until its collector cancels, even if the repository flow completes.
     */
    fun loadCurrentCity(): Flow<CityManagerState> = callbackFlow {
        trySend(CityManagerState.Loading)
        cityRepository.getSelectedCity().collect(
            CityStateCollector(
                scope = this,
                manager = this@CityManager
            )
        )
        awaitClose()
    }

    /**
     * Returns a new cold flow, so nothing reloads unless the caller collects it. Collecting it
     * runs alongside the collection started in init.
     */
    fun updateCurrentCity() = loadCurrentCity()

    /**
     * Clears only the in-memory value; the next Success from the repository sets it again.
     */
    fun profileDeleteInvoked() {
        _currentCityFlow.value = null
    }

    fun getTakeAndDriveCityId(): String {
        // Needs both a loaded city and a non-null name key, otherwise the fallback is returned.
        // The key becomes cityName and cityId becomes the receiver.
        return currentCity.value?.name?.key?.let { key ->
            currentCity.value?.let { currentCity ->
                currentCity.cityId.takeAndDiveCityId(
                    cityName = key
                )
            }
        } ?: ""
    }

    suspend fun hasTicketToPurchase(): Triple<Boolean, Boolean, Boolean> {
         // The repository is queried only when a city is loaded; otherwise all three values are
         // false.
         return currentCity.value?.cityId?.let {
            cityRepository.ticketTypesAvailableForCity(it)
        } ?: Triple(
                false,
                false,
                false
            )
    }
}

// Tricity towns are matched by name before the city id is looked at
fun Int.takeAndDiveCityId(cityName: String) = when {
    // Each check lowercases with Locale.ROOT and matches a substring, so any name containing one
    // of these towns, in any case, wins over the id. The key must contain the ń of gdańsk to match
    // that town by name.
    cityName.lowercase(Locale.ROOT).contains("sopot")||
            cityName.lowercase(Locale.ROOT)
                .contains("wejherowo")||
            cityName.lowercase(Locale.ROOT)
                .contains("gdańsk")||
            cityName.lowercase(Locale.ROOT)
                .contains("gdynia")-> TakeAndDriveCities.TROJMIASTO.cityId

    // Example: receiver 0 with a key naming none of the four towns gives LODZ, while receiver 0
    // with key "Sopot" gives TROJMIASTO.
    this == 0 -> TakeAndDriveCities.LODZ.cityId
    this == 2 -> TakeAndDriveCities.RZESZOW.cityId
    this == 4 -> TakeAndDriveCities.CZESTOCHOWA.cityId
    this == 6 -> TakeAndDriveCities.KRAKOW.cityId
    // Several ids share one target: 12 and 998 give RYBNIK, and 25, 35, 1001 and 1002 all give
    // TROJMIASTO.
    this == 12 || this == 998 -> TakeAndDriveCities.RYBNIK.cityId
    this == 14 -> TakeAndDriveCities.LEGNICA.cityId
    this == 15 -> TakeAndDriveCities.SLUPSK.cityId
    this == 18 -> TakeAndDriveCities.TORUN.cityId
    this == 19 -> TakeAndDriveCities.WARSZAWA.cityId
    this == 21 -> TakeAndDriveCities.TARNOW.cityId
    this == 23 -> TakeAndDriveCities.LUBLIN.cityId
    this == 25 -> TakeAndDriveCities.TROJMIASTO.cityId
    this == 26 -> TakeAndDriveCities.SZCZECIN.cityId
    this == 27 -> TakeAndDriveCities.ZIELONA_GORA.cityId
    this == 31 -> TakeAndDriveCities.GORZOW_WLKP.cityId
    this == 33 -> TakeAndDriveCities.POZNAN.cityId
    this == 34 -> TakeAndDriveCities.OLSZTYN.cityId
    this == 35 -> TakeAndDriveCities.TROJMIASTO.cityId
    this == 37 -> TakeAndDriveCities.KIELCE.cityId
    this == 38 -> TakeAndDriveCities.BYDGOSZCZ.cityId
    this == 42 -> TakeAndDriveCities.GRUDZIADZ.cityId
    this == 43 -> TakeAndDriveCities.METROPOLIA_GZM.cityId
    this == 45 -> TakeAndDriveCities.RADOM.cityId
    this == 50 -> TakeAndDriveCities.KALISZ.cityId
    this == 52 -> TakeAndDriveCities.WROCLAW.cityId
    this == 1001 -> TakeAndDriveCities.TROJMIASTO.cityId
    this == 1002 -> TakeAndDriveCities.TROJMIASTO.cityId
    else -> TakeAndDriveCities.EMPTY.cityId
}
