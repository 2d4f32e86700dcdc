/*
 * Watches one payment order and reports its progress as PaymentResult values on one shared flow,
 * which has two sources. startPaymentMonitoring stops any earlier websocket collection. If the
 * create-payment response carries notifications, it schedules them. It then launches an IO
 * coroutine that collects the websocket's result stream and maps each of the three result kinds to
 * Success, SuccessTopUp, Error, UnknownStatus or StatusUpdate before emitting it. The scheduler
 * emits NotificationUpdate values on the same flow at each notification's visible time. Each
 * background job is kept in its own field, so a later start can cancel the earlier job.
 */
package lannovik.lannovik.aaaredesign.payments

import android.content.Context
import android.os.Build
import android.util.Log

import java.time.OffsetDateTime
import java.util.TimeZone

import java.text.SimpleDateFormat
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.constants.enums.PaymentConfirmationStatus
import lannovik.lannovik.aaaredesign.domain.model.payment.CreatePaymentMobileResponse
import lannovik.lannovik.aaaredesign.domain.model.payment.PaymentStatusNotification
import lannovik.lannovik.aaaredesign.utils.paymantAndPurchaseHelpers.paymentLastStatusValue

/**
 * The context is used only to resolve string resources; the websocket object supplies the stream
 * of raw payment results for one order.
 */
class PaymentStatusManager(private val context: Context,
                           private val websocketsManager: PaymentStatusWebsocket) {

    /**
     * Job collecting the websocket stream; it is replaced on every start and cleared by
     * stopPaymentMonitoring.
     */
    private var activeConnection: Job? = null
    /**
     * Job that delays and emits scheduled notifications; it is cancelled before a new scheduler is
     * launched.
     */
    private var notificationJob: Job? = null
    /**
     * Has no replay and no extra buffer, so values emitted while nobody collects are lost, and
     * emit suspends until every current collector has taken the value.
     */
    private val _paymentUpdates = MutableSharedFlow<PaymentResult>()
    val paymentUpdates: SharedFlow<PaymentResult> = _paymentUpdates.asSharedFlow()

    /**
     * isBlikPayment only changes the display text chosen for non-final statuses; isWalletTopUp is
     * passed on to the websocket.
     */
    fun startPaymentMonitoring(
        paymentResponse: CreatePaymentMobileResponse,
        ticketType: Int,
        isWalletTopUp: Boolean, isBlikPayment: Boolean = false
    ) {
        // Keeps a single websocket collection per manager by cancelling the previous one first.
        stopPaymentMonitoring()

        val purchaseOrderId = paymentResponse.purchaseOrderId

        // The scheduler starts only for a non-null, non-empty list, and it always uses the message
        // field rather than messageEn.
        paymentResponse.paymentStatusNotification?.let { notifications ->
            if (notifications.isNotEmpty()) {
                startNotificationScheduler(notifications, true)
            }
        }

        // Uses a fresh scope with a SupervisorJob, not tied to any lifecycle, so only cancelling
        // activeConnection ends this coroutine.
        activeConnection = CoroutineScope(Dispatchers.IO + SupervisorJob()).launch {
            try {
                // A null token is passed as an empty string.
                websocketsManager.connectAndListen(
                    webSocketToken = paymentResponse.webSocketToken.orEmpty(),
                    orderId = purchaseOrderId,
                    ticketType = ticketType,
                    orderExpirationDate = paymentResponse.orderExpirationDate,
                    isCompletedImmediately = paymentResponse.isCompletedImmediately,
                    isWalletTopUp = isWalletTopUp,
                ).collect { result ->
                    val transformedResult = when (result) {
                        is PaymentResponseResult.CheckPaymentStatus
                        -> {
                            // COMPLETED becomes Success with the order id, REJECTED or CANCELED
                            // becomes an InvalidPayment error, and every other status becomes a
                            // StatusUpdate with display text.
                            when (result.status) {
                                PaymentConfirmationStatus.COMPLETED -> {
                                    val notificationResult =
                                        PaymentResult.StatusUpdate(result.status, context.getString(result.status.statusValue), null)
                                    PaymentResult.Success(purchaseOrderId)
                                }

                                PaymentConfirmationStatus.REJECTED, PaymentConfirmationStatus.CANCELED -> {
                                    val notificationResult =
                                        PaymentResult.StatusUpdate(result.status, context.getString(result.status.statusValue), null)
                                    PaymentResult.Error(PaymentError.InvalidPayment)
                                }

                                else -> {
                                    val displayString =  context.getString(result.status.getStatusDisplayString(isBlikPayment))
                                    val notificationResult = PaymentResult.StatusUpdate(result.status, displayString, null)
                                    notificationResult
                                }
                            }

                        }

                        is PaymentResponseResult.CheckPaymentResponse
                        -> {
                            val defaultMessage = R.string.error_unexpected
                            val response = result.response
                            val responseData = response.data

                            // Both values must be explicitly false. A null isSuccess, null data or
                            // null shouldContinueChecking goes to the else branch instead of this
                            // fixed PENDING update.
                            if(response.isSuccess == false && responseData?.shouldContinueChecking == false) {
                                val notificationResult = PaymentResult.StatusUpdate(PaymentConfirmationStatus.PENDING, "Nie znaleziono płatności", null)
                                notificationResult
                            } else {
                                // Missing data or status is read as status 0.
                                val status = PaymentConfirmationStatus.fromStatus(responseData?.status ?: 0)
                                when (status) {
                                    // Statuses other than REJECTED or CANCELED, COMPLETED
                                    // included, reach the else branch here.
                                    PaymentConfirmationStatus.REJECTED,
                                    PaymentConfirmationStatus.CANCELED,
                                        -> {
                                        val notificationResult =
                                            PaymentResult.StatusUpdate(status, context.getString(status.statusValue), null)
                                        // The message is chosen in this order: the server's
                                        // message, then the resource from paymentLastStatusValue
                                        // on the status, then error_unexpected when data is null.
                                        PaymentResult.Error(
                                            PaymentError.ApiError(
                                                response.data?.message
                                                    ?: context.getString(
                                                        response.data?.let { it.status.paymentLastStatusValue() }
                                                            ?: defaultMessage
                                                    )
                                            )
                                        )
                                    }

                                    else -> {
                                        // Unlike the websocket-status path, this update carries
                                        // the response data to collectors.
                                        val notificationResult = PaymentResult.StatusUpdate(
                                            status,
                                            context.getString(status.getStatusDisplayString(isBlikPayment)),
                                            response.data
                                        )
                                        notificationResult
                                    }
                                }
                            }

                        }

                        is PaymentResponseResult.CheckWalletPaymentResponse ->{
                            val defaultMessage = R.string.error_unexpected
                            val response = result.response
                            val responseData = response.data

                            // Wallet top-ups read paymentStatus instead of status, again
                            // defaulting to 0 when absent.
                            val status = PaymentConfirmationStatus.fromStatus(responseData?.paymentStatus ?: 0)

                            when (status) {
                                PaymentConfirmationStatus.REJECTED,
                                PaymentConfirmationStatus.CANCELED,
                                    -> {
                                    val notificationResult =
                                        PaymentResult.StatusUpdate(status, context.getString(status.statusValue), null)
                                    // Uses the same message fallback as the order-payment error
                                    // above, based on paymentStatus.
                                    PaymentResult.Error(
                                        PaymentError.ApiError(
                                            response.data?.message
                                                ?: context.getString(
                                                    response.data?.let { it.paymentStatus.paymentLastStatusValue() }
                                                        ?: defaultMessage
                                                )
                                        )
                                    )
                                }

                                PaymentConfirmationStatus.COMPLETED -> {
                                        // The data may be null here.
                                        PaymentResult.SuccessTopUp(response.data)
                                }

                                else -> {

                                    // A null isCompleted counts as false. Completion with a
                                    // non-final status yields UnknownStatus, using the server
                                    // message or the two processing strings joined by " .".
                                    val isCompleted = responseData?.isCompleted == true

                                    if(isCompleted) {
                                        val message =
                                            response.message ?: (context.getString(R.string.payment_processing_title) + " ." +
                                                    context.getString(R.string.payment_processing_message))

                                        PaymentResult.UnknownStatus(message)
                                    }
                                    else {
                                        val notificationResult = PaymentResult.StatusUpdate(
                                            status,
                                            context.getString(status.getStatusDisplayString(isBlikPayment)),
                                            null
                                        )
                                        notificationResult
                                    }

                                }
                            }
                        }
                    }
                    // Because emit suspends, the next websocket result is not handled until all
                    // collectors have received this one.
                    _paymentUpdates.emit(transformedResult)

                }
            } catch (e: Exception) {
                // Any exception from connecting or collecting ends monitoring for this order and
                // is reported once; a null message becomes "WebSocket error".
                _paymentUpdates.emit(PaymentResult.Error(PaymentError.WebSocketError(e.message ?: "WebSocket error")))
            }
        }
    }

    /**
     * Only the websocket job is cancelled here; notificationJob is left as it is.
     */
    fun stopPaymentMonitoring() {
        activeConnection?.cancel()
        activeConnection = null
    }

    /**
     * isPolishLanguage selects message over messageEn for each notification.
     */
    private fun startNotificationScheduler(
        notifications: List<PaymentStatusNotification>,
        isPolishLanguage: Boolean
    ) {
        notificationJob?.cancel()

        notificationJob = CoroutineScope(Dispatchers.IO + SupervisorJob()).launch {
            // One snapshot of the time serves both for filtering and as the base for every delay,
            // so waits do not add up.
            val currentTime = System.currentTimeMillis()

            notifications
                .mapNotNull { notification ->
                    val notificationTime = parseIsoDateTime(notification.visibleAt)
                    // Unparseable times, and times at or before the snapshot, are dropped and
                    // never emitted.
                    if (notificationTime != null && notificationTime > currentTime) {
                        val timeUntilVisible = notificationTime - currentTime
                        Triple(timeUntilVisible, if(isPolishLanguage) notification.message else notification.messageEn, notification)
                    } else null
                }
                .sortedBy { it.first }
                .forEach { (timeUntilVisible, message, notification) ->
                    if (isActive) {
                        // Subtracts the time already elapsed. For targets at +5000 ms and +8000
                        // ms, the second wait is about 8000 − 5000 = 3000 ms. A zero or negative
                        // value makes delay return at once.
                        delay(timeUntilVisible - (System.currentTimeMillis() - currentTime))
                        // Checked again after waking, because cancellation may have happened
                        // during the wait.
                        if (isActive) {
                            _paymentUpdates.emit(
                                PaymentResult.NotificationUpdate(
                                    notification = notification,
                                    message = message
                                )
                            )
                        }
                    }
                }
        }
    }

    /**
     * Returns epoch milliseconds, or null when the text cannot be parsed on the running API level.
     */
    private fun parseIsoDateTime(dateTimeString: String): Long? {
        return try {
            // On API 26+, the string must carry an offset such as "Z" or "+01:00"; fractional
            // seconds are optional.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // API 26+
                val offsetDateTime = OffsetDateTime.parse(dateTimeString)
                offsetDateTime.toInstant().toEpochMilli()
            } else {
                // Below API 26
                val dateFormat = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // On API 24–25, the pattern needs exactly three fractional digits, and XXX
                    // accepts "Z" or a colon offset.
                    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.getDefault())
                } else {
                    // Below API 24, there is no offset field, so the wall-clock part is read as
                    // UTC.
                    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.getDefault()).apply {
                        timeZone =
                            TimeZone.getTimeZone("UTC")
                    }
                }
                // Below API 24, the offset text is removed first, since that pattern cannot parse
                // it.
                val dateForParsing =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) dateTimeString
                    else dateTimeString.substringBefore("+").substringBefore("-", dateTimeString)
                // SimpleDateFormat.parse reads from the start of the text and may ignore trailing
                // characters; time is epoch milliseconds.
                dateFormat.parse(dateForParsing)?.time
            }
        } catch (e: Exception) {
            // Failures are logged and turned into null, so the caller skips that notification
            // instead of failing the scheduler.
            Log.e("PaymentStatusManager", "Error parsing date: $dateTimeString", e)
            null
        }
    }

    private fun cancelNotifications() {
        notificationJob?.cancel()
        notificationJob = null
    }
}
