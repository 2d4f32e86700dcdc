/*
 * Immutable state for the login screen; new states are made with copy(), and the country defaults
 * to the result of getPolandCountryDate().
 */
package lannovik.lannovik.aaaredesign.screens.login

import com.velbelor.app.countriesphonecode.CountryCallingData
import lannovik.lannovik.aaaredesign.domain.model.SendSmsResponse
import lannovik.lannovik.aaaredesign.utils.extensions.getPolandCountryDate

data class LoginState(
    val countryCallingData: CountryCallingData? = getPolandCountryDate(),
    val errorMessage: String? = null,
    val isPhoneValid: Boolean = false,
    val minimumPhoneValidityLength: Int = countryCallingData?.minPhoneLength ?: 5,
    val isLoading: Boolean = false,
    val smsResponse: SendSmsResponse? = null,
    val extendedLimitError: Boolean = false,
    val locationPermissionNeeded: Boolean = false,
)
