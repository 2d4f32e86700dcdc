/*
 * Emits a stream of Resource states for the Lublin QR code check. It first checks connectivity,
 * and if there is none it emits an Error and stops. Otherwise it emits Loading, calls the payment
 * service and maps the HTTP response to Success or Error. Failures are reported to crashlytics
 * through logByType, which picks a logging method from lastLoggedError. Exceptions from the call
 * are caught and turned into an Error resource.
 */
package lannovik.lannovik.aaaredesign.data.repository

import android.content.Context
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.runBlocking
import org.slf4j.Logger
import retrofit2.Response
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.analitics.crashlitycs.LannovikCrashlytics
import lannovik.lannovik.aaaredesign.api.LogErrorType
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

/**
 * Lublin-specific check QR code network call.
 */
internal suspend fun FlowCollector<Resource<*>>.emitCheckLublinQrCode(
    context: Context,
    lastLoggedError: LogErrorType?,
    lannovikCrashlytics: LannovikCrashlytics,
    logger: Logger,
    paymentService: PaymentService,
    qrCodeBody: QrCodeBody,
) {
    // With no connection, an Error is emitted without any Loading state and no request is made.
    if (!context.hasInternetConnection()) {
        val noInternetException = NoConnectivityException(context)
        lannovikCrashlytics.logRequestException(noInternetException)
        emit(
            Resource.Error(
                noInternetException.message ?: "",
                noInternetException
            )
        )
        return
    }

    // Loading is emitted only after the connectivity check passes.
    emit(Resource.Loading)
    try {
        val response = paymentService.checkLublinQrCode(qrCodeBody)
        response.toString()

        if (response.isSuccessful) {
            val baseResponse = response.body() as? BaseResponse<*>

            // A missing body also leaves baseResponse null, so any 204 or empty successful
            // response becomes Success(null).
            if (response.code() == 204 || (response.body() == null && baseResponse == null)) {
                emit(Resource.Success(null))
                return
            }

            if (baseResponse != null) {
                logger.info("ZBN response: $baseResponse")
                baseResponse.data.toString()

                // A null isSuccess is not logged. Only an explicit false sends the developer
                // message to crashlytics, and even then the body is still emitted as Success.
                if (baseResponse.isSuccess == false) {
                    val message = baseResponse.developerMessage ?: "Empty developer message"
                    logByType(lastLoggedError, lannovikCrashlytics, response, message)
                }

                emit(Resource.Success(response.body()))
                return
            }

            // A successful body that is not a BaseResponse is passed through unchanged as Success.
            emit(Resource.Success(response.body()))
            return
        }

        // For a non-successful status, the error text (empty if none can be read) is logged
        // together with the status code and emitted as the Error message.
        val errorMessage = runBlocking { response.handleErrorMessage() }
        logByType(
            lastLoggedError,
            lannovikCrashlytics,
            response,
            "Response is not BaseResponse: ${errorMessage} (${response.code()})",
        )
        emit(Resource.Error(errorMessage))
    } catch (ex: Exception) {
        logger.info("ZBN: request catch excteption: $ex")
        lannovikCrashlytics.logRequestException(ex)
        // A connectivity failure thrown during the call is re-created from context so that its
        // message matches the pre-check case. Any other exception gets the generic
        // unexpected-error string.
        if (ex is NoConnectivityException) {
            val noInternetException = NoConnectivityException(context)
            emit(Resource.Error(noInternetException.message ?: "", noInternetException))
        } else {
            val unexpectedErrorMessage = context.getString(R.string.error_unexpected)
            emit(Resource.Error(unexpectedErrorMessage))
        }
    }
}

/**
 * Chooses the crashlytics method from the error type. A null type, or any type not listed, falls
 * back to logBaseError.
 */
private fun logByType(
    type: LogErrorType?,
    crashlytics: LannovikCrashlytics,
    response: Response<*>,
    message: String
) {
    when (type) {
        LogErrorType.PAYMENT -> crashlytics.logPaymentError(response, message)
        LogErrorType.PAYMENT_CARDS -> crashlytics.logPaymentCardsError(response, message)
        LogErrorType.WALLET -> crashlytics.logWalletError(response, message)
        LogErrorType.JOURNEY_PLANNER -> crashlytics.logJourneyPlannerError(response, message)
        else -> crashlytics.logBaseError(response, message)
    }
}
