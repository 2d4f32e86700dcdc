/*
 * Drives the account-pairing settings screen by keeping one PairingAccountsScreenState in a
 * StateFlow and updating it from repository flows and two SignalR hub connections. A pairing
 * starts either from initPairingProcess on the inviting side or from
 * checkIfActivePairingInProgress on the invited side, and both paths go through signInToWebsocket
 * to open the matching hub. StatusUpdate events from the hubs then move the state to success or
 * cancellation. Unfinished pairings are cancelled through a WorkManager job keyed by phone number.
 * That job also runs from onReset, cancelPairingProcess and onCleared, so it outlives the
 * ViewModel.
 */
package lannovik.lannovik.aaaredesign.screens.settings.pairingAccounts.ViewModel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.microsoft.signalr.HttpHubConnectionBuilder
import com.microsoft.signalr.HubConnection
import com.microsoft.signalr.HubConnectionBuilder
import com.microsoft.signalr.TransportEnum
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import lannovik.lannovik.BuildConfig
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.appManagers.RequestManager
import lannovik.lannovik.aaaredesign.appManagers.workers.CancelPairingWorker
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.data.cache.AppDataStore
import lannovik.lannovik.aaaredesign.data.repository.PurchasesRepositoryImpl
import lannovik.lannovik.aaaredesign.data.repository.UserRepositoryImpl
import lannovik.lannovik.aaaredesign.domain.model.user.pairing.UserLink
import lannovik.lannovik.aaaredesign.domain.model.user.pairing.UserLinkCheckResponse
import lannovik.lannovik.aaaredesign.domain.model.user.pairing.UserLinkInviteResponse
import lannovik.lannovik.aaaredesign.domain.model.user.pairing.VerificationCodeBody
import lannovik.lannovik.aaaredesign.payments.WebSocketNegotiation
import lannovik.lannovik.aaaredesign.screens.settings.pairingAccounts.PairingAccountsScreenState

/**
 * The Context is used for string resources and for WorkManager. PurchasesRepositoryImpl is used
 * only for websocket negotiation, not for purchases.
 */
class PairingAccountsScreenViewModel(
    internal val context: Context,
    private val appDataStore: AppDataStore,
    private val userRepositoryImpl: UserRepositoryImpl,
    private val paymentRepositoryImpl: PurchasesRepositoryImpl
) :
    ViewModel() {

    companion object {
        /**
         * Both hub connections subscribe to this one event name. They tell the inviting and
         * invited sides apart only by which connection received the event.
         */
        private const val STATUS_UPDATE_EVENT = "StatusUpdate"
    }

    /**
     * This is the connection of the side that started the pairing, opened after
     * createNewConnection succeeds. It is stopped before being replaced and again in onCleared.
     */
    private var initorHubConnection: HubConnection? = null
    /**
     * This is the connection of the invited side, opened when checkIfActivePairingInProgress
     * returns a websocket token.
     */
    private var pendingInviteHubConnection: HubConnection? = null

    private val _uiState = MutableStateFlow(PairingAccountsScreenState())
    val uiState: StateFlow<PairingAccountsScreenState>
        get() = _uiState

    /**
     * This stays empty until the init coroutine has read the phone from AppDataStore. A cancel by
     * the receiver before then enqueues the worker with an empty number.
     */
    private var currentUserPhone = ""

    /**
     * Kept separately from showPendingInvite so the COMPLETED handler can still name the inviter
     * after showPendingInvite is cleared.
     */
    var invitingUser: String = ""

    init {
        // The phone is read asynchronously, so construction does not wait on the data store.
        viewModelScope.launch {
            currentUserPhone = appDataStore.userPhone()
        }
    }

    /**
     * Enqueues CancelPairingWorker with the number as input data. The unique name is
     * "cancel_pairing_" plus the number, and REPLACE is used, so enqueuing twice for the same
     * number keeps only the newest request. The work waits for a network connection and runs as
     * expedited work, falling back to normal work when the expedited quota is used up.
     */
    private fun runCancelConnectionWorker(phoneNumber: String){

        val workRequest = OneTimeWorkRequestBuilder<CancelPairingWorker>()
            .setInputData(workDataOf("phoneNumber" to phoneNumber))
            .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            )
            .build()
        val workManager = WorkManager.getInstance(context)
        workManager.enqueueUniqueWork(
            "cancel_pairing_$phoneNumber", ExistingWorkPolicy.REPLACE,
            workRequest
        )
    }
    /**
     * Sets the loading flag, then mirrors each Resource emitted by getUserConnectedUsers into the
     * state.
     */
    fun getPairedUsersList() = viewModelScope.launch {
        _uiState.update {
            it.copy(isDataLoadingInProgress = true)
        }

        userRepositoryImpl.getUserConnectedUsers().collect { result ->
            when (result) {
                is Resource.Success -> {

                    (result.data as List<UserLink>?)?.run {
                        // Syncs the stored linked-account flag with the list on the server. For
                        // example, two links give true and an empty list gives false. A null list
                        // skips the sync but still shows an empty list.
                        updateCurrentUserData(isNotEmpty())
                    }

                    _uiState.update {
                        it.copy(
                            pairedUsers = (result.data as List<UserLink>?) ?: emptyList(),
                            isDataLoadingInProgress = false
                        )
                    }
                }

                is Resource.Error -> {
                    _uiState.update {
                        it.copy(
                            isDataLoadingInProgress = false,
                            errorMessage = result.message.ifEmpty {
                                // Only an empty server message falls back to the generic
                                // load-error string.
                                context.getString(R.string.chubStopSelector_getDataError)
                            }
                        )
                    }
                }

                is Resource.Loading -> {

                    _uiState.update {
                        it.copy(isDataLoadingInProgress = true)
                    }
                }
            }
        }
    }

    /**
     * Runs on screen entry to find out whether this user has a pairing waiting or running.
     */
    fun checkIfActivePairingInProgress() = viewModelScope.launch {
        userRepositoryImpl.checkIfAnyActivePairingProcessInProgress()
            .collect { result ->
                when (result) {
                    is Resource.Success -> {
                        (result.data as UserLinkCheckResponse?)?.also { data ->
                            if (data.pairingConnectionWebsocketToken.isNotEmpty()) {
                                // isLoading is left on here. signInToWebsocket clears it once
                                // negotiation succeeds or fails.
                                signInToWebsocket(data.pairingConnectionWebsocketToken, false)
                            } else {
                                _uiState.update { it.copy(isLoading = false) }
                            }
                            if (data.hasPendingConnections && data.phoneNumber.isNotEmpty()) {
                                // The inviter is stored in invitingUser as well as in the state,
                                // so the COMPLETED handler of the pending-invite hub can still
                                // name the partner.
                                invitingUser = data.phoneNumber
                                _uiState.update {
                                    it.copy(
                                        isLoading = false,
                                        showPendingInvite = Pair(true, data.phoneNumber)
                                    )
                                }
                            }
                        } ?: run {
                            // A success without data is treated as "nothing in progress".
                            _uiState.update {
                                it.copy(isLoading = false)
                            }
                        }
                    }

                    is Resource.Error -> {
                        _uiState.update {
                            it.copy(isLoading = false)
                        }
                    }

                    is Resource.Loading -> {
                        _uiState.update {
                            it.copy(isLoading = true)
                        }
                    }
                }
            }
    }

    fun initPairingProcessPhone() = viewModelScope.launch {
        _uiState.update {
            it.copy(pairingStep = PairingSteps.INIT_PHONE)
        }
    }

    /**
     * The step is set to INIT_LOADING before the request. On error it stays there with
     * pairInitData cleared and the message shown.
     */
    fun initPairingProcess(phoneNumber: String) = viewModelScope.launch {
        _uiState.update {
            it.copy(pairingStep = PairingSteps.INIT_LOADING)
        }
        userRepositoryImpl.createNewConnection(phoneNumber).collect { result ->
            when (result) {
                is Resource.Loading -> {
                    _uiState.update {
                        it.copy(isLoading = true)
                    }
                }
                is Resource.Error -> {
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            pairInitData = null,
                            errorMessage = result.message,
                        )
                    }
                }
                is Resource.Success -> {
                    with(result.data as UserLinkInviteResponse) {
                        if (pairingWebsocketToken.isNotEmpty()) {
                            // The initiator hub is opened before pairInitData is stored. Its
                            // COMPLETED handler reads the partner number from pairInitData, so
                            // that field must be set by the time the other side confirms.
                            signInToWebsocket(pairingWebsocketToken, true)
                        }
                        _uiState.update {
                            it.copy(
                                isLoading = false,
                                pairInitData = this,
                                pairingStep = PairingSteps.INITATOR_FIRST_STEP
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the screen to IDLE. pairedUsers and pairedPartnerNumber are not touched.
     */
    fun onReset() = viewModelScope.launch {

        // This must run before the update below clears pairInitData. Otherwise the number of the
        // pairing to cancel would already be gone.
        _uiState.value.pairInitData?.phoneNumber?.run {
            runCancelConnectionWorker(this)
        }

        _uiState.update {
            it.copy(
                isLoading = false,
                isDataLoadingInProgress = false,
                isConnectionRemoved = null,
                pairingStep = PairingSteps.IDLE,
                pairInitData = null,
                showPendingInvite = null,
                pairingSuccessResult = null,
                errorMessage = null
            )
        }
    }

    /**
     * Exchanges the pairing token for a hub URL and access token. isInitatorWs chooses which of
     * the two connections is opened with the result.
     */
    private fun signInToWebsocket(xToken: String, isInitatorWs: Boolean) = viewModelScope.launch {
        paymentRepositoryImpl.negotiateWebsocketData(
            xToken,
            BuildConfig.backendUrl("https://hub.example/api/negotiate-user-links")
        ).collect { result ->
            when (result) {
                is Resource.Loading -> {
                    _uiState.update {
                        it.copy(isLoading = true)
                    }
                }

                is Resource.Success<*> -> {
                    if (isInitatorWs) {
                        // The connection is started before isLoading is cleared. start() is not
                        // awaited, so isLoading can turn false before the hub is connected.
                        connectToWbToGetPairingResult(result.data as WebSocketNegotiation)
                    } else {
                        connectToWbToGetPendingInvites(result.data as WebSocketNegotiation)
                    }

                    _uiState.update {
                        it.copy(isLoading = false)
                    }
                }

                is Resource.Error -> {
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                        )
                    }
                }
            }
        }

    }

    private fun connectToWbToGetPairingResult(webSocketNegotiation: WebSocketNegotiation) {

        // A second successful initPairingProcess would otherwise leave the earlier initiator
        // connection running and still delivering events.
        initorHubConnection?.stop()
        initorHubConnection = createHubConnectionBuilder(webSocketNegotiation).build()
        // The handler is typed with LinkProfilesReceivedStatus, so the event's single argument is
        // read as that class, and its status is compared with the enum's status values.
        initorHubConnection?.on(
            STATUS_UPDATE_EVENT,
            { result ->
                when (result.status) {
                    // CREATED is ignored here because this side created the invite itself.
                    UserLinkingWebSocketStatus.CREATED.status -> {

                    }

                    UserLinkingWebSocketStatus.COMPLETED.status -> {
                        // Clears the shared flag, so user data is treated as not yet checked after
                        // the link changes.
                        RequestManager.areUserDataChecked = false
                        _uiState.update {
                            it.copy(
                                showPendingInvite = null,
                                pairingSuccessResult = true,
                                pairedPartnerNumber = it.pairInitData?.phoneNumber ?: "",
                                pairInitData = null
                            )
                        }
                        updateCurrentUserData(true)
                    }

                    // pairInitData is kept on cancel, so a later onReset or onCleared still
                    // enqueues the cancel worker for that number.
                    UserLinkingWebSocketStatus.CANCELED.status -> {
                        _uiState.update {
                            it.copy(
                                showPendingInvite = null,
                                errorMessage = context.getString(R.string.settings_pairingAccounts_canceledReceiver)
                            )
                        }
                    }
                }
            },
            LinkProfilesReceivedStatus::class.java
        )

        initorHubConnection?.start()

    }

    private fun connectToWbToGetPendingInvites(webSocketNegotiation: WebSocketNegotiation) {

        // Unlike the initiator connection, no earlier pending-invite connection is stopped before
        // this assignment.
        pendingInviteHubConnection = createHubConnectionBuilder(webSocketNegotiation).build()
        pendingInviteHubConnection?.on(
            STATUS_UPDATE_EVENT,
            { result ->
                when (result.status) {
                    UserLinkingWebSocketStatus.CREATED.status -> {
                        // A CREATED event updates the invite shown on screen. This covers invites
                        // that arrive while the screen is already open.
                        invitingUser = result.phone
                        _uiState.update {
                            it.copy(showPendingInvite = Pair(true, result.phone))
                        }
                    }

                    UserLinkingWebSocketStatus.COMPLETED.status -> {
                        RequestManager.areUserDataChecked = false
                        _uiState.update {
                            it.copy(
                                showPendingInvite = null,
                                pairingSuccessResult = true,
                                pairedPartnerNumber = invitingUser
                            )
                        }
                        updateCurrentUserData(true)
                    }

                    // On this side a cancel means the inviting user withdrew, hence the
                    // initiator-specific message.
                    UserLinkingWebSocketStatus.CANCELED.status -> {
                        _uiState.update {
                            it.copy(
                                showPendingInvite = null,
                                errorMessage = context.getString(R.string.settings_pairingAccounts_canceledInitiator)
                            )
                        }
                    }

                }
            },
            LinkProfilesReceivedStatus::class.java
        )

        pendingInviteHubConnection?.start()

    }

    private fun createHubConnectionBuilder(webSocketNegotiation: WebSocketNegotiation): HttpHubConnectionBuilder {
        // TransportEnum.ALL leaves the choice of transport to the client. The deferred Single
        // hands out the negotiated token each time the connection asks for one, and that token is
        // the same fixed value on every reconnect.
        return HubConnectionBuilder.create(webSocketNegotiation.baseUrl)
            .withTransport(TransportEnum.ALL)
            .withAccessTokenProvider(Single.defer { Single.just((webSocketNegotiation.accessToken)) })
    }

    /**
     * Only the receiver calls this. The step changes before the request and is not reverted on
     * error. A success copies the returned Boolean, which may be null, into pairingSuccessResult.
     */
    fun confirmPairingProcess(confirmationCode: String) = viewModelScope.launch {
        _uiState.update {
            it.copy(pairingStep = PairingSteps.RECEIVER_CODE_VERIFICATION)
        }
        userRepositoryImpl.confirmPairing(VerificationCodeBody(confirmationCode))
            .collect { result ->
                when (result) {
                    is Resource.Error -> {
                        _uiState.update {
                            it.copy(errorMessage = result.message)
                        }
                    }

                    is Resource.Success -> {
                        _uiState.update {
                            it.copy(pairingSuccessResult = result.data as Boolean?)
                        }
                    }

                    is Resource.Loading -> {

                    }
                }
            }
    }

    /**
     * Cancels the pairing this user started, if there is one. When the receiver cancels, it also
     * cancels by its own number.
     */
    fun cancelPairingProcess(
        cancelReason: PairingErrorType,
        isReceiverCanceler: Boolean = false
    ) = viewModelScope.launch {

        _uiState.value.pairInitData?.phoneNumber?.run {
            runCancelConnectionWorker(this)
        }

        if (isReceiverCanceler) {
            runCancelConnectionWorker(currentUserPhone)
        }

        // A timeout only shows an error and keeps pairInitData. Any other reason resets the state
        // through onReset, which enqueues the worker for the same number again, and REPLACE leaves
        // only one request.
        if (cancelReason == PairingErrorType.PROCESS_TIMEOUT) {
            _uiState.update {
                it.copy(errorMessage = context.getString(R.string.settings_pairingAccounts_errorTimeout))
            }
        } else {
            onReset()
        }
    }

    /**
     * Both loading flags are set, because the paired-users list and the general progress indicator
     * both depend on this removal.
     */
    fun removeConnection(connectionId: Int) = viewModelScope.launch {
        _uiState.update {
            it.copy(
                isLoading = true,
                isDataLoadingInProgress = true
            )
        }
        userRepositoryImpl.deleteConnectionWithLinkedUser(
            connectionId
        ).collect { result ->
            when (result) {
                is Resource.Error -> {
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            isDataLoadingInProgress = false,
                            errorMessage = result.message
                        )
                    }
                }

                is Resource.Loading -> {}
                is Resource.Success -> {
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            isDataLoadingInProgress = false,
                            isConnectionRemoved = result.data as Boolean?
                        )
                    }
                }
            }
        }
    }

    /**
     * Runs on the IO dispatcher. The empty collectLatest only waits for refreshUserData to finish,
     * so the linked-accounts status is written after the refresh and only once that flow
     * completes.
     */
    private fun updateCurrentUserData(pairedWithAnotherUser: Boolean) = viewModelScope.launch(
        Dispatchers.IO
    ) {
        userRepositoryImpl.refreshUserData()
            .collectLatest {

            }
        userRepositoryImpl.updateUserLinkedAccountsStatus(pairedWithAnotherUser)
    }

    /**
     * viewModelScope is already cancelled at this point, so the worker is enqueued directly
     * instead of from a coroutine. WorkManager then carries out the cancel after the ViewModel is
     * gone. After a completed pairing pairInitData is null, so nothing is cancelled.
     */
    override fun onCleared() {
        super.onCleared()
        _uiState.value.pairInitData?.phoneNumber?.run {
            runCancelConnectionWorker(this)
        }
        pendingInviteHubConnection?.stop()
        initorHubConnection?.stop()
    }
}
