/*
 * Extends a flow collector with a one-shot tutorial-details request that reports its progress as
 * Resource values. When the device is offline it emits only an error. Otherwise it emits Loading,
 * calls the user service, and ends with either a Success carrying the body (or null) or an Error
 * carrying a message. Failed requests, thrown exceptions and BaseResponse bodies whose isSuccess
 * is false are reported to crashlytics through the logger that logError selects. A collector
 * therefore receives Loading followed by one result, or a single error when offline.
 */
package lannovik.lannovik.aaaredesign.data.repository

import android.content.Context
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.runBlocking
import org.slf4j.Logger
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
import lannovik.lannovik.aaaredesign.api.services.UserService
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse
import lannovik.lannovik.exceptions.NoConnectivityException

/**
 * The logError value picks the crashlytics category. A null value, or any value without its own
 * branch, falls through to the base logger.
 */
suspend fun FlowCollector<Resource<Any?>>.emitTutorialDetails(
    context: Context,
    logError: LogErrorType?,
    crashlytics: LannovikCrashlytics,
    log: Logger,
    userService: UserService,
) {
    // Connectivity is checked before Loading is emitted, so offline callers never see a loading
    // state.
    if (hasInternetConnection(context)) {
        emit(Resource.Loading)
        try {
            // Any exception thrown by this call is caught below and becomes an Error instead of
            // escaping the flow.
            val response = userService.getTutorialDetails()
            if (response.isSuccessful) {
                // 204 No Content or an empty body is reported as a success without data
                if (response.code() == 204 || (response.body() == null && (response.body() as? BaseResponse<*>) == null)) emit(
                    Resource.Success(null)
                )
                else {
                    // A body that is not a BaseResponse skips the isSuccess check, but it is still
                    // emitted as Success below.
                    val base = response.body() as? BaseResponse<*>
                    base?.let { baseResponse ->
                        log.info("ZBN response: $baseResponse")
                        // A false server-side flag is only logged. The flow still emits Success
                        // with the whole body, so collectors must check isSuccess themselves.
                        if (baseResponse.isSuccess == false) {
                            when (logError) {
                                // Each branch passes the developer message, or a fixed placeholder
                                // text when that message is null.
                                LogErrorType.PAYMENT -> logPaymentError(
                                    crashlytics,
                                    response,
                                    baseResponse.developerMessage ?: "Empty developer message"
                                )
                                LogErrorType.PAYMENT_CARDS -> logPaymentCardsError(
                                    crashlytics,
                                    response,
                                    baseResponse.developerMessage ?: "Empty developer message"
                                )
                                LogErrorType.WALLET -> logWalletError(
                                    crashlytics,
                                    response,
                                    baseResponse.developerMessage ?: "Empty developer message"
                                )

                                LogErrorType.JOURNEY_PLANNER -> logJourneyPlannerError(
                                    crashlytics,
                                    response,
                                    baseResponse.developerMessage ?: "Empty developer message"
                                )

                                else -> logBaseError(
                                    crashlytics, response,
                                    baseResponse.developerMessage ?: "Empty developer message"
                                )
                            }
                        }
                    }
                    emit(Resource.Success(response.body()))
                }
            } else {
                // For a non-2xx response such as a 500, the message is logged with the status code
                // appended, e.g. "...: msg (500)". The emitted Error then carries only the
                // message, without the code.
                val errorMessage = runBlocking { responseErrorMessage(response) }
                when (logError) {
                    LogErrorType.PAYMENT -> logPaymentError(
                        crashlytics,
                        response,
                        "Response is not BaseResponse: $errorMessage (${response.code()})"
                    )
                    LogErrorType.PAYMENT_CARDS -> logPaymentCardsError(
                        crashlytics,
                        response,
                        "Response is not BaseResponse: $errorMessage (${response.code()})"
                    )
                    LogErrorType.WALLET -> logWalletError(
                        crashlytics,
                        response,
                        "Response is not BaseResponse: $errorMessage (${response.code()})"
                    )
                    LogErrorType.JOURNEY_PLANNER -> logJourneyPlannerError(
                        crashlytics,
                        response,
                        "Response is not BaseResponse: $errorMessage (${response.code()})"
                    )
                    else -> logBaseError(
                        crashlytics,
                        response,
                        "Response is not BaseResponse: $errorMessage (${response.code()})"
                    )
                }
                emit(Resource.Error(errorMessage))
            }
        } catch (ex: Exception) {
            log.info("ZBN: request catch excteption: $ex")
            logRequestException(crashlytics, ex)
            // A connectivity failure keeps a typed exception in the Error, so collectors can tell
            // it apart. Every other exception becomes the generic unexpected-error string
            // resource.
            if (ex is NoConnectivityException) {
                val exception = NoConnectivityException(context)
                emit(Resource.Error(exception.message ?: "", exception))
            } else emit(Resource.Error(context.getString(R.string.error_unexpected)))
        }
    } else {
        // The offline case is still reported to crashlytics. If the exception has no message, an
        // empty string is emitted instead.
        val exception = NoConnectivityException(context)
        logRequestException(crashlytics, exception)
        emit(Resource.Error(exception.message ?: "", exception))
    }
}
