/*
 * Serves journey-planner data: place and stop search, trip search, vehicle positions, timetables,
 * departures and trip details from JourneyPlannerService, plus recent trips, saved places and a
 * local copy of each city's stops. Most remote calls go through toResultFlow inside a callbackFlow
 * on Dispatchers.IO. That flow unwraps the BaseResponse envelope into Resource.Success when
 * isSuccess is true, or into Resource.Error carrying the server message. Each request carries the
 * current city id, which comes from CityManager first and falls back to the stored selected city.
 * Search flows debounce typed text, show local stop matches first, then merge them with remote
 * results and rename generic places through reverse geocoding. The stop cache is refreshed by
 * sending a stored UTC sync date to the server and replacing all of a city's stops when the server
 * reports an update.
 */
package lannovik.lannovik.aaaredesign.data.repository

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.flowOn
import org.slf4j.LoggerFactory
import lannovik.lannovik.aaaredesign.api.LogErrorType
import lannovik.lannovik.aaaredesign.api.toResultFlow
import lannovik.lannovik.aaaredesign.constants.AppError
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.model.cities.CenterPoint
import lannovik.lannovik.aaaredesign.domain.model.cities.CityLocation
import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.os.Build
import java.io.IOException
import java.util.Locale
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import lannovik.lannovik.aaaredesign.analitics.crashlitycs.LannovikCrashlytics
import lannovik.lannovik.aaaredesign.api.services.JourneyPlannerService
import lannovik.lannovik.aaaredesign.appManagers.CityManager
import lannovik.lannovik.aaaredesign.data.cache.AppDataStore
import lannovik.lannovik.aaaredesign.data.database.daos.JourneyPlannerDao
import lannovik.lannovik.aaaredesign.data.database.daos.TicketsDao
import lannovik.lannovik.aaaredesign.data.database.daos.TimetableStopsDao
import lannovik.lannovik.aaaredesign.data.database.entity.tripPlanner.RecentlySearchTripsEntity
import lannovik.lannovik.aaaredesign.data.database.entity.tripPlanner.SavedPlaceEntity
import lannovik.lannovik.aaaredesign.data.database.entity.tripPlanner.TimetableStopEntity
import lannovik.lannovik.aaaredesign.data.database.entity.tripPlanner.toPlaceSearchResult
import lannovik.lannovik.aaaredesign.di.IoCoroutineScope
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.AllDeparturesResponse
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.PlaceSearchResult
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.SearchTripBody
import lannovik.lannovik.aaaredesign.domain.repository.JourneyPlannerRepository
import lannovik.lannovik.aaaredesign.utils.location.UserLocationChecker
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.TimetableStop
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.JourneyPlannerRoutes
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.JourneyPlannerVehicleResponse
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.TimetableStopWithRoutes
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.DepartureResponse
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.TripDetails
import lannovik.lannovik.aaaredesign.constants.enums.PlaceType
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse

/**
 * The Context serves two purposes: it is passed to toResultFlow and it is used to build the
 * Geocoder in reverseGeocode.
 */
class JourneyPlannerRepositoryImpl(
    private val context: Context,
    private val appDataStore: AppDataStore,
    @IoCoroutineScope private val coroutineScope: CoroutineScope,
    private val ticketsDao: TicketsDao,
    private val journeyPlannerDao:JourneyPlannerDao,
    private val lannovikCrashlytics: LannovikCrashlytics,
    private val journeyPlannerService: JourneyPlannerService,
    private val cityManager: CityManager,
    private val userLocationChecker: UserLocationChecker,
    private val timetableStopsDao: TimetableStopsDao
) : JourneyPlannerRepository {


    /**
     * The live city in CityManager wins; when its value or cityId is null, the id saved in
     * AppDataStore is used instead.
     */
    private suspend fun getCurrentCityId(): Int {
        return cityManager.currentCity.value?.cityId ?: appDataStore.selectedCityId()
    }

    /**
     * Emits Loading, then at most one Success or Error, and never completes on its own because of
     * awaitClose. A collector that awaits it keeps waiting until it is cancelled. The
     * cityCenterLocation parameter is not read here.
     */
    override fun searchForPlace(query: String, cityCenterLocation: CenterPoint?, currentCityLocation: CityLocation?, userLocation: CenterPoint?): Flow<Resource<List<PlaceSearchResult>>> = callbackFlow {
        trySend(Resource.Loading)
        val currentCityId = getCurrentCityId().toString()
        // The Loading that toResultFlow emits is ignored further down, because this flow has
        // already sent its own Loading first.
        val flow = toResultFlow(context, LogErrorType.BASE, lannovikCrashlytics) {
            // Near the current city the search is centred on the user's position
            if (userLocation != null && currentCityLocation != null && userLocationChecker.checkIfUserNearByCity(userLocation, currentCityLocation))
                journeyPlannerService.searchForPointWithLatLng(currentCityId, query, userLocation.long, userLocation.lat)
            else journeyPlannerService.searchForPoint(currentCityId, query)
        }.flowOn(Dispatchers.IO)
        flow.collect {result ->
            when(result){
                is Resource.Error -> {
                    trySend(Resource.Error(result.message))
                }
                Resource.Loading -> {}
                is Resource.Success -> {
                    when{
                        // isSuccess is a nullable Boolean, so only an explicit true is a success;
                        // false or null goes to the error branch.
                        result.data.isSuccess == true ->{
                            // If the payload is null, return@collect skips the send, and the
                            // collector sees only the initial Loading.
                            trySend(Resource.Success(result.data.data ?: return@collect))
                        }
                        else ->{
                            trySend(Resource.Error(result.data.message ?: return@collect))
                        }
                    }
                }
            }
        }
        // callbackFlow requires awaitClose; this call keeps the channel open after the single
        // result until the collector cancels.
        awaitClose()
    }.flowOn(Dispatchers.IO)

    /**
     * Three gates run before any request. After a 300 ms pause in typing, a repeated query is
     * dropped, and so is any query shorter than 2 characters. For example, typing "a", "ab", "abc"
     * quickly searches only "abc". flatMapLatest cancels the previous getCityStops flow, which
     * would otherwise stay open forever.
     */
    fun searchTimetableStopWithDebounce(city:Int, queryFlow: Flow<String>): Flow<Resource<List<TimetableStop>>> {
        return  queryFlow.debounce(300L)
            .distinctUntilChanged()
            .filter {query->
                query.length>= 2
            }
            .flatMapLatest { query ->
                getCityStops(city, query)
            }
    }

    /**
     * Uses the same debounce and length gates as searchTimetableStopWithDebounce. For each query
     * it emits Loading, then local stop matches if there are any, then the merged and geocoded
     * list. A newer query cancels this inner flow, which also stops the endlessly open
     * searchForPlace collection.
     */
    fun searchWithDebounce(
        queryFlow: Flow<String>,
        cityCenterLocation: CenterPoint?,
        currentUserLocation: CityLocation?,
        userLocation: CenterPoint?
    ) = queryFlow
        .debounce(300L)
        .distinctUntilChanged()
        .filter { it.length >= 2 }
        .flatMapLatest { query ->
            flow<Resource<List<PlaceSearchResult>>> {
                emit(Resource.Loading)

                // The local stop table is queried first, so stop names can appear before the
                // network answers.
                val localStops = searchLocalStops(query)
                if (localStops.isNotEmpty()) {
                    emit(Resource.Success(localStops))
                }

                // This collect does not return on its own, because searchForPlace stays open;
                // flatMapLatest ends it when the next query arrives.
                searchForPlace(
                    query,
                    cityCenterLocation,
                    currentUserLocation,
                    userLocation
                ).collect { apiResult ->
                    when (apiResult) {
                        is Resource.Success -> {
                            // distinctBy keeps the first item for each name, so local stops win
                            // over remote entries with the same name. sortedBy on a Boolean puts
                            // false first, so CITY_STOP items lead and keep their relative order.
                            // For example, [DEFAULT "A", CITY_STOP "B"] becomes [B, A].
                            val combined = (localStops + apiResult.data)
                                .distinctBy { it.name }
                                .sortedBy { it.locationType != PlaceType.CITY_STOP }
                            // Reverse geocoding runs one place at a time, once per DEFAULT place
                            // that has coordinates, before the list is emitted.
                            val enrichedCombined = enrichPlacesWithGeocoding(combined)
                            emit(Resource.Success(enrichedCombined))
                        }
                        is Resource.Error -> {
                            // A remote failure is turned into Success with the local matches,
                            // which may be empty, so subscribers of this flow never receive Error.
                            emit(Resource.Success(localStops))
                        }
                        else -> {}
                    }
                }
            }
        }



    /**
     * Returns a list of the same length and order. CITY_STOP places and places of other types pass
     * through unchanged. A DEFAULT place with both coordinates may be renamed to "street, city".
     */
    private suspend fun enrichPlacesWithGeocoding(places: List<PlaceSearchResult>): List<PlaceSearchResult> {
        return withContext(Dispatchers.IO) {
            places.map { place ->
                when (place.locationType) {
                    PlaceType.CITY_STOP -> {
                        place
                    }
                    PlaceType.DEFAULT -> {
                        if (place.coordinates.lat != null && place.coordinates.lon != null) {
                            val geocoded = reverseGeocode(place.coordinates.lat, place.coordinates.lon)

                            val streetWithCity = when {
                                // extractAddressData never returns a null street, so a found
                                // address with any city value renames the place. The coordinate
                                // fallbacks have a null street, so in that case the place keeps
                                // its original name.
                                geocoded.street != null && geocoded.city != null ->
                                    "${geocoded.street}, ${geocoded.city}"
                                else -> place.name
                            }

                            place.copy(name = streetWithCity)
                        } else {
                            place
                        }
                    }
                    else -> place
                }
            }
        }
    }

    /**
     * Result of reverseGeocode. On failure or when no address is found, street and fullAddress are
     * null and city holds a coordinate label.
     */
    data class GeocodedData(
        val street: String?,
        val fullAddress: String?,
        val city: String?
    )

    /**
     * Never throws IOException; every failure path returns a GeocodedData whose city is a label
     * built from the coordinates. Only one address is requested.
     */
    suspend fun reverseGeocode(latitude: Double, longitude: Double): GeocodedData {
        return withContext(Dispatchers.IO) {
            try {
                // The Geocoder uses the device's default locale, so the returned address parts
                // come in that language.
                val geocoder = Geocoder(context, Locale.getDefault())
                // From API 33 the listener-based getFromLocation is used; older versions use the
                // blocking call, which is why the work runs on Dispatchers.IO.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // Bridges the listener to a suspend call; exactly one of onGeocode or onError
                    // resumes the continuation.
                    suspendCancellableCoroutine<GeocodedData> { continuation ->
                        geocoder.getFromLocation(
                            latitude,
                            longitude,
                            1,
                            object : Geocoder.GeocodeListener {
                                override fun onGeocode(addresses: MutableList<Address>) {
                                    // Only the first match is used; an empty list falls through to
                                    // the coordinate label.
                                    val address = addresses.firstOrNull()
                                    continuation.resume(
                                        if (address != null) {
                                            extractAddressData(address)
                                        } else {
                                            // String.format uses the default locale, so 50.061437,
                                            // 19.936582 becomes "50.0614, 19.9366", or uses commas
                                            // as decimal separators under locales that write
                                            // decimals that way.
                                            GeocodedData(
                                                street = null,
                                                fullAddress = null,
                                                city = "Współrzędne: ${String.format("%.4f", latitude)}, ${String.format("%.4f", longitude)}"
                                            )
                                        }
                                    )
                                }

                                // Listener errors are logged and turned into the same coordinate
                                // label, not rethrown.
                                override fun onError(errorMessage: String?) {
                                    Log.e("JourneyPlanner", "Geocoding error: $errorMessage")
                                    continuation.resume(
                                        GeocodedData(
                                            street = null,
                                            fullAddress = null,
                                            city = "Współrzędne: ${String.format("%.4f", latitude)}, ${String.format("%.4f", longitude)}"
                                        )
                                    )
                                }
                            }
                        )
                    }
                } else {
                    // The pre-33 call can return null, which isNullOrEmpty treats the same as no
                    // result.
                    @Suppress("DEPRECATION")
                    val addresses = geocoder.getFromLocation(latitude, longitude, 1)
                    if (!addresses.isNullOrEmpty()) {
                        extractAddressData(addresses[0])
                    } else {
                        GeocodedData(
                            street = null,
                            fullAddress = null,
                            city = "Współrzędne: ${String.format("%.4f", latitude)}, ${String.format("%.4f", longitude)}"
                        )
                    }
                }
            } catch (e: IOException) {
                // Only IOException is caught here; any other exception thrown by the Geocoder
                // reaches the caller.
                Log.e("JourneyPlanner", "Geocoding error", e)
                GeocodedData(
                    street = null,
                    fullAddress = null,
                    city = "Współrzędne: ${String.format("%.4f", latitude)}, ${String.format("%.4f", longitude)}"
                )
            }
        }
    }

    private fun extractAddressData(address: Address): GeocodedData {
        // Numer ulicy
        val street = address.thoroughfare?.let { road ->
            val number = address.subThoroughfare
            // For example, thoroughfare "Długa" with subThoroughfare "7" gives "Długa 7", and
            // without a number it gives just "Długa".
            if (number != null) "$road $number" else road
        } ?: address.getAddressLine(0)?.split(",")?.firstOrNull() ?: ""

        // Miejscowość
        val city = address.locality
            ?: address.subAdminArea
            ?: address.adminArea

        return GeocodedData(
            street = street,
            fullAddress = address.getAddressLine(0),
            city = city
        )
    }

    /**
     * These three recent-trip operations call JourneyPlannerDao directly without switching
     * dispatcher; the calling thread is whatever the caller uses.
     */
    override fun insertNewSelectedTrip(selectedTrip: RecentlySearchTripsEntity) = journeyPlannerDao.saveRecentlySelectedTrip(selectedTrip)

    override fun getRecentlyUserTripsForCity(cityId: Int) = journeyPlannerDao.getSelectedSelectedTipsForCityPlanner(cityId)

    override fun deleteRecentlyTrip(recentlySearchTripsEntity: RecentlySearchTripsEntity) = journeyPlannerDao.deleteRecentlyTrip(recentlySearchTripsEntity)

    fun getSavedPlaces(): List<SavedPlaceEntity> = journeyPlannerDao.getAllSavedPlaces()

    /**
     * A new place (id 0) of any type other than "CUSTOM" first removes existing rows of that type,
     * so it replaces them instead of adding another. Existing rows and CUSTOM places are saved
     * directly.
     */
    fun saveSavedPlace(place: SavedPlaceEntity) {
        if (place.placeType != "CUSTOM" && place.id == 0L) {
            journeyPlannerDao.deleteSavedPlaceByType(place.placeType)
        }
        journeyPlannerDao.saveSavedPlace(place)
    }

    fun deleteSavedPlace(place: SavedPlaceEntity) = journeyPlannerDao.deleteSavedPlace(place)

    fun deleteSavedPlaceByType(type: String) = journeyPlannerDao.deleteSavedPlaceByType(type)

    /**
     * Stamps epoch milliseconds on the rows matched by placeType; the ById variant below targets a
     * single row.
     */
    fun updateSavedPlaceLastUsedAt(placeType: String) {
        journeyPlannerDao.updateLastUsedAt(placeType, System.currentTimeMillis())
    }

    fun updateSavedPlaceLastUsedAtById(id: Long) {
        journeyPlannerDao.updateLastUsedAtById(id, System.currentTimeMillis())
    }

    /**
     * The 2-character minimum matches the debounce filter. The query is wrapped in % wildcards, so
     * "rond" is sent as "%rond%". Same-named stops collapse to the first one returned.
     */
    suspend fun searchLocalStops(query: String): List<PlaceSearchResult> {
        if (query.length < 2) return emptyList()

        val cityId = getCurrentCityId()
        return timetableStopsDao.searchStops(cityId, "%$query%")
            .map { it.toPlaceSearchResult(null, null) }
            .distinctBy { it.name }
    }

    /**
     * Unlike the other remote calls, this one also forwards toResultFlow's Loading, so a collector
     * may receive Loading twice before the result.
     */
    override fun searchForTrips(
        searchTripBody: SearchTripBody,
    ): Flow<Resource<JourneyPlannerRoutes>> = callbackFlow {
        trySend(Resource.Loading)

        val currentCityId = getCurrentCityId().toString()
        toResultFlow(context, LogErrorType.BASE, lannovikCrashlytics) {
            journeyPlannerService.searchForTrips(currentCityId, searchTripBody)
        }
            .flowOn(Dispatchers.IO)
            .collect {result->
                when(result){
                    is Resource.Error -> {trySend(Resource.Error(result.message))}
                    Resource.Loading -> {trySend(Resource.Loading)}
                    is Resource.Success -> {
                        when{
                            result.data.isSuccess == true ->{
                                trySend(Resource.Success(result.data.data ?: return@collect))
                            }
                            else ->{
                                trySend(Resource.Error(result.data.message ?: return@collect))
                            }
                        }
                    }
                }
            }

        awaitClose()
    }.flowOn(Dispatchers.IO)


    /**
     * Sends no initial Loading; the first emission is the result or an error. The tripId parameter
     * is not forwarded to the service.
     */
    override fun getVehiclePosition(
        stopId: String,
        direction: Int,
        tripId: String,
        routeId: String,
        index: Int?,
        vehicleId: String?
    ): Flow<Resource<JourneyPlannerVehicleResponse>> = callbackFlow {
        val currentCityId = getCurrentCityId().toString()
        toResultFlow(context, LogErrorType.BASE, lannovikCrashlytics) {
            journeyPlannerService.getVehiclePosition(
                currentCityId,
                stopId,
                direction,
                routeId,
                index,
                vehicleId
            )
        }
            .flowOn(Dispatchers.IO)
            .collect {result->
                when(result){
                    is Resource.Error -> {
                        trySend(Resource.Error(result.message))
                    }
                    Resource.Loading -> {}
                    is Resource.Success -> {
                        when{
                            result.data.isSuccess == true ->{
                                trySend(Resource.Success(result.data.data ?: return@collect))
                            }
                            else ->{
                                trySend(Resource.Error(result.data.message ?: return@collect))
                            }
                        }
                    }
                }
            }

        awaitClose()
    }.flowOn(Dispatchers.IO)

    /**
     * The current city id and the cityId argument are sent as separate parameters. No Loading is
     * emitted, so the debounced stop search shows only results or errors.
     */
    override fun getCityStops(
        cityId: Int,
        query: String
    ): Flow<Resource<List<TimetableStop>>> = callbackFlow {
        val currentCityId = getCurrentCityId().toString()
        toResultFlow(context, LogErrorType.BASE, lannovikCrashlytics) {
            journeyPlannerService.getStopsForCity(currentCityId, cityId, query)
        }
            .flowOn(Dispatchers.IO)
            .collect {result->
                when(result){
                    is Resource.Error -> {
                        trySend(Resource.Error(result.message))
                    }
                    Resource.Loading -> {}
                    is Resource.Success -> {
                        when{
                            result.data.isSuccess == true ->{
                                trySend(Resource.Success(result.data.data ?: return@collect))
                            }
                            else ->{
                                trySend(Resource.Error(result.data.message ?: return@collect))
                            }
                        }
                    }
                }
            }

        awaitClose()
    }.flowOn(Dispatchers.IO)

    /**
     * Emits Loading first, then the same Success or Error unwrapping as searchForPlace.
     */
    override fun getTimetableForStop(
        cityId: Int,
        stopId: String,
    ): Flow<Resource<TimetableStopWithRoutes>> = callbackFlow {
        trySend(Resource.Loading)
        val currentCityId = getCurrentCityId().toString()
        toResultFlow(context, LogErrorType.BASE, lannovikCrashlytics) {
            journeyPlannerService.getTimetableForStop(currentCityId, cityId, stopId)
        }
            .flowOn(Dispatchers.IO)
            .collect {result->
                when(result){
                    is Resource.Error -> {
                        trySend(Resource.Error(result.message))
                    }
                    Resource.Loading -> {}
                    is Resource.Success -> {
                        when{
                            result.data.isSuccess == true ->{
                                trySend(Resource.Success(result.data.data ?: return@collect))
                            }
                            else ->{
                                trySend(Resource.Error(result.data.message ?: return@collect))
                            }
                        }
                    }
                }
            }

        awaitClose()
    }.flowOn(Dispatchers.IO)

    /**
     * A null showFullTime is sent as false.
     */
    override fun getDepartureForStop(
        cityId: Int,
        stopId: String,
        routeId: String?,
        time: String?,
        showFullTime: Boolean?
    ): Flow<Resource<DepartureResponse>> = callbackFlow {
        trySend(Resource.Loading)
        val currentCityId = getCurrentCityId().toString()
        toResultFlow(context, LogErrorType.BASE, lannovikCrashlytics) {
            journeyPlannerService.getDeparturesForSelectedStop(currentCityId, cityId, stopId, routeId, time, showFullTime ?: false)
        }
            .flowOn(Dispatchers.IO)
            .collect {result->
                when(result){
                    is Resource.Error -> {
                        trySend(Resource.Error(result.message))
                    }
                    Resource.Loading -> {}
                    is Resource.Success -> {
                        when{
                            result.data.isSuccess == true ->{
                                trySend(Resource.Success(result.data.data ?: return@collect))
                            }
                            else ->{
                                trySend(Resource.Error(result.data.message ?: return@collect))
                            }
                        }
                    }
                }
            }

        awaitClose()
    }.flowOn(Dispatchers.IO)

    /**
     * Only Loading reaches the collector. The request still runs, but its response is neither
     * emitted nor written to the stop table here; fetchStopsFromApi and fetchAndUpdateIfNeeded do
     * the storing.
     */
    override fun getAllCityStops(cityId: Int, utcSyncDate: String): Flow<Resource<AllDeparturesResponse>> = callbackFlow {
        trySend(Resource.Loading)

        val currentCityId = getCurrentCityId().toString()
        toResultFlow(context, LogErrorType.BASE, lannovikCrashlytics) {
            journeyPlannerService.getAllStopsForCity(currentCityId, cityId, utcSyncDate)
        }.flowOn(Dispatchers.IO).collect {
            // Wyniki nie są przekazywane do odbiorcy
        }

        awaitClose()

    }.flowOn(Dispatchers.IO)

    /**
     * Pobiera stopy. Jeśli lokalnie są i mają daty aktualizacji - zwraca je.
     * Następnie sprawdza aktualizacje w API i aktualizuje bazę.
     */
    fun getAllStopsWithSync(cityId: Int): Flow<Resource<List<TimetableStopEntity>>> = callbackFlow {
        // Emits Loading, then one Success or Error. When cached stops are served, the sync that
        // follows updates the database without emitting the refreshed list; a later call reads it.
        trySend(Resource.Loading)

        try {
            // Sprawdź czy mamy lokalnie zapisane date synchronizacji
            val savedUtcSyncDate = appDataStore.getStopsUtcSyncDate(cityId) ?: ""
            // Sprawdź czy mamy przystanki w bazie
            val localStopsCount = timetableStopsDao.getStopsCountForCity(cityId)

            // Both conditions are needed. If rows exist but no sync date was saved, the cached
            // path is skipped and a full download with an empty date runs instead. For example,
            // count 120 with date "" reloads everything.
            if (localStopsCount > 0 && savedUtcSyncDate.isNotEmpty()) {
                // Mamy lokalne dane - zwróć je
                val localStops = timetableStopsDao.getAllStopsForCity(cityId)
                trySend(Resource.Success(localStops))

                // Następnie sprawdź aktualizacje
                fetchAndUpdateIfNeeded(cityId, savedUtcSyncDate)
            } else {
                // Nie mamy lokalnych danych - pobierz z API
                val freshStops = fetchStopsFromApi(cityId, "")
                // null covers a non-success HTTP status, a missing body or data, and any exception
                // inside fetchStopsFromApi.
                if (freshStops != null){
                    trySend(Resource.Success(freshStops))
                }else{
                    trySend(Resource.Error("Nie udało się pobrać przystanków"))
                }

            }
        } catch (e: Exception) {
            // If anything above throws, whatever rows are in the database are still offered. The
            // original exception's message is reported only when the table is empty or unreadable.
            Log.e("ZBN", "Error in getAllStopsWithSync", e)
            // Fallback - spróbuj zwrócić cokolwiek co jest w bazie
            try {
                val stops = timetableStopsDao.getAllStopsForCity(cityId)
                if (stops.isNotEmpty()) {
                    trySend(Resource.Success(stops))
                } else {
                    trySend(Resource.Error(e.message ?: "Nieznany błąd"))
                }
            } catch (e2: Exception) {
                trySend(Resource.Error(e.message ?: "Nieznany błąd"))
            }
        }

        awaitClose()
    }.flowOn(Dispatchers.IO)

    /**
     * Sends the saved sync date and replaces the city's stops only when the server sets
     * isUpdateRequired. The order is delete, insert, then save the date, so the stored date moves
     * forward only after the insert has returned. Every failure is logged and leaves the cache as
     * it was.
     */
    private suspend fun fetchAndUpdateIfNeeded(cityId: Int, utcSyncDate: String) {

        try {
            // Unlike getCurrentCityId, this falls back to the cityId argument rather than to
            // AppDataStore.
            val currentCityId = cityManager.currentCity.value?.cityId?.toString() ?: cityId.toString()

            val response = journeyPlannerService.getAllStopsForCity(
                currentCityId,
                cityId,
                utcSyncDate
            )

            if (!response.isSuccessful) return

            // A missing body or missing data ends the sync silently, the same way a non-success
            // status does.
            val body = response.body()?.data ?: return

            if (!body.isUpdateRequired) {
                Log.d("ZBN", "No update required")
                return
            }

            val countOfSyncedStops: Int = body.allStops.size
            val entities = body.allStops.map { it.toEntity(cityId) }
            timetableStopsDao.deleteAllStopsForCity(cityId)
            timetableStopsDao.insertAllStops(entities)
            appDataStore.saveStopsUtcSyncDate(cityId, body.utcSyncDate)

            Log.d("ZBN", "Stops synced successfully")

        } catch (e: Exception) {
            Log.e("ZBN", "Error fetching updates", e)
        }
    }

    /**
     * Pobiera przystanki z API i zapisuje do bazy.
     * Używane gdy nie mamy lokalnych danych.
     */
    private suspend fun fetchStopsFromApi(
        cityId: Int,
        utcSyncDate: String
    ): List<TimetableStopEntity>? {
        // Called with an empty date for a first download. It returns the entities it inserted
        // rather than reading them back from the database, and returns null on any failure.
        return try {
            // Zamień cityId na currentCityId
            val currentCityId = cityManager.currentCity.value?.cityId?.toString()
                ?: cityId.toString()

            val response = journeyPlannerService.getAllStopsForCity(
                currentCityId,
                cityId,
                utcSyncDate
            )

            // A non-2xx status is logged with its code and yields null.
            if (!response.isSuccessful) {
                Log.e("ZBN", "API error: ${response.code()}")
                return null
            }

            val body = response.body()?.data ?: return null

            // Mapuj na Entity i zapisz do bazy
            val entities = body.allStops.map { it.toEntity(cityId) }

            // Wyczyść stare dane
            timetableStopsDao.deleteAllStopsForCity(cityId)

            // Zapisz nowe
            timetableStopsDao.insertAllStops(entities)

            // Zapisz date synchronizacji
            appDataStore.saveStopsUtcSyncDate(cityId, body.utcSyncDate)

            // The returned list has cityId set on each entity, matching the rows just inserted.
            entities
        } catch (e: Exception) {
            Log.e("ZBN", "Error fetching stops from API", e)
            null
        }
    }

    /**
     * Wyszukuje przystanki lokalnie (szybko, bez API).
     */
    suspend fun searchStopsLocally(cityId: Int, query: String): List<TimetableStopEntity> {
        // Unlike searchLocalStops, this has no minimum length, so an empty query becomes "%%". DAO
        // errors give an empty list.
        return try {
            timetableStopsDao.searchStops(cityId, "%$query%")
        } catch (e: Exception) {
            Log.e("ZBN", "Error searching stops", e)
            emptyList()
        }
    }

    /**
     * Pobiera najbliższe przystanki.
     */
    suspend fun getNearestStops(
        cityId: Int,
        userLat: Double,
        userLon: Double,
        limit: Int = 10
    ): List<TimetableStopEntity> {
        // Ordering and the limit (10 by default) are applied inside the DAO query; a failure gives
        // an empty list.
        return try {
            timetableStopsDao.getNearestStops(cityId, userLat, userLon, limit)
        } catch (e: Exception) {
            Log.e("ZBN", "Error getting nearest stops", e)
            emptyList()
        }
    }

    /**
     * Pobiera przystanek po ID.
     */
    suspend fun getStopById(stopId: String): TimetableStopEntity? {
        // Returns null both when no stop has this id and when the lookup throws.
        return try {
            timetableStopsDao.getStopById(stopId)
        } catch (e: Exception) {
            Log.e("ZBN", "Error getting stop by id", e)
            null
        }
    }

    /**
     * Passes the whole BaseResponse envelope on without checking isSuccess, so callers must read
     * its flag and message themselves. Loading from toResultFlow is forwarded as well.
     */
    override fun getStopTripDetails(
        cityId: Int,
        tripId: String
    ): Flow<Resource<BaseResponse<List<TripDetails>>>> = callbackFlow {
        trySend(Resource.Loading)
        val currentCityId = getCurrentCityId().toString()
        toResultFlow(context, LogErrorType.BASE, lannovikCrashlytics) {
            journeyPlannerService.getTripDetails(currentCityId, cityId, tripId)
        }.flowOn(Dispatchers.IO)
            .collect{result ->
                when(result){
                    is Resource.Error -> {
                        trySend(Resource.Error(result.message))
                    }
                    Resource.Loading -> {
                        trySend(Resource.Loading)
                    }
                    is Resource.Success -> {
                        trySend(Resource.Success(result.data))
                    }
                }
            }

        awaitClose()
    }.flowOn(Dispatchers.IO)
}

/**
 * Stamps each stop with the city id, so deleteAllStopsForCity and the city-scoped queries can find
 * it.
 */
private fun TimetableStop.toEntity(cityId: Int) = TimetableStopEntity(
    cityId = cityId,
    stopId = stopId,
    name = name,
    lat = lat,
    lon = lon,
    normalizedName = this.normalizedName
)
