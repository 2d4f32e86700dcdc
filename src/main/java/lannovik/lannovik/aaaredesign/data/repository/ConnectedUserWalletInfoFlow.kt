/*
 * Turns one wallet-info request for a phone number into Resource values on a flow collector. It
 * checks connectivity first, then emits Loading and settles on one Success or one Error. The HTTP
 * response takes one of three paths: a successful call with a body, a 204 or empty successful
 * call, or a non-successful status. Each failure path logs through the function picked by
 * logErrorType before emitting. Exceptions from the request are logged and mapped either to a
 * connectivity message or to the generic unexpected-error string. Collectors therefore see either
 * a lone Error, or Loading followed by a single outcome.
 */
package lannovik.lannovik.aaaredesign.data.repository

import android.content.Context
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.runBlocking
import org.slf4j.Logger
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

/**
 * Being inline and an extension on a collector of Resource<Any?>, it emits the response body
 * untyped, and the caller decides how to interpret it.
 */
internal suspend inline fun FlowCollector<Resource<Any?>>.emitConnectedUserWalletInfo(
    context: Context,
    logErrorType: LogErrorType?,
    lannovikCrashlytics: LannovikCrashlytics,
    logger: Logger,
    paymentService: PaymentService,
    phoneNumber: String,
) {
    // Connectivity is checked before Loading is emitted, so an offline caller gets only the Error
    // and never a Loading state.
    if (!hasInternetConnection(context)) {
        val e = NoConnectivityException(context)
        logRequestException(lannovikCrashlytics, e)
        emit(Resource.Error(e.message.orEmpty(), e))
    } else {
        emit(Resource.Loading)
        try {
            // Any exception thrown by this call lands in the catch block below, including a
            // NoConnectivityException raised while the request runs.
            val result = paymentService.getConnectedUserWalletInfo(phoneNumber)
            result.toString()

            if (result.isSuccessful) {
                // With the safe cast, a body of another type leaves response null, so the
                // isSuccess checks are skipped but the body is still emitted as Success.
                val response = result.body() as? BaseResponse<*>
                // 204 or an empty body is reported as success without data
                if (result.code() != 204 && (result.body() != null || response != null)) {
                    // Only bodies that are a BaseResponse get their isSuccess flag inspected and
                    // logged.
                    if (response != null) {
                        logger.info("ZBN response: $response")
                        response.data.toString()
                        // Comparing with false means a null flag counts as not failed. A failed
                        // flag is only logged; the body is still emitted as Success below.
                        if (response.isSuccess == false) {
                            // A null logErrorType matches no listed case and falls through to
                            // logBaseError.
                            when (logErrorType) {
                                LogErrorType.PAYMENT -> {
                                    logPaymentError(
                                        lannovikCrashlytics,
                                        result,
                                        response.developerMessage ?: "Empty developer message",
                                    )
                                }

                                LogErrorType.PAYMENT_CARDS -> {
                                    logPaymentCardsError(
                                        lannovikCrashlytics,
                                        result,
                                        response.developerMessage ?: "Empty developer message",
                                    )
                                }

                                LogErrorType.WALLET -> {
                                    logWalletError(
                                        lannovikCrashlytics,
                                        result,
                                        response.developerMessage ?: "Empty developer message",
                                    )
                                }

                                LogErrorType.JOURNEY_PLANNER -> {
                                    logJourneyPlannerError(
                                        lannovikCrashlytics,
                                        result,
                                        response.developerMessage ?: "Empty developer message",
                                    )
                                }

                                else -> {
                                    logBaseError(
                                        lannovikCrashlytics,
                                        result,
                                        response.developerMessage ?: "Empty developer message",
                                    )
                                }
                            }
                        }
                    }
                    // The whole body is emitted, not response.data, so the collector receives the
                    // wrapper and has to unwrap it itself.
                    emit(Resource.Success(result.body()))
                } else {
                    emit(Resource.Success(null))
                }
            } else {
                // handleErrorResponseMessage runs inside runBlocking, so the current thread waits
                // for it. A null message becomes an empty string.
                val responseBody = runBlocking { handleErrorResponseMessage(result).orEmpty() }
                // For example, a 500 status with error text "x" under WALLET logs "Response is not
                // BaseResponse: x (500)".
                when (logErrorType) {
                    LogErrorType.PAYMENT -> {
                        logPaymentError(
                            lannovikCrashlytics,
                            result,
                            "Response is not BaseResponse: $responseBody (${result.code()})",
                        )
                    }

                    LogErrorType.PAYMENT_CARDS -> {
                        logPaymentCardsError(
                            lannovikCrashlytics,
                            result,
                            "Response is not BaseResponse: $responseBody (${result.code()})",
                        )
                    }

                    LogErrorType.WALLET -> logWalletError(
                        lannovikCrashlytics,
                        result,
                        "Response is not BaseResponse: $responseBody (${result.code()})",
                    )

                    LogErrorType.JOURNEY_PLANNER -> logJourneyPlannerError(
                        lannovikCrashlytics,
                        result,
                        "Response is not BaseResponse: $responseBody (${result.code()})",
                    )

                    else -> logBaseError(
                        lannovikCrashlytics,
                        result,
                        "Response is not BaseResponse: $responseBody (${result.code()})",
                    )
                }
                // This Error carries only the message and no exception, unlike the two
                // connectivity paths.
                emit(Resource.Error(responseBody))
            }
        } catch (e: Exception) {
            logger.info("ZBN: request catch excteption: $e")
            logRequestException(lannovikCrashlytics, e)
            // A new NoConnectivityException is built from the context, so the emitted message
            // comes from that constructor and not from the caught instance.
            if (e is NoConnectivityException) {
                val noInternet = NoConnectivityException(context)
                emit(Resource.Error(noInternet.message.orEmpty(), noInternet))
            } else {
                // Any other exception yields the localized generic message; the original detail
                // survives only in the logs.
                emit(Resource.Error(context.getString(R.string.error_unexpected)))
            }
        }
    }
}
