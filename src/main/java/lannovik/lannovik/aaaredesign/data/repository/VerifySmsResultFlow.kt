/*
 * Turns one verify-sms-code request into a series of Resource values pushed to a FlowCollector
 * supplied by the caller. collect first checks connectivity and stops early with an Error if it
 * fails; otherwise it emits Loading, calls repository.userService.verifySmsCode with the stored
 * body, and finishes with one Success or Error. Failures are reported to lannovikCrashlytics
 * through a logger picked by logErrorType, with logBaseError used for null or any other type. The
 * class keeps no state between calls, so each collect that passes the connectivity check sends a
 * new request.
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
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse
import lannovik.lannovik.aaaredesign.domain.model.body.VerifySmsBody
import lannovik.lannovik.exceptions.NoConnectivityException

/**
 * Emits the result of the verify sms code request of UserRepositoryImpl into a flow.
 * @param logErrorType Current method/request error type tag
 */
class VerifySmsResultFlow(
    private val context: Context,
    private val logErrorType: LogErrorType?,
    private val lannovikCrashlytics: LannovikCrashlytics,
    private val logger: Logger,
    private val repository: UserRepositoryImpl,
    private val verifySmsBody: VerifySmsBody,
) {
    /**
     * Emits at most two values: Loading then a result, or a single Error when offline.
     */
    suspend fun collect(collector: FlowCollector<Resource<Any?>>) {
        // When offline, no Loading is emitted and the service is never called.
        if (!hasInternetConnection(context)) {
            val noConnectivityException = NoConnectivityException(context)
            lannovikCrashlytics.logRequestException(noConnectivityException)
            // The exception's message may be null; orEmpty turns that into an empty string.
            collector.emit(
                Resource.Error(
                    noConnectivityException.message.orEmpty(),
                    noConnectivityException,
                )
            )
            return
        }

        // Loading is emitted only after the connectivity check passes, just before the network
        // call.
        collector.emit(Resource.Loading)
        try {
            val response = repository.userService.verifySmsCode(verifySmsBody)
            if (response.isSuccessful) {
                val body = response.body()
                val unnecessaryResponse = body as? BaseResponse<*>
                // Read as code == 204 || (body == null && cast == null). A null body always casts
                // to null, so the right side is true whenever the body is null. Example: a 204
                // gives Success(null), and a 200 with no body also gives Success(null).
                if (response.code() == 204 || response.body() == null && unnecessaryResponse == null) {
                    collector.emit(Resource.Success(null))
                    return
                }
                // Only bodies that are BaseResponse are inspected. Any other body type skips
                // logging and goes straight to Success.
                unnecessaryResponse?.let {
                    logger.info("ZBN response: $it")
                    // Logging happens only when isSuccess is explicitly false. A null isSuccess is
                    // not logged.
                    if (it.isSuccess == false) {
                        val errorMessage = it.developerMessage ?: "Empty developer message"
                        // The logger used depends on logErrorType. The message is the same in
                        // every branch.
                        when (logErrorType) {
                            LogErrorType.PAYMENT -> {
                                lannovikCrashlytics.logPaymentError(
                                    exception = response,
                                    error = errorMessage
                                )
                            }

                            LogErrorType.PAYMENT_CARDS -> {
                                lannovikCrashlytics.logPaymentCardsError(
                                    exception = response,
                                    error = errorMessage
                                )
                            }

                            LogErrorType.WALLET -> {
                                lannovikCrashlytics.logWalletError(
                                    exception = response,
                                    error = errorMessage
                                )
                            }

                            LogErrorType.JOURNEY_PLANNER -> {
                                lannovikCrashlytics.logJourneyPlannerError(
                                    exception = response,
                                    error = errorMessage
                                )
                            }

                            else -> {
                                lannovikCrashlytics.logBaseError(
                                    exception = response,
                                    error = errorMessage
                                )
                            }
                        }
                    }
                }

                // Reached for every successful HTTP response with a body, including one whose
                // isSuccess is false. Such a body is only logged above and is still emitted as
                // Success.
                collector.emit(Resource.Success(response.body()))
            } else {
                // Read the error body of the unsuccessful response
                val errorBody = runBlocking {
                    // A missing error body becomes an empty string, so the Error emitted below may
                    // carry empty text.
                    response.errorBody()?.string() ?: ""
                }
                // Example: a 400 with body {"e":1} gives "Response is not BaseResponse: {"e":1}
                // (400)".
                val errorMessage =
                    "Response is not BaseResponse: $errorBody (${response.code()})"
                // Uses the same choice of logger as the success path: the tag decides the method,
                // and the else branch also covers null.
                when (logErrorType) {
                    LogErrorType.PAYMENT -> {
                        lannovikCrashlytics.logPaymentError(
                            exception = response,
                            error = errorMessage
                        )
                    }

                    LogErrorType.PAYMENT_CARDS -> {
                        lannovikCrashlytics.logPaymentCardsError(
                            exception = response,
                            error = errorMessage
                        )
                    }

                    LogErrorType.WALLET -> {
                        lannovikCrashlytics.logWalletError(
                            exception = response,
                            error = errorMessage
                        )
                    }

                    LogErrorType.JOURNEY_PLANNER -> {
                        lannovikCrashlytics.logJourneyPlannerError(
                            exception = response,
                            error = errorMessage
                        )
                    }

                    else -> {
                        lannovikCrashlytics.logBaseError(
                            exception = response,
                            error = errorMessage
                        )
                    }
                }

                // The Error holds the raw error body text, not the longer message logged above.
                collector.emit(
                    Resource.Error(errorBody)
                )
            }
        } catch (e: Exception) {
            // Every exception thrown by the request or by emitting is logged and reported before
            // it is turned into an Error.
            logger.info("ZBN: request catch excteption: $e")
            lannovikCrashlytics.logRequestException(e)
            // A new NoConnectivityException is built from context, so the emitted message comes
            // from that new object, not from e.
            if (e is NoConnectivityException) {
                val noConnectivityException = NoConnectivityException(context)
                collector.emit(
                    Resource.Error(
                        noConnectivityException.message.orEmpty(),
                        noConnectivityException,
                    )
                )
            } else {
                // Any other exception is shown to the user only as the generic error_unexpected
                // string.
                collector.emit(
                    Resource.Error(context.getString(R.string.error_unexpected))
                )
            }
        }
    }
}
