/*
 * Follows one payment or wallet top-up until it reaches a final status and streams each update as
 * a PaymentResponseResult through a cold callbackFlow on Dispatchers.IO. connectAndListen stores
 * the order as pending and negotiates a SignalR hub through the repository. It forwards
 * intermediate StatusUpdate events, and polls the repository when negotiation fails, when no final
 * status arrives within five seconds, or when the socket reports a final status. A shared
 * hubConnection field and a per-flow hasReceivedFinalStatus flag tie the socket, the timer and the
 * polling callbacks together. resumePaymentPolling polls a stored PendingPaymentData without a
 * socket.
 */
package lannovik.lannovik.aaaredesign.payments

import android.content.Context
import com.microsoft.signalr.HubConnection
import com.microsoft.signalr.HubConnectionBuilder
import com.microsoft.signalr.HubConnectionState
import com.microsoft.signalr.TransportEnum
import io.reactivex.rxjava3.core.Single
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn
import org.slf4j.LoggerFactory
import lannovik.lannovik.aaaredesign.constants.enums.PaymentConfirmationStatus
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.data.cache.AppDataStore
import lannovik.lannovik.aaaredesign.data.repository.PurchasesRepositoryImpl
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse
import lannovik.lannovik.aaaredesign.domain.model.payment.CheckPaymentStatusBody
import lannovik.lannovik.aaaredesign.domain.model.payment.CheckPaymentStatusResponse
import lannovik.lannovik.aaaredesign.domain.model.payment.PendingPaymentData
import lannovik.lannovik.aaaredesign.domain.model.wallet.CheckWalletResponseModel

/**
 * One instance holds one hubConnection field, which each socket setup overwrites, so disconnect
 * and onEvent act on whichever connection was built most recently.
 */
class PaymentStatusWebsocket(
    private val context: Context,
    private val appDataStore: AppDataStore,
    private val paymentRepositoryImpl: PurchasesRepositoryImpl
) {
    private val logger = LoggerFactory.getLogger(PaymentStatusWebsocket::class.java)
    /**
     * Assigned only in setupWebSocketConnection, so it stays unset when the payment completed
     * immediately or negotiation failed; onEvent and disconnect check isInitialized for that
     * reason.
     */
    private lateinit var hubConnection: HubConnection

    companion object {
        /**
         * Passed to hubConnection.on, so it must equal the hub method name the server invokes;
         * events under any other name are not delivered to the handler.
         */
        private const val STATUS_UPDATE_EVENT = "StatusUpdate"
        /**
         * Used both as the initial wait for a socket update and as the pause after every polling
         * round, successful or failed.
         */
        private const val STATUS_CHECK_DELAY = 5000L // 5 segundos
        /**
         * Compared with iteration > threshold, so with forceDbCheck false rounds 1 to 5 send
         * isFromNotification false and rounds 6 to 20 send true.
         */
        private const val FORCE_DB_CHECK_THRESHOLD = 5 // Después de 5 intentos
    }


    /**
     * Each collection reruns the whole sequence. If isCompletedImmediately is true, negotiation is
     * skipped and the timer polls at once, with no five-second wait. isWalletTopUp selects both
     * the repository call and the callback subtype, which must agree or
     * startApiPollingFallbackFunc throws.
     */
    fun connectAndListen(
        webSocketToken: String,
        orderId: String,
        ticketType: Int,
        orderExpirationDate: String?,
        isCompletedImmediately: Boolean,
        isWalletTopUp: Boolean // Para distinguir el flujo
    ): Flow<PaymentResponseResult> = callbackFlow {
        // Save pending payment in store
        launch {
            // Runs as a child coroutine, so storing proceeds alongside negotiation; the stored
            // record is what getPendingPayment returns and what resumePaymentPolling later needs
            // if this flow ends without a final status.
            savePendingPaymentToStorage(
                webSocketToken = webSocketToken,
                orderId = orderId,
                ticketType = ticketType,
                orderExpirationDate = orderExpirationDate,
                isWalletTopUp = isWalletTopUp
            )
        }

        var isWebSocketConnected = false
        // Shared by the socket handler, the timer coroutine and every polling callback. Once true
        // it drops later socket events, keeps the timer from polling, and tells awaitClose to
        // clear the stored pending payment.
        var hasReceivedFinalStatus = false

        try {
            // Try to negotiate WebSocket connection
            if (!isCompletedImmediately) {
                // collect suspends until the negotiation flow completes, so the timer below is
                // launched only after the socket has started, or after the error branch's polling
                // has returned.
                paymentRepositoryImpl.negotiateWebsocketData(webSocketToken).collect { resource ->
                    when (resource) {
                        is Resource.Success -> {
                            val negotiationData = resource.data
                            logger.info("WebSocket negotiation successful")

                            // Setup WebSocket connection
                            setupWebSocketConnection(negotiationData) { status ->
                                if (!hasReceivedFinalStatus) {
                                    // Runs for every StatusUpdate event; the flag check above
                                    // ignores any event that arrives after the first final one.
                                    logger.info ("WebSocket status received: $status")
                                    logger.info ("WebSocket status received final status: ${PaymentConfirmationStatus.isFinalStatus(status)}")

                                    // The socket supplies only a status, so a final one triggers
                                    // polling with forceDbCheck true to fetch the full response
                                    // that the collector receives.
                                    if (PaymentConfirmationStatus.isFinalStatus(status)) {
                                        hasReceivedFinalStatus = true
                                        // The socket handler is not a suspend function, so polling
                                        // is started in a coroutine of the flow's scope.
                                        launch {
                                            logger.info("Starting API polling for Websocket final status: $orderId")
                                            startApiPollingFallbackFunc(
                                                orderId = orderId,
                                                ticketType = ticketType,
                                                orderExpirationDate = orderExpirationDate,
                                                forceDbCheck = true,
                                                pollingCallback = if (isWalletTopUp) {
                                                    // Each polled response is sent. The flow closes
                                                    // once a response carries a final status.
                                                    PollingCallback.WalletCallback{ status, response ->
                                                        trySend(PaymentResponseResult.CheckWalletPaymentResponse(response))
                                                        if (PaymentConfirmationStatus.isFinalStatus(status)) {
                                                            hasReceivedFinalStatus = true
                                                            close()
                                                        }
                                                    }
                                                } else {
                                                    // As with the wallet branch, the flow closes once a
                                                    // polled response carries a final status.
                                                    PollingCallback.PaymentCallback { status, response ->
                                                        trySend(PaymentResponseResult.CheckPaymentResponse(response))
                                                        if (PaymentConfirmationStatus.isFinalStatus(status)) {
                                                            hasReceivedFinalStatus = true
                                                            close()
                                                        }
                                                    }
                                                },
                                                isWalletTopUp = isWalletTopUp
                                            )
                                            // Reached when polling returns, including after twenty
                                            // rounds without any final status, so the flow still
                                            // ends in that case.
                                            close()

                                        }
                                        // Logged right after the polling coroutine is launched,
                                        // before that coroutine has produced any response.
                                        logger.info("Final status received via WebSocket: $status")
                                    } else {
                                        // Send intermediate status update
                                        trySend(PaymentResponseResult.CheckPaymentStatus(status))
                                    }
                                }
                            }
                            // Reached only after setupWebSocketConnection returns, which happens
                            // once hub start completes. A start error is rethrown to the outer
                            // catch, which closes the flow with it.
                            isWebSocketConnected = true
                        }
                        is Resource.Error -> {
                            // On negotiation failure polling runs right here, inside collect, with
                            // forceDbCheck true, and suspends for up to twenty rounds before
                            // collect resumes.
                            logger.error("WebSocket negotiation failed: ${resource.message}")
                            // Start fallback polling if WebSocket fails
                            startApiPollingFallbackFunc(
                                orderId = orderId,
                                ticketType = ticketType,
                                orderExpirationDate = orderExpirationDate,
                                isWalletTopUp = isWalletTopUp,
                                forceDbCheck = true,
                                pollingCallback = if (isWalletTopUp) {
                                    // Each successful poll is sent while no final status has been
                                    // seen; the first final one sets the flag and closes the
                                    // channel.
                                    PollingCallback.WalletCallback { status, response ->
                                        if (!hasReceivedFinalStatus) {
                                            trySend(PaymentResponseResult.CheckWalletPaymentResponse(response))
                                            if (PaymentConfirmationStatus.isFinalStatus(status)) {
                                                hasReceivedFinalStatus = true
                                                close()
                                            }
                                        }
                                    }
                                } else {
                                    PollingCallback.PaymentCallback { status, response ->
                                        if (!hasReceivedFinalStatus) {
                                            trySend(PaymentResponseResult.CheckPaymentResponse(response))
                                            if (PaymentConfirmationStatus.isFinalStatus(status)) {
                                                hasReceivedFinalStatus = true
                                                close()
                                            }
                                        }
                                    }
                                }
                            )
                            // Leaves only the handling of this emission; collect keeps receiving
                            // if the negotiation flow emits again.
                            return@collect
                        }
                        is Resource.Loading -> {
                            // Still waiting for negotiation
                        }
                    }
                }
            }


            // Start a timer to check for timeout
            launch {
                // Wait for the initial timeout to see if we get a status update
                // If the payment completed immediately, we don't wait
                if (!isCompletedImmediately) {
                    // With isCompletedImmediately false, polling starts 5000 ms after negotiation
                    // handling ends, and only if no final status has arrived by then.
                    delay(STATUS_CHECK_DELAY)
                }

                // If we haven't received a final status, start API polling
                if (!hasReceivedFinalStatus) {
                   // forceDbCheck false here, so only rounds after the fifth ask the repository
                   // for the forced check.
                   startApiPollingFallbackFunc(
                        orderId = orderId,
                        ticketType = ticketType,
                        orderExpirationDate = orderExpirationDate,
                        isWalletTopUp = isWalletTopUp,
                        forceDbCheck = false,
                        pollingCallback = if (isWalletTopUp) {
                            PollingCallback.WalletCallback { status, response ->
                                if (!hasReceivedFinalStatus) {
                                    trySend(PaymentResponseResult.CheckWalletPaymentResponse(response))
                                    if (PaymentConfirmationStatus.isFinalStatus(status)) {
                                        hasReceivedFinalStatus = true
                                        close()
                                    }
                                }
                            }
                        } else {
                            PollingCallback.PaymentCallback { status, response ->
                                if (!hasReceivedFinalStatus) {
                                    trySend(PaymentResponseResult.CheckPaymentResponse(response))
                                    if (PaymentConfirmationStatus.isFinalStatus(status)) {
                                        hasReceivedFinalStatus = true
                                        close()
                                    }
                                }
                            }
                        }
                    )
                    // A final status from the socket runs its own polling, which closes the flow.
                    if (!hasReceivedFinalStatus) close()
                }
            }

        } catch (e: Exception) {
            // Catches failures from negotiation, hub start, or polling run inline in the error
            // branch.
            logger.error("Error in connectAndListen", e)
            // Closing with the exception makes the collector receive it as the flow's failure
            // instead of a normal completion.
            close(e)
        }

        // Cleanup when flow is closed or cancelled
        awaitClose {
            // Clearing only after a final status keeps the stored record when the collector
            // cancels early or polling ends without a result, so resumePaymentPolling can pick it
            // up.
            if(hasReceivedFinalStatus) {
                // runBlocking is needed because the awaitClose block is not a suspend context,
                // while clearPendingPayment is a suspend function.
                runBlocking { clearPendingPayment() }
            }
            // Runs whether or not a final status arrived; disconnect itself skips a connection
            // that was never built or is already disconnected.
            disconnect()
        }
    }.flowOn(Dispatchers.IO)

    /**
     * The order of steps matters: the connection is built first because onEvent only registers
     * handlers on an initialized hubConnection. Handlers are attached before start, and the call
     * suspends until start succeeds or fails.
     */
    private suspend fun setupWebSocketConnection(
        negotiationData: WebSocketNegotiation,
        onStatusReceived: (PaymentConfirmationStatus) -> Unit
    ) {
        try {
            // Create HubConnection using negotiation data
            hubConnection = HubConnectionBuilder.create(negotiationData.baseUrl)
                .withTransport(TransportEnum.ALL)
                .withAccessTokenProvider(Single.defer {
                    // The token comes from negotiationData, so every subscription by the client
                    // receives that same negotiated value.
                    Single.just(negotiationData.accessToken)
                })
                .build()

            // Setup event listeners
            onEvent<WebsocketPaymentStatus>(STATUS_UPDATE_EVENT, { status ->
                logger.info("Payment status update received: $status")
                // The event's integer status is mapped through the same
                // PaymentConfirmationStatus.fromStatus used for polled responses, so socket and
                // polling results are judged by one rule.
                val confirmationStatus = PaymentConfirmationStatus.fromStatus(status.status)
                onStatusReceived(confirmationStatus)
            }, WebsocketPaymentStatus::class.java)

            // Only logs; a dropped socket does not close the flow, so the timer's polling still
            // determines the outcome.
            hubConnection.onClosed { error ->
                logger.error("WebSocket connection closed", error)
            }

            // Connect to WebSocket
            suspendCoroutine<Unit> { continuation ->
                hubConnection.start().doOnComplete {
                    logger.info("WebSocket connected successfully")
                    // Resumes the suspended setup once start completes; the error branch below
                    // resumes it with the exception instead, which the catch logs and rethrows.
                    continuation.resume(Unit)
                }.doOnError {
                    logger.error("Error connecting WebSocket", it)
                    continuation.resumeWithException(it)
                }.subscribe({ }, { })
            }

        } catch (e: Exception) {
            logger.error("Error setting up WebSocket connection", e)
            throw e
        }
    }

    /**
     * Binds the handler to the connection that exists at call time. Called before
     * setupWebSocketConnection, the registration is dropped with only a log line, and a connection
     * built later has no such handler.
     */
    fun <T : Any> onEvent(
        eventName: String,
        handler: (T) -> Unit,
        eventType: Class<T>
    ) {
        logger.info("Start on Event received for $eventType")
        if (::hubConnection.isInitialized) {
            logger.info("Start on Event: hub is init")
            // The Class argument tells the SignalR client which type to deserialize the event's
            // first argument into before the handler runs.
            hubConnection.on(eventName, { data ->
                logger.info("Event received for $eventName: $data")
                handler(data)
            }, eventType)
        } else {
            logger.info("PaymentStatusWebsocket: HubConnection is not initialized on event.")
        }
    }

    /**
     * Routes to the wallet or order polling only when the flag and the callback subtype agree; for
     * example isWalletTopUp true with a PaymentCallback throws IllegalArgumentException.
     * forceDbCheck is not passed on to the wallet polling.
     */
    private suspend fun startApiPollingFallbackFunc(
        isWalletTopUp: Boolean = false,
        orderId: String,
        ticketType: Int,
        orderExpirationDate: String?,
        forceDbCheck: Boolean,
        pollingCallback: PollingCallback
    ) {
        when {
            isWalletTopUp && pollingCallback is PollingCallback.WalletCallback -> {
                startApiPollingFallbackForWalletTopUp(
                    orderId = orderId,
                    orderExpirationDate = orderExpirationDate,
                    onStatusReceived = pollingCallback.callback
                )
            }
            !isWalletTopUp && pollingCallback is PollingCallback.PaymentCallback -> {
                startApiPollingFallback(
                    orderId = orderId,
                    ticketType = ticketType,
                    orderExpirationDate = orderExpirationDate,
                    forceDbCheck = forceDbCheck,
                    onStatusReceived = pollingCallback.callback
                )
            }
            else -> {
                throw IllegalArgumentException("Callback type doesn't match polling type")
            }
        }
    }

    /**
     * Runs up to twenty rounds. Each round collects checkOrderStatus, passes each successful
     * response that has data to onStatusReceived, then waits five seconds, so delays alone add
     * about 100 seconds. Errors are logged and the next round follows.
     */
    private suspend fun startApiPollingFallback(
        orderId: String,
        ticketType: Int,
        orderExpirationDate: String?,
        forceDbCheck: Boolean = false,
        onStatusReceived: (PaymentConfirmationStatus, BaseResponse<CheckPaymentStatusResponse>) -> Unit
    ) {
        logger.info("Starting API polling for order: $orderId with force DB check?: $forceDbCheck")
        var iteration = 0

            while (iteration < 20) {
                iteration++
                val shouldForceDbCheck = iteration > FORCE_DB_CHECK_THRESHOLD  || forceDbCheck
                try {
                    // A null expiration date is sent as an empty string, because the request body
                    // needs a non-null value.
                    paymentRepositoryImpl
                        .checkOrderStatus(
                            checkPaymentStatusBody = CheckPaymentStatusBody(
                                purchaseOrderId = orderId,
                                isFromNotification = shouldForceDbCheck,
                                orderExpirationDate = orderExpirationDate ?: "",
                                ticketType = ticketType
                            )
                        ).collect { result ->
                            when (result) {
                                is Resource.Success<BaseResponse<CheckPaymentStatusResponse>> -> {
                                    // A success with no outer or inner data is skipped without
                                    // invoking the callback.
                                    result.data?.let { response ->
                                        response.data?.let { statusResponse ->
                                            val status = extractStatusFromResponse(statusResponse.status)
                                            logger.info("checkOrderStatus status: $status")
                                            onStatusReceived(status, response)

                                            if (PaymentConfirmationStatus.isFinalStatus(status)) {
                                                logger.info("Final status received via API: $status")
                                                // Only ends handling of this emission; the while
                                                // loop is bounded by its round count alone.
                                                return@collect
                                            }
                                        }
                                    }
                                }
                                is Resource.Error -> {
                                    logger.error("API polling error: ${result.message}")
                                    // Continue polling
                                }
                                is Resource.Loading -> {
                                    // API is loading
                                }
                            }
                        }

                    // A final status does not break the loop; the iteration count is its only
                    // exit.
                    delay(STATUS_CHECK_DELAY)
                } catch (e: Exception) {
                    // Also catches CancellationException; the delay that follows then throws again
                    // in a cancelled coroutine, so cancellation still ends the loop.
                    logger.error("Error during API polling", e)
                    // Continue polling despite error
                    delay(STATUS_CHECK_DELAY)
                }
            }


    }

    /**
     * Polling específico para WALLET TOP UP
     */
    private suspend fun startApiPollingFallbackForWalletTopUp(
        orderId: String,
        orderExpirationDate: String?,
        onStatusReceived: (PaymentConfirmationStatus, BaseResponse<CheckWalletResponseModel>) -> Unit
    ) {
        // Same timing as the order polling, twenty rounds five seconds apart, but it queries
        // checkWalletTopUpStatus by order id only, without a forced database flag, and reads
        // paymentStatus from the wallet response.
        logger.info("Starting API polling for WALLET order: $orderId")
        var iteration = 0

        while (iteration < 20) {
            iteration++

            try {
                paymentRepositoryImpl
                    .checkWalletTopUpStatus(
                        orderId = orderId
                    ).collect { result ->
                        when (result) {
                            is Resource.Success<BaseResponse<CheckWalletResponseModel>> -> {
                                // Responses lacking outer or inner data are skipped, so the
                                // callback only sees complete wallet results.
                                result.data?.let { response ->
                                    response.data?.let { walletResponse ->
                                        val status = extractStatusFromResponse(walletResponse.paymentStatus)
                                        logger.info("checkOrderStatus status for WALLET: $status")
                                        onStatusReceived(status, response)

                                        if (PaymentConfirmationStatus.isFinalStatus(status)) {
                                            logger.info("Final status received via API for WALLET: $status")
                                            // As with order polling, this ends only the current
                                            // emission, not the round loop.
                                            return@collect
                                        }
                                    }
                                }
                            }
                            is Resource.Error -> {
                                logger.error("API polling error for WALLET: ${result.message}")
                                // Continue polling
                            }
                            is Resource.Loading -> {
                                // API is loading
                            }
                        }
                    }

                delay(STATUS_CHECK_DELAY)
            } catch (e: Exception) {
                // Any failure from the repository flow or the callback is logged, and the loop
                // still waits and retries until the twentieth round.
                logger.error("Error during API polling for WALLET", e)
                // Continue polling despite error
                delay(STATUS_CHECK_DELAY)
            }
        }


    }

    /**
     * Both polling paths map their integer field through this one function, so they share a single
     * definition of each status.
     */
    private fun extractStatusFromResponse(
        statusVale: Int
    ): PaymentConfirmationStatus {
        return PaymentConfirmationStatus.fromStatus(statusVale)
    }

    private fun disconnect() {
        // The check avoids touching the lateinit field when no socket was ever set up, for example
        // after a negotiation error.
        if (::hubConnection.isInitialized) {
            // Connections already in the DISCONNECTED state are left alone; any other state is
            // asked to stop, and failures are only logged.
            if (hubConnection.connectionState != HubConnectionState.DISCONNECTED) {
                try {
                    hubConnection.stop()
                    logger.info("WebSocket disconnected")
                } catch (e: Exception) {
                    logger.error("Error disconnecting WebSocket", e)
                }
            }
        }
    }

    /**
     * Called from connectAndListen in a child coroutine before negotiation; it stores what
     * resumePaymentPolling needs to restart polling later.
     */
    suspend fun savePendingPaymentToStorage(
        webSocketToken: String,
        orderId: String,
        ticketType: Int,
        orderExpirationDate: String?,
        isWalletTopUp: Boolean
    ) {
        appDataStore.savePendingPayment(
            orderId = orderId,
            ticketType = ticketType,
            expirationDate = orderExpirationDate,
            isWalletTopUp = isWalletTopUp,
            websocketToken = webSocketToken,
        )
    }

    /**
     * Called by connectAndListen's awaitClose only after a final status; resumePaymentPolling does
     * not call it, so callers of that flow clear the record themselves.
     */
    suspend fun clearPendingPayment() {
        appDataStore.clearPendingPayment()
    }

    suspend fun getPendingPayment(): PendingPaymentData? {
        return appDataStore.getPendingPayment()
    }

    /**
     * Polls without a socket, always with the forced database check, and closes after polling
     * returns. Its empty awaitClose neither disconnects nor clears the stored pending payment.
     */
    fun resumePaymentPolling(pendingPayment: PendingPaymentData): Flow<PaymentResponseResult> = callbackFlow {
        var hasReceivedFinalStatus = false

        logger.info("Resuming payment polling for order: ${pendingPayment.orderId}")

        try {
            startApiPollingFallbackFunc(
                orderId = pendingPayment.orderId,
                ticketType = pendingPayment.ticketType,
                orderExpirationDate = pendingPayment.expirationDate,
                forceDbCheck = true, // force db check for resumption
                isWalletTopUp = pendingPayment.isWalletTopUp,
                pollingCallback = if (pendingPayment.isWalletTopUp) {
                    // Sends each wallet response until the first final status, then sets the flag
                    // and closes, so later polls are not sent.
                    PollingCallback.WalletCallback { status, response ->
                        if (!hasReceivedFinalStatus) {
                            trySend(PaymentResponseResult.CheckWalletPaymentResponse(response))
                            if (PaymentConfirmationStatus.isFinalStatus(status)) {
                                hasReceivedFinalStatus = true
                                close()
                            }
                        }
                    }
                } else {
                    PollingCallback.PaymentCallback { status, response ->
                        if (!hasReceivedFinalStatus) {
                            trySend(PaymentResponseResult.CheckPaymentResponse(response))
                            if (PaymentConfirmationStatus.isFinalStatus(status)) {
                                hasReceivedFinalStatus = true
                                close()
                            }
                        }
                    }
                }
            )
            // Ends the flow when all twenty rounds finish without a final status; if a callback
            // already closed the channel, this call has no further effect.
            close()
        } catch (e: Exception) {
            logger.error("Error resuming payment polling", e)
            // Surfaces failures such as a callback-type mismatch to the collector as the flow's
            // error.
            close(e)
        }

        awaitClose { }
    }.flowOn(Dispatchers.IO)
}
