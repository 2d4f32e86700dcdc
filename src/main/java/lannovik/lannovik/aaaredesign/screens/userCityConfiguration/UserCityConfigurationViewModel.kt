package lannovik.lannovik.aaaredesign.screens.userCityConfiguration

import android.content.Context
import android.content.Intent
import android.location.Address
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.data.cache.AppDataStore
import lannovik.lannovik.aaaredesign.data.database.entity.AvailableCitiesEntity
import lannovik.lannovik.aaaredesign.data.repository.CityRepositoryImpl
import lannovik.lannovik.aaaredesign.domain.model.body.MissingCityBody
import lannovik.lannovik.aaaredesign.utils.appSettingsIntent
import lannovik.lannovik.aaaredesign.utils.extensions.areLocationPermissionGranted
import lannovik.lannovik.aaaredesign.utils.location.UserLocationChecker

class UserCityConfigurationViewModel(
    private val context: Context,
    private val citiesRepository: CityRepositoryImpl,
    private val userLocationChecker: UserLocationChecker,
    private val appDataStore: AppDataStore,
    private val cityRepository: CityRepositoryImpl
) : ViewModel() {
    private val _uiState = MutableStateFlow(UserCityConfigurationState())
    val uiState = _uiState.asStateFlow()

    private var areLocationPermissionGraded = false
    /**
     * Set only when a geocoder lookup succeeds with an address. reportMissingCity reads it, so it
     * stays null if that lookup never ran.
     */
    private var geoLocationFoundAddress: Address? = null
    /**
     * Set only from a successful checkUserCurrentCity result. selectFoundCity depends on it.
     */
    private var userFoundCity: AvailableCitiesEntity? = null

    init {
        // Permission is read once here; later changes are picked up only through
        // checkUserLocation.
        areLocationPermissionGraded = areLocationPermissionGranted(context)
        getCities()
    }

    /**
     * A null force is treated as false.
     */
    fun getCities(force: Boolean? = false) = viewModelScope.launch {
        citiesRepository.getCities(force ?: false).collectLatest {
            when (it) {
                is Resource.Loading -> {
                    _uiState.update { data ->
                        data.copy(isLoading = true, areLocationPermissionGranted = areLocationPermissionGraded)
                    }
                }

                is Resource.Success -> {
                    _uiState.update { data ->
                        data.copy(isLoading = false, areLocationPermissionGranted = areLocationPermissionGraded)
                    }
                    // The city lookup starts only after the city list loads and permission is
                    // held. Loading and Error never start it.
                    if (areLocationPermissionGraded) checkCityForUser()
                }

                is Resource.Error -> {
                    _uiState.update { data ->
                        data.copy(
                            isLoading = false,
                            areLocationPermissionGranted = areLocationPermissionGraded,
                            errorType = UserConfigurationErrorType.DOWNLOAD_CITIES_ERROR
                        )
                    }
                }
            }

        }
    }

    fun locationSettingsIntent(): Intent {
        return appSettingsIntent(context)
    }

    fun checkUserLocation(withInstantCheck: Boolean = false) {
        areLocationPermissionGraded = areLocationPermissionGranted(context)
        _uiState.update { data ->
            data.copy(areLocationPermissionGranted = areLocationPermissionGraded)
        }
        // Without withInstantCheck, only the permission flag in the state is refreshed.
        if (withInstantCheck && areLocationPermissionGraded) {
            checkCityForUser()
        }
    }

    fun reportMissingCity() = _uiState.update { data ->
        data.copy(isLoading = true)
    }.also {
        viewModelScope.launch {
            val foundAddressLocation = userLocationChecker.getFoundCityLocation()
            // Thoroughfare is consulted only when locality is an empty string. A null locality, or
            // a null address, gives "UNKNOWN".
            val populatedCity =
                geoLocationFoundAddress?.locality?.let { locality ->
                    if (locality.isNotEmpty()) locality
                    else geoLocationFoundAddress?.thoroughfare?.let { thoroughfare ->
                        if (thoroughfare.isNotEmpty()) thoroughfare
                        else "UNKNOWN"
                    }
                } ?: "UNKNOWN"
            // The checker's location is preferred, then the geocoded address, and 0.0 is used when
            // neither exists. The same order applies to lon.
            val lat =
                foundAddressLocation?.latitude ?: geoLocationFoundAddress?.latitude ?: 0.0
            val lon =
                foundAddressLocation?.longitude ?: geoLocationFoundAddress?.longitude ?: 0.0
            citiesRepository.reportMissingCity(
                MissingCityBody(
                    city = populatedCity,
                    phone = appDataStore.userPhone(),
                    lat = lat,
                    lon = lon
                )
            ).collect {
                when (it) {
                    is Resource.Loading -> _uiState.update { data ->
                        data.copy(
                            isLoading = true,
                        )
                    }

                    is Resource.Success -> _uiState.update { data ->
                        data.copy(
                            isLoading = false,
                            isMissingCityReported = true,
                        )
                    }

                    is Resource.Error -> {
                        // Error sets the same flags as Success, so the screen ends in the reported
                        // state either way.
                        _uiState.update { data ->
                            data.copy(
                                isLoading = false,
                                isMissingCityReported = true,
                            )
                        }
                    }

                }
            }
        }
    }

    /**
     * isLocationLoading is raised before the coroutine starts, so the state shows loading even
     * before the first emission.
     */
    private fun checkCityForUser() {
        _uiState.update { data ->
            data.copy(isLocationLoading = true)
        }
        viewModelScope.launch {
            userLocationChecker.checkUserCurrentCity().collect {
                when (it) {
                    is Resource.Loading -> {
                        // Each Loading emission clears any previously shown city.
                        _uiState.update { data ->
                            data.copy(
                                isLocationLoading = true,
                                userFoundCity = null,
                                geoCoderUserFoundCity = null
                            )
                        }
                    }

                    is Resource.Success -> {
                        // A successful result with no city falls back to the geocoder. Only this
                        // path can fill geoCoderUserFoundCity.
                        it.data?.let {
                            userFoundCity = it
                            _uiState.update { data ->
                                data.copy(
                                    isLocationLoading = false,
                                    userFoundCity = userFoundCity,
                                    geoCoderUserFoundCity = null,
                                    errorType = null
                                )
                            }
                        } ?: checkForCityNameFromGeoCoder()
                    }

                    is Resource.Error -> {
                        _uiState.update { data ->
                            data.copy(
                                isLocationLoading = false,
                                userFoundCity = null,
                                geoCoderUserFoundCity = null,
                                errorType = UserConfigurationErrorType.SOURCE_ERROR_MESSAGE,
                                errorMessage = it.message
                            )
                        }
                    }
                }
            }
        }
    }

    private fun checkForCityNameFromGeoCoder() {
        _uiState.update { data ->
            data.copy(isLocationLoading = true)
        }
        viewModelScope.launch {
            userLocationChecker.checkUserCityFromGeoCoder().collect {
                when (it) {
                    is Resource.Loading -> {
                        _uiState.update { data ->
                            data.copy(
                                isLocationLoading = true,
                                userFoundCity = null,
                                geoCoderUserFoundCity = null
                            )
                        }
                    }

                    is Resource.Success -> {
                        it.data?.let { address ->
                            geoLocationFoundAddress = address
                            // A null country code becomes "", which fails the check and ends in
                            // OUTSIDE_POLAND_ERROR. lowercase() also accepts "PL".
                            val cityCountryCode = address.countryCode ?: ""
                            if (cityCountryCode.lowercase() == "pl") {
                                // This uses non-empty locality, then non-empty thoroughfare.
                                // Unlike reportMissingCity, a null locality still falls through to
                                // thoroughfare. cityName is null when both are missing or empty.
                                val cityName =
                                    address.locality?.let { if (it.isNotEmpty()) it else null }
                                        ?: address.thoroughfare?.let { if (it.isNotEmpty()) it else null }

                                _uiState.update { data ->
                                    data.copy(
                                        isLocationLoading = false,
                                        userFoundCity = null,
                                        geoCoderUserFoundCity = cityName,
                                        errorMessage = null,
                                        errorType = null
                                    )
                                }
                            } else {
                                _uiState.update { data ->
                                    data.copy(
                                        isLocationLoading = false,
                                        userFoundCity = null,
                                        geoCoderUserFoundCity = null,
                                        errorMessage = null,
                                        errorType = UserConfigurationErrorType.OUTSIDE_POLAND_ERROR
                                    )
                                }
                            }
                        } ?: _uiState.update { data ->
                            data.copy(
                                isLocationLoading = false,
                                userFoundCity = null,
                                geoCoderUserFoundCity = null,
                                errorMessage = null,
                                errorType = UserConfigurationErrorType.SOURCE_ERROR_MESSAGE
                            )
                        }
                    }

                    is Resource.Error -> {
                        _uiState.update { data ->
                            data.copy(
                                isLocationLoading = false,
                                userFoundCity = null,
                                geoCoderUserFoundCity = null,
                                errorType = UserConfigurationErrorType.SOURCE_ERROR_MESSAGE,
                                errorMessage = it.message
                            )
                        }
                    }
                }
            }
        }
    }

    fun selectFoundCity(onCitySelected: () -> Unit) = _uiState.update { data ->
        data.copy(isLoading = true)
    }.also {
        // runBlocking waits for the selection to be stored before onCitySelected runs. On this
        // path isLoading stays true.
        userFoundCity?.let {
            runBlocking {
                cityRepository.updateSelectedCity(cityId = it.id, isSelected = true)
            }
            onCitySelected()
        } ?: _uiState.update { data ->
            data.copy(isLoading = false, errorMessage = context.getString(R.string.error_unexpected))
        }
    }
}
