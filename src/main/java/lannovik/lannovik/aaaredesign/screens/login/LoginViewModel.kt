/*
 * Drives the phone-login screen by keeping one LoginState in a StateFlow that the UI observes, and
 * every public method changes it through copy-based updates. A typed number is checked against the
 * chosen country's minimum length. sendSms then either takes a soft-login shortcut for the stored
 * number, or clears stored data and requests an SMS. With prefix "+48" the request goes straight
 * to performSendSms; any other or missing prefix first needs a geocoder check reporting country
 * "pl", and that check needs location permission. Results arrive through the onSuccess callback or
 * the smsResponse field.
 */
package lannovik.lannovik.aaaredesign.screens.login

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velbelor.app.countriesphonecode.CountryCallingData
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.appManagers.CityManager
import lannovik.lannovik.aaaredesign.data.CustomError
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.data.cache.AppDataStore
import lannovik.lannovik.aaaredesign.data.repository.UserRepositoryImpl
import lannovik.lannovik.aaaredesign.domain.model.SendSmsResponse
import lannovik.lannovik.aaaredesign.models.LinkData
import lannovik.lannovik.aaaredesign.models.TextWithLink
import lannovik.lannovik.aaaredesign.utils.appSettingsIntent
import lannovik.lannovik.aaaredesign.utils.extensions.areLocationPermissionGranted
import lannovik.lannovik.aaaredesign.utils.extensions.getPolandCountryDate
import lannovik.lannovik.aaaredesign.utils.location.UserLocationChecker

class LoginViewModel(
    private val context: Context,
    private val userRepository: UserRepositoryImpl,
    private val appDataStore: AppDataStore,
    private val cityManager: CityManager,
    private val userLocationChecker: UserLocationChecker,
) : ViewModel() {

    /**
     * Only this class writes the state; uiState exposes the same flow read-only.
     */
    private val _uiState = MutableStateFlow(LoginState())
    val uiState: StateFlow<LoginState> = _uiState.asStateFlow()

    /**
     * Starts as the value from getPolandCountryDate() and is replaced by updateCallingData. When
     * null, later reads fall back to a minimum length of 5 and prefix "+48", but sendSms still
     * routes through the location check.
     */
    private var countryCallingData: CountryCallingData? = getPolandCountryDate()

    /**
     * Cached permission result, re-read at the start of every location check so a grant made in
     * settings is picked up.
     */
    private var areLocationPermissionGraded = context.areLocationPermissionGranted()

    /**
     * Also clears isLoading, so choosing a country ends any loading state left over from earlier.
     */
    fun updateCallingData(countryCallingData: CountryCallingData) {
        this.countryCallingData = countryCallingData
        _uiState.update {
            it.copy(countryCallingData = countryCallingData, isLoading = false)
        }
    }

    /**
     * Inserts the terms and privacy labels into the checkbox format string and pairs each label
     * with its page. The labels double as link texts, so they match the substrings inside fullText
     * exactly.
     */
    fun getTermsAndConditionsText(): LinkData {
        val termsKey = context.getString(R.string.login_terms)
        val privacyKey = context.getString(R.string.login_privacyPolicy)
        val checkBoxText = context.getString(R.string.login_checkboxText, termsKey, privacyKey)
        return LinkData(
            fullText = checkBoxText, listOf(
                TextWithLink(
                    linkText = termsKey,
                    url = "https://tickets.example/regulamin"
                ),
                TextWithLink(
                    linkText = privacyKey,
                    url = "https://tickets.example/polityka"
                ),
            )
        )
    }

    /**
     * Empty input, or input still being typed that is too short, marks the phone invalid without
     * an error. Otherwise a short number gets an error naming the minimum. For example, with
     * minPhoneLength 9, "12345" while typing gives no error, but on submit gives the error with 9.
     * Whitespace-only input is not empty, so on submit it trims to length 0 and gets the error.
     */
    fun validatePhone(phoneNumber: String, isTyping: Boolean) {
        val len = phoneNumber.trim().length

        val isValid = len >= (countryCallingData?.minPhoneLength ?: 5)
        if ((phoneNumber.isEmpty()) || (isTyping && !isValid)) {
            _uiState.update {
                it.copy(
                    isPhoneValid = false,
                    errorMessage = null,
                )
            }
        } else {
            if (isValid) {
                _uiState.update {
                    it.copy(
                        isPhoneValid = true,
                        errorMessage = null,
                    )
                }
            } else {
                _uiState.update {
                    it.copy(
                        errorMessage = context.getString(
                            R.string.login_errorPhoneLenght,
                            countryCallingData?.minPhoneLength ?: 5
                        ),
                        isPhoneValid = false
                    )
                }
            }
        }
    }

    /**
     * Returns the launched Job so the caller can cancel or await the whole login attempt.
     */
    fun sendSms(phone: String, onSuccess: (softlogin: Boolean, isCitySet: Boolean?) -> Unit): Job {
        return viewModelScope.launch {

            val lastUsedPhoneNumber = userRepository.userPhone()

            // Same number with a soft login: skip the SMS step
            if (phone == lastUsedPhoneNumber && appDataStore.isSoftLogged()) {
                // Clearing the soft-login flag makes this shortcut usable once. The callback gets
                // true and whether a city is currently set.
                appDataStore.setSoftLogged(false)
                onSuccess(true, cityManager.currentCity.value != null)
                return@launch
            }

            if (phone.isNotEmpty()) {
                // Wipes stored data before a new login and then waits 300 ms. An empty phone skips
                // both steps.
                appDataStore.clearAllData()

                delay(300)
            }

            // Numbers outside the Polish prefix need a location check first
            if (countryCallingData?.prefix == "+48") {
                performSendSms(phone, onSuccess)
            } else {
                checkUserLocation(phone, onSuccess)
            }
        }
    }

    /**
     * Public overload with no phone or callback. A Polish location here only ends loading and
     * sends no SMS.
     */
    fun checkUserLocation(): Job = checkUserLocation(null, null)

    private fun checkUserLocation(
        phone: String?,
        onSuccess: ((softlogin: Boolean, isCitySet: Boolean?) -> Unit)? = null
    ): Job {
        return viewModelScope.launch {

            areLocationPermissionGraded = context.areLocationPermissionGranted()

            // Without permission the state stays loading and locationPermissionNeeded is raised.
            // closeLocationPermissionNeeded resets both flags.
            if (!areLocationPermissionGraded) {
                _uiState.update {
                    it.copy(
                        isLoading = true,
                        locationPermissionNeeded = true
                    )
                }
                return@launch
            } else {
                _uiState.update {
                    it.copy(isLoading = true, locationPermissionNeeded = false)
                }
            }

            userLocationChecker.checkUserCityFromGeoCoder().collect { resource ->
                when (resource) {
                    is Resource.Loading -> {
                        _uiState.update { s -> s.copy(isLoading = true) }
                    }

                    is Resource.Success -> {
                        // Missing data or a missing country code becomes "", which fails the "pl"
                        // test and shows the outside-Poland error.
                        val countryCode = resource.data?.countryCode.orEmpty()

                        // The lowercase comparison accepts "PL" as well as "pl".
                        if (countryCode.lowercase() == "pl") {
                            if (phone == null || onSuccess == null) {
                                _uiState.update { it.copy(isLoading = false) }
                                return@collect
                            } else {
                                // performSendSms suspends inside the collector, so the SMS flow is
                                // collected fully before the next location emission is handled.
                                performSendSms(phone, onSuccess)
                                return@collect
                            }
                        }

                        _uiState.update {
                            it.copy(
                                errorMessage = context.getString(R.string.outside_poland_restriction),
                                isLoading = false
                            )
                        }
                    }

                    is Resource.Error -> _uiState.update { s ->
                        s.copy(
                            isLoading = false,
                            errorMessage = context.getString(R.string.location_not_determined)
                        )
                    }
                }
            }
        }

    }

    private suspend fun performSendSms(
        phone: String,
        onSuccess: (softlogin: Boolean, isCitySet: Boolean?) -> Unit
    ) {
        // Uses the selected prefix, or "+48" when no country data is set.
        userRepository.sendSms(phone, countryCallingData?.prefix ?: "+48").collect { resource ->
            when (resource) {
                is Resource.Loading -> _uiState.update {
                    // A new request clears the previous error and the limit flag.
                    it.copy(
                        isLoading = true,
                        errorMessage = null,
                        extendedLimitError = false
                    )
                }

                is Resource.Success -> {
                    // Non-null data is stored as smsResponse for the UI, and the callback is not
                    // called in this branch.
                    if (resource.data != null) {
                        _uiState.update {
                            it.copy(
                                isLoading = false,
                                errorMessage = null,
                                smsResponse = resource.data as SendSmsResponse?
                            )
                        }
                    } else {
                        _uiState.update {
                            it.copy(
                                isLoading = false,
                            )
                        }
                        // Null data reports success with softlogin false and an unknown city state
                        // (null).
                        onSuccess(false, null)
                    }
                }

                is Resource.Error -> _uiState.update {
                    // Only a LOGIN_LIMIT_EXCEEDED_ERROR sets extendedLimitError;
                    // closeExtendedLimitError clears it together with the message.
                    it.copy(
                        isLoading = false,
                        errorMessage = resource.message,
                        extendedLimitError =resource.customErrorType==CustomError.LOGIN_LIMIT_EXCEEDED_ERROR
                    )
                }
            }
        }
    }

    /**
     * Opens the app's settings screen so the user can grant the location permission that
     * checkUserLocation requires.
     */
    fun locationSettingsIntent(): Intent = appSettingsIntent(context)

    fun closeLocationPermissionNeeded(){
        _uiState.update {
            it.copy(isLoading = false, locationPermissionNeeded = false)
        }
    }

    /**
     * Clears only smsResponse and leaves the other fields, so a response that has already been
     * handled is not seen again.
     */
    fun resetState() {
        _uiState.update {
            it.copy(smsResponse = null)
        }
    }

    fun closeExtendedLimitError(){
        _uiState.update {
            it.copy(errorMessage = null, extendedLimitError=false)
        }
    }
}
