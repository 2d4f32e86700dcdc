/*
 * Holds the UI state of the city configuration screen; the defaults start in loading, with
 * location off, no city found, no error and nothing reported.
 */
package lannovik.lannovik.aaaredesign.screens.userCityConfiguration

import lannovik.lannovik.aaaredesign.data.database.entity.AvailableCitiesEntity

data class UserCityConfigurationState(
    val isLoading: Boolean = true,
    val isLocationEnabled: Boolean = false,
    val isCheckingCity: Boolean = false,
    val foundAppCity: AvailableCitiesEntity? = null,
    val geoCoderCity: String? = null,
    val errorMessage: String? = null,
    val errorType: UserConfigurationErrorType? = null,
    val isCityReported: Boolean = false,
)
