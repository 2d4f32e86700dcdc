/*
 * Drives the journey planner screen: it loads the city's stops, ticket offer, the user's tickets,
 * recent trips, saved places and the device location. All of it goes into one JourneyPlannerState
 * flow, plus a few separate flows for the search query, the user location, the saved search inputs
 * and one-off sheets. Helper classes such as the collectors, SearchResultsUpdater and
 * VehicleTrackingLoop receive this view model and write back into its internal fields and state. A
 * trip search stores the chosen endpoints in currentSearchParams, and loadMoreTrips and
 * loadPreviousTrips reuse them with the cursors from the current result. The init block starts all
 * loaders as independent coroutines, so any of them may finish first.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import lannovik.lannovik.aaaredesign.appManagers.CityManager
import lannovik.lannovik.aaaredesign.constants.enums.SavedPlaceType
import lannovik.lannovik.aaaredesign.constants.enums.TicketDetailsState
import lannovik.lannovik.aaaredesign.constants.enums.TicketsSectionType
import lannovik.lannovik.aaaredesign.data.cache.AppDataStore
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.TicketTypeEntity
import lannovik.lannovik.aaaredesign.data.database.entity.tripPlanner.RecentlySearchTripsEntity
import lannovik.lannovik.aaaredesign.data.database.entity.tripPlanner.SavedPlaceEntity
import lannovik.lannovik.aaaredesign.data.database.entity.tripPlanner.TimetableStopEntity
import lannovik.lannovik.aaaredesign.data.database.entity.tripPlanner.toPlaceSearchResult
import lannovik.lannovik.aaaredesign.data.repository.CombinedTicketsResult
import lannovik.lannovik.aaaredesign.data.repository.JourneyPlannerRepositoryImpl
import lannovik.lannovik.aaaredesign.data.repository.TicketsRepositoryImpl
import lannovik.lannovik.aaaredesign.domain.model.cities.CenterPoint
import lannovik.lannovik.aaaredesign.domain.model.cities.CityLocation
import lannovik.lannovik.aaaredesign.domain.model.tickets.VariousTicketType
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.JourneyTripResponse
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.LatLonBody
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.PlaceSearchResult
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.SearchTripBody
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.TripMode
import lannovik.lannovik.aaaredesign.screens.home.combineBoughtTickets
import lannovik.lannovik.aaaredesign.screens.journeyplanner.components.FocuedDestinationInput
import lannovik.lannovik.aaaredesign.screens.journeyplanner.components.ReverseGeocodeResult
import lannovik.lannovik.aaaredesign.screens.journeyplanner.components.tripDetails.TicketState
import lannovik.lannovik.aaaredesign.utils.extensions.coverTodayDayTrip
import lannovik.lannovik.aaaredesign.utils.extensions.extractTimeFromTimestamp
import lannovik.lannovik.aaaredesign.utils.extensions.modelsExtenssions.ticketDetailsState
import lannovik.lannovik.aaaredesign.utils.timeUtils.isValidDate
import lannovik.lannovik.utils.DateTimeUtil
import lannovik.lannovik.utils.extensions.removePolish

/**
 * Holds no Activity reference of its own; the Context passed in is used for permission checks,
 * Google Play Services checks and the fused location client.
 */
class JourneyPlannerViewModel(
    private val context: Context,
    private val cityManager: CityManager,
    internal val journeyPlannerRepositoryImpl: JourneyPlannerRepositoryImpl,
    private val ticketsRepository: TicketsRepositoryImpl,
    private val appDataStore: AppDataStore
) : ViewModel() {

    /**
     * Internal rather than private so the helper classes built with this view model can read and
     * update the screen state directly.
     */
    internal val _uiState = MutableStateFlow(JourneyPlannerState())
    val uiState = _uiState.asStateFlow()
    /**
     * Created once per view model and shared by the three location paths: last known location, a
     * one-shot current location, and the location used for "use my position".
     */
    private val fusedLocationClient: FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)

    /**
     * Every write here feeds the debounced search started in init, so searchForPlace and
     * clearSearchResults are the only expected writers.
     */
    internal val _searchQuery = MutableStateFlow("")
    val searchQuery = _searchQuery.asStateFlow()

    /**
     * Stays null until a fix arrives from any of the location paths; searchLocalStops then sorts
     * by distances computed with no user coordinates.
     */
    private val _currentUserLocation = MutableStateFlow<CenterPoint?>(null)
    val currentUserLocation = _currentUserLocation.asStateFlow()

    /**
     * Filled by getCityCenterPoint from the city manager's current city and passed to the
     * debounced place search.
     */
    private var cityCenterPoint: CenterPoint? = null
    private var currentCityLocation : CityLocation? = null
    /**
     * Set only when both endpoints of a trip search were chosen; the paging calls return early
     * while it is null.
     */
    private var currentSearchParams: Pair<PlaceSearchResult, PlaceSearchResult>? = null
    /**
     * At most one tracking loop runs; startVehicleTracking cancels the previous job before
     * starting another.
     */
    private var vehicleTrackingJob: Job? = null

    /**
     * Written by UserTicketsCollector and read by checkTicketsStateForTrip; null until the first
     * emission, which that method treats as having no tickets.
     */
    internal var allUserTicketsForCity : CombinedTicketsResult? = null
    internal var ticketsOfferForCity : List<TicketTypeEntity> = listOf()

    private val _savedSearchState = MutableStateFlow<SavedSearchState?>(null)
    val savedSearchState = _savedSearchState.asStateFlow()

    private var locationCallback: LocationCallback? = null

    /**
     * Null until getCityCenterPoint has run and the city manager had a current city; most readers
     * fall back to the current city's id or to 0 or -1.
     */
    internal var plannerCityId: Int? = null
    /**
     * Replaced by CityStopsCollector as the stop flow emits; searchLocalStops reads it through
     * orEmpty, so null behaves like an empty list.
     */
    internal var cityStopList : List<TimetableStopEntity>? = listOf()

    private val _showSavedPlacesShowcase = MutableStateFlow(false)
    val showSavedPlacesShowcase = _showSavedPlacesShowcase.asStateFlow()

    /**
     * Each loader below launches its own coroutine, so their order here does not fix the order in
     * which they finish.
     */
    init {
        getCityStopsFromDB()

        checkIfTicketsAvailableForCity()
        getTicketOfferForCity()
        getUserAvailableTickets() {}
        prepareUserLocationIfPossible()
        getUserRecentlyStops()
        getCityCenterPoint()
        checkIfUserLocationEnabled()
        loadSavedPlaces()
        checkSavedPlacesShowcase()

        // The city centre, city location and user location are read once, as plain values, when
        // searchWithDebounce is called after getUserLocation returns, so later changes to these
        // fields do not reach this search.
        viewModelScope.launch {
            _currentUserLocation.value = getUserLocation()
            journeyPlannerRepositoryImpl.searchWithDebounce(
                queryFlow = _searchQuery,
                cityCenterLocation = cityCenterPoint,
                currentUserLocation = currentCityLocation,
                userLocation = _currentUserLocation.value
            ).collectLatest { result ->
                SearchResultsUpdater(this@JourneyPlannerViewModel)(result)
            }
        }
    }

    /**
     * Every location path calls this first and gives up quietly when it returns false, leaving the
     * stored location unchanged.
     */
    private fun isGooglePlayServicesAvailable(): Boolean {
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        val resultCode = googleApiAvailability.isGooglePlayServicesAvailable(context)

        return resultCode == com.google.android.gms.common.ConnectionResult.SUCCESS
    }

    /**
     * Only emits a job with work when a city id is known from plannerCityId or from the city
     * manager; otherwise the coroutine ends at once.
     */
    private fun getTicketOfferForCity() : Job {
        return viewModelScope.launch {
            val cityId = plannerCityId ?: (cityManager.currentCity.value)?.cityId ?: return@launch


            ticketsRepository.getAllTicketsForSection(TicketsSectionType.SHORT_TERM_TICKET.type,cityId).collect(TicketOfferCollector(this@JourneyPlannerViewModel))
        }
    }

    /**
     * The city manager reports three flags; single tickets and time tickets are merged into the
     * first value of the pair, e.g. (false, true, false) becomes Pair(true, false).
     */
    private fun checkIfTicketsAvailableForCity() : Job {
        return viewModelScope.launch {
            val (tickets, times, montCards) = cityManager.hasTicketToPurchase()
            _uiState.update { it.copy(
                hasTicketToPurchase = Pair(tickets || times, montCards)
            ) }
        }
    }

    /**
     * onRefreshAfterPurchase and onRefresh go to UserTicketsCollector; init passes an empty
     * callback because nothing waits for the first load.
     */
    fun getUserAvailableTickets(onRefreshAfterPurchase : Boolean = false, onRefresh : () -> Unit) : Job {
        return viewModelScope.launch {
            // The city id may be null here when neither plannerCityId nor the current city is set
            // yet.
            ticketsRepository.getUserBoughtTicketsAndTicketsForActivate(plannerCityId ?: (cityManager.currentCity.value)?.cityId)
                .map { (bought, forActivation) -> combineBoughtTickets(bought, forActivation) }
                .collect(UserTicketsCollector(this@JourneyPlannerViewModel, onRefreshAfterPurchase, onRefresh))
        }
    }

    /**
     * Runs on the IO dispatcher; with a known city id the trips are read directly, otherwise the
     * current city is loaded first through RecentStopsCollector.
     */
    fun getUserRecentlyStops() : Job {
        return viewModelScope.launch(Dispatchers.IO) {
            val cityId = plannerCityId
            if (cityId != null) {
                // Sorted by selectedDate in descending order, so the newest search comes first in
                // the list.
                _uiState.update { it.copy(
                    recentlySearchTrips = journeyPlannerRepositoryImpl.getRecentlyUserTripsForCity(
                        cityId
                    ).sortedByDescending { trip -> trip.selectedDate }
                ) }
            } else {
                cityManager.loadCurrentCity().collect(RecentStopsCollector(this@JourneyPlannerViewModel))
            }
        }
    }


    /**
     * Resetting the query also emits an empty string into the debounced search flow.
     */
    fun clearSearchResults() {
        _searchQuery.value = ""
        _uiState.update {
            it.copy(
                searchingPlaceInProgress = false,
                searchResultList = emptyList()
            )
        }
    }

    /**
     * Tries the cached last location first, because it needs no new fix; only a null cached value
     * triggers a fresh high-accuracy request.
     */
    private fun prepareUserLocationIfPossible() {
        // Check if Google Play Services is available
        if (!isGooglePlayServicesAvailable()) {
            Log.w("ZBN", "Google Play Services not available")
            return
        }

        // Either fine or coarse permission is enough; without both, nothing is requested and the
        // stored location stays null.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        ) {


            try {
                fusedLocationClient.lastLocation
                    .addOnCompleteListener { task ->
                        try {
                            // task.result throws when the task failed or was cancelled, which is
                            // why this read sits inside its own try block.
                            val location = task.result

                            if (location == null) {
                                //try to location new
                                requestForUserLocation()
                                return@addOnCompleteListener
                            }

                            _currentUserLocation.value = CenterPoint(location.latitude, location.longitude)
                            _uiState.update {
                                it.copy(
                                    currentUserLocation = CenterPoint(location.latitude, location.longitude),
                                )
                            }
                        } catch (e: Exception) {
                            Log.e("ZBN", "Error getting location result", e)
                        }
                    }
                    .addOnFailureListener { e: Exception ->
                        Log.e("ZBN", "lastLocation failed", e)
                    }
                    .addOnCanceledListener {

                    }
            } catch (e: Exception) {
                Log.e("ZBN", "Error accessing location services", e)
            }

        }
    }

    /**
     * Its only caller in this file, prepareUserLocationIfPossible, reaches it after a permission
     * check.
     */
    @SuppressLint("MissingPermission")
    private fun requestForUserLocation() {
        if (!isGooglePlayServicesAvailable()) return

        try {
            fusedLocationClient.getCurrentLocation(
                Priority.PRIORITY_HIGH_ACCURACY,
                com.google.android.gms.tasks.CancellationTokenSource().token
            ).addOnSuccessListener { location: Location? ->
                if (location == null) {
                    Log.w("ZBN", "request for user location returned null")
                    return@addOnSuccessListener
                }

                _currentUserLocation.value = CenterPoint(location.latitude, location.longitude)
                // Unlike the cached path, this one also clears isLoading.
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        currentUserLocation = CenterPoint(location.latitude, location.longitude)
                    )
                }
            }
        } catch (e: Exception) {
            Log.e("ZBN", "Error requesting location", e)
        }
    }

    /**
     * Suspends until the fused client answers; each path, including unavailable Play Services, a
     * null fix, a failure or an exception while starting the request, resumes exactly once, so the
     * init coroutine always continues.
     */
    @SuppressLint("MissingPermission")
    private suspend fun getUserLocation(): CenterPoint? = suspendCoroutine { continuation ->
        if (!isGooglePlayServicesAvailable()) {
            continuation.resume(null)
            return@suspendCoroutine
        }

        try {
            fusedLocationClient.getCurrentLocation(
                Priority.PRIORITY_HIGH_ACCURACY,
                com.google.android.gms.tasks.CancellationTokenSource().token
            )
                .addOnSuccessListener { location ->
                    if (location == null) {
                        Log.w("ZBN", "getUserLocation: null")
                        continuation.resume(null)
                        return@addOnSuccessListener
                    }

                    continuation.resume(CenterPoint(location.latitude, location.longitude))
                }
                .addOnFailureListener { e ->
                    Log.e("ZBN", "getUserLocation failed", e)
                    continuation.resume(null)
                }
        } catch (e: Exception) {
            Log.e("ZBN", "Error in getUserLocation", e)
            continuation.resume(null)
        }
    }

    /**
     * Any exception from the repository becomes a result with both fields null, so callers must
     * handle missing street and address.
     */
    suspend fun reverseGeocodeForPicker(lat: Double, lon: Double): ReverseGeocodeResult {
        return try {
            val geocoded = journeyPlannerRepositoryImpl.reverseGeocode(lat, lon)
            ReverseGeocodeResult(
                street = geocoded.street,
                fullAddress = geocoded.fullAddress
            )
        } catch (e: Exception) {
            ReverseGeocodeResult(null, null)
        }
    }

    /**
     * Clears the target input together with the flag, so a later open must pass the input again
     * through showMapLocationPicker.
     */
    fun hideMapLocationPicker() {
        _uiState.update {
            it.copy(
                showMapLocationPicker = false,
                mapPickerTargetInput = null
            )
        }
    }


    /**
     * Reads the city manager's current city once; if it is null at that moment, none of the city
     * fields are set and plannerCityId stays null.
     */
    private fun getCityCenterPoint() : Job {
        return viewModelScope.launch {
            val cityConfig = cityManager.currentCity.value
            cityConfig?.let {
                plannerCityId = it.cityId
                currentCityLocation = it.location
                cityCenterPoint = it.location.cityCenterPoint

                // Inside this lambda `it` is the UI state, shadowing the city config from the
                // outer let.
                _uiState.update { it.copy(
                    currentCityCenterPoint = cityCenterPoint,
                ) }
            }
        }
    }


    /**
     * Shows a loading flag while a fresh high-accuracy fix is requested, then reverse geocodes it
     * and hands the name and coordinates to the caller; every exit path clears isLoading.
     */
    @SuppressLint("MissingPermission")
    fun checkUserLocationAndReturn(
        onLocationFound: (String, Double, Double) -> Unit
    ) : Job {
        return viewModelScope.launch {
            // Check if Google Play Services is available
            if (!isGooglePlayServicesAvailable()) {
                _uiState.update { it.copy(isLoading = false) }
                return@launch
            }

            _uiState.update {
                it.copy(
                    isLoading = true,
                )
            }

            try {
                fusedLocationClient.getCurrentLocation(
                    Priority.PRIORITY_HIGH_ACCURACY,
                    com.google.android.gms.tasks.CancellationTokenSource().token
                ).addOnSuccessListener { location: Location? ->
                    if (location == null) {
                        _uiState.update { it.copy(isLoading = false) }
                        return@addOnSuccessListener
                    }

                    // 1. Pobierz nazwę miejscowości dla lokalizacji GPS
                    viewModelScope.launch {
                    val geocodedData = reverseGeocodeForPicker(location.latitude, location.longitude)
                    // Prefers the street, then the full address, then an empty string; e.g. street
                    // null and address "X" gives "X", and both null gives "".
                    val nameFromGPS = geocodedData.street ?: geocodedData.fullAddress ?: ""

                    // 2. Wywołaj callback z dynamiczną nazwą
                    onLocationFound(
                        nameFromGPS,
                        location.latitude,
                        location.longitude
                    )

                    // 3. Zaktualizuj stan UI
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            currentUserLocation = CenterPoint(location.latitude, location.longitude)
                        )
                    }
                    }
                }.addOnFailureListener { e ->
                    Log.e("ZBN", "checkUserLocationAndReturn failed", e)
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                        )
                    }
                }.addOnCanceledListener {
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                        )
                    }
                }
            } catch (e: Exception) {
                Log.e("ZBN", "Error in checkUserLocationAndReturn", e)
                _uiState.update { it.copy(isLoading = false) }
            }
        }
    }


    /**
     * Queries shorter than three characters only set searchingPlaceInProgress; every query, short
     * or long, is passed through removePolish and then written to the search flow.
     */
    fun searchForPlace(
        query: String,
    ) {
        if (query.length < 3 ) {
            _uiState.update { it.copy(
                searchingPlaceInProgress = true
            ) }
        }

        _searchQuery.value = query.removePolish()
    }

    /**
     * Captures the permission state once at start-up; a permission granted later is not reflected
     * here until something calls this again.
     */
    private fun checkIfUserLocationEnabled() : Job {
        return viewModelScope.launch {
            _uiState.update { it.copy(
                isUserLocationEnabled = ((ContextCompat.checkSelfPermission(context,
                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) || ((ContextCompat.checkSelfPermission(context,
                    Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)))
            ) }
        }
    }

    /**
     * The target input tells the picker result which field, start or destination, it fills.
     */
    fun showMapLocationPicker(targetInput: FocuedDestinationInput) {
        _uiState.update { it.copy(showMapLocationPicker = true, mapPickerTargetInput = targetInput) }
    }

    /**
     * Reloads the recent list after the delete by launching getUserRecentlyStops as a separate
     * job.
     */
    fun deleteRecentlyTrip(recentlySearchTripsEntity: RecentlySearchTripsEntity) : Job {
        return viewModelScope.launch(Dispatchers.IO) {
            journeyPlannerRepositoryImpl.deleteRecentlyTrip(recentlySearchTripsEntity)
            getUserRecentlyStops()
        }
    }

    // --- Zarządzanie Ulubionymi Miejscami ---

    fun loadSavedPlaces() : Job {
        return viewModelScope.launch(Dispatchers.IO) {
            val places = journeyPlannerRepositoryImpl.getSavedPlaces()
            _uiState.update { it.copy(savedPlaces = places) }
        }
    }

    fun openSavedPlaceEditSheet(placeType: SavedPlaceType) {
        _showSavedPlaceEditRequest.value = SavedPlaceEditRequest(placeType = placeType)
    }

    /**
     * A stored place type that SavedPlaceType.fromString does not recognise is edited as CUSTOM.
     */
    fun openSavedPlaceEditSheetForExisting(place: SavedPlaceEntity) {
        _showSavedPlaceEditRequest.value = SavedPlaceEditRequest(
            placeType = SavedPlaceType.fromString(place.placeType) ?: SavedPlaceType.CUSTOM,
            existingPlace = place
        )
    }

    /**
     * existingPlace is null when the sheet creates a new place and set when it edits a stored one.
     */
    data class SavedPlaceEditRequest(
        val placeType: SavedPlaceType,
        val existingPlace: SavedPlaceEntity? = null
    )

    /**
     * Property initializers and init blocks run in textual order, so the init block above runs
     * before this flow exists and must not touch it.
     */
    private val _showSavedPlaceEditRequest = MutableStateFlow<SavedPlaceEditRequest?>(null)
    val showSavedPlaceEditRequest = _showSavedPlaceEditRequest.asStateFlow()

    /**
     * Closing the sheet always reloads saved places, whether or not anything was saved.
     */
    fun closeSavedPlaceEditSheet() {
        _showSavedPlaceEditRequest.value = null
        loadSavedPlaces()
    }

    fun deleteSavedPlace(place: SavedPlaceEntity): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            SavedPlaceDeleter(this@JourneyPlannerViewModel, place)()
        }
    }

    /**
     * A saved place picked in the planner fills the focused input on the screen; here it is marked
     * as just used (SavedPlaceSelection), which orders the saved places.
     */
    fun onSavedPlaceSelected(savedPlace: SavedPlaceEntity): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            SavedPlaceSelection(savedPlace, this@JourneyPlannerViewModel).execute()
        }
    }

    /**
     * Queries under two characters return nothing; matching is case-insensitive against both the
     * normalized and the plain stop name.
     */
    internal fun searchLocalStops(query: String): List<PlaceSearchResult> {
        if (query.length < 2) return emptyList()

        val normalizedQuery = query.removePolish().lowercase()
        val userLat = _currentUserLocation.value?.lat
        val userLng = _currentUserLocation.value?.long

        // distinctBy keeps the first stop of each name in list order, before sorting, so of two
        // stops named "A" the one earlier in cityStopList survives even if it is farther away.
        return cityStopList.orEmpty()
            .filter {
                it.normalizedName.lowercase().contains(normalizedQuery) ||
                it.name.lowercase().contains(normalizedQuery)
            }
            .map { it.toPlaceSearchResult(userLat, userLng) }
            .distinctBy { it.name }
            .sortedBy { it.distanceMeters }
    }

    /**
     * Returns to the input step and drops the searching flag, so a running search no longer shows
     * as in progress.
     */
    fun navigateToTripInputStep() {
        _uiState.update { it.copy(
            isSearchingForTrips = false,
            currentPlannerState = PlannerState.INPUT_STOPS
        ) }
    }

    /**
     * Only searchForAvailableTrips sends this date; the paging calls send a cursor instead.
     */
    fun setDepartureDate(isoDateTime: String?) {
        _uiState.update { it.copy(selectedDepartureDate = isoDateTime) }
    }

    /**
     * Each triple holds the typed text, a selected flag and the chosen place; only the place is
     * used, and the history insert and search run only when both places are set.
     */
    fun searchForAvailableTrips(
        startStopQuery: Triple<String, Boolean, PlaceSearchResult?>,
        endStopQuery: Triple<String, Boolean, PlaceSearchResult?>,
    ) : Job {
        return viewModelScope.launch(Dispatchers.IO) {
            // Resets the paging flags first, so older paging state cannot block or mix with the
            // new search.
            _uiState.update { it.copy(
                currentPlannerState = PlannerState.FOUND_TRIPS,
                isSearchingForTrips = true,
                searchingForTripsError = false,
                canLoadPrevious = false,
                isLoadingMoreTrips = false,
                isLoadingPreviousTrips = false
            ) }

            if (startStopQuery.third != null && endStopQuery.third != null) {
                // Stored so that loadMoreTrips and loadPreviousTrips can repeat the search with
                // the same endpoints.
                currentSearchParams = Pair(startStopQuery.third!!, endStopQuery.third!!)
                // The history entry uses cityId -1 when no planner city is known, while the search
                // below uses 0.
                journeyPlannerRepositoryImpl.insertNewSelectedTrip(
                    RecentlySearchTripsEntity(
                        fromValueName = startStopQuery.third?.displayText ?: "",
                        fromAddress = startStopQuery.third?.streetName ?: "",
                        fromValueLang = startStopQuery.third!!.coordinates.lat,
                        fromValueLong = startStopQuery.third!!.coordinates.lon ,
                        toValueName = endStopQuery.third?.displayText ?: "",
                        toAddress = endStopQuery.third?.streetName ?: "",
                        toValueLang = endStopQuery.third?.coordinates!!.lat,
                        toValueLong = endStopQuery.third?.coordinates!!.lon,
                        selectedDate = DateTimeUtil.getNowDateInUTC(),
                        cityId = plannerCityId ?: -1
                    )
                )

                val selectedDepartureDate = _uiState.value.selectedDepartureDate

                journeyPlannerRepositoryImpl.searchForTrips(
                    searchTripBody = SearchTripBody(
                        from = LatLonBody(
                            lat = startStopQuery.third?.coordinates?.lat!!.toDouble(),
                            lon = startStopQuery.third?.coordinates?.lon!!.toDouble()
                        ),
                        to = LatLonBody(
                            lat = endStopQuery.third?.coordinates?.lat!!.toDouble(),
                            lon = endStopQuery.third?.coordinates?.lon!!.toDouble()
                        ),
                        cityId = plannerCityId ?: 0,
                        date = selectedDepartureDate
                    )
                ).collect(SearchAvailableTripsCollector(this@JourneyPlannerViewModel))
            }


        }

    }

    /**
     * Does nothing without stored endpoints, without a non-blank next cursor, or while any search
     * or paging request runs; e.g. a blank nextCursor means there are no later trips.
     */
    fun loadMoreTrips() {
        val currentState = _uiState.value
        val cursor = currentSearchParams ?: return

        val nextCursor = currentState.foundRound?.nextCursor

        if (nextCursor.isNullOrBlank() || currentState.isLoadingMoreTrips || currentState.isLoadingPreviousTrips || currentState.isSearchingForTrips) {
            return
        }

        // The flag is set before launching, so a second call made before the request ends returns
        // at the guard above.
        _uiState.update { it.copy(isLoadingMoreTrips = true) }
        viewModelScope.launch(Dispatchers.IO) {

            val (startQuery, endQuery) = cursor

            journeyPlannerRepositoryImpl.searchForTrips(
                searchTripBody = SearchTripBody(
                    from = LatLonBody(startQuery.coordinates.lat, startQuery.coordinates.lon),
                    to = LatLonBody(endQuery.coordinates.lat, endQuery.coordinates.lon),
                    cityId = plannerCityId ?: 0,
                    cursor = nextCursor
                )
            ).collect(LoadMoreTripsCollector(this@JourneyPlannerViewModel))
        }
    }

    /**
     * Mirrors loadMoreTrips with the previous cursor and its own loading flag; both flags block
     * each other so only one page request runs at a time.
     */
    fun loadPreviousTrips() {
        val currentState = _uiState.value
        val cursor = currentSearchParams ?: return

        val previousCursor = currentState.foundRound?.previousCursor

        if (previousCursor.isNullOrBlank() || currentState.isLoadingPreviousTrips || currentState.isLoadingMoreTrips || currentState.isSearchingForTrips) {
            return
        }

        _uiState.update { it.copy(isLoadingPreviousTrips = true) }
        viewModelScope.launch(Dispatchers.IO) {

            val (startQuery, endQuery) = cursor

            journeyPlannerRepositoryImpl.searchForTrips(
                searchTripBody = SearchTripBody(
                    from = LatLonBody(startQuery.coordinates.lat, startQuery.coordinates.lon),
                    to = LatLonBody(endQuery.coordinates.lat, endQuery.coordinates.lon),
                    cityId = plannerCityId ?: 0,
                    cursor = previousCursor
                )
            ).collect(LoadPreviousTripsCollector(this@JourneyPlannerViewModel))
        }
    }

    // Functions to save and clear search state

    fun saveSearchState(
        startQuery: String,
        startSelected: Boolean,
        startPlace: PlaceSearchResult?,
        endQuery: String,
        endSelected: Boolean,
        endPlace: PlaceSearchResult?,
        selectedTripIndex: Int?
    ) {
        // Keeps the inputs and the selected trip index so the screen can restore them;
        // clearSavedSearchState drops the snapshot.
        _savedSearchState.value = SavedSearchState(
            startQuery = startQuery,
            startSelected = startSelected,
            startPlace = startPlace,
            endQuery = endQuery,
            endSelected = endSelected,
            endPlace = endPlace,
            selectedTripIndex = selectedTripIndex
        )
    }

    fun clearSavedSearchState() {
        _savedSearchState.value = null
    }

    /**
     * Cancels any running loop first; a null trip only stops tracking and, unlike
     * stopVehicleTracking, leaves vehiclePositions as they are.
     */
    fun startVehicleTracking(trip: JourneyTripResponse?) {
        vehicleTrackingJob?.cancel()
        if (trip == null) return
        vehicleTrackingJob = viewModelScope.launch {
            VehicleTrackingLoop(trip, this@JourneyPlannerViewModel).track(this)
        }
    }

    /**
     * Uses city id 0 when the city manager has no current city.
     */
    fun getCityStopsFromDB() : Job {
        return viewModelScope.launch {
            journeyPlannerRepositoryImpl.getAllStopsWithSync(cityManager.currentCity.value?.cityId ?: 0).collect(CityStopsCollector(this@JourneyPlannerViewModel))
        }
    }

    /**
     * Clearing vehiclePositions removes the vehicles from the map once tracking stops.
     */
    fun stopVehicleTracking() {
        vehicleTrackingJob?.cancel()
        vehicleTrackingJob = null
        _uiState.update { it.copy(vehiclePositions = null) }
    }

    /**
     * Uses the first and last non-walking legs for the trip times, so a walk-only trip has no
     * times and yields NoTicket.
     */
    fun checkTicketsStateForTrip(trip: JourneyTripResponse?) : TicketState {
        val startTime = trip?.nodes
            ?.firstOrNull { it.mode.equals(TripMode.WALK.mode, ignoreCase = true) == false }
            ?.startLocal

        val tripEndTime = trip?.nodes
            ?.lastOrNull { it.mode.equals(TripMode.WALK.mode, ignoreCase = true) == false }
            ?.endLocal

        // Returns NoTicket when both ticket lists are null or empty; when activation tickets exist
        // but none belong to this city, it also returns NoTicket if no bought ticket belongs to
        // this city.
        if (this.allUserTicketsForCity?.activationTickets.isNullOrEmpty() && this.allUserTicketsForCity?.boughtTickets.isNullOrEmpty()) {
            return TicketState.NoTicket
        } else {
            this.allUserTicketsForCity?.activationTickets?.let { activationTickets ->
                if (activationTickets.none { it.cityId == plannerCityId }) {
                    // No activation ticket for this city, fall back to bought tickets
                    this.allUserTicketsForCity?.boughtTickets?.let { boughtTickets ->
                        if (boughtTickets.none { it.cityId == plannerCityId }) {
                            return TicketState.NoTicket
                        }
                    }
                }
            }
        }

        // Only bought one-time tickets for the planner city are checked against the trip.
        val userTickets = this.allUserTicketsForCity?.boughtTickets?.filter {
            it.ticketType == VariousTicketType.OneTimeTicket
        }?.filter { it.cityId == plannerCityId  }

        if (userTickets.isNullOrEmpty() || startTime == null || tripEndTime == null) {
            return TicketState.NoTicket
        }

        // 1) Greedy: jeden bilet pokrywa całą trasę w roboczym dniu
        userTickets.firstOrNull { it.coverTodayDayTrip(startTime, tripEndTime) }
            ?.let { return TicketState.HasValidTicket(it.displayTicketName) }

        // 2) Fallback: najlepiej ważny dzisiaj
        val bestToday = userTickets
            .filter { it.validTill?.isValidDate() == true }
            .filter {
                it.ticketDetailsState() == TicketDetailsState.ACTIVE || it.ticketDetailsState() == TicketDetailsState.VALID_EXPIRING
            }
            .sortedByDescending { it.validTill }
            .firstOrNull()

        return bestToday?.let { best ->
            TicketState.TicketMayNotSuffice(
                best.displayTicketName,
                best.validTill?.extractTimeFromTimestamp(true) ?: "",
                tripEndTime.extractTimeFromTimestamp()
            )
        } ?: TicketState.NoTicket

    }

    // --- Showcase Feature Methods ---

    private fun checkSavedPlacesShowcase() : Job {
        // The showcase is offered only for the two listed city ids and only while the data store
        // says it was not shown.
        return viewModelScope.launch(Dispatchers.IO) {
            // Showcase is limited to selected city ids
            val cityId = plannerCityId ?: cityManager.currentCity.value?.cityId
            if (cityId == null || !listOf(281, 396).contains(cityId)) return@launch
            val isShown = appDataStore.isSavedPlacesShowcaseShown()
            if (!isShown) {
                _showSavedPlacesShowcase.value = true
            }
        }
    }

    /**
     * Persists the dismissal before hiding the showcase, so checkSavedPlacesShowcase will not show
     * it again.
     */
    fun onSavedPlacesShowcaseDismissed() : Job {
        return viewModelScope.launch(Dispatchers.IO) {
            appDataStore.markSavedPlacesShowcaseShown()
            _showSavedPlacesShowcase.value = false
        }
    }

}
