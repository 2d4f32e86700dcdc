/*
 * Runs the login one-time-code screen: it asks the server for an SMS code, checks a code the user
 * entered, and publishes loading, errors, a code sent back by the server and a resend countdown as
 * one immutable state in a MutableStateFlow. Each server call launches in viewModelScope, collects
 * the repository's Resource flow, and turns Loading, Success and Error into copies of that state.
 * registerSmsConsent and resendCode both start a 60-second CountDownTimer kept in a field. A
 * successful check saves the phone if none was stored, logs analytics and tells the caller whether
 * a city is already chosen.
 */
package lannovik.lannovik.aaaredesign.screens.login.opt

import android.content.Context
import android.os.CountDownTimer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velbelor.app.countriesphonecode.CountriesTranslations
import com.velbelor.app.countriesphonecode.CountryCallingUtil
import com.google.android.gms.auth.api.phone.SmsRetriever
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.analitics.LannovikAnalitycs
import lannovik.lannovik.aaaredesign.appManagers.CityManager
import lannovik.lannovik.aaaredesign.data.CustomError
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.data.cache.AppDataStore
import lannovik.lannovik.aaaredesign.data.repository.UserRepositoryImpl
import lannovik.lannovik.aaaredesign.domain.model.SendSmsResponse
import lannovik.lannovik.exceptions.NoConnectivityException

class LoginOtpViewModel : ViewModel {
    private val context: Context
    private val userRepository: UserRepositoryImpl
    private val cityManager: CityManager
    private val appDataStore: AppDataStore
    private val lannovikAnalitycs: LannovikAnalitycs
    /**
     * Read-only view of _uiState, returned by getUiState so callers cannot change the state.
     */
    private val uiState: StateFlow<LoginOtpState>
    /**
     * While this holds a timer, startResendTimer builds no new one, so only one countdown is
     * updated at a time.
     */
    private var resendCodeTimer: CountDownTimer? = null

    private val _uiState: MutableStateFlow<LoginOtpState> = MutableStateFlow(LoginOtpState())

    constructor(
        context: Context,
        userRepository: UserRepositoryImpl,
        cityManager: CityManager,
        appDataStore: AppDataStore,
        lannovikAnalitycs: LannovikAnalitycs,
    ) {
        this.context = context
        this.userRepository = userRepository
        this.cityManager = cityManager
        this.appDataStore = appDataStore
        this.lannovikAnalitycs = lannovikAnalitycs
        // Property initializers run before this secondary constructor body, so _uiState already
        // exists here even though it is declared after uiState.
        this.uiState = _uiState.asStateFlow()
    }

    fun getUiState(): StateFlow<LoginOtpState> = uiState

    fun registerSmsConsent() {
        // Starts the SMS User Consent flow with the Play services client and then starts the
        // resend countdown.
        val client = SmsRetriever.getClient(context)
        // A null sender lets the consent flow listen for a message from any number.
        val senderId: String? = null
        client.startSmsUserConsent(senderId)
        startResendTimer()
    }

    /**
     * The returned Job lets the caller cancel or wait on the check. onLoginSuccess gets true only
     * when a city is already set.
     */
    fun verifyOtpCode(
        phone: String,
        code: String,
        prefix: String,
        onLoginSuccess: (Boolean) -> Unit,
    ): Job =
        viewModelScope.launch {
            // Any code left over from an earlier skip-SMS response is dropped before
            // verification starts.
            _uiState.update { it.copy(isLoading = true, apiResponseCode = null) }
            userRepository.verifySms(
                phone = phone,
                code = code,
                prefix = prefix,
            ).collect { result ->
                when (result) {
                    is Resource.Loading -> {
                        // lastCodeVerified is set while the request is still running, so the state
                        // names the code being checked before any result.
                        _uiState.update {
                            it.copy(
                                isLoading = true,
                                lastCodeVerified = code,
                                apiResponseCode = null,
                            )
                        }
                    }

                    is Resource.Success -> {
                        // The phone (and its prefix) is stored only when none was saved before
                        if (appDataStore.userPhone().isEmpty()) {
                            // For example, with no phone saved, phone "5551234" and prefix ""
                            // store the phone and skip the prefix.
                            appDataStore.setUserPhone(phone)
                            if (prefix.isNotEmpty()) {
                                appDataStore.setUserPhonePrefix(prefix)
                            }
                        }
                        _uiState.update {
                            it.copy(
                                isLoading = false,
                                lastCodeVerified = code,
                                apiResponseCode = null,
                            )
                        }
                        // The sign-in event is logged on every success, whether or not a country
                        // is found afterwards.
                        lannovikAnalitycs.logSignInEvent()
                        // Without an entry whose prefix equals the given prefix the country is not
                        // logged, and onLoginSuccess below is still called.
                        val countryName =
                            CountryCallingUtil.getAllPhones()
                                .firstOrNull { it.prefix == prefix }
                                ?.getNameInProperLanguage(CountriesTranslations.EN.countryCode)
                        if (countryName != null) {
                            lannovikAnalitycs.logPhoneCountry(countryName)
                        }
                        // If cityManager.currentCity.value is null the callback gets false, and
                        // true otherwise.
                        onLoginSuccess(cityManager.currentCity.value != null)
                    }

                    is Resource.Error -> {
                        // A NoConnectivityException gives the localized no-send message. For any
                        // other error the !! requires result.message to be non-null.
                        val errorMessage =
                            (
                                if (result.cause != null && result.cause is NoConnectivityException) {
                                    context.getString(R.string.error_opt_no_send)
                                } else {
                                    result.message
                                }
                            )!!
                        // The error keeps lastCodeVerified as the failed code, and loading is
                        // turned off.
                        _uiState.update {
                            it.copy(
                                isLoading = false,
                                errorMessage = errorMessage,
                                lastCodeVerified = code,
                                apiResponseCode = null,
                            )
                        }
                    }
                }
            }
        }

    /**
     * Restarts the countdown before the request, so the timer runs even if the send fails.
     */
    fun resendCode(
        phone: String,
        prefix: String,
    ): Job =
        viewModelScope.launch {
            // startResendTimer only builds a timer when the field is null, so cancelling and
            // clearing it makes each resend begin a fresh 60-second countdown.
            resendCodeTimer?.cancel()
            resendCodeTimer = null
            startResendTimer()
            userRepository.sendSms(phone, prefix).collect { result ->
                when (result) {
                    is Resource.Loading ->
                        _uiState.update {
                            // While sending, any old error is cleared and the resend info is
                            // shown.
                            it.copy(isLoading = true, errorMessage = null, showResendInfo = true)
                        }

                    is Resource.Success -> {
                        // A null payload is treated as an unexpected error in the else branch
                        // below.
                        val data = result.data as SendSmsResponse?
                        if (data != null) {
                            // With shouldSkipSms the response carries the code itself, which goes
                            // into apiResponseCode instead of waiting for a message.
                            if (data.shouldSkipSms) {
                                _uiState.update {
                                    it.copy(
                                        isLoading = false,
                                        errorMessage = null,
                                        showResendInfo = true,
                                        apiResponseCode = data.smsCode,
                                    )
                                }
                            } else {
                                // With a normal SMS send, lastCodeVerified is reset to empty and
                                // any code from an earlier skip-SMS response is dropped.
                                _uiState.update {
                                    it.copy(
                                        isLoading = false,
                                        errorMessage = null,
                                        showResendInfo = true,
                                        lastCodeVerified = "",
                                        apiResponseCode = null,
                                    )
                                }
                            }
                        } else {
                            // Success with no payload still turns loading off and shows the
                            // generic unexpected-error string.
                            _uiState.update {
                                it.copy(
                                    isLoading = false,
                                    errorMessage = context.getString(R.string.error_unexpected),
                                    showResendInfo = true,
                                )
                            }
                        }
                    }

                    is Resource.Error ->
                        _uiState.update {
                            // extendedLimitError is true only for
                            // CustomError.LOGIN_LIMIT_EXCEEDED_ERROR. Any other error leaves it
                            // false, and showResendInfo stays as the Loading step set it.
                            it.copy(
                                isLoading = false,
                                errorMessage = result.message,
                                extendedLimitError = result.customErrorType != null && result.customErrorType == CustomError.LOGIN_LIMIT_EXCEEDED_ERROR,
                            )
                        }
                }
            }
        }

    fun closeExtendedLimitError() {
        // Dismissing the limit error also forgets the last verified code, so it can be sent again.
        _uiState.update {
            it.copy(
                errorMessage = null,
                extendedLimitError = false,
                lastCodeVerified = "",
            )
        }
    }

    /**
     * Does nothing when a timer already exists, so calling it twice does not make two countdowns.
     */
    private fun startResendTimer() {
        if (resendCodeTimer == null) {
            resendCodeTimer =
                object : CountDownTimer(60000L, 1000L) {
                    override fun onTick(millisUntilFinished: Long) {
                        if (millisUntilFinished >= 1L) {
                            _uiState.update {
                                // Whole seconds left, rounded down: 42500 ms remaining shows 42.
                                it.copy(resendCodeTime = millisUntilFinished / 1000)
                            }
                        } else {
                            // Reached only if a tick reports less than 1 ms left. It hides the
                            // resend info without changing the seconds shown.
                            _uiState.update {
                                it.copy(showResendInfo = false)
                            }
                        }
                    }

                    override fun onFinish() {
                        // At the end the countdown shows 0 and the resend info is hidden.
                        _uiState.update {
                            it.copy(resendCodeTime = 0L, showResendInfo = false)
                        }
                        cancel()
                    }
                }
            // The timer was just assigned above, so the !! cannot meet null here.
            resendCodeTimer!!.start()
        }
    }
}
