package lannovik.lannovik.aaaredesign.screens.home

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
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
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
import lannovik.lannovik.aaaredesign.data.database.entity.user.UserDataEntity
import lannovik.lannovik.aaaredesign.data.repository.AppTranslationRepositoryImpl
import lannovik.lannovik.aaaredesign.data.repository.CityRepositoryImpl
import lannovik.lannovik.aaaredesign.data.repository.PushNotificationRepositoryImpl
import lannovik.lannovik.aaaredesign.data.repository.TicketsRepositoryImpl
import lannovik.lannovik.aaaredesign.data.repository.UserRepositoryImpl
import lannovik.lannovik.aaaredesign.di.IoCoroutineScope
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse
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
 * Holds the home screen state: city, tickets, banners, the permission modal and a pending payment
 * restored from storage. All changes go through _uiState.update.
 */
class HomeViewModel(
    private val context: Context,
    @param:IoCoroutineScope private val ioCoroutineScope: CoroutineScope,
    private val cityManager: CityManager,
    private val userRepository: UserRepositoryImpl,
    private val cityRepository: CityRepositoryImpl,
    private val ticketsRepository: TicketsRepositoryImpl,
    private val userLocationChecker: UserLocationChecker,
    private val appTranslationRepository: AppTranslationRepositoryImpl,
    private val appDataStore: AppDataStore,
    private val pushNotificationRepositoryImpl: PushNotificationRepositoryImpl,
    private val themeManager: ThemeManager,
    private val lannovikAnalitycs: LannovikAnalitycs,
    private val timestampValidator: TimestampValidator,
    private val remoteConfigManager: RemoteConfigManager,
    private val paymentStatusWebsocket: PaymentStatusWebsocket,
    private val widgetUpdateManager: TakeAndDriveWidgetUpdateManager
) : ViewModel() {

    /**
     * update applies each copy to the latest state, so coroutines on different dispatchers do not
     * overwrite each other's fields.
     */
    private val _uiState = MutableStateFlow(HomeState())
    val uiState: StateFlow<HomeState> = _uiState.asStateFlow()

    private var userFoundCity: AvailableCitiesEntity? = null
    private var currentUserData: UserDataEntity? = null

    private var selectedCity: CityConfigEntity? = null

    private var pendingPaymentTimerJob: Job? = null
    private var pendingPaymentPollingJob: Job? = null

    /**
     * Re-runs the manipulation check when the clock or time zone is changed manually. It is
     * registered in init and released only through unregisterTimeCheckReceiver.
     */
    private val timeChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                Intent.ACTION_TIME_CHANGED,
                Intent.ACTION_TIMEZONE_CHANGED -> {
                    checkIfTimeManipulated()
                }
            }
        }
    }

    init {

        // Runs first, so a stored payment resumes its countdown independently of city and ticket
        // loading.
        checkPendingPayment()

        val intentFilter = IntentFilter().apply {
            addAction(Intent.ACTION_TIME_CHANGED)
            addAction(Intent.ACTION_TIMEZONE_CHANGED)
        }
        context.registerReceiver(timeChangeReceiver, intentFilter)

        checkSeasonConfig()

        viewModelScope.launch {
            _uiState.update { it.copy(showLoadingState = true, currentCity = cityManager.currentCity.value) }

            if (cityManager.currentCity.value != null && !_uiState.value.boughtTickets.isEmpty()) {
                // The process-wide RequestManager flag is set before the forced fetch, so a later
                // init that finds it true skips the fetch.
                if (!RequestManager.isTicketsCheckInInit()) {
                    RequestManager.setTicketsCheckInInit(true)
                    getBoughtTicketsList(true)
                }
            } else {
                _uiState.update { it.copy(showLoadingState = true) }
                // The flag is set here too. This path loads through checkCityHash instead of a
                // forced ticket fetch.
                RequestManager.setTicketsCheckInInit(true)
                checkCityHash()
            }

            // The cached first name is used only when user data was checked and a main profile id
            // is stored. -1 is the value written when no main profile exists.
            if (appDataStore.isUserDataChecked() && appDataStore.getCurrentUserMainProfileId() != -1) {
                _uiState.update { it.copy(userName = appDataStore.getUserFirstName()) }
            } else {
                // The main profile is the one with isMainProfile. Without one, -1 is stored, so
                // the next init fetches again. isUserDataChecked becomes true only when userData
                // is present.
                userRepository.getUserDataFromApi().collect {
                    it.handleResponse(
                        onLoading = {}, onSuccess = { data ->
                            val profile = data?.profile?.find { it.isMainProfile }
                            profile?.firstName?.let { userFirstName ->
                                appDataStore.setUserFirstName(userFirstName)
                                _uiState.update { state -> state.copy(userName = userFirstName) }
                            }
                            appDataStore.setIsUserDataChecked(data?.userData != null)
                            appDataStore.setCurrentUserMainProfileId(profile?.id ?: -1)
                            currentUserData = data
                        }, onError = { code, rawCode, errorMessage ->

                        })
                }
            }
            // Starts only after the user data flow has completed, because collect suspends until
            // then.
            viewModelScope.launch {
                checkUserLocation()
                checkNotificationPermissions()
            }
        }
    }

    fun timeValidator(): TimestampValidator {
        return timestampValidator
    }
    /**
     * Triggers both the suspend check and the TimeManager check. It is called from the receiver
     * and from outside.
     */
    fun checkIfTimeManipulated() {
        viewModelScope.launch { timeManipulationCheck() }

        TimeManager.detectTimeManipulation()
    }

    /**
     * unregisterReceiver throws when the receiver is not registered. Swallowing that makes
     * repeated calls harmless.
     */
    fun unregisterTimeCheckReceiver() {
        try {
            context.unregisterReceiver(timeChangeReceiver)
        } catch (e: Exception) {
            // Already unregistered
        }
    }

    /**
     * The season style and survey banner are set only when enabled or visible. Otherwise the
     * HomeState defaults remain. Nothing here clears them.
     */
    private fun checkSeasonConfig() = viewModelScope.launch {
        val seasonConfig = remoteConfigManager.getSeasonConfiguration()
        if (seasonConfig != null && seasonConfig.isSeasonEffectOn()) {
            _uiState.update {
                it.copy(seasonThemeStyle = SeasonThemeManager.seasonRemoteConfigToStyle(seasonConfig))
            }
        }

        val journeyPlannerSurveyBanner = remoteConfigManager.getJourneyPlannerFeatureConfig().surveyBanner
        if (journeyPlannerSurveyBanner != null && journeyPlannerSurveyBanner.isVisible()) {
            _uiState.update {
                it.copy(journeyPlannerSurveyBanner = journeyPlannerSurveyBanner)
            }
        }
    }

    fun onResume() {
        checkUnreadNotificationsCount()
        checkTutorialIfPossible()
    }

    private fun checkTutorialIfPossible(forceCheck: Boolean = false) {
        // forceCheck bypasses the RequestManager gate. The request is marked as checked right
        // after the check is launched.
        if (RequestManager.canCheckTutorialRequest() || forceCheck) {
            checkTutorialAvailable()
            RequestManager.markTutorialRequestAsChecked()
        }
    }

    /**
     * Runs on IO. Once the count has come from the API, the stored value is read. Otherwise the
     * API is asked with the true flag.
     */
    private fun checkUnreadNotificationsCount() = viewModelScope.launch(Dispatchers.IO) {
        if (RequestManager.isUnreadNotificationCountCheckedInApi()) {
            val unreadCount = pushNotificationRepositoryImpl.getUserUnreadCount()
            _uiState.update {
                it.copy(unreadCount = unreadCount)
            }
        } else {
            pushNotificationRepositoryImpl.updateUnreadNotificationCount(true).collect {
                it.handleResponse(onLoading = {

                }, onSuccess = { unreadCount ->
                    _uiState.update {
                        it.copy(unreadCount = unreadCount)
                    }
                }, onError = { errorCode, rawCode, message ->

                })
            }
        }
    }

    /**
     * Both jobs are cancelled first, so a repeated resume never leaves two countdowns or two
     * polling collectors writing to state.
     */
    private fun resumePendingPayment(pendingPayment: PendingPaymentData) {
        pendingPaymentTimerJob?.cancel()
        pendingPaymentPollingJob?.cancel()

        val remainingTime = pendingPayment.getRemainingTimeSeconds()

        _uiState.update {
            it.copy(
                isPendingPaymentActive = true, pendingPaymentRemainingSeconds = remainingTime
            )
        }

        // Timer that decrements remaining time
        pendingPaymentTimerJob = viewModelScope.launch {
            // One tick per second. For example, 90 remaining seconds give 90 ticks, showing 89
            // down to 0, and then a timeout. A value of 0 or less skips the loop and times out at
            // once. toInt truncates the Long.
            var seconds = remainingTime.toInt()
            while (seconds > 0) {
                delay(1000)
                seconds--
                _uiState.update {
                    it.copy(pendingPaymentRemainingSeconds = seconds.toLong())
                }
            }
            // Reached only when the countdown runs out uncancelled. A final status cancels this
            // job, so a settled payment never reaches the timeout.
            handlePendingPaymentTimeout()
        }

        // Resume polling
        pendingPaymentPollingJob = viewModelScope.launch {
            // Polling errors are only logged. The countdown keeps running and ends in a timeout if
            // no final status arrives.
            try {
                paymentStatusWebsocket.resumePaymentPolling(pendingPayment).collect { result ->
                    handlePendingPaymentResult(result, pendingPayment.isWalletTopUp)
                }
            } catch (e: Exception) {
                Log.e("ZBN_PAYMENT", "Polling error", e)
            }
        }
    }

    /**
     * The stored payment is cleared so the next checkPendingPayment does not resume it after the
     * timeout.
     */
    private fun handlePendingPaymentTimeout() {
        pendingPaymentPollingJob?.cancel()
        viewModelScope.launch {
            paymentStatusWebsocket.clearPendingPayment()
            _uiState.update {
                it.copy(
                    isPendingPaymentActive = false,
                    pendingPaymentResult = PendingPaymentResult.Error(
                        message = "Czas na przetworzenie płatności upłynął"
                    )
                )
            }
        }
    }

    /**
     * Only final statuses end the wait. Intermediate ones leave the countdown and polling running.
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

                    // The countdown is stopped and the stored payment cleared before the UI
                    // update, so a later start does not resume a payment that is already settled.
                    if (PaymentConfirmationStatus.isFinalStatus(status)) {
                        pendingPaymentTimerJob?.cancel()
                        paymentStatusWebsocket.clearPendingPayment()

                        when (status) {
                            PaymentConfirmationStatus.COMPLETED -> {
                                _uiState.update {
                                    it.copy(
                                        isPendingPaymentActive = false,
                                        pendingPaymentResult = PendingPaymentResult.Success(
                                            isWalletTopUp = false,
                                            null
                                        )
                                    )
                                }
                                // Only a ticket purchase refreshes the ticket list from the API.
                                // The wallet branch below does not.
                                getBoughtTicketsList(forceApi = true)
                            }
                            PaymentConfirmationStatus.CANCELED,
                            PaymentConfirmationStatus.REJECTED -> {
                                _uiState.update {
                                    it.copy(
                                        isPendingPaymentActive = false,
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
                    // Only an explicit false is logged. A null isSuccess is ignored like a pending
                    // response.
                    Log.e("ZBN_PAYMENT", "API error: ${response.message}")
                }
            }
            is PaymentResponseResult.CheckWalletPaymentResponse -> {
                val response = result.response

                if (response.isSuccess == true && response.data != null) {
                    val status = PaymentConfirmationStatus.fromStatus(response.data!!.paymentStatus)

                    if (PaymentConfirmationStatus.isFinalStatus(status)) {
                        pendingPaymentTimerJob?.cancel()
                        paymentStatusWebsocket.clearPendingPayment()

                        when (status) {
                            PaymentConfirmationStatus.COMPLETED -> {
                                _uiState.update {
                                    it.copy(
                                        isPendingPaymentActive = false,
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
                                        isPendingPaymentActive = false,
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
                Log.d("ZBN_PAYMENT", "Intermediate status: ${result.status}")
                // Just log intermediate status, continue waiting
            }
        }
    }

    /**
     * The banner is hidden when permission is granted. Otherwise it shows only if the repository
     * allows asking again; the dismissal date is stored by dismissLocationBanner.
     */
    fun checkUserLocation() {
        if (areLocationPermissionGranted(context)) {
            _uiState.update { it.copy(showRequestForLocationBanner = false) }
        } else {
            viewModelScope.launch {
                _uiState.update {
                    it.copy(showRequestForLocationBanner = userRepository.canAskForLocationPermission())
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
     * The result is hidden at once. isPendingPaymentActive drops only after the stored payment has
     * been cleared.
     */
    fun dismissPendingPaymentResult() {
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
                    isPendingPaymentActive = false
                )
            }
        }
    }

    /**
     * Re-reads the stored first name and updates state only when it differs.
     */
    fun refreshUserNameIfNeed() = viewModelScope.launch {
        val firstName = appDataStore.getUserFirstName()
        if (firstName != _uiState.value.userName) {
            _uiState.update {
                it.copy(userName = firstName)
            }
        }
    }

    fun updateSelectedCity() = viewModelScope.launch {
        cityManager.updateCurrentCity().collect {
            it.handleResponse(
                onLoading = {

                }, onSuccess = { city ->
                    _uiState.update { it.copy(currentCity = city) }

                    city?.let { cityConfig ->
                        selectedCity = cityConfig
                        // A cityId of -1 is not treated as a real city, so the reloads are
                        // skipped.
                        if (city.cityId != -1) {
                            checkCityHash()
                            translateDataIfNeeded()
                            getCityAlerts()
                            getBoughtTicketsList()
                        }
                    }
                }, onError = { code, rawCode, message ->
                    _uiState.update { it.copy(error = message ?: "Error loading city") }
                })

        }
    }

    /**
     * runBlocking blocks the calling thread until the city update and the proposal reset finish.
     * Only then are the banner and checkCityHash handled.
     */
    fun updateSelectedCityFromProposal(city: AvailableCitiesEntity) = viewModelScope.launch {

        runBlocking {
                cityManager.updateCurrentCity(city)
                userRepository.updateCityProposal(city.id, 0)
            }

        // The proposal banner is hidden only if it proposed this same city. showProposedCityBanner
        // holds the proposed city, and null hides it.
        if (userFoundCity != null && userFoundCity!!.id == city.id) {
            userFoundCity = null
            _uiState.update { it.copy(showProposedCityBanner = userFoundCity) }
        }
        Log.e("ZBN", "call checkCityHash from updateSelectedCityFromProposal")
        checkCityHash()
    }

    fun locationSettingsIntent(): Intent = appSettingsIntent(context)

    fun dismissLocationBanner() = viewModelScope.launch {
        // The date is stored before hiding, so checkUserLocation respects the delay next time.
        userRepository.setDateToAskAgainForLocation()
        _uiState.update { it.copy(showRequestForLocationBanner = false) }
    }

    fun dismissProposeCityBanner() = viewModelScope.launch {
        userRepository.setDateToProposeCityAgain()
        userFoundCity = null
        _uiState.update { it.copy(showProposedCityBanner = userFoundCity) }
    }

    fun dismissBlockedTicketsInfoBanner() = viewModelScope.launch {
        _uiState.update { it.copy(showBlockedTicketsInfoBanner = false) }
    }

    fun getCityNameById(cityId: Int): String {
        // An unknown id gives an empty string.
        return cityRepository.getCityNameById(cityId) ?: ""
    }

    fun checkCityHash() = viewModelScope.launch {
        // Despite the name, this is derived from tickets. The loading state shows only when there
        // are no tickets to display.
        val hasSelectedCity = (!_uiState.value.boughtTickets.isEmpty() || !_uiState.value.toActivateTickets.isEmpty())
        viewModelScope.launch {
            _uiState.update { it.copy(showLoadingState = !hasSelectedCity) }
        }

        // Success leaves state untouched. An error stops loading, and blockOSRedirection is set
        // when tickets are on screen.
        cityRepository.checkForCityData().collect { result ->
            result.handleResponse(onLoading = {}, onSuccess = {}, onError = { code, rawCode, message ->
                _uiState.update {
                    it.copy(
                        showLoadingState = false,
                        error = message ?: rawCode.toString(),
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

    fun translateDataIfNeeded() = viewModelScope.launch {
        // The empty collect drives the flow to completion. Its results are ignored.
        appTranslationRepository.translateAppDataIfNeeded().collect { }
    }

    /**
     * The error and blockOSRedirection are reset together, because an error may have set both.
     */
    fun dismissError() = viewModelScope.launch {
        _uiState.update {
            it.copy(
                error = null, blockOSRedirection = false
            )
        }
    }

    /**
     * forceApi true fetches from the API and partitions the result here. false delegates to the
     * public overload. Both paths then load recent tickets.
     */
    private suspend fun getBoughtTicketsList(forceApi: Boolean) = viewModelScope.launch {
        val hasTickets = _uiState.value.boughtTickets.isNotEmpty() ||
                            _uiState.value.toActivateTickets.isNotEmpty()

        _uiState.update {
            it.copy(
                showLoadingState = !hasTickets
            )
        }
        if (forceApi) {
            ticketsRepository.getUserTicketsList().collect { result ->
                result.handleResponse(onLoading = {

                }, onSuccess = { ticketsList ->
                    ticketsList?.let {
                        checkIfCHubStopTicketsValid()
                        if (!it.myTickets.isNullOrEmpty()) {
                            // The active list holds tickets that are activated and visible.
                            // Everything else goes to the other list. For example, [A
                            // activated+visible, B activated+hidden, C not activated] gives [A]
                            // and [B, C].
                            val (activeTickets, ticketsToActive) = it.myTickets.partition { ticket ->
                                ticket.isAfterActivation == true && ticket.visibility == true
                            }
                            _uiState.update {
                                it.copy(
                                    showLoadingState = false,
                                    boughtTickets = activeTickets,
                                    toActivateTickets = ticketsToActive
                                )
                            }
                            // Trigger widget update immediately
                            widgetUpdateManager.requestUpdate()
                        } else {
                            // Only boughtTickets is cleared. toActivateTickets keeps its previous
                            // value.
                            _uiState.update {
                                it.copy(
                                    showLoadingState = false, boughtTickets = emptyList()
                                )
                            }
                            // Clear widget cache when no tickets
                            widgetUpdateManager.clearCacheAndUpdate()
                        }
                    } ?: run {
                        _uiState.update {
                            it.copy(
                                showLoadingState = false, boughtTickets = emptyList()
                            )
                        }
                        // Clear widget cache when tickets are null
                        widgetUpdateManager.clearCacheAndUpdate()
                    }
                }, onError = { code, rawCode, message ->
                    _uiState.update {
                        it.copy(
                            showLoadingState = false,
                            error = message ?: "Nie udało się pobrać listy biletów"
                        )
                    }
                })
            }
            // Runs after the ticket flow completes.
            getLastBoughtTickets()
        } else {
            getBoughtTicketsList()
            getLastBoughtTickets()
        }
    }

    private fun getLastBoughtTickets() = viewModelScope.launch {
        // Falls back to the stored city id when the manager has no current city.
        val cityId = cityManager.currentCity.value?.cityId ?: appDataStore.selectedCityId()
        ticketsRepository.getRecentlyTickets(cityId).collect { result ->
            result.handleResponse(onLoading = {

            }, onSuccess = { recentTickets ->
                recentTickets?.filter { it.hasTicketPdfUrl }?.let {
                    _uiState.update {
                        it.copy(recentBoughtTickets = recentTickets)
                    }
                }
            }, onError = { errorCode, rawMessage, errorMessage ->

            }
            )
        }
    }

    fun getBoughtTicketsList(onFinished: (Map<String, Any?>) -> Unit = {}) =
        viewModelScope.launch(Dispatchers.IO) {
            val hasTickets = _uiState.value.boughtTickets.isNotEmpty() ||
                    _uiState.value.toActivateTickets.isNotEmpty()

            _uiState.update {
                it.copy(
                    showLoadingState = !hasTickets,
                    ticketsLoading = !hasTickets
                )
            }

            val userTicketsFlow = ticketsRepository.getUserBoughtTickets()
            val boughtTicketsToActivate = ticketsRepository.getUserBoughtTicketsForActivation(
                cityManager.currentCity.value?.cityId ?: appDataStore.selectedCityId()
            )

            // combine emits again whenever either flow emits, once both have emitted at least
            // once. This block can therefore run several times per call.
            combine(userTicketsFlow, boughtTicketsToActivate) { first, second ->
                first to second
            }.collect { (myTicketsResponse, ticketsToBeActive) ->
                val areActiveApiCallResponseOk =
                    (myTicketsResponse is BaseResponse.Success || myTicketsResponse is BaseResponse.Error) &&
                            (ticketsToBeActive is BaseResponse.Success || ticketsToBeActive is BaseResponse.Error)

                val areLoading = myTicketsResponse is BaseResponse.Loading ||
                        ticketsToBeActive is BaseResponse.Loading
                if (areActiveApiCallResponseOk || areLoading) {
                    // isError records whether the activation list failed. It is handled before the
                    // main list so the branch below can see it.
                    var isError = false
                    ticketsToBeActive.handleResponse(onLoading = {
                        _uiState.update {
                            it.copy(
                                ticketsLoading = true
                            )
                        }
                    }, onSuccess = { successResponse ->
                        successResponse?.myTickets?.let { ticketsList ->
                            checkIfCHubStopTicketsValid()
                            // Only visible tickets awaiting activation stay on the home screen.
                            val ticketsToStayAtHome = ticketsList.filter { e -> e.visibility }

                            _uiState.update {
                                it.copy(
                                    ticketsLoading = false,
                                    boughtTicketsToActivate = ticketsToStayAtHome,
                                )
                            }
                        }
                    }, onError = { errorCode, rawCode, message ->
                        isError = true
                        _uiState.update {
                            it.copy(
                                ticketsLoading = false,
                                showLoadingState = false,
                                error = message ?: "Nie udało się pobrać listy biletów"
                            )
                        }
                    })

                    // Must run after the activation list is handled, so that isError is already
                    // set when the empty-list branch decides whether to clear the widget.
                    myTicketsResponse.handleResponse(onLoading = {
                        _uiState.update {
                            it.copy(
                                showLoadingState = true
                            )
                        }
                    }, onSuccess = { successResponse ->
                        val boughtTicketList = successResponse?.myTickets
                        onFinished(emptyMap())
                        if (!boughtTicketList.isNullOrEmpty()) {
                            // Same split as the API path, but the inactive tickets go to
                            // boughtTicketsToActivate here, not toActivateTickets.
                            val (activeTickets, ticketsToActive) = boughtTicketList.partition {
                                it.isAfterActivation == true && it.visibility == true
                            }

                            _uiState.update {
                                it.copy(
                                    showLoadingState = false, boughtTickets = activeTickets,
                                    boughtTicketsToActivate = ticketsToActive
                                )
                            }
                            // Trigger widget update immediately
                            widgetUpdateManager.requestUpdate()
                        } else if (_uiState.value.boughtTickets.isNotEmpty() ||
                            _uiState.value.toActivateTickets.isNotEmpty() || !isError
                        ) {
                            _uiState.update {
                                it.copy(
                                    showLoadingState = false, boughtTickets = emptyList()
                                )
                            }

                            // The widget cache is kept when the activation fetch failed, so a
                            // failed request does not wipe the widget.
                            if (!isError) {
                                widgetUpdateManager.clearCacheAndUpdate()
                            }
                        }
                    }, onError = { errorCode, rawCode, message ->
                        _uiState.update {
                            it.copy(
                                showLoadingState = false,
                                error = message ?: "Nie udało się pobrać listy biletów"
                            )
                        }
                    })
                }
            }
            // Reached only after the combined flow completes.
            getLastBoughtTickets()
        }

    /**
     * The notification permission exists from API 33 (TIRAMISU) and the alarm check applies from
     * API 31 (S). The modal shows only if one is missing and asking is allowed. Notifications come
     * first when both are missing.
     */
    fun checkNotificationPermissions() = viewModelScope.launch {
        val needsNotificationPermission =
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !hasNotificationPermission()
        val needsAlarmPermission =
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !areAlarmsEnabled(context)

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
                it.copy(showPermissionModal = true, currentPermissionStep = firstStep)
            }
        }
    }

    fun dismissNotificationPermissionModal() = viewModelScope.launch {
        // The stored date makes canAskForAskAgainForNotificationPermissions hold the modal back
        // later.
        userRepository.setDateToAskAgainForNotificationPermissions()
        _uiState.update { it.copy(showPermissionModal = false) }
    }

    fun moveToAlarmPermissionStep() = viewModelScope.launch {
        _uiState.update { it.copy(currentPermissionStep = PermissionModalStep.ALARMS) }
    }

    private fun hasNotificationPermission(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.checkSelfPermission(
                context, Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            // Below API 33, notifications need no runtime permission.
            true
        }
    }

    private fun getCityAlerts() = viewModelScope.launch {
        // Does nothing until updateSelectedCity has set selectedCity.
        val city = selectedCity ?: return@launch
        cityRepository.getCityAlertsList(city.cityId).collect { response ->
            response.handleResponse(onLoading = {

            },
                onSuccess = { banners ->
                    _uiState.update { it.copy(alertBanners = banners) }

                }, onError = { errorCode, rawCode, message ->
                    _uiState.update {
                        // An error also clears the banners shown before.
                        it.copy(
                            alertBanners = emptyList(), error = message ?: "Error loading alert banners"
                        )
                    }
                })
        }
    }

    fun markBannerAsDismissed(uniqueId: String, cityId: Int) = viewModelScope.launch(Dispatchers.IO) {
        cityRepository.markCityAlertsAsDismissed(
            cityId, uniqueId
        ).collect { response ->
            response.handleResponse(onLoading = {

            }, onSuccess = { success ->

            }, onError = { rawCode, code, message ->

            })
        }
    }

    fun openUrl(url: String) {
        UrlOpener.open(url, context)
    }

    /**
     * Launched in ioCoroutineScope rather than viewModelScope, so viewModelScope cancellation does
     * not stop it. A true result means the banner is shown and stop data is fetched. false only
     * marks the area check as not needed.
     */
    private fun checkIfCHubStopTicketsValid() = ioCoroutineScope.launch {
        cityRepository.checkCHubStopsValid().collect { response ->
            response.handleResponse(onLoading = {
                _uiState.update {
                    it.copy(
                        isLoading = true
                    )
                }
            }, onSuccess = { success ->
                _uiState.update {
                    it.copy(
                        isLoading = false, showBlockedTicketsInfoBanner = success
                    )
                }
                if (success) {
                    fetchChubStopsData()
                } else {
                    RequestManager.markChubAreaCheckNeeded(false)
                }
            }, onError = { errorCode, rawErrorCode, errorMessage ->
                _uiState.update {
                    it.copy(
                        isLoading = false, error = errorMessage ?: "Error loading banners"
                    )
                }
            })
        }
    }

    /**
     * Called inside the caller's collect, so it finishes before the next check result is handled.
     * Flags are updated only on a true result.
     */
    private suspend fun fetchChubStopsData() {
        cityRepository.getChubStopsData().collect { response ->
            response.handleResponse(onLoading = {
                _uiState.update {
                    it.copy(
                        isLoading = true
                    )
                }
            }, onSuccess = { success ->
                _uiState.update { state ->
                    state.copy(
                        isLoading = false
                    )
                }
                if (success) {
                    RequestManager.markChubDataAsUpdatedInApp()
                    RequestManager.markChubAreaCheckNeeded(false)
                }
            }, onError = { errorCode, rawErrorCode, errorMessage ->
                _uiState.update {
                    it.copy(
                        isLoading = false, error = errorMessage ?: "Error loading banners"
                    )
                }
            })
        }
    }

    /**
     * The bottom sheet flag mirrors availability. Details are fetched only when a tutorial is
     * available.
     */
    private fun checkTutorialAvailable() = viewModelScope.launch {
        userRepository.checkIfTutorialAvailable().collect { response ->
            response.handleResponse(onLoading = {
            },
                onSuccess = { isAvailable ->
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

    private fun getTutorialDetailsAndShow() = viewModelScope.launch {
        userRepository.getTutorialDetails().collect { response ->
            response.handleResponse(onLoading = {
            }, onSuccess = { urlString ->
                    _uiState.update { it.copy(tutorialDetailsUrl = urlString) }
            }, onError = { _, _, _ ->
                checkIfCHubStopTicketsValid()
            })
        }
    }

    fun markTutorialAsRead() = viewModelScope.launch {
        userRepository.markTutorialAsRead().collect { response ->
            response.handleResponse(onLoading = {
            }, onSuccess = {
                    _uiState.update {
                        // The URL is cleared only after the server confirms. On error it stays.
                        it.copy(
                            tutorialDetailsUrl = null
                        )
                    }
            }, onError = { _, _, _ ->})
        }
    }

    /**
     * No stored payment means nothing happens. An expired one is cleared silently, with no error
     * shown. Otherwise the countdown and polling resume.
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
