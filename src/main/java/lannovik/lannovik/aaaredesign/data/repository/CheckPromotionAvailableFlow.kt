/*
 * Checks whether the user has promotions available and reports the result to a flow collector as
 * Resource values. A connectivity check runs first, and only if it passes is Loading emitted and
 * the payment service called. Successful responses become a Success carrying a BaseResponse, the
 * raw body or null, while HTTP failures and thrown exceptions become an Error. Failures are also
 * sent to crashlytics through logFlowFailure, which picks the log by the caller's error type.
 */
package lannovik.lannovik.aaaredesign.data.repository

import android.content.Context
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
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse
import lannovik.lannovik.aaaredesign.domain.model.body.PromotionCheckBody
import lannovik.lannovik.exceptions.NoConnectivityException

internal suspend fun FlowCollector<Resource<Any?>>.checkPromotionAvailableFlow(
    context: Context,
    logErrorType: LogErrorType?,
    lannovikCrashlytics: LannovikCrashlytics,
    logger: Logger,
    impl: PurchasesRepositoryImpl,
    promotionCheckBody: PromotionCheckBody,
) {
    // Without a connection no request is made, so the collector gets one Error and never sees
    // Loading.
    if (!context.hasInternetConnection()) {
        val exception = NoConnectivityException(context)
        lannovikCrashlytics.logRequestException(exception)
        emit(Resource.Error(exception.message ?: "", exception))
        return
    }

    emit(Resource.Loading)
    try {
        val response = impl.paymentService.checkUserPromotions(promotionCheckBody)
        if (response.isSuccessful) {
            // The safe cast gives null for a body that is not a BaseResponse, and such a body
            // takes the raw-body branch below.
            val body = response.body() as? BaseResponse<*>
            // A 204 or an empty body ends as Success(null) rather than as an error.
            if (response.code() != 204 && (response.body() != null || body != null)) {
                if (body != null) {
                    logger.info("ZBN response: $body")
                    // Comparing to false means a null isSuccess is not logged, and even a false
                    // one is still emitted as Success, so callers must check the flag themselves.
                    if (body.isSuccess == false) {
                        val message = body.developerMessage ?: "Empty developer message"
                        logFlowFailure(logErrorType, lannovikCrashlytics, response, message)
                    }
                    emit(Resource.Success(body))
                } else {
                    emit(Resource.Success(response.body() as Any))
                }
            } else {
                emit(Resource.Success(null))
            }
        } else {
            // The error body's message, or an empty string when there is none, becomes the Error
            // text, and the log line adds the HTTP code.
            val errorMessage = runBlocking { response.handleErrorResponseMessage().orEmpty() }
            val message = "Response is not BaseResponse: $errorMessage (${response.code()})"
            logFlowFailure(logErrorType, lannovikCrashlytics, response, message)
            emit(Resource.Error(errorMessage))
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        logger.info("ZBN: request catch excteption: $e")
        lannovikCrashlytics.logRequestException(e)
        // A connectivity failure thrown during the request is reported the same way as the
        // pre-check, with a fresh exception built from the context, and any other exception
        // becomes the generic unexpected-error string.
        when (e) {
            is NoConnectivityException -> {
                val exception = NoConnectivityException(context)
                emit(Resource.Error(exception.message ?: "", exception))
            }
            else -> {
                emit(Resource.Error(context.getString(R.string.error_unexpected)))
            }
        }
    }
}

// Sends the failure to the crashlytics log matching the request's error type; base log otherwise.
private fun logFlowFailure(
    logErrorType: LogErrorType?,
    lannovikCrashlytics: LannovikCrashlytics,
    response: Response<*>,
    message: String,
) {
    when (logErrorType) {
        LogErrorType.PAYMENT -> lannovikCrashlytics.logPaymentError(response, message)
        LogErrorType.PAYMENT_CARDS -> lannovikCrashlytics.logPaymentCardsError(response, message)
        LogErrorType.WALLET -> lannovikCrashlytics.logWalletError(response, message)
        LogErrorType.JOURNEY_PLANNER -> lannovikCrashlytics.logJourneyPlannerError(response, message)
        else -> lannovikCrashlytics.logBaseError(response, message)
    }
}
