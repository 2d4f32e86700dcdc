package lannovik.lannovik.aaaredesign

import lannovik.lannovik.aaaredesign.appManagers.CityManagerState
import lannovik.lannovik.aaaredesign.constants.enums.AppCity
import lannovik.lannovik.aaaredesign.data.repository.LoginStatus
import lannovik.lannovik.aaaredesign.utils.enumCityTypeToAppCity

/**
 * Przekłada stan miasta na [loginStatus] i po udanym wczytaniu miasta uruchamia kroki od niego
 * zależne (topiki powiadomień, a kody QR tylko dla Wejherowa).
 */
@Suppress("DuplicatedCode")
internal fun LannovikActivityViewModel.applyCityState(cityState: CityManagerState) {
    cityState.toString()
    // Loading maps to Checking. Error still yields LoggedIn(null), so a failed city load never
    // reports logged out.
    when (cityState) {
        is CityManagerState.Loading -> {
            _loginStatus.value = LoginStatus.Checking
        }

        is CityManagerState.Success -> {
            when {
                // QR codes are checked only when a city is present and its purchase type maps to
                // WEJHEROWO.
                cityState.city != null -> {
                    val cityType = enumCityTypeToAppCity(cityState.city.purchaseCityType)
                    when {
                        cityType == AppCity.WEJHEROWO -> {
                            checkWejcherowoQrCodes()
                        }

                        else -> Unit
                    }
                }

                else -> Unit
            }
            // Success sets LoggedIn even when the city is null. Topics are checked only after the
            // status is published.
            _loginStatus.value = LoginStatus.LoggedIn(cityState.city)
            checkUserTopics()
        }

        is CityManagerState.Error -> {
            _loginStatus.value = LoginStatus.LoggedIn(null)
        }
    }
}
