/*
 * Runs a payment from order creation through the PayU web view and streams its progress as
 * PaymentResult values. invoke returns a callbackFlow and stores that flow's channel in a field,
 * so handlers called later from outside (handleGooglePayResult, handleAddingCardResult,
 * handleGooglePayCancellation, handleGooglePayError) can push results into it. For Google Pay
 * without a token, invoke first asks GooglePayService for a card and parks the request and a
 * continuation in fields. It resumes with startProcessPayment only when handleGooglePayResult
 * delivers a token. startProcessPayment creates the payment through the repository, hands it to
 * PaymentStatusManager for monitoring, opens the web view chosen by payment type, and then relays
 * the manager's updates. The mutable fields describe a single pending payment, so each new invoke
 * replaces the channel and pending state of an earlier one.
 */
package lannovik.lannovik.aaaredesign.payments

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.ActivityResultLauncher

import com.payu.android.front.sdk.payment_library_core_android.events.AuthorizationDetails
import com.payu.android.front.sdk.payment_library_core_android.events.PaymentAuthorization
import com.payu.android.front.sdk.payment_library_google_pay_module.builder.Cart
import com.payu.android.front.sdk.payment_library_google_pay_module.listener.GooglePayVerificationListener
import com.payu.android.front.sdk.payment_library_google_pay_module.listener.GooglePayVerificationStatus
import com.payu.android.front.sdk.payment_library_google_pay_module.model.Currency
import com.payu.android.front.sdk.payment_library_google_pay_module.service.GooglePayService
import com.payu.android.front.sdk.payment_library_webview_module.web.authorization.WebPaymentStatus
import com.payu.android.front.sdk.payment_library_webview_module.web.service.WebPaymentService

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flow

import org.slf4j.LoggerFactory

import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.constants.AppError
import lannovik.lannovik.aaaredesign.constants.enums.PaymentConfirmationStatus
import lannovik.lannovik.aaaredesign.constants.enums.PaymentProvider
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.data.cache.AppDataStore
import lannovik.lannovik.aaaredesign.data.repository.PurchasesRepositoryImpl
import lannovik.lannovik.aaaredesign.domain.model.payment.CreatePaymentMobileResponse
import lannovik.lannovik.aaaredesign.domain.model.payment.NativeData

// Use Case dla kompleksowego procesu płatności
class ProcessPaymentUseCase(
    private val context: Context,
    private val appDataStore: AppDataStore,
    private val purchaseRepository: PurchasesRepositoryImpl,
    private val paymentStatusManager: PaymentStatusManager
) {
    private val logger = LoggerFactory.getLogger(ProcessPaymentUseCase::class.java)
    /**
     * Created in obtainGooglePayToken and read both when requesting the card and when decoding the
     * activity result; cleanup does not clear it.
     */
    private var googlePayService: GooglePayService? = null
    private var googlePayLauncher: ActivityResultLauncher<Intent>? = null
    private var onCardPaymentResult: ((PaymentResult) -> Unit)? = null
    /**
     * Set only in the Google Pay branch of invoke. handleGooglePayResult calls it with the request
     * that carries the token, and every reset path nulls it.
     */
    private var paymentContinuation: ((PaymentRequest) -> Unit)? = null
    /**
     * Channel of the most recent invoke flow. cleanup closes and nulls it, after which the
     * external result handlers send nothing.
     */
    private var paymentResultChannel: SendChannel<PaymentResult>? = null

    // Google Pay internal states
    private var isGooglePayProcess = false
    /**
     * Request waiting for its Google Pay token. handleGooglePayResult copies it with the token,
     * and treats a null value here as an error.
     */
    private var currentOrderRequest: PaymentRequest? = null
    private var currentActivity: Activity? = null
    /**
     * True from launchCardAdding until handleAddingCardResult runs; closing or timing out the
     * card-adding flow does not reset it.
     */
    private var isAddingCardProcess = false
    /**
     * Set by launchCardAdding and invoked by handleAddingCardResult. It is never cleared, so a
     * later result reaches the last registered callback.
     */
    private var addCardResult: ((Boolean) -> Unit)? = null
    private var isWalletPayment = false


    companion object {
        private const val REQUEST_EXPRESS_CODE = 1001
    }

    /**
     * True while a Google Pay token is awaited. It is set in the Google Pay branch of invoke and
     * cleared on token receipt, timeout, failure, handlePaymentError, cleanup or flow close.
     */
    fun isGooglePayProcess() = isGooglePayProcess

    fun isAddingCardProcess() = isAddingCardProcess

    /**
     * Google Pay requests without nativeData.token take the two-stage path; every other request,
     * including a Google Pay request that already carries a token, goes straight to
     * startProcessPayment. Example: GOOGLE_PAY with a null token emits Loading and then waits for
     * handleGooglePayResult, while CARD emits whatever startProcessPayment produces.
     */
    suspend operator fun invoke(
        activity: Activity,
        request: PaymentRequest,
        isWalletPayment: Boolean = false
    ): Flow<PaymentResult> = callbackFlow {

        // Published before any other step so handlers invoked from activity callbacks can reach
        // this flow.
        paymentResultChannel = channel

        // The 60-second timer runs for every request type but acts only if a Google Pay token is
        // still awaited when it fires. The continuation, the inner catch and awaitClose cancel it.
        val timeoutJob = launch {
            delay(60000)
            if (isGooglePayProcess) {
                logger.warn("Google Pay timeout - no response received")
                trySend(PaymentResult.Error(PaymentError.Timeout))
                isGooglePayProcess = false
                currentOrderRequest = null
                currentActivity = null
                paymentContinuation = null
            }
        }

        try {
            if (request.paymentMethodType == PaymentType.GOOGLE_PAY.type &&
                request.purchaseOrderData.nativeData?.token == null) {

                currentOrderRequest = request
                currentActivity = activity
                this@ProcessPaymentUseCase.isWalletPayment = isWalletPayment
                isGooglePayProcess = true

                // Runs on whichever thread calls handleGooglePayResult. Launching inside the
                // callbackFlow scope makes the payment flow collect in this producer's coroutine
                // and forward into the same channel.
                paymentContinuation = { paymentRequest ->
                    timeoutJob.cancel()
                    logger.info("Google Pay token received, starting payment process")

                    launch {
                        startProcessPayment(activity, paymentRequest, isWalletPayment)
                            .collect { result -> trySend(result) }
                    }
                }

                trySend(PaymentResult.Loading)

                try {
                    // Returns once the card request has been issued, not when the token arrives;
                    // verification failures surface here as exceptions.
                    obtainGooglePayToken(activity, request)
                } catch (e: Exception) {
                    logger.error("Google Pay initialization failed", e)
                    timeoutJob.cancel()
                    isGooglePayProcess = false
                    currentOrderRequest = null
                    currentActivity = null
                    paymentContinuation = null
                    trySend(PaymentResult.Error(PaymentError.ApiError(e.message ?: "Błąd Google Pay")))
                }

            } else {
                isGooglePayProcess = false

                onCardPaymentResult = { result ->
                    launch { trySend(result) }
                }

                // Collection suspends here until startProcessPayment completes, so the awaitClose
                // below is reached only afterwards.
                startProcessPayment(activity, request, isWalletPayment)
                    .collect { result -> trySend(result) }
            }

        } catch (e: Exception) {
            logger.error("Payment process failed", e)
            trySend(PaymentResult.Error(PaymentError.ApiError(e.message ?: "Błąd API")))
        }

        // Runs when the collector cancels or the channel is closed. It clears the Google Pay state
        // but leaves paymentResultChannel pointing at this channel until cleanup or the next
        // invoke; trySend on a closed channel fails without throwing.
        awaitClose {
            timeoutJob.cancel()
            currentOrderRequest = null
            currentActivity = null
            paymentContinuation = null
            isGooglePayProcess = false
        }
    }

    // Metoda do ustawienia launchera
    fun setGooglePayLauncher(launcher: ActivityResultLauncher<Intent>) {
        this.googlePayLauncher = launcher
        logger.info("Google Pay launcher set")
    }

    // Tworzy płatność i przekazuje aktualizacje jej statusu
    private suspend fun startProcessPayment(
        activity: Activity,
        request: PaymentRequest,
        isWalletPayment: Boolean = false
    ): Flow<PaymentResult> = flow {
        // Loading is emitted first, and each repository Loading is mapped to another Loading.
        emit(PaymentResult.Loading)

        logger.info("Starting payment process for request: ${request.paymentMethodType}")

        purchaseRepository.createPayment(request.purchaseOrderData, isWalletPayment).collect { resource ->
            when (resource) {
                is Resource.Loading -> {
                    emit(PaymentResult.Loading)
                }

                is Resource.Error -> {
                    logger.error("Payment creation failed: ${resource.message}")
                    emit(
                        PaymentResult.Error(
                            PaymentError.ApiError(resource.message))
                    )
                    // After the error, the flow keeps relaying monitoring updates. The next
                    // repository value is handled only once this collect returns.
                    paymentStatusManager.paymentUpdates.collect { update ->
                        emit(update)
                    }

                }

                is Resource.Success -> {
                    // A Success with null data emits nothing beyond the earlier Loading values.
                    resource.data?.data?.let { response ->
                        logger.info("Payment created successfully: ${response.purchaseOrderId}")

                        // Emit created status
                        emit(
                            PaymentResult.StatusUpdate(
                                status = PaymentConfirmationStatus.CREATED,
                                message = context.getString(PaymentConfirmationStatus.CREATED.statusValue),
                                null
                            )
                        )

                        val isBlik = request.paymentMethodType == PaymentType.BLIK.type
                        // Monitoring starts before the web view is opened. isBlik is true only for
                        // BLIK, not for BLIK_ONE_CLICK.
                        paymentStatusManager.startPaymentMonitoring(
                            response,
                            request.purchaseOrderData.ticketType,
                            isWalletPayment,
                            isBlik
                        )

                        launchPaymentProcess(activity, request, response)
                        // After CREATED, the caller sees only these updates. This collect holds
                        // the flow until the manager's flow completes.
                        paymentStatusManager.paymentUpdates.collect { update ->
                            emit(update)
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens the card web view for an existing payment response and reports one AddCardResult, or a
     * Timeout after 120 seconds, then closes. The result arrives through handleAddingCardResult,
     * which invokes addCardResult. The web view is opened before that callback is assigned, so the
     * result must come later, from an activity callback.
     */
    fun launchCardAdding(
        activity: Activity,
        paymentResponse: CreatePaymentMobileResponse
    ): Flow<PaymentResult> = callbackFlow {
        trySend(PaymentResult.Loading)

        isAddingCardProcess = true

        processCardPayment(activity, paymentResponse)

        val timeoutJob = launch {
            delay(120000)
            logger.warn("Card adding timeout")
            trySend(PaymentResult.Error(PaymentError.Timeout))
            // Closing ends the flow for its collector, but the timeout does not reset
            // isAddingCardProcess.
            close()
        }

        addCardResult = { success ->
            launch {
                timeoutJob.cancel()
                trySend(PaymentResult.AddCardResult(success))
                close()
            }
        }

        // Resets the Google Pay fields, not the card-adding ones.
        awaitClose {
            timeoutJob.cancel()
            currentOrderRequest = null
            currentActivity = null
            paymentContinuation = null
            isGooglePayProcess = false
        }
    }

    /**
     * Picks the authorization type for each payment type. Unknown types are only logged: no web
     * view opens, and the caller keeps receiving only status-manager updates.
     */
    private fun launchPaymentProcess(
        activity: Activity,
        request: PaymentRequest,
        paymentResponse: CreatePaymentMobileResponse
    ) {

        logger.info("Launching payment process for type: ${request.paymentMethodType}")
        when (request.paymentMethodType) {
            // BLIK one-click shares the pay-by-link authorization, while plain BLIK uses
            // NOT_REQUIRED.
            PaymentType.PAY_BY_LINK.type,
            PaymentType.BLIK_ONE_CLICK.type -> processPayByLink(activity, paymentResponse)

            PaymentType.GOOGLE_PAY.type -> processGooglePay(activity, paymentResponse)

            PaymentType.CARD.type -> processCardPayment(activity, paymentResponse)

            PaymentType.BLIK.type -> processBlikPayment(activity, paymentResponse)

            else -> {
                logger.error("Unsupported payment type: ${request.paymentMethodType}")
            }
        }
    }

    private fun processPayByLink(
        activity: Activity,
        paymentResponse: CreatePaymentMobileResponse
    ) {

        executeWebViewPayment(
            activity = activity,
            paymentResponse = paymentResponse,
            paymentAuthorization = PaymentAuthorization.PAY_BY_LINK
        )

    }

    /**
     * Authorization comes from the response's 3DS and CVV flags; launchCardAdding reuses this path
     * as well.
     */
    private fun processCardPayment(
        activity: Activity,
        paymentResponse: CreatePaymentMobileResponse
    ) {

        val authorizationType = paymentResponse.getAuthorizationType()

        executeWebViewPayment(
            activity = activity,
            paymentResponse = paymentResponse,
            paymentAuthorization = authorizationType
        )

    }

    /**
     * Once the token is attached, Google Pay opens the same web view as a card, with the
     * flag-derived authorization.
     */
    private fun processGooglePay(
        activity: Activity,
        paymentResponse: CreatePaymentMobileResponse
    ) {
        val authorizationType = paymentResponse.getAuthorizationType()

        executeWebViewPayment(
            activity = activity,
            paymentResponse = paymentResponse,
            paymentAuthorization = authorizationType
        )

    }

    private fun processBlikPayment(
        activity: Activity,
        paymentResponse: CreatePaymentMobileResponse
    ) {
        executeWebViewPayment(
            activity = activity,
            paymentResponse = paymentResponse,
            paymentAuthorization = PaymentAuthorization.NOT_REQUIRED
        )
    }

    /**
     * continueUrl wins when both values are present. With neither, only an error is logged and no
     * result is sent from here.
     */
    private fun executeWebViewPayment(
        activity: Activity,
        paymentResponse: CreatePaymentMobileResponse,
        paymentAuthorization: PaymentAuthorization
    ) {

        when {
            !paymentResponse.continueUrl.isNullOrEmpty() -> {
                handlePaymentWithUrl(activity, paymentResponse, paymentAuthorization)
            }

            !paymentResponse.continueToken.isNullOrEmpty() -> {
                handlePaymentWithToken(activity, paymentResponse, paymentAuthorization)
            }

            else -> {
                logger.error("No payment URL or token available")
            }
        }
    }

    private fun handlePaymentWithUrl(
        activity: Activity,
        paymentResponse: CreatePaymentMobileResponse,
        paymentAuthorization: PaymentAuthorization
    ) {
        val paymentProvider = determinePaymentProvider(paymentResponse)

        when (paymentProvider) {
            PaymentProvider.PAY_U -> {
                logger.info("Launching PayU WebView for order: ${paymentResponse.purchaseOrderId}")

                // The order page is passed as the link and returnUrl as the continue URL; a null
                // returnUrl becomes an empty string.
                val paymentDetails = AuthorizationDetails.Builder()
                    .withOrderId(paymentResponse.purchaseOrderId)
                    .withAuthorizationType(paymentAuthorization)
                    .withLink(paymentResponse.continueUrl ?: "")
                    .withContinueUrl(paymentResponse.returnUrl ?: "")
                    .build()

                WebPaymentService.pay(activity, paymentDetails)
            }

            PaymentProvider.PRZELEWY_24 -> {

            }

            else -> { logger.error("Unsupported payment provider")}
        }
    }

    private fun handlePaymentWithToken(
        activity: Activity,
        paymentResponse: CreatePaymentMobileResponse,
        paymentAuthorization: PaymentAuthorization
    ) {
        val paymentProvider = determinePaymentProvider(paymentResponse)

        when (paymentProvider) {
            PaymentProvider.PAY_U -> {
                logger.info("Launching PayU WebView with token for order: ${paymentResponse.purchaseOrderId}")

                // Same as the URL path, except that continueToken is passed as the link.
                val paymentDetails = AuthorizationDetails.Builder()
                    .withOrderId(paymentResponse.purchaseOrderId)
                    .withAuthorizationType(paymentAuthorization)
                    .withLink(paymentResponse.continueToken ?: "")
                    .withContinueUrl(paymentResponse.returnUrl ?: "")
                    .build()

                WebPaymentService.pay(activity, paymentDetails)
            }
            PaymentProvider.PRZELEWY_24 -> { logger.warn("Token-based payment not implemented for Welrilin")}
            else -> {
                logger.error("Unsupported payment provider")
            }
        }
    }

    /**
     * Returns PAY_U for every response, so both handlers take the PayU branch.
     */
    private fun determinePaymentProvider(paymentResponse: CreatePaymentMobileResponse) : PaymentProvider {
        return PaymentProvider.PAY_U
    }

    /**
     * 3DS is checked first and is also the fallback. Examples: 3DS true with CVV true gives _3DS;
     * 3DS false with CVV true gives CVV; both false gives _3DS.
     */
    private fun CreatePaymentMobileResponse.getAuthorizationType(): PaymentAuthorization {
        return when {
            this.is3DsRequired -> PaymentAuthorization._3DS
            this.isCvvRequired -> PaymentAuthorization.CVV
            else -> PaymentAuthorization._3DS
        }
    }

    /**
     * Suspends until the readiness check answers. On SUCCESS it issues the card request and then
     * resumes. On any other status, or on an exception, it resumes with an exception, which
     * invoke's inner catch turns into an ApiError result. The service is stored in
     * googlePayService at the end of this block, and requestGooglePayToken reads that field rather
     * than the local.
     */
    private suspend fun obtainGooglePayToken(activity: Activity, request: PaymentRequest) =
        suspendCancellableCoroutine<Unit> { continuation ->
            logger.info("Initializing Google Pay service")

            val service = GooglePayService(activity)
            service.isReadyToPay(object : GooglePayVerificationListener {
                override fun onVerificationCompleted(googlePayVerificationStatus: GooglePayVerificationStatus) {
                    if (googlePayVerificationStatus == GooglePayVerificationStatus.SUCCESS) {
                        logger.info("Google Pay is ready, requesting token")
                        requestGooglePayToken(request)
                        continuation.resume(Unit)
                    } else {
                        logger.error("Google Pay verification failed: $googlePayVerificationStatus")
                        continuation.resumeWithException(
                            Exception("Google Pay nie jest dostępny na tym urządzeniu")
                        )
                    }
                }

                override fun onException(e: Exception) {
                    logger.error("Google Pay verification exception", e)
                    continuation.resumeWithException(e)
                }
            })

            googlePayService = service
        }

        /**
         * Failures here are not thrown back to invoke. A cart error is only logged, and an
         * exception from the card request goes through handleGooglePayError, which closes the
         * flow's channel. If googlePayService is null, the request is skipped without a log.
         */
        private fun requestGooglePayToken(request: PaymentRequest) {
        val cart = createGooglePayCart(request.totalAmount)
        // Brak koszyka lub serwisu Google Pay kończy się logiem błędu
        cart?.let {
            try {
                logger.info("Requesting Google Pay card for amount: ${request.totalAmount}")
                // A missing merchantId becomes an empty string, and a missing description falls
                // back to a fixed label.
                googlePayService?.requestGooglePayCard(
                    it,
                    request.merchantId ?: "",
                    request.ticketDescriptionForGp ?: "lannoVik"
                )
            } catch (e: Exception) {
                handleGooglePayError()
                logger.error("Error requesting Google Pay card", e)
            }
        } ?: logger.error("Cannot create Google Pay cart")
    }

    /**
     * The Int amount is passed unchanged as the cart's total price in PLN; any builder exception
     * yields null.
     */
    private fun createGooglePayCart(price: Int): Cart? {
        return try {
            Cart.Builder()
                .withTotalPrice(price)
                .withCurrency(Currency.PLN)
                .build()
        } catch (e: Exception) {
            logger.error("Error creating Google Pay cart", e)
            null
        }
    }

    /**
     * Called with the Google Pay activity result. A valid token continues the pending request; any
     * failure goes to handleGooglePayError (the error reaches the payment flow).
     */
    fun handleGooglePayResult(intent: Intent?, context: Activity) {
        try {
            logger.info("Handling Google Pay result, data: ${intent != null}, service: ${googlePayService != null}")

            if (intent == null) {
                logger.warn("Google Pay result data is null")
                handleGooglePayError()
                return
            }

            // Extraction errors and a null service both yield a null token, which is handled below
            // as an error.
            val googlePayToken = try {
                googlePayService?.handleGooglePayResultData(intent)?.googlePayToken
            } catch (e: Exception) {
                logger.error("Error extracting Google Pay token", e)
                null
            }

            // Only the first 10 characters of the token are logged.
            logger.info("Extracted token: ${if (googlePayToken != null) "present (${googlePayToken.take(10)}...)" else "null"}")

            // An empty token is treated like a missing one.
            if (googlePayToken != null && googlePayToken.isNotEmpty()) {
                val orderRequest = currentOrderRequest
                if (orderRequest == null) {
                    logger.error("Current order request is null")
                    handleGooglePayError()
                    return
                }

                logger.info("Google Pay token received successfully")
                // Only nativeData changes, so the continuation runs startProcessPayment with the
                // same order plus the token.
                val updatedRequest = orderRequest.copy(
                    purchaseOrderData = orderRequest.purchaseOrderData.copy(
                        nativeData = NativeData(googlePayToken)
                    )
                )

                // The continuation cancels the 60-second timer and launches the payment inside
                // invoke's flow. If that flow has already closed, awaitClose has nulled
                // currentOrderRequest, so the check above sends the call to handleGooglePayError
                // instead.
                paymentContinuation?.invoke(updatedRequest)

                // Cleared after the call so the timer check sees no pending request; a duplicate
                // result then fails the null check above.
                currentOrderRequest = null
                currentActivity = null
                paymentContinuation = null
                isGooglePayProcess = false

            } else {
                logger.error("Google Pay token is null or empty")
                handleGooglePayError()
            }
        } catch (e: Exception) {
            logger.error("Failed to handle Google Pay result", e)
            handleGooglePayError()
        }
    }

    /**
     * Success means a SUCCESS status in the extracted details, or RESULT_OK when no details could
     * be extracted. Examples: data null with RESULT_OK gives true; data null with RESULT_CANCELED
     * gives false; details with any other status give false even with RESULT_OK.
     */
    fun handleAddingCardResult(resultCode: Int, data: Intent?, activity: Activity) {
        try {
            val paymentDetails = data?.let { WebPaymentService.extractPaymentResult(it) }
            logger.info("Card adding result: status=${paymentDetails?.webPaymentStatus}, code=$resultCode")

            val isSuccess = when {
                paymentDetails?.webPaymentStatus == WebPaymentStatus.SUCCESS -> true
                resultCode == Activity.RESULT_OK && paymentDetails == null -> {
                    logger.warn("No webPaymentStatus but RESULT_OK received")
                    true
                }
                else -> false
            }

            // The result goes both to the card-adding flow's callback and to the latest invoke
            // channel; either may be null.
            addCardResult?.invoke(isSuccess)

            paymentResultChannel?.trySend(
                    PaymentResult.AddCardResult(isSuccess)
            )

            isAddingCardProcess = false

        } catch (e: Exception) {
            // An extraction or callback exception reports failure to both receivers and still
            // clears the card-adding flag.
            logger.error("Error handling card adding result", e)
            addCardResult?.invoke(false)
            paymentResultChannel?.trySend(
                PaymentResult.AddCardResult(false)
            )
            isAddingCardProcess = false
        }
    }

    /**
     * Returns a one-shot flow with a single Error. handleAsSuccess counts as a cancellation, as
     * does a CANCEL_PAYMENT status, and both give the payment_canceled text. Every other case
     * gives the generic unknown-error text; for example, a null intent with handleAsSuccess false.
     */
    fun handlePaymentError(
        intent: Intent? = null,
        handleAsSuccess: Boolean = false
    ): Flow<PaymentResult> = flow{

        val paymentDetails = intent?.let { WebPaymentService.extractPaymentResult(it) }

        logger.info("Handling payment error: cancelled=$handleAsSuccess, status=${paymentDetails?.webPaymentStatus}")

        // Drops the pending Google Pay state but, unlike cleanup, leaves paymentResultChannel
        // open.
        if (isGooglePayProcess) {
            isGooglePayProcess = false
            currentOrderRequest = null
            currentActivity = null
            paymentContinuation = null
        }


        val isCancellation = handleAsSuccess ||
                paymentDetails?.webPaymentStatus == WebPaymentStatus.CANCEL_PAYMENT

        if (isCancellation) {
            logger.info("Payment cancelled by user")
            emit(PaymentResult.Error(
                PaymentError.ApiError(context.getString(R.string.payment_canceled))
            ))
        } else {
            logger.error("Payment error occurred")
            emit( PaymentResult.Error(
                    PaymentError.ApiError(context.getString(AppError.UNKNOW_ERROR.messageId))
                )
            )
        }


    }

    /**
     * Sends the cancellation message into the current invoke flow before cleanup closes its
     * channel, so the collector receives the Error and then completes.
     */
    fun handleGooglePayCancellation() {
        logger.info("Google Pay cancelled by user")
        paymentResultChannel?.let { channel ->
                channel.trySend(
                PaymentResult.Error(
                    PaymentError.ApiError(context.getString(R.string.payment_canceled))
                ))
            }
        cleanup()
    }

    /**
     * Same sequence as the cancellation but with the generic error text. It is also reached from
     * token-request and result-handling failures.
     */
    fun handleGooglePayError() {
        logger.error("Google Pay error")
        paymentResultChannel?.let { channel ->
                channel.trySend(
                PaymentResult.Error(
                    PaymentError.ApiError(context.getString(AppError.UNKNOW_ERROR.messageId))
                ))
            }
        cleanup()
    }

    /**
     * Closing the channel ends the invoke flow for its collector and triggers its awaitClose.
     * Nulling the field turns later handler sends into no-ops. googlePayService, addCardResult and
     * isAddingCardProcess are left unchanged.
     */
    private fun cleanup() {
        isGooglePayProcess = false
        currentOrderRequest = null
        currentActivity = null
        paymentContinuation = null
        paymentResultChannel?.close()
        paymentResultChannel = null
    }
}
