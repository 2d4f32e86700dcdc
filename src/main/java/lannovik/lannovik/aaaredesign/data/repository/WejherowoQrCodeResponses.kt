/*
 * Runs the QR code check request and reports its outcome as Resource values on a flow. It checks
 * connectivity first and then emits Loading before calling the API. A successful HTTP response
 * becomes Success, and a failed one becomes Error. Failures are logged to Crashlytics through the
 * helper picked by logErrorType.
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
import lannovik.lannovik.aaaredesign.api.services.AppApiService
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse
import lannovik.lannovik.exceptions.NoConnectivityException

/**
 * With no connection only an Error is emitted and the API is never called; otherwise Loading comes
 * first, followed by exactly one Success or Error.
 */
internal suspend fun FlowCollector<Resource<Any?>>.emitWejherowoQrCodeResponse(
    apiService: AppApiService, context: Context, logErrorType: LogErrorType?, lannovikCrashlytics: LannovikCrashlytics, log: Logger
) {
    if (!hasInternetConnection(context = context)) {
        NoConnectivityException(context = context).also {
            logRequestException(
                lannovikCrashlytics,
                it
            )
            emit(Resource.Error(message = it.message ?: "", cause = it))
        }
        return
    }
    emit(Resource.Loading)
    try {
        val response = apiService.checkWejherowoQrCode()
        "$response".also { }
        if (response.isSuccessful) {
            // The safe cast gives null for a body of another type, but that body is still emitted
            // as Success further down.
            val baseResponse: BaseResponse<*>? = response.body() as? BaseResponse<*>
            // An HTTP 204 or an empty body is reported as Success with null data rather than as an
            // error.
            if (response.code() == 204 || (response.body() == null && baseResponse == null)) {
                emit(Resource.Success(data = null))
                return
            }
            if (baseResponse != null) {
                log.info("ZBN response: $baseResponse")
                "${baseResponse.data}".also { }
                // A body with isSuccess set to false is only logged; it still goes out as Success.
                if (baseResponse.isSuccess == false) {
                    val msg = baseResponse.developerMessage ?: "Empty developer message"
                    // A null logErrorType, or any type not listed, falls through to logBaseError.
                    when (logErrorType) {
                        LogErrorType.PAYMENT -> logPaymentError(lannovikCrashlytics, response, msg)
                        LogErrorType.PAYMENT_CARDS -> logPaymentCardsError(
                            lannovikCrashlytics, response, msg
                        )

                        LogErrorType.WALLET -> logWalletError(lannovikCrashlytics, response, msg)
                        LogErrorType.JOURNEY_PLANNER -> logJourneyPlannerError(
                            lannovikCrashlytics, response, msg
                        )

                        else -> logBaseError(lannovikCrashlytics, response, msg)
                    }
                }
            }
            emit(Resource.Success(data = response.body()))
            return
        } else {
            // The message comes from the error body and falls back to an empty string when none
            // can be read.
            val msg = runBlocking { handleErrorResponseMessage(response) ?: "" }
            // exMsg is used only for logging, and the emitted Error carries just msg; for example,
            // msg "Bad" with code 500 logs "Response is not BaseResponse: Bad (500)".
            val exMsg = "Response is not BaseResponse: $msg (${response.code()})"
            when (logErrorType) {
                LogErrorType.PAYMENT -> logPaymentError(lannovikCrashlytics, response, exMsg)
                LogErrorType.PAYMENT_CARDS -> logPaymentCardsError(
                    lannovikCrashlytics, response, exMsg
                )

                LogErrorType.WALLET -> logWalletError(lannovikCrashlytics, response, exMsg)
                LogErrorType.JOURNEY_PLANNER -> logJourneyPlannerError(
                    lannovikCrashlytics, response, exMsg
                )

                else -> logBaseError(lannovikCrashlytics, response, exMsg)
            }
            emit(Resource.Error(message = msg))
        }
    } catch (exp: Exception) {
        // Cancellation is rethrown so the collecting coroutine stops instead of emitting an Error.
        if (exp is CancellationException) throw exp
        log.info("ZBN: request catch excteption: $exp")
        logRequestException(lannovikCrashlytics, exp)
        // A connectivity failure during the call is rebuilt from the context before it is emitted.
        // Any other exception becomes the generic unexpected-error string.
        if (exp is NoConnectivityException) {
            NoConnectivityException(context = context).also {
                emit(Resource.Error(message = it.message ?: "", cause = it))
            }
        } else {
            emit(Resource.Error(message = context.getString(R.string.error_unexpected)))
        }
    }

}
