/*
 * Drives a city-selection screen: it loads the available cities, checks location permission, and
 * tries to match the user's position to a city. All results go into one
 * `UserCityConfigurationState` flow that the screen observes. A successful city load with
 * permission granted starts the city check. If the check finds no app city, a geocoder lookup runs
 * next, and the address it returns feeds the missing-city report. `selectFoundCity` can only act
 * on a city that this check has already stored.
 */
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
import kotlinx.coroutines.flow.first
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

/**
 * Both repository parameters have the same type. `getCities` and `reportMissingCity` use
 * `citiesRepository`, and `selectFoundCity` uses `cityRepository`.
 */
class UserCityConfigurationViewModel(
    private val context: Context,
    private val citiesRepository: CityRepositoryImpl,
    private val userLocationChecker: UserLocationChecker,
    private val appDataStore: AppDataStore,
    private val cityRepository: CityRepositoryImpl
) : ViewModel() {
    /**
     * Every change goes through `update` with `copy`, so each branch changes only the fields it
     * names and keeps the rest.
     */
    private val _uiState = MutableStateFlow(UserCityConfigurationState())
    val uiState = _uiState.asStateFlow()

    /**
     * This is a cached permission result, refreshed in `init` and in `checkUserLocation`. Every
     * `getCities` emission copies it into `isLocationEnabled`.
     */
    private var areLocationPermissionGraded = false
    /**
     * This is set only by a successful geocoder lookup, and then stays set. `reportMissingCity`
     * reads its name and coordinates.
     */
    private var geoLocationFoundAddress: Address? = null
    /**
     * This stays null until `checkUserCurrentCity` succeeds with a city, so `selectFoundCity`
     * fails until then.
     */
    private var userFoundCity: AvailableCitiesEntity? = null

    init {
        // The permission is read before `getCities` starts, so the first Loading emission already
        // carries the correct `isLocationEnabled`.
        areLocationPermissionGraded = context.areLocationPermissionGranted()
        getCities()
    }

    /**
     * A null tryAgain is treated as false.
     */
    fun getCities(tryAgain: Boolean? = false) = viewModelScope.launch {
        // `collectLatest` cancels the handling of an emission if a newer one arrives. A second
        // call to `getCities` starts another collector, and both write to the same state.
        citiesRepository.getCities(tryAgain ?: false).collectLatest {
            when (it) {
                is Resource.Loading -> {
                    _uiState.update { data ->
                        data.copy(isLoading = true, isLocationEnabled = areLocationPermissionGraded)
                    }
                }

                is Resource.Success -> {
                    // On success only a `DOWNLOAD_CITIES_ERROR` is cleared. An existing
                    // `OUTSIDE_POLAND_ERROR` survives, because `takeIf` keeps it while the
                    // download error becomes null.
                    _uiState.update { data ->
                        data.copy(
                            isLoading = false,
                            isLocationEnabled = areLocationPermissionGraded,
                            errorType = data.errorType.takeIf { type ->
                                type != UserConfigurationErrorType.DOWNLOAD_CITIES_ERROR
                            }
                        )
                    }
                    // The city check waits until the cities have loaded, so it runs only after a
                    // Success emission and never on Error.
                    if (areLocationPermissionGraded) checkCityForUser()
                }

                is Resource.Error -> {
                    _uiState.update { data ->
                        data.copy(
                            isLoading = false,
                            isLocationEnabled = areLocationPermissionGraded,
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

    /**
     * The screen can call this after returning from settings. With `checkLocation` true and
     * permission now granted, it runs the same city check that `getCities` triggers.
     */
    fun checkUserLocation(checkLocation: Boolean = false) {
        areLocationPermissionGraded = context.areLocationPermissionGranted()
        _uiState.update { data ->
            data.copy(isLocationEnabled = areLocationPermissionGraded)
        }
        // Without checkLocation, only the permission flag in the state is refreshed.
        if (checkLocation && areLocationPermissionGraded) {
            checkCityForUser()
        }
    }

    /**
     * `isLoading` is set to true before the coroutine is launched, so the screen shows loading at
     * once.
     */
    fun reportMissingCity() = _uiState.update { data ->
        data.copy(isLoading = true)
    }.also {
        viewModelScope.launch {
            val foundAddressLocation = userLocationChecker.foundCityLocation
            // The locality is used if non-empty. An empty locality falls back to the thoroughfare,
            // and an empty thoroughfare gives "UNKNOWN". A null locality, or no geocoded address
            // at all, gives "UNKNOWN" without looking at the thoroughfare. For example, locality
            // "" and thoroughfare "Main" give "Main", while locality null gives "UNKNOWN".
            val populatedCity =
                geoLocationFoundAddress?.locality?.let { locality ->
                    if (locality.isNotEmpty()) locality
                    else geoLocationFoundAddress?.thoroughfare?.let { thoroughfare ->
                        if (thoroughfare.isNotEmpty()) thoroughfare
                        else "UNKNOWN"
                    }
                } ?: "UNKNOWN"
            // The checker's location wins over the geocoded address, and 0.0 is used only when
            // both are null. The same order applies to longitude.
            val lat =
                foundAddressLocation?.latitude ?: geoLocationFoundAddress?.latitude ?: 0.0
            val lon =
                foundAddressLocation?.longitude ?: geoLocationFoundAddress?.longitude ?: 0.0
            // Each emission of the report flow updates the state, and the collection ends when the
            // flow completes.
            citiesRepository.reportMissingCity(
                MissingCityBody(
                    cityName = populatedCity,
                    lat = lat,
                    long = lon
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
                            isCityReported = true,
                        )
                    }

                    is Resource.Error -> {
                        _uiState.update { data ->
                            data.copy(
                                isLoading = false,
                                isCityReported = true,
                            )
                        }
                    }

                }
            }
        }
    }

    /**
     * isCheckingCity is raised before the coroutine starts, so the state shows loading even
     * before the first emission.
     */
    private fun checkCityForUser() {
        _uiState.update { data ->
            data.copy(isCheckingCity = true)
        }
        viewModelScope.launch {
            // Every call launches a new collector. Calling `checkCityForUser` repeatedly can leave
            // several checks writing to the state in turn.
            userLocationChecker.checkUserCurrentCity().collect {
                when (it) {
                    is Resource.Loading -> {
                        // Loading clears both the app city and the geocoder city, so a stale
                        // result is never shown during a new check.
                        _uiState.update { data ->
                            data.copy(
                                isCheckingCity = true,
                                foundAppCity = null,
                                geoCoderCity = null
                            )
                        }
                    }

                    is Resource.Success -> {
                        // A successful result with no city falls back to the geocoder. Only this
                        // path can fill geoCoderCity.
                        it.data?.let {
                            // The matched city is kept here as well as in the state, because
                            // `selectFoundCity` reads the field rather than the state.
                            userFoundCity = it
                            _uiState.update { data ->
                                data.copy(
                                    isCheckingCity = false,
                                    foundAppCity = userFoundCity,
                                    geoCoderCity = null,
                                    errorType = null
                                )
                            }
                        } ?: checkForCityNameFromGeoCoder()
                    }

                    is Resource.Error -> {
                        // The source's message is passed through so the screen can show it with
                        // `SOURCE_ERROR_MESSAGE`.
                        _uiState.update { data ->
                            data.copy(
                                isCheckingCity = false,
                                foundAppCity = null,
                                geoCoderCity = null,
                                errorType = UserConfigurationErrorType.SOURCE_ERROR_MESSAGE,
                                errorMessage = it.message
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * This runs only when the city check succeeds without a city. It sets `isCheckingCity` itself,
     * so the loading state continues while the lookup starts.
     */
    private fun checkForCityNameFromGeoCoder() {
        _uiState.update { data ->
            data.copy(isCheckingCity = true)
        }
        viewModelScope.launch {
            userLocationChecker.checkUserCityFromGeoCoder().collect {
                when (it) {
                    is Resource.Loading -> {
                        _uiState.update { data ->
                            data.copy(
                                isCheckingCity = true,
                                foundAppCity = null,
                                geoCoderCity = null
                            )
                        }
                    }

                    is Resource.Success -> {
                        // A null address sets `SOURCE_ERROR_MESSAGE` with no message. A non-null
                        // address is stored before the country test, so an address outside Poland
                        // can still be reported as a missing city.
                        it.data?.let { address ->
                            geoLocationFoundAddress = address
                            val cityCountryCode = address.countryCode ?: ""
                            // A null country code becomes "" and so takes the outside-Poland
                            // branch. The comparison ignores case, so "PL" and "pl" both pass.
                            if (cityCountryCode.lowercase() == "pl") {
                                // If both the locality and the thoroughfare are null or empty,
                                // `cityName` is null. The state then holds no city and no error,
                                // with checking finished.
                                val cityName =
                                    address.locality?.let { if (it.isNotEmpty()) it else null }
                                        ?: address.thoroughfare?.let { if (it.isNotEmpty()) it else null }

                                _uiState.update { data ->
                                    data.copy(
                                        isCheckingCity = false,
                                        foundAppCity = null,
                                        geoCoderCity = cityName,
                                        errorMessage = null,
                                        errorType = null
                                    )
                                }
                            } else {
                                _uiState.update { data ->
                                    data.copy(
                                        isCheckingCity = false,
                                        foundAppCity = null,
                                        geoCoderCity = null,
                                        errorMessage = null,
                                        errorType = UserConfigurationErrorType.OUTSIDE_POLAND_ERROR
                                    )
                                }
                            }
                        } ?: _uiState.update { data ->
                            data.copy(
                                isCheckingCity = false,
                                foundAppCity = null,
                                geoCoderCity = null,
                                errorMessage = null,
                                errorType = UserConfigurationErrorType.SOURCE_ERROR_MESSAGE
                            )
                        }
                    }

                    is Resource.Error -> {
                        // A geocoder error replaces any earlier city result and carries the
                        // source's message, as in the city check.
                        _uiState.update { data ->
                            data.copy(
                                isCheckingCity = false,
                                foundAppCity = null,
                                geoCoderCity = null,
                                errorType = UserConfigurationErrorType.SOURCE_ERROR_MESSAGE,
                                errorMessage = it.message
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * If no city has been stored, loading is turned off at once and the generic unexpected-error
     * string is set instead.
     */
    fun selectFoundCity(onCitySelected: () -> Unit) = _uiState.update { data ->
        data.copy(isLoading = true)
    }.also {
        // The selection is stored and the city's data loaded (as home loads it) before
        // onCitySelected runs: the activity's login status that it reads carries the loaded city.
        // On this path isLoading stays true.
        userFoundCity?.let {
            viewModelScope.launch {
                // `withoutSavingSelectedData` is passed as true here, and this call finishes
                // before the city data is loaded.
                cityRepository.updateSelectedCity(cityId = it.id, withoutSavingSelectedData = true)
                // `first` suspends until the first emission that is not Loading. Either Success or
                // Error lets `onCitySelected` run, and collection stops there.
                cityRepository.checkForCityData(null).first { it !is Resource.Loading }
                onCitySelected()
            }
        } ?: _uiState.update { data ->
            data.copy(isLoading = false, errorMessage = context.getString(R.string.error_unexpected))
        }
    }
}
