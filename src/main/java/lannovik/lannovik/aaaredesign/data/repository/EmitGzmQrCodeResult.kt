/*
 * Runs a GZM QR code check through PaymentService and reports the outcome to the collector as
 * Resource states. Without a connection it emits a single Error; otherwise it emits Loading, then
 * either Success with the response body or Error with the parsed message. Business failures and
 * HTTP failures are both reported to crashlytics through the logger chosen by logErrorType. The
 * emitting flag tells request failures apart from exceptions thrown by the collector's own emit,
 * so only request failures become Error emissions.
 */
package lannovik.lannovik.aaaredesign.data.repository

import android.content.Context
import java.net.HttpURLConnection
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.runBlocking
import org.slf4j.Logger
import retrofit2.Response
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.analitics.crashlitycs.LannovikCrashlytics
import lannovik.lannovik.aaaredesign.api.LogErrorType
import lannovik.lannovik.aaaredesign.api.handleErrorResponseMessage
import lannovik.lannovik.aaaredesign.api.hasInternetConnection
import lannovik.lannovik.aaaredesign.api.logBaseError
import lannovik.lannovik.aaaredesign.api.logJourneyPlannerError
import lannovik.lannovik.aaaredesign.api.logPaymentCardsError
import lannovik.lannovik.aaaredesign.api.logPaymentError
import lannovik.lannovik.aaaredesign.api.logRequestException
import lannovik.lannovik.aaaredesign.api.logWalletError
import lannovik.lannovik.aaaredesign.api.services.PaymentService
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse
import lannovik.lannovik.exceptions.NoConnectivityException
import lannovik.lannovik.model.payment.QrCodeBody

internal suspend fun FlowCollector<Resource<Any>>.emitGzmQrCodeResult(
    context: Context,
    logErrorType: LogErrorType?,
    lannovikCrashlytics: LannovikCrashlytics,
    logger: Logger,
    paymentService: PaymentService,
    qrCodeBody: QrCodeBody
) {
    if (context.hasInternetConnection()) {
        // Start loading
        emit(Resource.Loading)
        // Set just before each emit that follows the request, so an exception raised after that
        // point is treated as coming from the downstream emit and rethrown, rather than answered
        // with a second emission.
        var emitting = false
        try {
            // The request runs inside try so that network and conversion exceptions reach the
            // catch below.
            val response: Response<*> = paymentService.checkGZMQrCode(qrCodeBody)
            response.toString()
            if (response.isSuccessful) {

                // Safe cast: a body of any other type gives null here and is still emitted as
                // Success below, just without the isSuccess check.
                val baseResponse = response.body() as? BaseResponse<*>
                // A 204 or a null body both lead to Success(null); since baseResponse can only be
                // non-null when the body is, this check amounts to a non-null body.
                if (response.code() != HttpURLConnection.HTTP_NO_CONTENT && (response.body() != null || baseResponse != null)) {

                    if (baseResponse != null) {
                        logger.info("ZBN response: $baseResponse")
                        baseResponse.data.toString()
                        // A false isSuccess is only logged and Success is still emitted, so
                        // callers must inspect isSuccess themselves; a null isSuccess is not
                        // treated as a failure.
                        if (baseResponse.isSuccess == false) {
                            val errorMsg = baseResponse.developerMessage ?: "Empty developer message"
                            // logErrorType selects the crashlytics logger; null or any unlisted
                            // value falls through to logBaseError.
                            when (logErrorType) {
                                LogErrorType.PAYMENT -> lannovikCrashlytics.logPaymentError(
                                    response,
                                    errorMsg
                                )

                                LogErrorType.PAYMENT_CARDS -> lannovikCrashlytics.logPaymentCardsError(
                                    response,
                                    errorMsg
                                )

                                LogErrorType.WALLET -> lannovikCrashlytics.logWalletError(
                                    response,
                                    errorMsg
                                )

                                LogErrorType.JOURNEY_PLANNER -> lannovikCrashlytics.logJourneyPlannerError(
                                    response,
                                    errorMsg
                                )

                                else -> lannovikCrashlytics.logBaseError(response, errorMsg)
                            }
                        }
                        emitting = true
                        emit(Resource.Success(response.body()))

                    } else {
                        emitting = true
                        emit(Resource.Success(response.body()))
                    }
                } else {
                    emitting = true
                    emit(Resource.Success(null))
                }
            } else {
                // runBlocking makes the current thread wait for the suspending parser; a null
                // result becomes an empty string, which is what the emitted Error carries.
                val errorMessage = runBlocking { response.handleErrorResponseMessage() ?: "" }
                val message =
                    "Response is not BaseResponse: $errorMessage (${response.code()})"
                when (logErrorType) {
                    LogErrorType.PAYMENT -> lannovikCrashlytics.logPaymentError(
                        response,
                        message
                    )

                    LogErrorType.PAYMENT_CARDS -> lannovikCrashlytics.logPaymentCardsError(
                        response,
                        message
                    )

                    LogErrorType.WALLET -> lannovikCrashlytics.logWalletError(
                        response,
                        message
                    )

                    LogErrorType.JOURNEY_PLANNER -> lannovikCrashlytics.logJourneyPlannerError(
                        response,
                        message
                    )

                    else -> lannovikCrashlytics.logBaseError(response, message)
                }
                emitting = true
                emit(Resource.Error(errorMessage))
            }
        } catch (exception: Exception) {
            // Rethrowing CancellationException lets coroutine cancellation propagate instead of
            // turning it into an Error.
            if (emitting || exception is CancellationException) throw exception
            logger.info("ZBN: request catch excteption: $exception")
            lannovikCrashlytics.logRequestException(exception)
            if (exception is NoConnectivityException) {
                // A fresh NoConnectivityException built from context supplies the message and
                // cause, so the emitted Error does not carry the exception that was caught and
                // logged above.
                val noConnectionException = NoConnectivityException(context)
                emit(Resource.Error(noConnectionException.message ?: "", noConnectionException))
            } else {
                // Any other exception reaches the collector only as the localized unexpected-error
                // string, without the exception object.
                val errorMsg = context.getString(R.string.error_unexpected)
                emit(Resource.Error(errorMsg))
            }
        }
    } else {
        // Can't connect to the internet
        val noConnectionException = NoConnectivityException(context)
        // In the offline case no Loading is emitted first, and the error is logged before the
        // Error is emitted.
        lannovikCrashlytics.logRequestException(noConnectionException)
        emit(Resource.Error(noConnectionException.message ?: "", noConnectionException))
    }
}
