/*
 * Drives the home screen: one MutableStateFlow of HomeState holds everything the screen shows, and
 * every method changes it only through update with copy. Creating the instance resumes a stored
 * pending payment, listens for clock and time-zone changes, reads the remote season and survey
 * settings, loads the city and tickets, and loads the user's name before the location and
 * notification checks run. Repository flows emit Resource values, and the two handleResponse
 * extensions turn each one into a loading, success or error callback. A pending payment runs a
 * one-second countdown job and a polling job side by side, and whichever reaches an end first
 * cancels the other. Process-wide flags in RequestManager decide whether a ticket,
 * notification-count or tutorial request runs again.
 */
package lannovik.lannovik.aaaredesign.screens.home

import lannovik.lannovik.aaaredesign.domain.model.BaseResponse
import lannovik.lannovik.aaaredesign.domain.model.tutorials.TutorialCheckResponse
import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.transformWhile
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import lannovik.lannovik.aaaredesign.analitics.LannovikAnalitycs
import lannovik.lannovik.aaaredesign.appManagers.CityManager
import lannovik.lannovik.aaaredesign.appManagers.RemoteConfigManager
import lannovik.lannovik.aaaredesign.appManagers.RequestManager
import lannovik.lannovik.aaaredesign.appManagers.SeasonThemeManager
import lannovik.lannovik.aaaredesign.appManagers.ThemeManager
import lannovik.lannovik.aaaredesign.appManagers.TimeManager
import lannovik.lannovik.aaaredesign.components.modals.PermissionModalStep
import lannovik.lannovik.aaaredesign.constants.enums.PaymentConfirmationStatus
import lannovik.lannovik.aaaredesign.data.cache.AppDataStore
import lannovik.lannovik.aaaredesign.data.database.entity.AvailableCitiesEntity
import lannovik.lannovik.aaaredesign.data.database.entity.CityConfigEntity
import lannovik.lannovik.aaaredesign.appManagers.CityManagerState
import lannovik.lannovik.aaaredesign.data.CustomError
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.data.database.entity.CityAlertNotificationEntity
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.TicketTypeEntity
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.VariousTicketEntity
import lannovik.lannovik.aaaredesign.domain.model.tutorials.TutorialDetails
import lannovik.lannovik.aaaredesign.domain.model.user.UserData
import lannovik.lannovik.aaaredesign.data.repository.AppTranslationRepositoryImpl
import lannovik.lannovik.aaaredesign.data.repository.CityRepositoryImpl
import lannovik.lannovik.aaaredesign.data.repository.PushNotificationRepositoryImpl
import lannovik.lannovik.aaaredesign.data.repository.TicketsRepositoryImpl
import lannovik.lannovik.aaaredesign.data.repository.UserRepositoryImpl
import lannovik.lannovik.aaaredesign.di.IoCoroutineScope
import lannovik.lannovik.aaaredesign.domain.model.payment.PendingPaymentData
import lannovik.lannovik.aaaredesign.domain.model.payment.PendingPaymentResult
import lannovik.lannovik.aaaredesign.payments.PaymentResponseResult
import lannovik.lannovik.aaaredesign.payments.PaymentStatusWebsocket
import lannovik.lannovik.aaaredesign.utils.appSettingsIntent
import lannovik.lannovik.aaaredesign.utils.extensions.UrlOpener
import lannovik.lannovik.aaaredesign.utils.extensions.areAlarmsEnabled
import lannovik.lannovik.aaaredesign.utils.extensions.areLocationPermissionGranted
import lannovik.lannovik.aaaredesign.utils.location.UserLocationChecker
import lannovik.lannovik.aaaredesign.utils.timeUtils.TimestampValidator
import lannovik.lannovik.aaaredesign.widgets.takeAndDriveWidget.TakeAndDriveWidgetUpdateManager

/**
 * Holds the Context for receiver registration, permission checks and URL opening. Members marked
 * internal are visible to other code in the module, such as the collectors and the proposal task
 * that receive this instance.
 */
class HomeViewModel(
    private val context: Context,
    @param:IoCoroutineScope private val ioCoroutineScope: CoroutineScope,
    private val cityManager: CityManager,
    internal val userRepository: UserRepositoryImpl,
    internal val cityRepository: CityRepositoryImpl,
    private val ticketsRepository: TicketsRepositoryImpl,
    private val userLocationChecker: UserLocationChecker,
    private val appTranslationRepository: AppTranslationRepositoryImpl,
    internal val appDataStore: AppDataStore,
    internal val pushNotificationRepositoryImpl: PushNotificationRepositoryImpl,
    private val themeManager: ThemeManager,
    internal val lannovikAnalitycs: LannovikAnalitycs,
    private val timestampValidator: TimestampValidator,
    private val remoteConfigManager: RemoteConfigManager,
    private val paymentStatusWebsocket: PaymentStatusWebsocket,
    internal val widgetUpdateManager: TakeAndDriveWidgetUpdateManager
) : ViewModel() {

    /**
     * Every write goes through update, which reruns its copy lambda if another coroutine changed
     * the state in between, so concurrent updates to different fields are not lost.
     */
    internal val _uiState = MutableStateFlow(HomeState())
    /**
     * Read-only view of the same state for the screen.
     */
    val uiState: StateFlow<HomeState> = _uiState.asStateFlow()

    /**
     * City proposed from the user's location. This class reads it and sets it back to null when
     * the proposal banner is dismissed or the proposed city is chosen.
     */
    internal var userFoundCity: AvailableCitiesEntity? = null
    private var currentUserData: UserData? = null

    /**
     * Set by updateSelectedCity on success. getCityAlerts returns early while it is null,
     * checkCityHash falls back to the state's city while it is null, and the C-hub checks use -1
     * as their RequestManager key while it is null.
     */
    internal var selectedCity: CityConfigEntity? = null

    /**
     * Countdown for the resumed payment; cancelled before a new one starts, when a final status
     * arrives, or when the result is dismissed.
     */
    private var pendingPaymentTimerJob: Job? = null
    /**
     * Collects the payment status flow; cancelled by the timeout, by dismissal, or before a new
     * resume.
     */
    private var pendingPaymentPollingJob: Job? = null

    /**
     * Registered in init and removed only by unregisterTimeCheckReceiver, so the owner of this
     * ViewModel has to call that method.
     */
    private val timeChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                Intent.ACTION_TIME_CHANGED,
                Intent.ACTION_TIMEZONE_CHANGED -> {
                    // Any change to the device clock or time zone triggers the manipulation check.
                    checkIfTimeManipulated()
                }
            }
        }
    }

    init {

        checkPendingPayment()

        val intentFilter = IntentFilter().apply {
            addAction(Intent.ACTION_TIME_CHANGED)
            addAction(Intent.ACTION_TIMEZONE_CHANGED)
        }
        // The filter contains only system time broadcasts, so onReceive sees only those two
        // actions.
        context.registerReceiver(timeChangeReceiver, intentFilter)

        // Runs in its own coroutine, in parallel with the city and user loading below.
        checkSeasonConfig()

        viewModelScope.launch {
            // isLoading starts true here; later steps such as checkCityHash and the ticket loaders
            // set it from whether tickets are already on screen.
            _uiState.update { it.copy(isLoading = true, selectedCity = cityManager.currentCity.value) }

            // With a current city and tickets already shown, the tickets are refetched from the
            // API only for the first ViewModel in the process that reaches this branch. For
            // example, with the flag false the flag becomes true and the API fetch runs; a later
            // instance with the flag true does nothing here. Any other case sets the flag and runs
            // the full city check instead.
            if (cityManager.currentCity.value != null && !_uiState.value.boughtTickets.isEmpty()) {
                if (!RequestManager.isTicketsCheckInInit) {
                    RequestManager.isTicketsCheckInInit = true
                    // A Boolean argument selects the private suspend overload, the forceApi path.
                    getBoughtTicketsList(true)
                }
            } else {
                _uiState.update { it.copy(isLoading = true) }
                RequestManager.isTicketsCheckInInit = true
                checkCityHash()
            }

            // The cached name is used only when user data has already been checked and a main
            // profile id was stored; -1 means no main profile was found.
            if (appDataStore.isUserDataChecked() && appDataStore.getCurrentUserMainProfileId() != -1) {
                _uiState.update { it.copy(userName = appDataStore.getUserFirstName()) }
            } else {
                // On success the main profile is the first one with isMainProfile true. Without
                // one, no name is saved and -1 is stored as the profile id, so the next instance
                // fetches from the API again. collect suspends here until the flow ends, so the
                // permission checks below wait for it.
                userRepository.getUserDataFromApi().collect {
                    it.handleResponse(
                        onLoading = {}, onSuccess = { data: UserData? ->
                            val profile = data?.userProfiles?.find { it.isMainProfile == true }
                            profile?.firstName?.let { userFirstName ->
                                appDataStore.updateFirstName(userFirstName)
                                _uiState.update { state -> state.copy(userName = userFirstName) }
                            }
                            if (data != null) appDataStore.markUserDataAsChecked()
                            appDataStore.setCurrentUserMainProfileId(profile?.id ?: -1)
                            currentUserData = data
                        }, onError = { code, rawCode, errorMessage ->

                        })
                }
            }
            // Starts only after the user data step above has finished.
            viewModelScope.launch {
                checkUserLocation()
                checkNotificationPermissions()
            }
        }
    }

    /**
     * Gives callers the validator passed in at construction.
     */
    fun timeValidator(): TimestampValidator {
        return timestampValidator
    }
    fun checkIfTimeManipulated() {
        viewModelScope.launch { this.checkIfTimeManipulated() }

        // The detection itself is done by TimeManager.
        TimeManager.detectTimeManipulation()
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered;
     * the catch makes a second call harmless.
     */
    fun unregisterTimeCheckReceiver() {
        try {
            context.unregisterReceiver(timeChangeReceiver)
        } catch (e: Exception) {
            // Already unregistered
        }
    }

    /**
     * Both remote reads run one after the other in one coroutine. Each field is set only when its
     * feature is on or visible; otherwise the HomeState defaults remain.
     */
    private fun checkSeasonConfig() = viewModelScope.launch {
        val seasonConfig = remoteConfigManager.getSeasonConfiguration()
        if (seasonConfig != null && seasonConfig.isSeasonEffectOn) {
            _uiState.update {
                it.copy(seasonRemoteConfig = SeasonThemeManager.seasonRemoteConfigToStyle(seasonConfig))
            }
        }

        // Only the banner's data is stored here; whether it is shown is the separate
        // showJourneyPlannerSurveyBanner flag, which dismissJourneyPlannerSurveyBanner turns off.
        val journeyPlannerSurveyBanner = remoteConfigManager.getJourneyPlannerFeatureConfig().surveyBanner
        if (journeyPlannerSurveyBanner != null && journeyPlannerSurveyBanner.isVisible) {
            _uiState.update {
                it.copy(journeyPlannerSurveyBanner = journeyPlannerSurveyBanner)
            }
        }
    }

    /**
     * Each resume refreshes the unread count and may check for a tutorial, subject to the
     * RequestManager gates.
     */
    fun onResume() {
        checkUnreadNotificationsCount()
        checkTutorialIfPossible()
    }

    /**
     * forceCheck skips the RequestManager gate. The request is marked as checked right after the
     * check coroutine is launched, whatever its result turns out to be.
     */
    internal fun checkTutorialIfPossible(forceCheck: Boolean = false) {
        if (RequestManager.canCheckTutorialRequest() || forceCheck) {
            checkTutorialAvailable()
            RequestManager.markTutorialRequestAsChecked()
        }
    }

    /**
     * After one successful API call in this process, the count is read locally. Until then the API
     * is asked, and the flag is set only on success, so an error leads to another API call on the
     * next resume. A null count is shown as 0.
     */
    private fun checkUnreadNotificationsCount() = viewModelScope.launch(Dispatchers.IO) {
        if (RequestManager.isUnreadNotificationCountCheckedInApi) {
            val unreadCount = pushNotificationRepositoryImpl.getUserUnreadCount()
            _uiState.update {
                it.copy(unreadNotificationCount = unreadCount)
            }
        } else {
            pushNotificationRepositoryImpl.updateUnreadNotificationCount(true).collect {
                it.handleResponse(onLoading = {

                }, onSuccess = { unreadCount: Int? ->
                    RequestManager.isUnreadNotificationCountCheckedInApi = true
                    _uiState.update {
                        it.copy(unreadNotificationCount = unreadCount ?: 0)
                    }
                }, onError = { errorCode, rawCode, message ->

                })
            }
        }
    }

    /**
     * Cancelling first keeps at most one timer and one poller alive when this is called again.
     */
    private fun resumePendingPayment(pendingPayment: PendingPaymentData) {
        pendingPaymentTimerJob?.cancel()
        pendingPaymentPollingJob?.cancel()

        val remainingTime = pendingPayment.remainingTimeSeconds

        _uiState.update {
            it.copy(
                isProcessingPendingPayment = true, pendingPaymentRemainingTime = remainingTime
            )
        }

        // Timer that decrements remaining time
        pendingPaymentTimerJob = viewModelScope.launch {
            // Counts down once per second. For example, 3 seconds left gives states 2, 1 and 0
            // about a second apart, then the timeout. A value of 0 or less goes straight to the
            // timeout.
            var seconds = remainingTime.toInt()
            while (seconds > 0) {
                delay(1000)
                seconds--
                _uiState.update {
                    it.copy(pendingPaymentRemainingTime = seconds.toLong())
                }
            }
            // Reached only if the timer was not cancelled by a final status or by dismissal.
            handlePendingPaymentTimeout()
        }

        // Resume polling
        pendingPaymentPollingJob = viewModelScope.launch {
            try {
                // Runs until the flow ends or the job is cancelled. Each emitted result is handled
                // in this coroutine, and exceptions are logged rather than passed on.
                paymentStatusWebsocket.resumePaymentPolling(pendingPayment).collect { result ->
                    handlePendingPaymentResult(result, pendingPayment.isWalletTopUp)
                }
            } catch (e: Exception) {
                Log.e("ZBN_PAYMENT", "Polling error", e)
            }
        }
    }

    /**
     * Polling is cancelled at once. Clearing storage and publishing the error happen in a new
     * coroutine, so the state changes shortly after this returns.
     */
    private fun handlePendingPaymentTimeout() {
        pendingPaymentPollingJob?.cancel()
        viewModelScope.launch {
            paymentStatusWebsocket.clearPendingPayment()
            _uiState.update {
                it.copy(
                    isProcessingPendingPayment = false,
                    pendingPaymentResult = PendingPaymentResult.Error(
                        message = "Czas na przetworzenie płatności upłynął"
                    )
                )
            }
        }
    }

    /**
     * Only a successful response with data and a final status ends the wait. A non-final status,
     * or a response without data, leaves the timer and poller running. For card payments a failed
     * response is logged; for wallet payments it is ignored.
     */
    private suspend fun handlePendingPaymentResult(
        result: PaymentResponseResult,
        isWalletTopUp: Boolean
    ) {
        when (result) {
            is PaymentResponseResult.CheckPaymentResponse -> {
                val response = result.response

                if (response.isSuccess == true && response.data != null) {
                    val status = PaymentConfirmationStatus.fromStatus(response.data!!.status)

                    // Cancelling the timer stops a later timeout from replacing the result.
                    // Clearing the stored payment stops checkPendingPayment from resuming it the
                    // next time a ViewModel is created.
                    if (PaymentConfirmationStatus.isFinalStatus(status)) {
                        pendingPaymentTimerJob?.cancel()
                        paymentStatusWebsocket.clearPendingPayment()

                        // Final statuses other than these three leave the state unchanged, so
                        // isProcessingPendingPayment stays true.
                        when (status) {
                            PaymentConfirmationStatus.COMPLETED -> {
                                _uiState.update {
                                    it.copy(
                                        isProcessingPendingPayment = false,
                                        pendingPaymentResult = PendingPaymentResult.Success(
                                            isWalletTopUp = false,
                                            null
                                        )
                                    )
                                }
                                // A completed card payment reloads the tickets from the API. A
                                // completed wallet top-up below does not reload them.
                                getBoughtTicketsList(forceApi = true)
                            }
                            // The server's message is preferred, and the fixed text is used only
                            // when it is null.
                            PaymentConfirmationStatus.CANCELED,
                            PaymentConfirmationStatus.REJECTED -> {
                                _uiState.update {
                                    it.copy(
                                        isProcessingPendingPayment = false,
                                        pendingPaymentResult = PendingPaymentResult.Error(
                                            message = response.message ?: "Płatność została anulowana"
                                        )
                                    )
                                }
                            }

                            else -> {}
                        }
                    }
                } else if (response.isSuccess == false) {
                    Log.e("ZBN_PAYMENT", "API error: ${response.message}")
                }
            }
            is PaymentResponseResult.CheckWalletPaymentResponse -> {
                val response = result.response

                if (response.isSuccess == true && response.data != null) {
                    // Wallet responses carry their status in paymentStatus rather than status.
                    val status = PaymentConfirmationStatus.fromStatus(response.data!!.paymentStatus)

                    if (PaymentConfirmationStatus.isFinalStatus(status)) {
                        pendingPaymentTimerJob?.cancel()
                        paymentStatusWebsocket.clearPendingPayment()

                        when (status) {
                            PaymentConfirmationStatus.COMPLETED -> {
                                _uiState.update {
                                    it.copy(
                                        isProcessingPendingPayment = false,
                                        pendingPaymentResult = PendingPaymentResult.Success(
                                            isWalletTopUp = true,
                                            null
                                        )
                                    )
                                }
                            }
                            PaymentConfirmationStatus.CANCELED,
                            PaymentConfirmationStatus.REJECTED -> {
                                _uiState.update {
                                    it.copy(
                                        isProcessingPendingPayment = false,
                                        pendingPaymentResult = PendingPaymentResult.Error(
                                            message = response.message ?: "Płatność została anulowana"
                                        )
                                    )
                                }
                            }

                            else -> {}
                        }
                    }
                }
            }

            is PaymentResponseResult.CheckPaymentStatus -> {
                // Intermediate statuses leave the timer and the poller running.
                Log.d("ZBN_PAYMENT", "Intermediate status: ${result.status}")
                // Just log intermediate status, continue waiting
            }
        }
    }

    /**
     * With location permission granted, the location banner is hidden. Otherwise the repository
     * decides whether to ask, using the date that dismissLocationBanner stores.
     */
    fun checkUserLocation() {
        if (context.areLocationPermissionGranted()) {
            _uiState.update { it.copy(shouldAskForPermission = false) }
        } else {
            viewModelScope.launch {
                _uiState.update {
                    it.copy(shouldAskForPermission = userRepository.canAskForLocationPermission())
                }
            }
        }
    }

    fun dismissJourneyPlannerSurveyBanner() {
        _uiState.update {
            it.copy(showJourneyPlannerSurveyBanner = false)
        }
    }

    /**
     * The result is hidden at once. isProcessingPendingPayment drops only after the stored payment has
     * been cleared.
     */
    fun dismissPendingPaymentResult() {
        // Both jobs are cancelled first so that a late tick or poll result cannot set a new result
        // after this one is hidden.
        pendingPaymentTimerJob?.cancel()
        pendingPaymentPollingJob?.cancel()

        _uiState.update {
            it.copy(
                pendingPaymentResult = null
            )
        }

        // Clear the pending payment from storage
        viewModelScope.launch {
            paymentStatusWebsocket.clearPendingPayment()
            _uiState.update {
                it.copy(
                    isProcessingPendingPayment = false
                )
            }
        }
    }

    /**
     * Picks up a name that was changed in the cache since the state was last set.
     */
    fun refreshUserNameIfNeed() = viewModelScope.launch {
        val firstName = appDataStore.getUserFirstName()
        if (firstName != _uiState.value.userName) {
            _uiState.update {
                it.copy(userName = firstName)
            }
        }
    }

    /**
     * Every success publishes the city, even a null one. The follow-up loads run only for a
     * non-null city whose id is not -1; for example, a city with id -1 is shown but triggers no
     * hash, translation, alert or ticket loading.
     */
    fun updateSelectedCity() = viewModelScope.launch {
        cityManager.updateCurrentCity().collect {
            it.handleResponse(
                onLoading = {

                }, onSuccess = { city: CityConfigEntity? ->
                    _uiState.update { it.copy(selectedCity = city) }

                    city?.let { cityConfig ->
                        selectedCity = cityConfig
                        // The ticket call uses the public overload with its empty default
                        // callback.
                        if (city.cityId != -1) {
                            checkCityHash()
                            translateDataIfNeeded()
                            getCityAlerts()
                            getBoughtTicketsList()
                        }
                    }
                }, onError = { code, rawCode, message ->
                    _uiState.update { it.copy(viewError = message ?: "Error loading city", showError = true) }
                })

        }
    }

    /**
     * coroutineScope suspends the coroutine until the city update and the proposal reset finish.
     * Only then are the banner and checkCityHash handled.
     */
    fun updateSelectedCityFromProposal(city: AvailableCitiesEntity) = viewModelScope.launch {

        coroutineScope {
                UpdateSelectedCityFromProposalTask(this@HomeViewModel, city).invoke(this)
            }

        // The proposal banner is hidden only if it proposed this same city. proposedCityViaLocation
        // holds the proposed city, and null hides it.
        if (userFoundCity != null && userFoundCity!!.id == city.id) {
            userFoundCity = null
            _uiState.update { it.copy(proposedCityViaLocation = userFoundCity) }
        }
        Log.e("ZBN", "call checkCityHash from updateSelectedCityFromProposal")
        // Runs after the proposal task and the banner handling have finished.
        checkCityHash()
    }

    fun locationSettingsIntent(): Intent = appSettingsIntent(context)

    /**
     * The stored date is what checkUserLocation later asks the repository about.
     */
    fun dismissLocationBanner() = viewModelScope.launch {
        userRepository.setDateToAskAgainForLocation()
        _uiState.update { it.copy(shouldAskForPermission = false) }
    }

    /**
     * Clearing the field and publishing it together hides the banner.
     */
    fun dismissProposeCityBanner() = viewModelScope.launch {
        userRepository.setDateToProposeCityAgain()
        userFoundCity = null
        _uiState.update { it.copy(proposedCityViaLocation = userFoundCity) }
    }

    fun dismissBlockedTicketsInfoBanner() = viewModelScope.launch {
        _uiState.update { it.copy(showBlockedTicketsInfoBannerIfNeed = false) }
    }

    /**
     * An unknown id gives an empty string.
     */
    fun getCityNameById(cityId: Int): String {
        return cityRepository.getCityNameById(cityId) ?: ""
    }

    /**
     * hasSelectedCity is true when any bought or to-activate tickets are already shown. In that
     * case no loading indicator appears, and an error sets blockOSRedirection.
     */
    fun checkCityHash() = viewModelScope.launch {
        val hasSelectedCity = (!_uiState.value.boughtTickets.isEmpty() || !_uiState.value.toActivateTickets.isEmpty())
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = !hasSelectedCity) }
        }

        // Success publishes the checked city, fetches the tickets on the IO scope and proposes a
        // city from the user's location (CheckCityHashCollector's success branch). An error stops
        // loading, and blockOSRedirection is set when tickets are on screen.
        cityRepository.checkForCityData(null).collect { result ->
            result.handleResponse(onLoading = {}, onSuccess = { city: Any? ->
                // The success carries the city data response; the city manager reloads the city it
                // saved, and SelectedCityCollector applies its states up to that city's.
                cityManager.updateCurrentCity().transformWhile { emit(it); it is CityManagerState.Loading }
                    .collect(SelectedCityCollector(this@HomeViewModel))
                ioCoroutineScope.launch {
                    // The ticket fetch runs in the injected IO scope, so the rest of this success
                    // branch does not wait for it, and it is not tied to viewModelScope.
                    getBoughtTicketsList(forceApi = true)
                }
                _uiState.update {
                    // Keeps the state's city when the field has not been set yet.
                    it.copy(
                        selectedCity = selectedCity ?: it.selectedCity
                    )
                }
                if (context.areLocationPermissionGranted() && userRepository.canProposeCityAgain()) {
                    // The location lookup runs only with location permission granted and when the
                    // repository allows another proposal.
                    userLocationChecker.checkUserCurrentCity().collect(UserFoundCityCollector(this@HomeViewModel))
                }
            }, onError = { code, rawCode, message ->
                _uiState.update {
                    // Without a message, the error's cause is shown through toString; a null cause
                    // gives "null".
                    it.copy(
                        isLoading = false,
                        viewError = message ?: rawCode.toString(), showError = true,
                        blockOSRedirection = hasSelectedCity
                    )
                }
            })
        }
    }

    private fun checkForTempCity(tempCityId: Int) {
        viewModelScope.launch {
            cityRepository.updateSelectedCity(tempCityId)
            Log.e("ZBN", "call checkCityHash from tempCity")
            checkCityHash()
        }
    }

    /**
     * collect is what makes the translation flow run; its values are ignored.
     */
    fun translateDataIfNeeded() = viewModelScope.launch {
        appTranslationRepository.translateAppDataIfNeeded().collect { }
    }

    /**
     * Also clears blockOSRedirection, which an error in checkCityHash may have set.
     */
    fun dismissError() = viewModelScope.launch {
        _uiState.update {
            it.copy(
                viewError = null, showError = false, blockOSRedirection = false
            )
        }
    }

    /**
     * forceApi true fetches from the API and stores the result, then reloads the stored list.
     * false delegates to the public overload. Both paths then load recent tickets.
     */
    private suspend fun getBoughtTicketsList(forceApi: Boolean) = viewModelScope.launch {
        // The loading indicator is shown only when no tickets are on screen yet.
        val hasTickets = _uiState.value.boughtTickets.isNotEmpty() ||
                            _uiState.value.toActivateTickets.isNotEmpty()

        _uiState.update {
            it.copy(
                isLoading = !hasTickets
            )
        }
        if (forceApi) {
            // The list is fetched from the API and stored; BoughtTicketsListCollector then reloads
            // the stored tickets (also after an error, showing it with the cached ones).
            ticketsRepository.getUserTicketsList().collect(BoughtTicketsListCollector(this@HomeViewModel))
            // Runs after the API flow has finished collecting.
            getLastBoughtTickets()
        } else {
            getBoughtTicketsList()
            getLastBoughtTickets()
        }
    }

    /**
     * Uses the city manager's city id and falls back to the stored selected id. A null list keeps
     * the previous recent tickets, and errors are ignored.
     */
    private fun getLastBoughtTickets() = viewModelScope.launch {
        val cityId = cityManager.currentCity.value?.cityId ?: appDataStore.selectedCityId()
        ticketsRepository.getRecentlyTickets(cityId).collect { result ->
            result.handleResponse(onLoading = {

            }, onSuccess = { recentTickets: List<TicketTypeEntity>? ->
                recentTickets?.let {
                    _uiState.update {
                        it.copy(lastBoughtTickets = recentTickets)
                    }
                }
            }, onError = { errorCode, rawMessage, errorMessage ->

            }
            )
        }
    }

    /**
     * Runs on Dispatchers.IO. Both loading flags turn on only when nothing is on screen, so a
     * refresh with tickets already shown does not blank the list.
     */
    fun getBoughtTicketsList(onFinished: (Map<VariousTicketEntity, List<VariousTicketEntity>>) -> Unit = {}) =
        viewModelScope.launch(Dispatchers.IO) {
            val hasTickets = _uiState.value.boughtTickets.isNotEmpty() ||
                    _uiState.value.toActivateTickets.isNotEmpty()

            _uiState.update {
                it.copy(
                    isLoading = !hasTickets,
                    ticketsLoading = !hasTickets
                )
            }

            // The bought tickets and the ones to activate for the current or stored city come from
            // two separate flows.
            val userTicketsFlow = ticketsRepository.getUserBoughtTickets()
            val boughtTicketsToActivate = ticketsRepository.getUserBoughtTicketsForActivation(
                cityManager.currentCity.value?.cityId ?: appDataStore.selectedCityId()
            )

            // combine emits again whenever either flow emits, once both have emitted at least
            // once. BoughtTicketsCollector groups the valid bought tickets (toHomeViewListOptimized)
            // and hands the grouped map to onFinished.
            combine(userTicketsFlow, boughtTicketsToActivate, ::combineBoughtTickets)
                .collect(BoughtTicketsCollector(this@HomeViewModel, viewModelScope, onFinished))
            // combine completes only after both source flows complete, so these steps run only
            // then.
            _uiState.update { it.copy(ticketsLoading = false) }
            // The C-hub check and the recent-ticket load follow each completed ticket collection.
            checkIfCHubStopTicketsValid()
            getLastBoughtTickets()
        }

    /**
     * The notification permission exists from Android 13 (TIRAMISU) and the alarm check from
     * Android 12 (S). For example, an Android 12 device where areAlarmsEnabled returns false, and
     * where asking is allowed, opens the modal at ALARMS. On Android 13 with both missing, it
     * opens at NOTIFICATIONS, and moveToAlarmPermissionStep moves it on.
     */
    fun checkNotificationPermissions() = viewModelScope.launch {
        val needsNotificationPermission =
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !hasNotificationPermission()
        val needsAlarmPermission =
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !context.areAlarmsEnabled()

        val canAskForPermission =
            userRepository.canAskForAskAgainForNotificationPermissions()

        val shouldShowModal =
            (needsNotificationPermission || needsAlarmPermission) && canAskForPermission

        if (shouldShowModal) {
            val firstStep = if (needsNotificationPermission) {
                PermissionModalStep.NOTIFICATIONS
            } else {
                PermissionModalStep.ALARMS
            }

            _uiState.update {
                it.copy(shouldShowNotificationPermissionModal = true, permissionModalStep = firstStep)
            }
        }
    }

    /**
     * The stored date is what canAskForAskAgainForNotificationPermissions is later asked about.
     */
    fun dismissNotificationPermissionModal() = viewModelScope.launch {
        userRepository.setDateToAskAgainForNotificationPermissions()
        _uiState.update { it.copy(shouldShowNotificationPermissionModal = false) }
    }

    fun moveToAlarmPermissionStep() = viewModelScope.launch {
        _uiState.update { it.copy(permissionModalStep = PermissionModalStep.ALARMS) }
    }

    /**
     * Before Android 13 notifications need no runtime permission, so true is returned.
     */
    private fun hasNotificationPermission(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.checkSelfPermission(
                context, Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            true
        }
    }

    internal fun getCityAlerts() = viewModelScope.launch {
        // Does nothing until SelectedCityCollector has set selectedCity.
        val city = selectedCity ?: return@launch
        // A null banner list is passed on as an empty one. An error clears the alerts and shows
        // the error.
        cityRepository.getCityAlertsList(city.cityId).collect { response ->
            response.handleResponse(onLoading = {

            },
                onSuccess = { banners: List<CityAlertNotificationEntity>? ->
                    CityAlertsCollector(this@HomeViewModel).emit(Resource.Success(banners.orEmpty()))

                }, onError = { errorCode, rawCode, message ->
                    _uiState.update {
                        it.copy(
                            cityCurrentCityAlerts = emptyList(), viewError = message ?: "Error loading alert banners", showError = true
                        )
                    }
                })
        }
    }

    /**
     * Runs on Dispatchers.IO. A success is passed to BannerDismissCollector, and errors are
     * ignored.
     */
    fun markBannerAsDismissed(uniqueId: String, cityId: Int) = viewModelScope.launch(Dispatchers.IO) {
        cityRepository.markCityAlertsAsDismissed(
            cityId, uniqueId
        ).collect { response ->
            response.handleResponse(onLoading = {

            }, onSuccess = { dismissed: Boolean ->
                BannerDismissCollector(this@HomeViewModel).emit(Resource.Success(dismissed))
            }, onError = { rawCode, code, message ->

            })
        }
    }

    fun openUrl(url: String) {
        UrlOpener.open(url, context)
    }

    /**
     * Runs in the injected IO scope. True shows the blocked-tickets banner flag and fetches the
     * stop data. False marks the city as checked at once, under key -1 when no city is selected.
     */
    internal fun checkIfCHubStopTicketsValid() = ioCoroutineScope.launch {
        cityRepository.checkCHubStopsValid().collect { response ->
            response.handleResponse(onLoading = {
                _uiState.update {
                    it.copy(
                        isLoading = true
                    )
                }
            }, onSuccess = { success: Boolean ->
                _uiState.update {
                    it.copy(
                        isLoading = false, showBlockedTicketsInfoBannerIfNeed = success
                    )
                }
                if (success) {
                    fetchChubStopsData()
                } else {
                    RequestManager.hasMTCityChecked[selectedCity?.cityId ?: -1] = true
                }
            }, onError = { errorCode, rawErrorCode, errorMessage ->
                _uiState.update {
                    it.copy(
                        isLoading = false, viewError = errorMessage ?: "Error loading banners", showError = true
                    )
                }
            })
        }
    }

    /**
     * Suspends the caller's coroutine until the stop data flow ends. Only a true result marks the
     * city as checked.
     */
    private suspend fun fetchChubStopsData() {
        cityRepository.getChubStopsData().collect { response ->
            response.handleResponse(onLoading = {
                _uiState.update {
                    it.copy(
                        isLoading = true
                    )
                }
            }, onSuccess = { success: Boolean ->
                _uiState.update { state ->
                    state.copy(
                        isLoading = false
                    )
                }
                if (success) {
                    RequestManager.hasMTCityChecked[selectedCity?.cityId ?: -1] = true
                }
            }, onError = { errorCode, rawErrorCode, errorMessage ->
                _uiState.update {
                    it.copy(
                        isLoading = false, viewError = errorMessage ?: "Error loading banners", showError = true
                    )
                }
            })
        }
    }

    /**
     * The bottom sheet flag follows shouldShowTutorial, with a missing value counted as false.
     * Details are fetched only when it is true, and errors are ignored.
     */
    private fun checkTutorialAvailable() = viewModelScope.launch {
        userRepository.checkIfTutorialAvailable().collect { response ->
            response.handleResponse(onLoading = {
            },
                onSuccess = { check: BaseResponse<TutorialCheckResponse> ->
                    val isAvailable = check.data?.shouldShowTutorial == true
                    _uiState.update {
                        it.copy(showTutorialBottomSheet = isAvailable)
                    }
                    if (isAvailable) {
                        getTutorialDetailsAndShow()
                    }
                }, onError = { errorCode, _, errorMessage ->

                }
            )
        }
    }

    /**
     * An error in the detail request runs the C-hub ticket check instead.
     */
    private fun getTutorialDetailsAndShow() = viewModelScope.launch {
        userRepository.getTutorialDetails().collect { response ->
            response.handleResponse(onLoading = {
            }, onSuccess = { tutorialDetails: TutorialDetails? ->
                    _uiState.update { it.copy(tutorialDetails = tutorialDetails) }
            }, onError = { _, _, _ ->
                checkIfCHubStopTicketsValid()
            })
        }
    }

    /**
     * Clearing tutorialDetails on success removes the tutorial content from the state.
     */
    fun markTutorialAsRead() = viewModelScope.launch {
        userRepository.markTutorialAsRead().collect { response ->
            response.handleResponse(onLoading = {
            }, onSuccess = { _: Any? ->
                    _uiState.update {
                        it.copy(
                            tutorialDetails = null
                        )
                    }
            }, onError = { _, _, _ ->})
        }
    }

    /**
     * Runs first in init. No stored payment means nothing to do; an expired one is removed from
     * storage; any other is resumed with its remaining time.
     */
    private fun checkPendingPayment() = viewModelScope.launch {
        val pending = paymentStatusWebsocket.getPendingPayment()

        if (pending == null) {
            return@launch
        }

        if (!pending.isExpired()) {
            resumePendingPayment(pending)
        } else {
            paymentStatusWebsocket.clearPendingPayment()
        }
    }

}

/**
 * Hands the result to the callback of its state. The repositories emit Resource<*>, so onSuccess
 * gets the data as the type its lambda names; onError gets the error's tag, cause and message.
 */
@Suppress("UNCHECKED_CAST")
private inline fun <T> Resource<*>.handleResponse(
    onLoading: () -> Unit,
    onSuccess: (T) -> Unit,
    onError: (CustomError?, Throwable?, String?) -> Unit,
) {
    // The cast is unchecked, so a null data value reaches onSuccess as null.
    when (this) {
        is Resource.Loading -> onLoading()
        is Resource.Success -> onSuccess(data as T)
        is Resource.Error -> onError(customErrorType, cause, message)
    }
}

/**
 * The city manager's states in the same three callbacks; its error carries no message.
 */
private inline fun CityManagerState.handleResponse(
    onLoading: () -> Unit,
    onSuccess: (CityConfigEntity?) -> Unit,
    onError: (CustomError?, Throwable?, String?) -> Unit,
) {
    // A Success passes its city on, which may be null.
    when (this) {
        is CityManagerState.Loading -> onLoading()
        is CityManagerState.Success -> onSuccess(city)
        is CityManagerState.Error -> onError(null, null, null)
    }
}
