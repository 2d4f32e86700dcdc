/*
 * Backs a screen that shows a city's stops on a map. On creation it reads the current city from
 * cityManager, seeds the user's position from the last known location if permission is granted,
 * and starts loading the city's stops and the stored favourites. Every result lands in one
 * MutableStateFlow of TakeAndDriveScreenState, exposed as uiState, and always through update with
 * copy, so IO coroutines and main-thread location callbacks change only their own fields. Live
 * tracking runs between startLocationUpdates and stopLocationUpdates, and onCleared stops it. The
 * departures panel keeps the last requested stop id so refreshDepartureData can repeat that
 * request until dismissDeparturesView clears it.
 */
package lannovik.lannovik.aaaredesign.screens.takeAndDrive

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Looper

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

import lannovik.lannovik.aaaredesign.appManagers.CityManager
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.data.repository.TakeAndDriveRepositoryImpl
import lannovik.lannovik.aaaredesign.domain.model.cities.CenterPoint
import lannovik.lannovik.aaaredesign.domain.model.takeAndDrive.TadCityStopsResponse
import lannovik.lannovik.aaaredesign.domain.model.takeAndDrive.TadStop
import lannovik.lannovik.aaaredesign.domain.model.takeAndDrive.TadStopDepartures

class TakeAndDriveScreenViewModel(
    private val context: Context,
    private val cityManager: CityManager,
    private val takeAndDriveRepositoryImpl: TakeAndDriveRepositoryImpl
): ViewModel() {

    private val _uiState = MutableStateFlow(TakeAndDriveScreenState())
    val uiState: StateFlow<TakeAndDriveScreenState> = _uiState

    private val fusedLocationClient = LocationServices.getFusedLocationProviderClient(context)
    private var locationCallback: LocationCallback? = null
    /**
     * Set by showDeparturesDetails and cleared by dismissDeparturesView; null means there is no
     * open panel to refresh.
     */
    private var lastStopDepartureId: String? = null

    /**
     * -1 means no city has been read yet, so onResume treats any real city id as a change and
     * reloads the stops.
     */
    private var cityId = -1
    var cityCenterPoint: CenterPoint? = null

    init {
        cityManager.currentCity.value?.let {
            cityId = it.cityId
            cityCenterPoint = it.location.cityCenterPoint
            _uiState.update { state ->
                state.copy(cityCenterPoint = it.location.cityCenterPoint)
            }
        }

        // Either fine or coarse permission is enough; without both, lastLocation is never queried
        // and userLocation keeps its state default.
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            fusedLocationClient.lastLocation.addOnCompleteListener { task ->
                val location = if (task.isSuccessful) task.result else null
                if (location != null) {
                    // Once the UI has reported moving to the initial user location, a late
                    // last-known location is dropped so it does not overwrite the state.
                    if (_uiState.value.isInitUserLocationMoved) return@addOnCompleteListener
                    _uiState.update { state ->
                        state.copy(userLocation = CenterPoint(location.latitude, location.longitude), isTrackingLocation = true)
                    }
                }
            }
        }

        getCityStops()
        getFavouritesList()
    }

    fun onResume() {
        val currentCity = cityManager.currentCity.value
        // Only a change of city triggers a reload; returning to the same city keeps the loaded
        // stops, and favourites are not reloaded here.
        if (currentCity != null && cityId != currentCity.cityId) {
            cityId = currentCity.cityId
            cityCenterPoint = currentCity.location.cityCenterPoint
            _uiState.update { state -> state.copy(cityCenterPoint = currentCity.location.cityCenterPoint) }
            getCityStops()
        }
    }

    fun userLocationInitPresented() {
        _uiState.update { state -> state.copy(isInitUserLocationMoved = true) }
    }

    fun startLocationUpdates() {
        try {
            // Asks for high-accuracy fixes about every 5 s, never more often than every 2 s, and
            // allows batched delivery delayed up to 10 s.
            val locationRequest = LocationRequest.Builder(
                Priority.PRIORITY_HIGH_ACCURACY,
                5000L
            ).apply {
                setMinUpdateIntervalMillis(2000L)
                setMaxUpdateDelayMillis(10000L)
            }.build()

            // Results are delivered on the main looper, so this callback writes state on the main
            // thread and sets tracking on with each fix.
            locationCallback = object : LocationCallback() {
                override fun onLocationResult(locationResult: LocationResult) {
                    locationResult.lastLocation?.let { location ->
                        _uiState.update { state ->
                            state.copy(userLocation = CenterPoint(location.latitude, location.longitude), isTrackingLocation = true)
                        }
                    }
                }
            }
            fusedLocationClient.requestLocationUpdates(
                locationRequest,
                locationCallback!!,
                Looper.getMainLooper()
            )
        } catch (e: SecurityException) {
            // Thrown when location permission is missing; tracking is marked off instead of the
            // app crashing.
            e.printStackTrace()
            _uiState.update { state -> state.copy(isTrackingLocation = false) }
        }
    }

    fun stopLocationUpdates() {
        locationCallback?.let { callback ->
            fusedLocationClient.removeLocationUpdates(callback)
        }
        // The tracking flag is cleared even if no callback was ever registered.
        _uiState.update { state -> state.copy(isTrackingLocation = false) }
    }

    override fun onCleared() {
        super.onCleared()
        stopLocationUpdates()
    }

    /**
     * Collects the repository flow on IO. Loading shows the spinner, Success replaces cityStops,
     * with null data or missing stops becoming an empty list, and Error clears loading and sets
     * isError while keeping the previous stops.
     */
    private fun getCityStops() = viewModelScope.launch(Dispatchers.IO) {
        _uiState.update { state -> state.copy(isDataLoading = true) }
        takeAndDriveRepositoryImpl.getCityStops().collect { resource ->
            when(resource) {
                is Resource.Loading -> _uiState.update { state -> state.copy(isDataLoading = true, isError = false) }

                is Resource.Success -> _uiState.update { state -> state.copy(isDataLoading = false, isError = false, cityStops = (resource.data as TadCityStopsResponse?)?.stopsResponse?.stops ?: listOf()) }

                is Resource.Error -> _uiState.update { state -> state.copy(isDataLoading = false, isError = true) }
            }
        }
    }

    private fun getFavouritesList() = viewModelScope.launch(Dispatchers.IO) {
        // Replaces the whole favourites list with the repository's current contents; it runs after
        // each favourite toggle or usage increment.
        _uiState.update { state -> state.copy(favouritesList = takeAndDriveRepositoryImpl.getAllFavourites()) }
    }

    // przełącza stan ulubionego dla przystanku TAD
    fun updateFavouritesState(tad: TadStop) = viewModelScope.launch(Dispatchers.IO) {
        // A stop absent from favouritesList counts as not favourite, so the first toggle stores
        // true; stored true becomes false, and stored false becomes true.
        val actualFavState = _uiState.value.favouritesList.firstOrNull { fav -> fav.tadId == tad.id }?.isFavourite ?: false
        takeAndDriveRepositoryImpl.updateFavouritesState(
            isFavourite = !actualFavState,
            tadId = tad,
            cityId = cityId,
        ) {
            // The list is reloaded in the repository's completion callback, so the UI shows the
            // state just written.
            getFavouritesList()
        }
    }

    // zwiększa licznik korzystań z konkretnego przystanku TAD
    fun increaseStopUsageCount(stopId: String) = viewModelScope.launch(Dispatchers.IO) {
        // Null when the id is not among the loaded stops; that null is passed to the repository as
        // is.
        val tad = _uiState.value.cityStops.find{ stop -> stop.id == stopId }
        takeAndDriveRepositoryImpl.increaseStopUsageCount(
            tad = tad,
            cityId = cityId,
        ) {
            getFavouritesList()
        }
    }

    fun showDeparturesDetails(departureID: String) = viewModelScope.launch(Dispatchers.IO) {
        // The panel opens at once with loading shown, before any data arrives.
        _uiState.update { state -> state.copy(isDeparturesLoading = true, showDeparturesDetails = true) }
        lastStopDepartureId = departureID
        // The request uses the city id from cityManager.getTakeAndDriveCityId rather than the
        // cityId field.
        val departures =
            takeAndDriveRepositoryImpl.getDeparturesFromStop(cityManager.getTakeAndDriveCityId(), departureID)

        // On Error only the loading flag is cleared, so earlier departures stay in state. On
        // Success the data is cast to a nullable TadStopDepartures.
        departures.collect { resource ->
            when(resource) {
                is Resource.Error -> _uiState.update { state -> state.copy(isDeparturesLoading = false) }
                is Resource.Loading -> _uiState.update { state -> state.copy(isDeparturesLoading = true) }
                is Resource.Success -> {
                    _uiState.update { state -> state.copy(isDeparturesLoading = false, tadDeparturesFromStop = resource.data as TadStopDepartures?) }
                }
            }
        }
    }

    /**
     * Repeats the last request and shows loading again; it does nothing when no panel is open.
     */
    fun refreshDepartureData() = lastStopDepartureId?.let { id -> showDeparturesDetails(id) }

    fun dismissDeparturesView() {
        lastStopDepartureId = null
        // Clearing the id stops later refreshes, while the last departures data stays in state.
        _uiState.update { state -> state.copy(showDeparturesDetails = false, isDeparturesLoading = false) }
    }
}
